package unnamed;

import android.content.Context;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.EventTracker;

/**
 * The ad's screen was seen: its AD_CONTAINER tracker fires.
 */
public final class AdViewTracker {

    public Ad ad;

    public void track(Context context) {
        if (ad != null) {
            AdSdkController.triggerEvent(context.getApplicationContext(), ad.getId(), EventTracker.EVENT.AD_CONTAINER.toString());
        }
    }
}
