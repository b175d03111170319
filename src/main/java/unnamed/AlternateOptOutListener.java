package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;

/**
 * "Opt out" of the alternate settings dialog: the dialog gives way to the opt-out dialog.
 */
public final class AlternateOptOutListener implements View.OnClickListener {
    private final AdContainerActivity activity;
    private final AlertDialog dialog;

    public AlternateOptOutListener(AdContainerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        AdContainerActivity.showOptOutDialog(activity);
        AnalyticsEventLogger.logEvent(activity.analytics, AnalyticsEvents.TypeAnalyticEvents.OPTOUT_CLICK, "");
    }
}
