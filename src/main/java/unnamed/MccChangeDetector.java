package unnamed;

import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import java.util.List;

/**
 * Reads the MCCs of both SIMs (Android 5.1 and later, SubscriptionManager), stores them and tells
 * whether one changed since the last check.
 */
public final class MccChangeDetector {

    public boolean hasMccChanged(Context context) {
        String sim1 = "";
        String sim2 = "";
        try {
            SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            List<SubscriptionInfo> subscriptions = manager == null ? null : manager.getActiveSubscriptionInfoList();
            if (subscriptions != null) {
                for (SubscriptionInfo info : subscriptions) {
                    if (info.getSimSlotIndex() == 0) sim1 = String.valueOf(info.getMcc());
                    if (info.getSimSlotIndex() == 1) sim2 = String.valueOf(info.getMcc());
                }
            }
        } catch (SecurityException e) {
            // no phone permission: the MCCs stay unknown
        }
        return LegacyMccChangeDetector.store(context, sim1, sim2);
    }
}
