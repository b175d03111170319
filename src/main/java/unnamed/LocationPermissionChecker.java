package unnamed;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Permission, location and network checks of the ads SDK.
 */
public final class LocationPermissionChecker {

    public enum ConnectionType {
        NONE, TYPE_MOBILE, TYPE_WIFI
    }

    private LocationPermissionChecker() {
    }

    /** The SDK may use the network (its server calls need it). */
    public static boolean hasPermission(Context context) {
        return AppMode.hasPermission(context, Manifest.permission.INTERNET);
    }

    public static boolean hasLocationPermission(Context context) {
        return AppMode.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || AppMode.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** A location provider is switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isNetworkAvailable(Context context) {
        return getConnectionType(context) != ConnectionType.NONE;
    }

    public static ConnectionType getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectionType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? ConnectionType.TYPE_WIFI : ConnectionType.TYPE_MOBILE;
    }
}
