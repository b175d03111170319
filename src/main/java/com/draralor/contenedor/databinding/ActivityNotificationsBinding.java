package com.draralor.contenedor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.draralor.contenedor.R;
import unnamed.ViewLookup;

/**
 * View binding of R.layout.activity_notifications (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class ActivityNotificationsBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;
  public final TextView titleText;
  public final ImageView settingsButton;
  public final TabLayout tabLayout;
  public final ViewPager2 viewPager;

  private ActivityNotificationsBinding(LinearLayout rootView, ImageView backButton, TextView titleText, ImageView settingsButton, TabLayout tabLayout, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.settingsButton = settingsButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityNotificationsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityNotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNotificationsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageView settingsButton = (ImageView) ViewLookup.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewLookup.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewLookup.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityNotificationsBinding((LinearLayout) rootView, backButton, titleText, settingsButton, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
