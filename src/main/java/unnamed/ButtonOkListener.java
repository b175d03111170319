package unnamed;

import android.app.Dialog;
import android.view.View;

import dorlaza.iu.com.amlibrary.activities.permission.PermissionActivity;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

/**
 * "OK" of the disclosure dialog with image: the disclosure is accepted, then the setup goes on.
 */
public final class ButtonOkListener implements View.OnClickListener {
    private final PermissionActivity activity;
    private final Dialog dialog;

    public ButtonOkListener(PermissionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AppStateManager.setDisclosureAccepted(activity, true);
        AppStateManager.setDisclosureShown(activity, true);
        activity.proceedAfterPermissions();
    }
}
