package unnamed;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * DEEP_LINK: opens the deep link in actionData with whatever app handles it.
 */
public final class AdEventHandler implements AdActionHandler {
    @Override
    public boolean isSupported(Ad.AdActionType actionType) {
        return actionType == Ad.AdActionType.DEEP_LINK;
    }

    @Override
    public boolean isAvailable(Context context, Ad ad) {
        return StringUtils.isNotEmpty(ad.getActionData());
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
            AdAnalyticsReporter.reportFailure(adAnalytics, "Exception occurred while opening deep link");
            return AdActionResult.FAILED;
        }
    }
}
