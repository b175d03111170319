package unnamed;

import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.content.Context;

/**
 * The device's location is due to be picked again: the SDK may read it and its timer ran out.
 */
public final class LocationHelper {

    private LocationHelper() {
    }

    public static boolean isLocationSyncNeeded(Context context) {
        return LocationPermissionChecker.hasLocationPermission(context)
                && AppStateManager.getLocationPickerNextTimer(context) <= System.currentTimeMillis();
    }
}
