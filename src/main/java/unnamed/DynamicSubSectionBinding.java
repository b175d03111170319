package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.dynamic_sub_section (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class DynamicSubSectionBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;
  public final TextView sectionTitle;
  public final LinearLayout contentContainer;
  public final RecyclerView recyclerDynSubsection;
  public final LinearLayout errorContainer;
  public final TextView errorMessage;
  public final ProgressBar loadingView;

  private DynamicSubSectionBinding(LinearLayout rootView, ImageView backButton, TextView sectionTitle, LinearLayout contentContainer, RecyclerView recyclerDynSubsection, LinearLayout errorContainer, TextView errorMessage, ProgressBar loadingView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.sectionTitle = sectionTitle;
    this.contentContainer = contentContainer;
    this.recyclerDynSubsection = recyclerDynSubsection;
    this.errorContainer = errorContainer;
    this.errorMessage = errorMessage;
    this.loadingView = loadingView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DynamicSubSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DynamicSubSectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dynamic_sub_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DynamicSubSectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.content_container;
      LinearLayout contentContainer = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.recycler_dyn_subsection;
      RecyclerView recyclerDynSubsection = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recyclerDynSubsection == null) {
        break missingId;
      }

      id = R.id.error_container;
      LinearLayout errorContainer = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new DynamicSubSectionBinding((LinearLayout) rootView, backButton, sectionTitle, contentContainer, recyclerDynSubsection, errorContainer, errorMessage, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
