package unnamed;

import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the MCC of the SIM (before Android 5.1, TelephonyManager), stores it and tells whether it
 * changed since the last check.
 */
public final class LegacyMccChangeDetector {

    public boolean hasMccChanged(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        String sim1 = operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
        return store(context, sim1, "");
    }

    /** Stores the MCCs and the check time; true when either differs from the stored one. */
    static boolean store(Context context, String sim1, String sim2) {
        boolean changed = !sim1.equals(AppStateManager.getSim1MccNumber(context)) || !sim2.equals(AppStateManager.getSim2MccNumber(context));
        if (changed) {
            AppStateManager.setSim1MccNumber(context, sim1);
            AppStateManager.setSim2MccNumber(context, sim2);
        }
        AppStateManager.setLastMccCheckTime(context, System.currentTimeMillis());
        return changed;
    }
}
