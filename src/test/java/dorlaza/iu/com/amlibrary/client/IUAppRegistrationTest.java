package dorlaza.iu.com.amlibrary.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draralor.standin.StandInRunner;
import com.draralor.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.EventTracker;
import dorlaza.iu.com.amlibrary.db.DorlazaDB;
import unnamed.AnalyticsClient;

/**
 * IUApp.init brings a new device through the SDK's registration with the stand-in servers (local
 * configuration, the organization's remote configuration, device and DR ids, registration) and
 * the organization's ads end up in DorlazaDB.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class IUAppRegistrationTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // normal permissions, granted at install on a device
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE);
        SdkTestSupport.giveStorage();
        SdkTestSupport.initWorkManager(app);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private DorlazaDB db() {
        return AnalyticsClient.INSTANCE.getDatabase(app);
    }

    private Ad stored(String adId) {
        return db().getAdDao().getAdByAdId(adId);
    }

    @Test
    public void initRegistersTheDeviceAndStoresTheOrganizationsAds() throws Exception {
        int registrationsBefore = StandInRunner.server.posted("/device/v3/register").size();

        IUApp.init(app, null);

        assertTrue("the device is registered and its ads are stored",
                SdkTestSupport.runUntil(app, () -> AppStateManager.isSDKRegistered(app)
                        && stored("AD-1001") != null && stored("AD-1002") != null && stored("AD-1005") != null
                        && db().getEventTrackerDao().getEventTrackersByAdId(stored("AD-1001").getId()).size() == 2, 60_000));

        // the configuration shipped in assets/drconfig.json and the remote one are applied
        assertEquals("contenedor", ConfigManager.getOrganization(app));
        assertEquals(AppStateManager.RegistrationStatus.REGISTERED.toString(), AppStateManager.getRegistrationStatus(app));
        assertFalse(AppStateManager.getDeviceId(app).isEmpty());
        // the DR id is the id manager's (shared by the apps of the device)
        String drId = app.getSharedPreferences("DR-ID-Pref", 0).getString("DR_ID", null);
        assertNotNull(drId);
        assertEquals(drId, AppStateManager.getDRId(app));

        // one registration, with the device's organization and id
        List<StandInServer.Request> registrations = StandInRunner.server.posted("/device/v3/register");
        assertEquals(registrationsBefore + 1, registrations.size());
        String body = registrations.get(registrations.size() - 1).bodyText();
        assertTrue(body, body.contains("contenedor"));
        assertTrue(body, body.contains(AppStateManager.getDeviceId(app)));

        // the ads of this organization, with their details; another organization's ad is left out
        Ad promotion = stored("AD-1001");
        assertEquals("CMP-10", promotion.getCampaignId());
        assertEquals(Ad.AdMediaType.NOTIFICATION, promotion.getMediaType());
        assertEquals("Recarga doble", promotion.getNotificationTitle());
        assertEquals(4102444800L, promotion.getAdExpiryEpoch());
        Ad fullScreen = stored("AD-1002");
        assertEquals(Ad.AdImageType.FULL, fullScreen.getImageContentType());
        assertEquals("https://cdn.sdk.example/img/planes-full.png", fullScreen.getFullScreenImageUrl());
        assertNull(stored("AD-9999"));
        // an HTML5 ad needs no action data (its page is actionData1); a VAS ad keeps its dialogs' texts
        Ad html5 = stored("AD-1005");
        assertNull(html5.getActionData());
        assertEquals("https://ads-api.example/html5/AD-1005/index.html", html5.getActionData1());
        assertEquals("Suscripción a Música+", stored("AD-1003").getVasInfo().getPreSubscriptionTitle());

        // the first ad's trackers are kept for its events
        List<String> events = new ArrayList<>();
        for (EventTracker tracker : db().getEventTrackerDao().getEventTrackersByAdId(promotion.getId())) {
            events.add(tracker.getEventName());
        }
        assertTrue(events.toString(), events.contains("NOTIFICATION") && events.contains("CTA"));
    }

    @Test
    public void theRemoteConfigurationIsStored() throws Exception {
        IUApp.init(app, null);
        assertTrue(SdkTestSupport.runUntil(app, () -> AppStateManager.isSDKRegistered(app), 60_000));
        // remote-config.json: implicit opt-in, timers, the organization's delivery windows
        assertEquals("I", app.getSharedPreferences("IU_DORLAZA", 0).getString("PREF_OPT_IN_TYPE", null));
        assertEquals(21600L, app.getSharedPreferences("IU_DORLAZA", 0).getLong("PREF_TIMER_TRIGGER_SYNC", -1));
        assertEquals(7, db().getDeliveryWindowDao().getWindowsByAdId("ODW").size());
    }
}
