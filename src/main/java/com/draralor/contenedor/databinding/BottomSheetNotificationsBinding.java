package com.draralor.contenedor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import com.draralor.contenedor.R;
import unnamed.ViewLookup;

/**
 * View binding of R.layout.bottom_sheet_notifications (what the Android build generates), in the form of OtpSheetBinding.
 */
public final class BottomSheetNotificationsBinding {
  private final LinearLayout rootView;

  public final SwitchCompat swichNotifications;

  private BottomSheetNotificationsBinding(LinearLayout rootView, SwitchCompat swichNotifications) {
    this.rootView = rootView;
    this.swichNotifications = swichNotifications;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static BottomSheetNotificationsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BottomSheetNotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BottomSheetNotificationsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.swich_notifications;
      SwitchCompat swichNotifications = (SwitchCompat) ViewLookup.findChildViewById(rootView, id);
      if (swichNotifications == null) {
        break missingId;
      }

      return new BottomSheetNotificationsBinding((LinearLayout) rootView, swichNotifications);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
