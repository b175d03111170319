package unnamed;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

import android.content.Context;

/**
 * DISPLAY_ONLY_AD: the ad is only shown (for example on entering a geofence); there is nothing to
 * open.
 */
public final class GeoFenceHandler implements AdActionHandler {
    @Override
    public boolean isSupported(Ad.AdActionType actionType) {
        return actionType == Ad.AdActionType.DISPLAY_ONLY_AD;
    }

    @Override
    public boolean isAvailable(Context context, Ad ad) {
        return true;
    }

    @Override
    public AdActionResult perform(Context context, Ad ad, AdAnalytics adAnalytics) {
        AdAnalyticsReporter.reportSuccess(adAnalytics);
        return AdActionResult.SUCCESS;
    }
}
