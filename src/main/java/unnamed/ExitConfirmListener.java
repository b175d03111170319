package unnamed;

import android.content.DialogInterface;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

/**
 * The user leaves an ad whose skip timer still runs (back key, exit dialog): the timer stops and
 * the ad closes (close method BACK).
 */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final AdContainerActivity activity;

    public ExitConfirmListener(AdContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.cancelTimer();
        activity.isTimerRunning = false;
        AdAnalyticsReporter.recordClose(activity.analytics, AdAnalytics.closeMethod.BACK);
        activity.pauseVideo2();
        activity.restoreAnimation();
    }
}
