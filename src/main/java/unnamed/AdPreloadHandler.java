package unnamed;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * INSTALL_SERVER: installs the APK the SDK downloaded for the ad. The install ends outside the
 * SDK, so the result is PARTIAL.
 */
public final class AdPreloadHandler implements AdActionHandler {
    @Override
    public boolean isSupported(Ad.AdActionType actionType) {
        return actionType == Ad.AdActionType.INSTALL_SERVER;
    }

    @Override
    public boolean isAvailable(Context context, Ad ad) {
        return StringUtils.isNotEmpty(ad.getAppDownloadURL());
    }

    @Override
    public AdActionResult perform(Context context, Ad ad, AdAnalytics adAnalytics) {
        File apk = FileCache.getFile(context, ad, ad.getAppDownloadURL());
        if (apk == null) {
            AdAnalyticsReporter.reportFailure(adAnalytics, "App not downloaded");
            return AdActionResult.FAILED;
        }
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".iu.fileprovider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            AdAnalyticsReporter.reportLaunched(adAnalytics);
            return AdActionResult.PARTIAL;
        } catch (Exception e) {
            AdAnalyticsReporter.reportFailure(adAnalytics, "Exception occurred while installing App");
            return AdActionResult.FAILED;
        }
    }
}
