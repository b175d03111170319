package dorlaza.iu.com.amlibrary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.draralor.standin.StandInRunner;
import com.draralor.standin.StandInServer;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.EventTracker;
import dorlaza.iu.com.amlibrary.db.DorlazaDB;
import unnamed.AdAnalyticsReporter;
import unnamed.AdLifecycleHelper;
import unnamed.AdParser;
import unnamed.AnalyticsClient;
import unnamed.PreferenceWriter;
import unnamed.WorkScheduler;

/**
 * CLEAN_EXPIRED_ADS: the ads past their expiry are reported as expired and removed with what
 * belongs to them; live ads stay. The events of an ad reach its tracking URLs (SYNC_TRACKERS), and
 * the call home (POST_DATA) sends the analytics and trackers still to send, which are then marked
 * sent.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class AdFetchServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppStateManager.setSDKEnabledStatus(app, true);
        SdkTestSupport.initWorkManager(app);
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        PreferenceWriter.putString(app, "PREF_ORGANIZATION", "contenedor");
        AppStateManager.setDeviceId(app, "DR-sync-device");
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private static Ad ad(String adId, long expiryEpoch) {
        Ad ad = new Ad();
        ad.setAdId(adId);
        ad.setCampaignId("CMP-" + adId);
        ad.setAdStatus(Ad.AdStatus.READY);
        ad.setMediaType(Ad.AdMediaType.NOTIFICATION);
        ad.setAdExpiryEpoch(expiryEpoch);
        return ad;
    }

    @Test
    public void expiredAdsAreRemovedAndReported() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        AdLifecycleHelper.saveAds(app, new ArrayList<>(Arrays.asList(ad("AD-OLD", now - 10), ad("AD-NEW", now + 3600))), false);
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(app);
        assertNotNull(db.getAdDao().getAdByAdId("AD-OLD"));

        new WorkScheduler().enqueueWork(app, "AD_FETCH", AdFetchService.ServiceAction.CLEAN_EXPIRED_ADS.toString(), null);
        SdkTestSupport.runUntil(app, () -> db.getAdDao().getAdByAdId("AD-OLD") == null, 20_000);

        assertNull(db.getAdDao().getAdByAdId("AD-OLD"));
        assertNotNull(db.getAdDao().getAdByAdId("AD-NEW"));
        AdAnalytics expired = db.getAdAnalyticsDao().getByAdId("AD-OLD");
        assertNotNull(expired);
        assertEquals("Ad expired.", expired.getAdErrorReason());
    }

    @Test
    public void eventsReachTheirTrackersAndTheCallHomeSendsWhatIsToSend() throws Exception {
        // an ad received with trackers of two events; one tracking URL is not answered
        JSONObject json = new JSONObject()
                .put("organization", "contenedor").put("adId", "AD-TRK").put("campaignId", "CMP-TRK")
                .put("adActionType", "DISPLAY").put("mediaType", "NOTIFICATION")
                .put("actionData", "https://www.carrier.example/promo").put("notificationImageUrl", JSONObject.NULL)
                .put("partialScreenImageUrl", "").put("fullScreenImageUrl", "")
                .put("notificationTitle", "Promo").put("notificationText", "Texto")
                .put("adType", "NORMAL").put("purposeType", "PROMOTION")
                .put("adExpiryEpoch", System.currentTimeMillis() / 1000 + 3600)
                .put("customAdTracker", new JSONObject().put("commonURL", false).put("eventListURL", new JSONObject()
                        .put("CTA", "https://ads-api.example/adapi/v4/track/AD-TRK/cta")
                        .put("NOTIFICATION", "https://ads-api.example/adapi/v4/missing/AD-TRK")));
        List<Ad> ads = new AdParser().parseAds(app, new JSONObject().put("ads", new JSONArray().put(json)));
        AdLifecycleHelper.saveAds(app, new ArrayList<>(ads), false);
        AdAnalyticsReporter.reportReceived(app, ads);
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(app);
        Ad ad = db.getAdDao().getAdByAdId("AD-TRK");
        AdAnalytics analytics = db.getAdAnalyticsDao().getByAdId("AD-TRK");

        // the events happen, one after the other (while EVENT_TRIGGER work is queued, another
        // request for it is dropped): each tracking URL is called
        for (EventTracker.EVENT event : new EventTracker.EVENT[] {EventTracker.EVENT.CTA, EventTracker.EVENT.NOTIFICATION}) {
            AdSdkController.triggerEvent(app, ad.getId(), event.toString());
            assertTrue(event.toString(), SdkTestSupport.runUntil(app, () -> db.getEventTrackerDao()
                    .getEventTrackerByAdLocalIdAndEventName(ad.getId(), event.toString()).getRetryCount() > 0, 20_000));
        }
        assertTrue(StandInRunner.server.requests.toString().contains("/adapi/v4/track/AD-TRK/cta"));

        // the call home carries the analytics and the outcome of each tracker
        int before = StandInRunner.server.posted("/device/v3/callHome").size();
        AdSdkController.fetchAds(app);
        assertTrue(SdkTestSupport.runUntil(app, () -> StandInRunner.server.posted("/device/v3/callHome").size() > before, 20_000));
        List<StandInServer.Request> calls = StandInRunner.server.posted("/device/v3/callHome");
        JSONObject body = new JSONObject(calls.get(calls.size() - 1).bodyText());
        assertEquals("DR-sync-device", body.getString("clientId"));
        assertEquals(analytics.getId(), body.getJSONArray("analyticsList").getJSONObject(0).getLong("id"));
        JSONArray trackers = body.getJSONArray("trackerDTOList");
        assertEquals(2, trackers.length());
        for (int i = 0; i < trackers.length(); i++) {
            JSONObject tracker = trackers.getJSONObject(i);
            assertEquals(tracker.toString(), tracker.getString("eventName").equals("CTA"), tracker.getBoolean("trackingSuccessful"));
        }
        // sent: nothing is left to send
        assertTrue(SdkTestSupport.runUntil(app, () -> db.getAdAnalyticsDao().getUnsynced().isEmpty(), 10_000));
        assertEquals(AdAnalytics.Status.SYNCHED, db.getAdAnalyticsDao().getByAdId("AD-TRK").getStatus());
    }
}
