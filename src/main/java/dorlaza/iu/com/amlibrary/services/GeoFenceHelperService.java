package dorlaza.iu.com.amlibrary.services;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;

import android.content.Context;
import android.content.Intent;

import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdAnalyticsReporter;
import unnamed.AnalyticsClient;
import unnamed.ApiConstants;
import unnamed.GeoFenceHelper;

/**
 * Worker that clears one ad's geofence data and marks that ad's unsent analytics as failed.
 */
public class GeoFenceHelperService extends IUIntentService {
    public GeoFenceHelperService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public enum GeoFenceAction {
        CLEAR_ADS
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (!AppStateManager.getSDKEnabledStatus(context)) {
            return;
        }
        // valueOf throws if the action is null or is not a GeoFenceAction name.
        switch (GeoFenceAction.valueOf(intent.getAction())) {
            case CLEAR_ADS:
                // -1 means the extra is absent, and then nothing is done.
                long clearLocationGeoFenceData = intent.getLongExtra("CLEAR_LOCATION_ADID", -1);
                if (clearLocationGeoFenceData != -1) {
                    GeoFenceHelper mobGeoFenceHelper = new GeoFenceHelper(context);
                    if (mobGeoFenceHelper.googleApiAvailable) {
                        // Geofences are removed before the rows are deleted. They are
                        // re-registered only if this ad had location rows, and only after those
                        // rows are gone.
                        mobGeoFenceHelper.removeGeofences();
                    }
                    AnalyticsClient.INSTANCE.getDatabase(context).getGeoFenceBasicDao().deleteByAdId(clearLocationGeoFenceData);
                    if (AnalyticsClient.INSTANCE.getDatabase(context).getGeoFenceLocationDao().countByAdId
                            (clearLocationGeoFenceData) > 0) {
                        AnalyticsClient.INSTANCE.getDatabase(context).getGeoFenceLocationDao().deleteByAdId
                                (clearLocationGeoFenceData);
                        if (mobGeoFenceHelper.googleApiAvailable) {
                            mobGeoFenceHelper.addGeofences();
                        }
                    }
                    ArrayList<String> pendingIds = AdAnalyticsReporter.pendingIds;
                    List<AdAnalytics> adAnalytics = null;
                    int logLevel = ApiConstants.logLevel;
                    adAnalytics = AdAnalyticsReporter.getAnalyticsForAd(context, clearLocationGeoFenceData);
                    if (adAnalytics != null && adAnalytics.size() > 0) {
                        for (AdAnalytics analytics : adAnalytics) {
                            // Only records still INITIAL get the "Ad Not available" reason.
                            // Records in other states are left unchanged.
                            if (analytics.getStatus() == AdAnalytics.Status.INITIAL) {
                                AdAnalyticsReporter.reportFailure
                                        (analytics, "Ad Not available", context);
                                AdAnalyticsReporter.save(context, analytics);
                            }
                        }
                        // Ads are fetched again only when this ad had analytics records.
                        AdSdkController.fetchAds(context);
                    }
                }
                break;
        }
    }
}
