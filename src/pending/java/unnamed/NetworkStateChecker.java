/*
 * Reports the device as offline whenever NetworkUtils.isConnected returns false for the given
 * context.
 */
package unnamed;

import android.content.Context;

public final class NetworkStateChecker {


    public final boolean isOffline(Context context) {
        boolean isConnected = NetworkUtils.isConnected(context);
        return !isConnected;
    }
}
