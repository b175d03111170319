package unnamed;

import android.content.Context;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.data.Ad;

/**
 * The ad held back while the host app was in front (SdkPreferenceState.pendingAd), shown once the
 * app goes to the background.
 */
public final class PendingAdHelper {

    private PendingAdHelper() {
    }

    /** An ad is pending; with an id, it must be that ad (local id or server id). */
    public static boolean hasPendingAd(Context context, String adId) {
        Ad pending = SdkPreferenceState.getInstance(context).pendingAd;
        if (pending == null) {
            return false;
        }
        return adId == null || adId.equals(String.valueOf(pending.getId())) || adId.equals(pending.getAdId());
    }

    public static void showPendingAd(Context context, String adId) {
        Ad pending = SdkPreferenceState.getInstance(context).pendingAd;
        if (pending != null && hasPendingAd(context, adId)) {
            AdSdkController.showAdInBackground(context, pending);
        }
    }
}
