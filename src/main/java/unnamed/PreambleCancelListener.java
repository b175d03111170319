package unnamed;

import android.view.View;

import dorlaza.iu.com.amlibrary.activities.permission.PermissionActivity;

/**
 * "Cancel" of the preload preamble: the user is asked to confirm leaving the setup.
 */
public final class PreambleCancelListener implements View.OnClickListener {
    private final PermissionActivity activity;

    public PreambleCancelListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PermissionActivity.showLeaveDialog(activity);
    }
}
