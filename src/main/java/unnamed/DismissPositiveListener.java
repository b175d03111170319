package unnamed;

import android.content.DialogInterface;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

/**
 * Positive button of the settings dialog: the ad is dismissed (close method SETTINGS) and leaves
 * with its exit animation.
 */
public final class DismissPositiveListener implements DialogInterface.OnClickListener {
    private final AdContainerActivity activity;

    public DismissPositiveListener(AdContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AdAnalyticsReporter.recordClose(activity.analytics, AdAnalytics.closeMethod.SETTINGS);
        activity.pauseVideo2();
        activity.restoreAnimation();
    }
}
