package unnamed;

import android.content.DialogInterface;

import dorlaza.iu.com.amlibrary.activities.permission.PermissionActivity;

/**
 * The user declines the SDK's opt-in dialog: recorded and sent (OPT_IN_DECLINE), then the disclosure step.
 */
public final class OptInDeclineListener implements DialogInterface.OnClickListener {
    private final PermissionActivity activity;

    public OptInDeclineListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.recordOptIn(false, "OPT_IN_DECLINE");
    }
}
