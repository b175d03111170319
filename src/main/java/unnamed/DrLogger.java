package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Log of the DR id manager.
 */
public final class DrLogger {

    private DrLogger() {
    }

    public static void log(Context context, String message) {
        Log.i("DrIdManager", message);
    }
}
