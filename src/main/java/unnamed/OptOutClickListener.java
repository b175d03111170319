/*
 * Handles a dialog button press: it shows the activity's opt-out dialog, logs an OPTOUT_CLICK
 * analytics event with an empty detail string, and then cancels the dialog that was clicked.
 */
package unnamed;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;

import android.content.DialogInterface;

public final class OptOutClickListener implements DialogInterface.OnClickListener {
    public final AdContainerActivity activity;

    public OptOutClickListener(AdContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        AdContainerActivity.showOptOutDialog(this.activity);
        AnalyticsEventLogger.logEvent(this.activity.analytics, AnalyticsEvents.TypeAnalyticEvents.OPTOUT_CLICK, "");
        dialogInterface.cancel();
    }
}
