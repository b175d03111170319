/*
 * Handles the button that closes the VAS result dialog. It logs the confirmation, and when the
 * subscription succeeded and an action exists it runs that action for the ad and reports the
 * outcome. In every case it then starts the activity's finishing task on a background thread.
 */
package dorlaza.iu.com.amlibrary.vas;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;
import dorlaza.iu.com.amlibrary.data.EventTracker;

import android.content.DialogInterface;

import unnamed.AdActionHandler;
import unnamed.AnalyticsEventLogger;

/**
 * Handles the positive button of the VAS result dialog.
 */
public final class ConfirmationClickListener implements DialogInterface.OnClickListener
{
    public final VasControllerActivity activity;
    public final VasResponse response;
    public final AdActionHandler action;
    public final Ad ad;

    public ConfirmationClickListener(VasControllerActivity activity, VasResponse response, AdActionHandler action, Ad ad)
    {
        this.activity = activity;
        this.response = response;
        this.action = action;
        this.ad = ad;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        AnalyticsEventLogger.logEvent(activity.analytics, AnalyticsEvents.TypeAnalyticEvents.VAS_CONFIRMATION_YES, "");
        dialog.cancel();
        // The action runs only for a "Success" status, matched without regard to case; a null
        // response or a missing action goes straight to finishing.
        if (response != null && response.getStatus().equalsIgnoreCase("Success") && action != null) {
            AdSdkController.triggerEvent(activity.getApplicationContext(), ad.getId(), EventTracker.EVENT.CTA.toString());
            // Stored on the activity so the finishing task can tell a PARTIAL install from any
            // other result.
            activity.actionResult = action.perform(activity, ad, activity.analytics);
            if(activity.actionResult.name().equals(AdActionHandler.AdActionResult.SUCCESS.name())) {
                AdSdkController.triggerEvent(activity.getApplicationContext(), ad.getId(), EventTracker.EVENT.ACTION_COMPLETE.toString());
            }
        }
        // Reached whether or not the action ran, so the dialog always leads to the finishing task.
        activity.runOnExecutor(VasControllerActivity.Executor2.FINISH_VAS_AD_EXECUTOR, 0);

    }
}
