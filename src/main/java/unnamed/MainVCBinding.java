package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.draralor.contenedor.R;

/**
 * View binding of R.layout.activity_main_vc (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class MainVCBinding {
  private final FrameLayout rootView;

  public final TextView headerTitle;
  public final AppCompatImageView toolbarIcon0;
  public final AppCompatImageView toolbarIcon1;
  public final AppCompatImageView toolbarIcon2;
  public final AppCompatImageView toolbarIcon3;
  public final FrameLayout notificationContainer;
  public final TextView notificationCount;
  public final ViewPager2 viewPager;
  public final TabLayout tabLayout;
  public final FloatingActionMenu floatBMain;
  public final LinearLayout errorLayout;
  public final ImageView errorImage;
  public final Button retryButton;
  public final FrameLayout loadingLayout;

  private MainVCBinding(FrameLayout rootView, TextView headerTitle, AppCompatImageView toolbarIcon0, AppCompatImageView toolbarIcon1, AppCompatImageView toolbarIcon2, AppCompatImageView toolbarIcon3, FrameLayout notificationContainer, TextView notificationCount, ViewPager2 viewPager, TabLayout tabLayout, FloatingActionMenu floatBMain, LinearLayout errorLayout, ImageView errorImage, Button retryButton, FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.toolbarIcon0 = toolbarIcon0;
    this.toolbarIcon1 = toolbarIcon1;
    this.toolbarIcon2 = toolbarIcon2;
    this.toolbarIcon3 = toolbarIcon3;
    this.notificationContainer = notificationContainer;
    this.notificationCount = notificationCount;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
    this.floatBMain = floatBMain;
    this.errorLayout = errorLayout;
    this.errorImage = errorImage;
    this.retryButton = retryButton;
    this.loadingLayout = loadingLayout;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static MainVCBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainVCBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_vc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainVCBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.header_title;
      TextView headerTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_icon0;
      AppCompatImageView toolbarIcon0 = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
      if (toolbarIcon0 == null) {
        break missingId;
      }

      id = R.id.toolbar_icon1;
      AppCompatImageView toolbarIcon1 = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
      if (toolbarIcon1 == null) {
        break missingId;
      }

      id = R.id.toolbar_icon2;
      AppCompatImageView toolbarIcon2 = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
      if (toolbarIcon2 == null) {
        break missingId;
      }

      id = R.id.toolbar_icon3;
      AppCompatImageView toolbarIcon3 = (AppCompatImageView) ViewLookup.findChildViewById(rootView, id);
      if (toolbarIcon3 == null) {
        break missingId;
      }

      id = R.id.notification_container;
      FrameLayout notificationContainer = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.notification_count;
      TextView notificationCount = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (notificationCount == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewLookup.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewLookup.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.float_b_main;
      FloatingActionMenu floatBMain = (FloatingActionMenu) ViewLookup.findChildViewById(rootView, id);
      if (floatBMain == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_image;
      ImageView errorImage = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = (Button) ViewLookup.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = (FrameLayout) ViewLookup.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      return new MainVCBinding((FrameLayout) rootView, headerTitle, toolbarIcon0, toolbarIcon1, toolbarIcon2, toolbarIcon3, notificationContainer, notificationCount, viewPager, tabLayout, floatBMain, errorLayout, errorImage, retryButton, loadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
