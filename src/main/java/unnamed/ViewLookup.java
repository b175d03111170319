package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The lookup the generated view bindings use (androidx.viewbinding.ViewBindings, which no registry
 * here serves): the view with the given id among rootView's descendants, rootView itself excluded.
 */
public final class ViewLookup {
  private ViewLookup() {
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildViewById(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      View found = group.getChildAt(i).findViewById(id);
      if (found != null) {
        return (T) found;
      }
    }
    return null;
  }
}
