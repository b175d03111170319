package unnamed;

import android.content.DialogInterface;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;

/**
 * The user keeps receiving ads (opt-out dialog): the dialog closes and the ad stays.
 */
public final class OptOutDeclineListener implements DialogInterface.OnClickListener {
    private final AdContainerActivity activity;

    public OptOutDeclineListener(AdContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.optOutDialog = null;
    }
}
