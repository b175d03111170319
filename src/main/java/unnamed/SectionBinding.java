package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.section_item (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class SectionBinding {
  private final LinearLayout rootView;

  public final LinearLayout sectionLayout;
  public final LinearLayout backgroundLayout;
  public final LinearLayout titleLayout;
  public final TextView sectionTitle;
  public final ImageView sectionTitleImg;
  public final LinearLayout cardLayout;
  public final ImageView nextButtonIcon;
  public final LinearLayout containerLayout;
  public final RecyclerView recyclerView;
  public final LinearLayout loadingLayout;
  public final ProgressBar progressBar;
  public final LinearLayout emptyLayout;
  public final LinearLayout webViewLayout;
  public final WebView webView;

  private SectionBinding(LinearLayout rootView, LinearLayout sectionLayout, LinearLayout backgroundLayout, LinearLayout titleLayout, TextView sectionTitle, ImageView sectionTitleImg, LinearLayout cardLayout, ImageView nextButtonIcon, LinearLayout containerLayout, RecyclerView recyclerView, LinearLayout loadingLayout, ProgressBar progressBar, LinearLayout emptyLayout, LinearLayout webViewLayout, WebView webView) {
    this.rootView = rootView;
    this.sectionLayout = sectionLayout;
    this.backgroundLayout = backgroundLayout;
    this.titleLayout = titleLayout;
    this.sectionTitle = sectionTitle;
    this.sectionTitleImg = sectionTitleImg;
    this.cardLayout = cardLayout;
    this.nextButtonIcon = nextButtonIcon;
    this.containerLayout = containerLayout;
    this.recyclerView = recyclerView;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.emptyLayout = emptyLayout;
    this.webViewLayout = webViewLayout;
    this.webView = webView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SectionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.section_layout;
      LinearLayout sectionLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.background_layout;
      LinearLayout backgroundLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.section_title_img;
      ImageView sectionTitleImg = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (sectionTitleImg == null) {
        break missingId;
      }

      id = R.id.card_layout;
      LinearLayout cardLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.next_button_icon;
      ImageView nextButtonIcon = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (nextButtonIcon == null) {
        break missingId;
      }

      id = R.id.container_layout;
      LinearLayout containerLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.web_view_layout;
      LinearLayout webViewLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (webViewLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = (WebView) ViewLookup.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new SectionBinding((LinearLayout) rootView, sectionLayout, backgroundLayout, titleLayout, sectionTitle, sectionTitleImg, cardLayout, nextButtonIcon, containerLayout, recyclerView, loadingLayout, progressBar, emptyLayout, webViewLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
