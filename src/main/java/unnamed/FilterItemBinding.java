package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.filter_item (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class FilterItemBinding {
  private final FrameLayout rootView;

  public final TextView filterItemTxt;

  private FilterItemBinding(FrameLayout rootView, TextView filterItemTxt) {
    this.rootView = rootView;
    this.filterItemTxt = filterItemTxt;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FilterItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilterItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.filter_item_txt;
      TextView filterItemTxt = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (filterItemTxt == null) {
        break missingId;
      }

      return new FilterItemBinding((FrameLayout) rootView, filterItemTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
