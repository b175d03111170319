package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class TelephonyInfoCollector {

    private TelephonyInfoCollector() {
    }

    /** MCC and MNC of the SIM's operator, "" when unknown. */
    public static String getOperatorCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager == null || manager.getSimOperator() == null ? "" : manager.getSimOperator();
    }
}
