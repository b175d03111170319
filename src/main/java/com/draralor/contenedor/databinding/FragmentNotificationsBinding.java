package com.draralor.contenedor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.draralor.contenedor.R;
import unnamed.ViewLookup;

/**
 * View binding of R.layout.fragment_notifications (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class FragmentNotificationsBinding {
  private final LinearLayout rootView;

  public final TextView pageTitle;
  public final TextView deleteAllButton;
  public final RecyclerView recyclerNotifications;

  private FragmentNotificationsBinding(LinearLayout rootView, TextView pageTitle, TextView deleteAllButton, RecyclerView recyclerNotifications) {
    this.rootView = rootView;
    this.pageTitle = pageTitle;
    this.deleteAllButton = deleteAllButton;
    this.recyclerNotifications = recyclerNotifications;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentNotificationsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNotificationsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.page_title;
      TextView pageTitle = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.delete_all_button;
      TextView deleteAllButton = (TextView) ViewLookup.findChildViewById(rootView, id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = R.id.recycler_notifications;
      RecyclerView recyclerNotifications = (RecyclerView) ViewLookup.findChildViewById(rootView, id);
      if (recyclerNotifications == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding((LinearLayout) rootView, pageTitle, deleteAllButton, recyclerNotifications);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
