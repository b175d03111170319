package unnamed;

import android.content.DialogInterface;

import dorlaza.iu.com.amlibrary.activities.permission.PermissionActivity;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

/**
 * The user declines the data disclosure (SDK builds): recorded, then the setup goes on.
 */
public final class DisclosureDeclineListener implements DialogInterface.OnClickListener {
    private final PermissionActivity activity;

    public DisclosureDeclineListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppStateManager.setDisclosureAccepted(activity, false);
        AppStateManager.setDisclosureShown(activity, true);
        activity.proceedAfterPermissions();
    }
}
