/*
 * Forwards every geofence transition intent, while the SDK is enabled, to
 * GeofenceTransitionsJobIntentService for background handling.
 */
package dorlaza.iu.com.amlibrary.receivers;

import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.services.GeofenceTransitionsJobIntentService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * Receives geofence transition events and enqueues them for
 * {@link GeofenceTransitionsJobIntentService}.
 */
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(!AppStateManager.getSDKEnabledStatus(context)) {
            return;
        }

        // JobIntentService requires one fixed job id per service class, so 573 must stay the same
        // wherever this service is enqueued.
        JobIntentService.enqueueWork(context, GeofenceTransitionsJobIntentService.class, 573, intent);
    }
}
