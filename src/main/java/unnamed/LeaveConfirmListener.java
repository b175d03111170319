package unnamed;

import android.app.Dialog;
import android.view.View;

import dorlaza.iu.com.amlibrary.activities.permission.PermissionActivity;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

/**
 * "Leave" of the leave dialog: the setup screen closes unfinished; the finish-setup notification
 * brings the user back later.
 */
public final class LeaveConfirmListener implements View.OnClickListener {
    private final PermissionActivity activity;
    private final Dialog dialog;

    public LeaveConfirmListener(PermissionActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.leaveFlag = true;
        AppStateManager.setPermissionActivityLaunch(activity, false);
        activity.finish();
    }
}
