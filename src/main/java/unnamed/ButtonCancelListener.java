package unnamed;

import android.app.Dialog;
import android.view.View;

import dorlaza.iu.com.amlibrary.activities.permission.PermissionActivity;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

/**
 * "Cancel" of the disclosure dialog with image: the disclosure is declined, then the setup goes on.
 */
public final class ButtonCancelListener implements View.OnClickListener {
    private final PermissionActivity activity;
    private final Dialog dialog;

    public ButtonCancelListener(PermissionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AppStateManager.setDisclosureAccepted(activity, false);
        AppStateManager.setDisclosureShown(activity, true);
        activity.proceedAfterPermissions();
    }
}
