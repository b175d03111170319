package unnamed;

import android.content.DialogInterface;

import dorlaza.iu.com.amlibrary.activities.permission.PermissionActivity;

/**
 * The user accepts the SDK's opt-in dialog: recorded and sent (OPT_IN_ACCEPT), then the disclosure step.
 */
public final class OptInAcceptListener implements DialogInterface.OnClickListener {
    private final PermissionActivity activity;

    public OptInAcceptListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.recordOptIn(true, "OPT_IN_ACCEPT");
    }
}
