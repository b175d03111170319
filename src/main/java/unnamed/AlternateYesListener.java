package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

/**
 * "Yes" of the alternate settings dialog (custom_ad_dismiss_dialog): the ad is dismissed (close
 * method SETTINGS) and leaves with its exit animation.
 */
public final class AlternateYesListener implements View.OnClickListener {
    private final AdContainerActivity activity;
    private final AlertDialog dialog;

    public AlternateYesListener(AdContainerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AdAnalyticsReporter.recordClose(activity.analytics, AdAnalytics.closeMethod.SETTINGS);
        activity.pauseVideo2();
        activity.restoreAnimation();
    }
}
