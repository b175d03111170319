/*
 * Handles fused location results sent with the UPDATE_FUSED action. It takes a name from the last
 * segment of the intent's data URI, stops the location request tied to that name, and stores the
 * last location through AdSdkController. The same name is given to LocationPendingIntents to
 * rebuild the request's pending intent and to insertAddress.
 */
package dorlaza.iu.com.amlibrary.receivers;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.LocationServices;
import unnamed.LocationPendingIntents;

/**
 * {@link BroadcastReceiver} that receives Location updates.
 */
public class LocationUpdateReceiver extends BroadcastReceiver {

    /**
     * Stays null when the intent carries no data URI, and that null is then passed to both calls
     * below.
     */
    public String fileName = null;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(!AppStateManager.getSDKEnabledStatus(context)) {
            return;
        }

        if(intent == null) {
            return;
        }

        String action = intent.getAction();
        if(action != null && action.equals("dorlaza.iu.com.amlibrary.receivers.UPDATE_FUSED")) {
            LocationResult result = LocationResult.extractResult(intent);

            if (intent.getData() != null) {
                try {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        String fullFileName = uri.toString();
                        fileName = fullFileName.substring(fullFileName.lastIndexOf("/") + 1);
                    }
                } catch (NumberFormatException e) {
                    // Location update source has no valid data
                }
            }
            // Nothing is removed or stored when the result is absent or holds no locations.
            if (result != null && result.getLocations().size() > 0) {
                Location location = result.getLastLocation();
                // Updates are removed before the address is inserted, so the request stops after
                // this first non-empty result.
                LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(LocationPendingIntents.create(context, fileName));
                if (location != null) {
                    AdSdkController.insertAddress(context, location, fileName, false);
                }
            }
        }
    }
}
