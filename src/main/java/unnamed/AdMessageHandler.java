package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;
import dorlaza.iu.com.amlibrary.data.Ad;

/**
 * Brings the results of AdContainerActivity's background jobs to the main thread: what 0 the ad
 * loaded (shown), what 1 the ad finished, what 3 the opt-out done (both close the screen).
 */
public final class AdMessageHandler extends Handler {

    private final AdContainerActivity activity;

    public AdMessageHandler(AdContainerActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (msg.what) {
            case 0:
                if (msg.obj instanceof Ad) {
                    Ad ad = (Ad) msg.obj;
                    activity.currentAd = ad;
                    activity.adId = String.valueOf(ad.getId());
                    activity.showAd(ad);
                    activity.onAdShown(ad);
                }
                break;
            case 1:
            case 3:
                activity.finishedFlag = true;
                activity.finish();
                break;
            default:
                break;
        }
    }
}
