package unnamed;

import android.content.DialogInterface;

import dorlaza.iu.com.amlibrary.activities.permission.PermissionActivity;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

/**
 * The user accepts the data disclosure (SDK builds): recorded, then the setup goes on.
 */
public final class DisclosureAcceptListener implements DialogInterface.OnClickListener {
    private final PermissionActivity activity;

    public DisclosureAcceptListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppStateManager.setDisclosureAccepted(activity, true);
        AppStateManager.setDisclosureShown(activity, true);
        activity.proceedAfterPermissions();
    }
}
