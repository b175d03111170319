package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.activity_claro_gaming (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class ActivityClaroGamingBinding {
  private final FrameLayout rootView;

  public final ImageView backButton;
  public final NestedScrollView scrollView;
  public final RecyclerView rvSports;
  public final RecyclerView rvOutstanding;
  public final RecyclerView rvEvents;
  public final RecyclerView rvNews;
  public final TextView errorView;
  public final TextView emptyView;
  public final ProgressBar loadingView;

  private ActivityClaroGamingBinding(FrameLayout rootView, ImageView backButton, NestedScrollView scrollView, RecyclerView rvSports, RecyclerView rvOutstanding, RecyclerView rvEvents, RecyclerView rvNews, TextView errorView, TextView emptyView, ProgressBar loadingView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.scrollView = scrollView;
    this.rvSports = rvSports;
    this.rvOutstanding = rvOutstanding;
    this.rvEvents = rvEvents;
    this.rvNews = rvNews;
    this.errorView = errorView;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityClaroGamingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityClaroGamingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_claro_gaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityClaroGamingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewLookup.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.rv_sports;
      RecyclerView rvSports = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (rvSports == null) {
        break missingId;
      }

      id = R.id.rv_outstanding;
      RecyclerView rvOutstanding = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (rvOutstanding == null) {
        break missingId;
      }

      id = R.id.rv_events;
      RecyclerView rvEvents = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (rvEvents == null) {
        break missingId;
      }

      id = R.id.rv_news;
      RecyclerView rvNews = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (rvNews == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new ActivityClaroGamingBinding((FrameLayout) rootView, backButton, scrollView, rvSports, rvOutstanding, rvEvents, rvNews, errorView, emptyView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
