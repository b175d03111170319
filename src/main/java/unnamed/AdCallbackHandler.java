package unnamed;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

import android.content.Context;
import android.content.Intent;

/**
 * OPEN_APP: opens the installed app whose package is actionData (or a package an HTML5 ad names).
 */
public final class AdCallbackHandler implements AdActionHandler {
    @Override
    public boolean isSupported(Ad.AdActionType actionType) {
        return actionType == Ad.AdActionType.OPEN_APP;
    }

    @Override
    public boolean isAvailable(Context context, Ad ad) {
        return context.getPackageManager().getLaunchIntentForPackage(ad.getActionData()) != null;
    }

    @Override
    public AdActionResult perform(Context context, Ad ad, AdAnalytics adAnalytics) {
        return handleOpenApp(context, ad, adAnalytics, ad.getActionData());
    }

    public AdActionResult handleOpenApp(Context context, Ad ad, AdAnalytics adAnalytics, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            AdAnalyticsReporter.reportFailure(adAnalytics, "App not installed: " + packageName);
            return AdActionResult.FAILED;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        AdAnalyticsReporter.reportSuccess(adAnalytics);
        return AdActionResult.SUCCESS;
    }
}
