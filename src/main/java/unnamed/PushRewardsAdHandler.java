/*
 * Action handler for ads of type PUSH_REWARDS. Support and availability are decided by that type
 * alone. Performing the action opens BrowserActivity with the ad id as an extra, then records the
 * launch in analytics. The button text comes from the ad or, when it has none, from a string
 * resource.
 */
package unnamed;

import dorlaza.iu.com.amlibrary.activities.BrowserActivity;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class PushRewardsAdHandler  implements AdActionHandler {
    private static final String LOG_TAG = "h";

    @Override
    public final boolean isAvailable(Context context, Ad ad) {
        return ad.getAdActionType() == Ad.AdActionType.PUSH_REWARDS;
    }

    @Override
    public final boolean isSupported(Ad.AdActionType adActionType) {
        return adActionType == Ad.AdActionType.PUSH_REWARDS;
    }

    @Override
    public final AdActionHandler.AdActionResult perform(Context context, Ad ad, AdAnalytics analytics) {
        try {
            Intent browserIntent = new Intent(context, BrowserActivity.class);
            // NEW_TASK is required because the context may not be an Activity, and starting an
            // activity from a non-activity context without it throws.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The numeric id is passed as a string under the key "ADID".
            browserIntent.putExtra("ADID",String.valueOf(ad.getId()));
            context.startActivity(browserIntent);

            // Analytics are recorded only after startActivity returns, so a launch that throws is
            // reported through the failure branch instead.
            AdAnalyticsReporter.reportLaunched(analytics);
            AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.PUSH_REWARDS,"");
            return AdActionHandler.AdActionResult.PARTIAL;
        } catch (Exception exception) {
            Log.i(LOG_TAG, new StringBuilder("Exception while Launching App:").append(ad.getActionData()).append(":").append(exception.getMessage()).toString());
            AdAnalyticsReporter.reportFailure(analytics, "Exception occurred while Opening App Store");
            return AdActionHandler.AdActionResult.FAILED;
        }
    }

    @Override
    public final String getActionText(Context context, Ad ad) {
            // A null action text on the ad falls back to the push_rewards string resource; any
            // other value, even an empty one, is returned as is.
            if (ad.getAdActionText() == null){
                return context.getString(StringResourceIds.push_rewards);
            }
            return ad.getAdActionText();
    }
}
