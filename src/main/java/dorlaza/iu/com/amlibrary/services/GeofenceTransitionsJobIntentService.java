package dorlaza.iu.com.amlibrary.services;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.GeoFenceLocation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.JobIntentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AdAnalyticsReporter;
import unnamed.AnalyticsClient;
import unnamed.ApiConstants;
import unnamed.GeofenceErrorMessages;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.Geofence;
import unnamed.ServiceRegistry;
import unnamed.StringResourceIds;
import unnamed.WorkScheduler;

/**
 * Handles geofence enter and exit. On enter it moves the linked ad forward; on exit it flags the
 * analytics record and refreshes the geofences.
 */
public class GeofenceTransitionsJobIntentService extends JobIntentService {

    public final static int DEFAULT_TRANSITION_TYPE = 0;
    public Context appContext;

    /**
     * This is the entry point for the {@link JobIntentService}. We
     * override onHandleWork() which gets called on a worker thread in the
     * background.
     */
    @Override
    public final void onHandleWork(Intent intent) {
        if (intent == null) return;

        Handler handler = new Handler(Looper.getMainLooper());
        appContext = getApplicationContext();
        int transitionType = DEFAULT_TRANSITION_TYPE;
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // On an error event only the message is logged and no record is changed.
        if (geofencingEvent.hasError()) {
            String errorMessage = GeofenceErrorMessages.getErrorString(appContext,
                    geofencingEvent.getErrorCode());
            Log.e("GeofenceTransitionsIS", errorMessage);
            return;
        }


        transitionType = geofencingEvent.getGeofenceTransition();
        // Transition type 1 is an enter, 2 is an exit.
        if (transitionType == 1 || transitionType == 2) {
            // Get the geofences that were triggered. A single event can trigger multiple geofences.
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();

            for (Geofence geofence : triggeringGeofences) {

                String locationId = "";
                switch (transitionType) {
                    case 1:

                        // The request id is the GeoFenceLocation id used for the database lookup.
                        locationId = geofence.getRequestId();
                        GeoFenceLocation geoFenceLocation = AnalyticsClient.INSTANCE.getDatabase(appContext)
                                .getGeoFenceLocationDao().getById(Long.parseLong(locationId));
                        if (geoFenceLocation != null) {
                            int logLevel = ApiConstants.logLevel;
                            // Only the first enter counts. A location already ENTERED or EXITED is
                            // ignored, so repeated enters do nothing.
                            if (geoFenceLocation.getStatus() == GeoFenceLocation.GeofenceStatus.INITIAL) {
                                geoFenceLocation.setStatus(GeoFenceLocation.GeofenceStatus.ENTERED);
                                // Saved before the ad is handled, so the location stays ENTERED
                                // even if its ad is missing.
                                AnalyticsClient.INSTANCE.getDatabase(appContext)
                                        .getGeoFenceLocationDao().update(geoFenceLocation);
                                Ad ad = AnalyticsClient.INSTANCE.getDatabase(appContext).getAdDao()
                                        .getAdById(geoFenceLocation.getAdId());
                                if (ad != null) {
                                    String geoFenceTag = geoFenceLocation.getGeoFenceTag();
                                    ArrayList<String> pendingIds = AdAnalyticsReporter.pendingIds;
                                    AdAnalytics analytics = AnalyticsClient.INSTANCE.getDatabase(appContext)
                                            .getAdAnalyticsDao().getByAidAndGeofenceTag(ad.getId(), geoFenceTag);
                                    // Keeps one analytics record per ad and geofence tag, created
                                    // on the first enter. If create returns null, nothing is
                                    // saved.
                                    if (analytics == null) {
                                        analytics = AdAnalyticsReporter.getAnalytics(appContext, ad);
                                        if (analytics != null) {
                                            analytics.setGeofenceTag(geoFenceTag);
                                            analytics.setUpdateTimeStamp(System
                                                    .currentTimeMillis());
                                            AdAnalyticsReporter.save(appContext, analytics);
                                        }
                                    }


                                    // An INITIAL ad still needs its assets, so it becomes
                                    // PENDING_ASSETS and RETRIEVE_PENDING_ASSETS is scheduled. Ads
                                    // in other statuses besides the two handled here are left
                                    // unchanged.
                                    if (ad.getAdStatus().equals(Ad.AdStatus.INITIAL)) {
                                        ad.setAdStatus(Ad.AdStatus.PENDING_ASSETS);
                                        AnalyticsClient.INSTANCE.getDatabase(appContext).getAdDao()
                                                .updateAd(ad);
                                        boolean permissionLaunchPending = AdSdkController.permissionLaunchPending;
                                        HashMap<String, Class> serviceClasses = ServiceRegistry.WORKERS;
                                        new WorkScheduler().enqueueWork(appContext, "AD_FETCH",
                                                AdFetchService.ServiceAction
                                                        .RETRIEVE_PENDING_ASSETS.toString(),
                                                null);
                                    } else if (ad.getAdStatus().equals(Ad.AdStatus
                                            .GEOFENCE_ACTIVE)) {
                                        // A GEOFENCE_ACTIVE ad becomes READY. The row is saved
                                        // before onAdReady is called.
                                        ad.setAdStatus(Ad.AdStatus.READY);
                                        if (!ad.isShowNotification()) {
                                            ad.setNotificationShown(2);
                                        } else {
                                            ad.setNotificationShown(0);
                                        }
                                        AnalyticsClient.INSTANCE.getDatabase(appContext).getAdDao()
                                                .updateAd(ad);
                                        AdSdkController.onAdReady(appContext);
                                    }
                                } else {
                                    // The location has no ad row, so CLEAR_ADS is scheduled with
                                    // the location's ad id to remove that ad's geofence data.
                                    long locationAdId = geoFenceLocation.getAdId();
                                    boolean permissionLaunchPending = AdSdkController.permissionLaunchPending;
                                    Bundle workParams = new Bundle();
                                    workParams.putLong("CLEAR_LOCATION_ADID",
                                            locationAdId);
                                    HashMap<String, Class> serviceClasses = ServiceRegistry.WORKERS;
                                    new WorkScheduler().enqueueWork(appContext, "GEOFENCE",
                                            GeoFenceHelperService.GeoFenceAction.CLEAR_ADS
                                                    .toString(),
                                            workParams);
                                }
                            }
                        }
                        break;
                    case 2:
                        locationId = geofence.getRequestId();
                        new StringBuilder().append("Exit the Location : ").append(locationId);
                        int logLevel = ApiConstants.logLevel;
                        geoFenceLocation = AnalyticsClient.INSTANCE.getDatabase(appContext)
                                .getGeoFenceLocationDao().getById(Long.parseLong(locationId));
                        // An unknown location is skipped. This break leaves only the switch, so
                        // the remaining triggering geofences are still handled.
                        if (geoFenceLocation == null) break;
                        geoFenceLocation.setStatus(GeoFenceLocation.GeofenceStatus.EXITED);
                        AnalyticsClient.INSTANCE.getDatabase(appContext)
                                .getGeoFenceLocationDao().update(geoFenceLocation);
                        ArrayList<String> pendingIds = AdAnalyticsReporter.pendingIds;
                        AdAnalytics adAnalytics = AnalyticsClient.INSTANCE.getDatabase(appContext)
                                .getAdAnalyticsDao().getByAidAndGeofenceTag(geoFenceLocation.getAdId(),
                                        geoFenceLocation.getGeoFenceTag());
                        if (adAnalytics != null) {
                            // Exit leaves the ad unchanged and only flags its analytics record.
                            adAnalytics.setGeofenceExited(true);
                            adAnalytics.setUpdateTimeStamp(System.currentTimeMillis());
                            AdAnalyticsReporter.save(appContext, adAnalytics);
                        }
                        // Called once for each exited geofence in the event.
                        AdSdkController.updateGeoFences(appContext);

                        break;
                    default:
                        break;
                }

            }
        } else {
            // Any other transition type is only logged, with the type in the message.
            final String errorMessage = getString(StringResourceIds.
                    geofence_transition_invalid_type, transitionType);
            Log.e("GeofenceTransitionsIS", errorMessage);
        }
    }
}
