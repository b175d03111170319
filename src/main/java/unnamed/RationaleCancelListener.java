package unnamed;

import android.content.DialogInterface;

import dorlaza.iu.com.amlibrary.activities.permission.PermissionActivity;

/**
 * "Cancel" of the permission rationale: no permission is asked; the setup goes on to the opt-in.
 */
public final class RationaleCancelListener implements DialogInterface.OnClickListener {
    private final PermissionActivity activity;

    public RationaleCancelListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showOptInDialog();
    }
}
