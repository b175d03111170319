package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.activity_slide_pager (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class ActivitySlidePagerBinding {
  private final LinearLayout rootView;

  public final FrameLayout slideBackground;
  public final LinearLayout slideContent;
  public final ImageView slideCloseButton;
  public final ViewPager2 slidePager;
  public final TabLayout slideTabs;
  public final Button slideSkipButton;
  public final TextView slideSkipText;
  public final ProgressBar slideLoading;

  private ActivitySlidePagerBinding(LinearLayout rootView, FrameLayout slideBackground, LinearLayout slideContent, ImageView slideCloseButton, ViewPager2 slidePager, TabLayout slideTabs, Button slideSkipButton, TextView slideSkipText, ProgressBar slideLoading) {
    this.rootView = rootView;
    this.slideBackground = slideBackground;
    this.slideContent = slideContent;
    this.slideCloseButton = slideCloseButton;
    this.slidePager = slidePager;
    this.slideTabs = slideTabs;
    this.slideSkipButton = slideSkipButton;
    this.slideSkipText = slideSkipText;
    this.slideLoading = slideLoading;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySlidePagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySlidePagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_slide_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySlidePagerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.slide_background;
      FrameLayout slideBackground = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (slideBackground == null) {
        break missingId;
      }

      id = R.id.slide_content;
      LinearLayout slideContent = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (slideContent == null) {
        break missingId;
      }

      id = R.id.slide_close_button;
      ImageView slideCloseButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (slideCloseButton == null) {
        break missingId;
      }

      id = R.id.slide_pager;
      ViewPager2 slidePager = (ViewPager2) ViewLookup.findChildViewById(rootView, id);
      if (slidePager == null) {
        break missingId;
      }

      id = R.id.slide_tabs;
      TabLayout slideTabs = (TabLayout) ViewLookup.findChildViewById(rootView, id);
      if (slideTabs == null) {
        break missingId;
      }

      id = R.id.slide_skip_button;
      Button slideSkipButton = (Button) ViewLookup.findChildViewById(rootView, id);
      if (slideSkipButton == null) {
        break missingId;
      }

      id = R.id.slide_skip_text;
      TextView slideSkipText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (slideSkipText == null) {
        break missingId;
      }

      id = R.id.slide_loading;
      ProgressBar slideLoading = (ProgressBar) ViewLookup.findChildViewById(rootView, id);
      if (slideLoading == null) {
        break missingId;
      }

      return new ActivitySlidePagerBinding((LinearLayout) rootView, slideBackground, slideContent, slideCloseButton, slidePager, slideTabs, slideSkipButton, slideSkipText, slideLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
