package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import dorlaza.iu.com.amlibrary.config.AppStateManager;

/**
 * One runtime permission PermissionActivity (or NotificationPermissionActivity) asks for: its state, whether the system wants a
 * rationale first, and whether the rationale was already shown (stored under rationaleKey,
 * permission + "_RAT_KEY").
 */
public final class PermissionRequest {
    public final Activity activity;
    public final String permission;
    public final String rationaleKey;
    public AppMode.PermissionStatus state;
    public boolean needsRationale;
    public boolean rationaleShown;

    public PermissionRequest(Activity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
        this.rationaleKey = permission + "_RAT_KEY";
        this.state = AppMode.checkPermission(activity, permission);
        this.needsRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        this.rationaleShown = AppStateManager.isRationaleShown(activity, rationaleKey);
    }

    public boolean isGranted() {
        return state == AppMode.PermissionStatus.GRANTED;
    }
}
