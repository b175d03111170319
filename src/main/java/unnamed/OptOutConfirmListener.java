package unnamed;

import android.content.DialogInterface;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

/**
 * The user confirms the opt-out: the ad closes (close method SETTINGS) and the opt-out is stored
 * and sent (AdContainerActivity's OPT_OUT_EXECUTOR), then the screen closes.
 */
public final class OptOutConfirmListener implements DialogInterface.OnClickListener {
    private final AdContainerActivity activity;

    public OptOutConfirmListener(AdContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AdAnalyticsReporter.recordClose(activity.analytics, AdAnalytics.closeMethod.SETTINGS);
        AdAnalyticsReporter.setOptIn(activity.analytics, false);
        activity.pauseVideo2();
        activity.cancelTimer();
        activity.closingFlag = true;
        activity.runOnExecutor(ExecutorType.OPT_OUT_EXECUTOR, activity, 0, activity.currentAd);
    }
}
