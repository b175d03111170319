/*
 * Refreshes geofences when the device's location providers change and at least one of them is
 * enabled, as long as the SDK is enabled.
 */
package dorlaza.iu.com.amlibrary.receivers;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import java.util.List;

/**
 * {@link BroadcastReceiver} that monitors global Location setting changes.
 */
public class LocationServiceReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if(!AppStateManager.getSDKEnabledStatus(context)) {
            return;
        }

        // Initial checks
        if(intent == null) {
            return;
        }

        String intentAction = intent.getAction();

        if (intentAction != null && intentAction.equals("android.location.PROVIDERS_CHANGED")) {
            final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // getProviders(true) lists only enabled providers, so when every provider is off the
            // list is empty and the geofences are left as they are.
            final List<String> providers = manager.getProviders(true);
            if (providers.size() > 0) {
                AdSdkController.updateGeoFences(context);
            }
        }
    }
}
