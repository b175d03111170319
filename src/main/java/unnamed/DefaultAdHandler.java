package unnamed;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * DISPLAY: opens the ad's URL (actionData) in a browser.
 */
public final class DefaultAdHandler implements AdActionHandler {
    @Override
    public boolean isSupported(Ad.AdActionType actionType) {
        return actionType == Ad.AdActionType.DISPLAY;
    }

    @Override
    public boolean isAvailable(Context context, Ad ad) {
        return StringUtils.isHttpUrl(ad.getActionData());
    }

    @Override
    public AdActionResult perform(Context context, Ad ad, AdAnalytics adAnalytics) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getActionData()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            AdAnalyticsReporter.reportSuccess(adAnalytics);
            return AdActionResult.SUCCESS;
        } catch (Exception e) {
            AdAnalyticsReporter.reportFailure(adAnalytics, "Exception occurred while opening URL");
            return AdActionResult.FAILED;
        }
    }
}
