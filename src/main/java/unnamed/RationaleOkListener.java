package unnamed;

import android.content.DialogInterface;

import dorlaza.iu.com.amlibrary.activities.permission.PermissionActivity;

/**
 * "OK" of the permission rationale: the missing permissions are requested.
 */
public final class RationaleOkListener implements DialogInterface.OnClickListener {
    private final PermissionActivity activity;

    public RationaleOkListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.requestMissingPermissions();
    }
}
