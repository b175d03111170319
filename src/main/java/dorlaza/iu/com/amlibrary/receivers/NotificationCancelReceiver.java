/*
 * Marks an ad's notification as dismissed when it is swiped away, using the ad id carried in the
 * ADID extra.
 */
package dorlaza.iu.com.amlibrary.receivers;

import dorlaza.iu.com.amlibrary.config.AdSdkController;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

/**
 * {@link BroadcastReceiver} that listens for notification swipe broadcast.
 */
public class NotificationCancelReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent != null) {
            BaseBundle extras = intent.getExtras();
            if(extras != null && extras.containsKey("ADID")) {
                // Mark notification dismissed
                long adId = extras.getLong("ADID", -1);
                // -1 serves both as the fallback and as the no-ad marker, so a missing ADID, or
                // one that is not stored as a long, is ignored.
                if(adId != -1) {
                    AdSdkController.clearNotificationStatus(context, adId, true, false);
                }
            }
        }
    }
}
