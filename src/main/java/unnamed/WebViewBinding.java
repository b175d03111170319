package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.web_view (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class WebViewBinding {
  private final LinearLayout rootView;

  public final Toolbar webViewToolbar;
  public final TextView titleText;
  public final ProgressBar progressBar;
  public final WebView webViewLy;

  private WebViewBinding(LinearLayout rootView, Toolbar webViewToolbar, TextView titleText, ProgressBar progressBar, WebView webViewLy) {
    this.rootView = rootView;
    this.webViewToolbar = webViewToolbar;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.webViewLy = webViewLy;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static WebViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.web_view_toolbar;
      Toolbar webViewToolbar = (Toolbar) ViewLookup.findChildViewById(rootView, id);
      if (webViewToolbar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view_ly;
      WebView webViewLy = (WebView) ViewLookup.findChildViewById(rootView, id);
      if (webViewLy == null) {
        break missingId;
      }

      return new WebViewBinding((LinearLayout) rootView, webViewToolbar, titleText, progressBar, webViewLy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
