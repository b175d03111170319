/*
 * Holds the system WifiManager, looked up once at construction from the application context under
 * the "wifi" service name.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

final class WifiStateProvider {
    private final WifiManager wifiManager;

    public WifiStateProvider(Context context) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }
}
