/*
 * Ad action handler that starts a phone call for CALL_PHONE ads, using the ad's action data as the
 * number. isSupported matches the action type, isAvailable requires device call support and
 * non-empty data, getActionText supplies the label, and perform launches the intent and reports
 * the outcome to analytics.
 */
package unnamed;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CallPhoneAction implements AdActionHandler {
    @Override
    public final boolean isSupported(Ad.AdActionType actionType) {
        return actionType == Ad.AdActionType.CALL_PHONE;
    }

    @Override
    public final boolean isAvailable(Context context, Ad ad) {
        return AppMode.isCallSupported() && StringUtils.isNotEmpty(ad.getActionData());
    }

    @Override
    public final String getActionText(Context context, Ad ad) {
        // A null custom text falls back to the call_phone string resource; an empty non-null text
        // is returned unchanged.
        if (ad.getAdActionText() == null) {
            return context.getString(StringResourceIds.call_phone);
        }
        return ad.getAdActionText();
    }

    @Override
    public final AdActionHandler.AdActionResult perform(Context context, Ad ad, AdAnalytics adAnalytics) {
        try {
            if (StringUtils.isNotEmpty(ad.getActionData())) {
                Intent intent;
                // DIAL opens the dialer with the number filled in; CALL places the call directly,
                // which needs the CALL_PHONE permission and can throw SecurityException.
                if (AppMode.shouldDial()) {
                    int logLevel = ApiConstants.logLevel;
                    // Uri.encode escapes characters such as '#' so they survive in the tel: URI;
                    // "*123#" becomes "*123%23".
                    intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + Uri.encode(ad.getActionData())));
                } else {
                    int logLevel = ApiConstants.logLevel;
                    intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + Uri.encode(ad.getActionData())));
                }
                // NEW_TASK lets the intent start from a Context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                AdAnalyticsReporter.reportSuccess(adAnalytics);
                return AdActionHandler.AdActionResult.SUCCESS;
            }
        } catch (SecurityException e) {
            // A SecurityException falls through to the failure report below; empty action data
            // reaches it without any exception.
            int logLevel = ApiConstants.logLevel;
        }
        AdAnalyticsReporter.reportFailure(adAnalytics, "Exception occurred while Call phone Action");
        return AdActionHandler.AdActionResult.FAILED;
    }
}
