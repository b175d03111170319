package unnamed;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * INSTALL_APPSTORE: opens the app store page of the advertised app (actionData is the store URL
 * or the package name). The install itself ends outside the SDK, so the result is PARTIAL.
 */
public final class AppStoreAdHandler implements AdActionHandler {
    @Override
    public boolean isSupported(Ad.AdActionType actionType) {
        return actionType == Ad.AdActionType.INSTALL_APPSTORE;
    }

    @Override
    public boolean isAvailable(Context context, Ad ad) {
        return StringUtils.isNotEmpty(ad.getActionData());
    }

    @Override
    public AdActionResult perform(Context context, Ad ad, AdAnalytics adAnalytics) {
        String target = ad.getActionData();
        Uri uri = StringUtils.isPackageName(target) ? Uri.parse("market://details?id=" + target) : Uri.parse(target);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            AdAnalyticsReporter.reportLaunched(adAnalytics);
            return AdActionResult.PARTIAL;
        } catch (Exception e) {
            AdAnalyticsReporter.reportFailure(adAnalytics, "Exception occurred while Opening App Store");
            return AdActionResult.FAILED;
        }
    }
}
