package dorlaza.iu.com.amlibrary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.draralor.standin.StandInRunner;
import com.google.android.gms.location.Geofence;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.GeoFenceBasic;
import dorlaza.iu.com.amlibrary.data.GeoFenceLocation;
import dorlaza.iu.com.amlibrary.db.DorlazaDB;
import dorlaza.iu.com.amlibrary.receivers.GeofenceBroadcastReceiver;
import unnamed.AdAnalyticsReporter;
import unnamed.AnalyticsClient;

/**
 * Geofence transitions, as Play services deliver them to GeofenceBroadcastReceiver and the receiver
 * hands them to GeofenceTransitionsJobIntentService: entering an ad's place readies the ad (or
 * fetches its files), leaving it is recorded, and a place whose ad is gone has its geofence data
 * cleared (GeoFenceHelperService).
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class GeofenceTransitionsJobIntentServiceTest {

    private Application app;
    private DorlazaDB db;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // JobIntentService keeps the job scheduler of the first application it served
        java.lang.reflect.Field enqueuers = androidx.core.app.JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        AppStateManager.setSDKEnabledStatus(app, true);
        SdkTestSupport.giveStorage();
        SdkTestSupport.initWorkManager(app);
        AdSdkController.suppressedActivityName.length();
        db = AnalyticsClient.INSTANCE.getDatabase(app);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    /** A place of the ad's geofence (tagged tag); its id is the geofence's request id. */
    private GeoFenceLocation place(Ad ad, String tag) {
        GeoFenceBasic geofence = new GeoFenceBasic();
        geofence.setAdId(ad.getId());
        geofence.setRadius(200);
        long geofenceId = db.getGeoFenceBasicDao().insert(geofence);
        GeoFenceLocation location = new GeoFenceLocation();
        location.setGeoFenceId(geofenceId);
        location.setAdId(ad.getId());
        location.setGeoFenceTag(tag);
        location.setLatitude(19.4326);
        location.setLongitude(-99.1332);
        location.setStatus(GeoFenceLocation.GeofenceStatus.INITIAL);
        location.setId(db.getGeoFenceLocationDao().insert(location));
        return location;
    }

    private Ad ad(String adId, Ad.AdStatus status) {
        Ad ad = SdkTestSupport.storeReadyAd(app, adId, Ad.AdMediaType.NOTIFICATION, Ad.AdImageType.NONE);
        ad.setAdStatus(status);
        db.getAdDao().updateAd(ad);
        return ad;
    }

    /** The intent Play services send for a transition of these places. */
    private static Intent transition(int type, GeoFenceLocation... places) {
        ArrayList<byte[]> geofences = new ArrayList<>();
        for (GeoFenceLocation place : places) {
            Geofence geofence = new Geofence.Builder()
                    .setRequestId(String.valueOf(place.getId()))
                    .setCircularRegion(place.getLatitude(), place.getLongitude(), 200)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(type)
                    .build();
            Parcel parcel = Parcel.obtain();
            ((Parcelable) geofence).writeToParcel(parcel, 0);
            geofences.add(parcel.marshall());
            parcel.recycle();
        }
        return new Intent(RuntimeEnvironment.getApplication(), GeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", type)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences);
    }

    /** The receiver queues the transition for the job service, which then handles it. */
    private void deliver(Intent intent) {
        new GeofenceBroadcastReceiver().onReceive(app, intent);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull("queued as job 573", scheduler.getPendingJob(573));
        Robolectric.buildService(GeofenceTransitionsJobIntentService.class).create().get().onHandleWork(intent);
    }

    @Test
    public void enteringAnAdsPlaceReadiesItsAd() throws Exception {
        Ad waiting = ad("AD-GEO", Ad.AdStatus.GEOFENCE_ACTIVE);
        GeoFenceLocation place = place(waiting, "tienda-centro");
        Ad withoutFiles = ad("AD-GEO-NEW", Ad.AdStatus.INITIAL);
        GeoFenceLocation otherPlace = place(withoutFiles, "tienda-norte");

        deliver(transition(Geofence.GEOFENCE_TRANSITION_ENTER, place, otherPlace));

        assertEquals(GeoFenceLocation.GeofenceStatus.ENTERED, db.getGeoFenceLocationDao().getById(place.getId()).getStatus());
        // the waiting ad is ready, its notification to be shown; its analytics know the place
        assertEquals(Ad.AdStatus.READY, db.getAdDao().getAdByAdId("AD-GEO").getAdStatus());
        assertTrue(SdkTestSupport.hasWork(app, AdProcessorService.ProcessorAction.SHOW_NOTIFICATION.toString()));
        assertNotNull(db.getAdAnalyticsDao().getByAidAndGeofenceTag(waiting.getId(), "tienda-centro"));
        // the ad without its files fetches them now
        assertEquals(Ad.AdStatus.PENDING_ASSETS, db.getAdDao().getAdByAdId("AD-GEO-NEW").getAdStatus());
        assertTrue(SdkTestSupport.hasWork(app, AdFetchService.ServiceAction.RETRIEVE_PENDING_ASSETS.toString()));

        // entering again changes nothing; leaving is recorded and the geofences are refreshed
        deliver(transition(Geofence.GEOFENCE_TRANSITION_EXIT, place));
        assertEquals(GeoFenceLocation.GeofenceStatus.EXITED, db.getGeoFenceLocationDao().getById(place.getId()).getStatus());
        assertTrue(db.getAdAnalyticsDao().getByAidAndGeofenceTag(waiting.getId(), "tienda-centro").isGeofenceExited());
        assertTrue(SdkTestSupport.hasWork(app, AdProcessorService.ProcessorAction.UPDATE_GEO_FENCES.toString()));
        deliver(transition(Geofence.GEOFENCE_TRANSITION_ENTER, place));
        assertEquals(GeoFenceLocation.GeofenceStatus.EXITED, db.getGeoFenceLocationDao().getById(place.getId()).getStatus());
    }

    @Test
    public void aPlaceWhoseAdIsGoneIsCleared() throws Exception {
        Ad ad = ad("AD-GONE", Ad.AdStatus.GEOFENCE_ACTIVE);
        GeoFenceLocation place = place(ad, "tienda-sur");
        AdAnalytics analytics = AdAnalyticsReporter.getAnalytics(app, ad);
        AdAnalyticsReporter.save(app, analytics);
        db.getAdDao().deleteAd(ad);

        deliver(transition(Geofence.GEOFENCE_TRANSITION_ENTER, place));

        // GeoFenceHelperService clears the ad's geofence and fails its analytics
        assertTrue(SdkTestSupport.runUntil(app, () -> db.getGeoFenceLocationDao().countByAdId(ad.getId()) == 0, 20_000));
        assertNull(db.getGeoFenceBasicDao().getByAdId(ad.getId()));
        assertTrue(SdkTestSupport.runUntil(app, () -> "Ad Not available".equals(
                db.getAdAnalyticsDao().getByAdId("AD-GONE").getAdErrorReason()), 10_000));
        assertTrue(SdkTestSupport.hasWork(app, AdFetchService.ServiceAction.POST_DATA.toString()));
    }
}
