package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.filter_subsection_sheet (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class FilterSubsectionSheetBinding {
  private final LinearLayout rootView;

  public final LinearLayout headerLayout;
  public final View sectionDivider;
  public final RecyclerView categoriesRecycler;
  public final RadioGroup orderRadioGroup;
  public final TextView clearFiltersText;
  public final Button appyFilterButton;

  private FilterSubsectionSheetBinding(LinearLayout rootView, LinearLayout headerLayout, View sectionDivider, RecyclerView categoriesRecycler, RadioGroup orderRadioGroup, TextView clearFiltersText, Button appyFilterButton) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.sectionDivider = sectionDivider;
    this.categoriesRecycler = categoriesRecycler;
    this.orderRadioGroup = orderRadioGroup;
    this.clearFiltersText = clearFiltersText;
    this.appyFilterButton = appyFilterButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FilterSubsectionSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilterSubsectionSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_subsection_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilterSubsectionSheetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.header_layout;
      LinearLayout headerLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.section_divider;
      View sectionDivider = ViewLookup.findChildViewById(rootView, id);
      if (sectionDivider == null) {
        break missingId;
      }

      id = R.id.categories_recycler;
      RecyclerView categoriesRecycler = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (categoriesRecycler == null) {
        break missingId;
      }

      id = R.id.order_radio_group;
      RadioGroup orderRadioGroup = (RadioGroup) ViewLookup.findChildViewById(rootView, id);
      if (orderRadioGroup == null) {
        break missingId;
      }

      id = R.id.clear_filters_text;
      TextView clearFiltersText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (clearFiltersText == null) {
        break missingId;
      }

      id = R.id.appy_filter_button;
      Button appyFilterButton = (Button) ViewLookup.findChildViewById(rootView, id);
      if (appyFilterButton == null) {
        break missingId;
      }

      return new FilterSubsectionSheetBinding((LinearLayout) rootView, headerLayout, sectionDivider, categoriesRecycler, orderRadioGroup, clearFiltersText, appyFilterButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
