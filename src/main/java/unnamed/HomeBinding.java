package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.tab_fragment (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class HomeBinding {
  private final FrameLayout rootView;

  public final RecyclerView recyclerHome;

  private HomeBinding(FrameLayout rootView, RecyclerView recyclerHome) {
    this.rootView = rootView;
    this.recyclerHome = recyclerHome;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static HomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_home;
      RecyclerView recyclerHome = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recyclerHome == null) {
        break missingId;
      }

      return new HomeBinding((FrameLayout) rootView, recyclerHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
