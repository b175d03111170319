package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import dorlaza.iu.com.amlibrary.config.AppStateManager;

/**
 * The state of the permission NotificationPermissionActivity asks for (POST_NOTIFICATIONS):
 * granted or not, whether the system wants a rationale, whether it was already shown
 * (permission + "_RAT_KEY").
 */
public final class PermissionState {
    public final Activity activity;
    public final String permission;
    public AppMode.PermissionStatus status;
    public boolean shouldShowRationale;
    public boolean rationaleShown;

    public PermissionState(Activity activity, String permission) {
        this.activity = activity;
        this.permission = permission;
        this.status = AppMode.checkPermission(activity, permission);
        this.shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        this.rationaleShown = AppStateManager.isRationaleShown(activity, permission + "_RAT_KEY");
    }
}
