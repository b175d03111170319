package dorlaza.iu.com.amlibrary.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.util.Base64;

import com.draralor.standin.StandInRunner;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.services.AdFetchService;
import unnamed.AnalyticsClient;
import unnamed.PreferenceWriter;

/**
 * The SDK's FCM messages, as the host app hands them on (ImoxManager.handleFcmMessage calls
 * IUApp.handleFCMMessage with the RemoteMessage of the SDK's sender): a pushed ad is stored and its
 * content fetched, the server's commands are run, an announced ad is downloaded, and the SDK's
 * configuration topic refreshes the Remote Config of the organization.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class IUAppFcmTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        SdkTestSupport.giveStorage();
        SdkTestSupport.initWorkManager(app);
        // a device registered with the organization, opted in
        AppStateManager.setSDKEnabledStatus(app, true);
        AppStateManager.setSDKVersion(app);
        PreferenceWriter.putString(app, "PREF_ORGANIZATION", "contenedor");
        PreferenceWriter.putString(app, "PREF_ORGANIZATION_ID", "1001");
        AppStateManager.setDeviceId(app, "DR-fcm-device");
        AppStateManager.setDRId(app, "DRID-fcm-device");
        AppStateManager.setOptOutUserStateInt(app, 1);
        AppStateManager.setRegistrationStatus(app, AppStateManager.RegistrationStatus.REGISTERED);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private Ad stored(String adId) {
        return AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().getAdByAdId(adId);
    }

    /** A message of the SDK's FCM sender, its data being fcmData. */
    private static RemoteMessage message(String from, JSONObject fcmData) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        if (fcmData != null) {
            bundle.putString("fcmData", fcmData.toString());
        }
        return new RemoteMessage(bundle);
    }

    private static JSONObject adJson(String adId, String campaignId) throws Exception {
        return new JSONObject()
                .put("organization", "contenedor")
                .put("adId", adId)
                .put("campaignId", campaignId)
                .put("adActionType", "DISPLAY")
                .put("mediaType", "NOTIFICATION")
                .put("actionData", "https://www.carrier.example/promo/" + adId)
                .put("notificationImageUrl", "https://cdn.sdk.example/img/" + adId + "-icon.png")
                .put("partialScreenImageUrl", "")
                .put("fullScreenImageUrl", "")
                .put("notificationTitle", "Promo " + adId)
                .put("notificationText", "Texto " + adId)
                .put("adType", "NORMAL")
                .put("purposeType", "PROMOTION")
                .put("distributionNetwork", "BOTH")
                .put("isDeliveryTimeExceptionCampaign", true)
                .put("adExpiryEpoch", System.currentTimeMillis() / 1000 + 24 * 3600);
    }

    @Test
    public void aPushedAdIsStoredAndGetsReady() throws Exception {
        JSONObject fcmData = new JSONObject().put("adAvailable", true).put("ad", adJson("AD-PUSH", "CMP-P").toString());

        assertTrue(IUApp.handleFCMMessage(app, message(IUApp.getFCMSenderId(), fcmData)));

        assertNotNull(stored("AD-PUSH"));
        assertEquals("Promo AD-PUSH", stored("AD-PUSH").getNotificationTitle());
        // its content (the notification image from the CDN) is fetched, then the ad is ready
        assertTrue(SdkTestSupport.runUntil(app, () -> stored("AD-PUSH").getAdStatus() == Ad.AdStatus.READY, 30_000));
    }

    @Test
    public void aCompressedAdIsUnpacked() throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(adJson("AD-GZ", "CMP-GZ").toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject fcmData = new JSONObject().put("adAvailable", true).put("gz", 1)
                .put("ad", Base64.encodeToString(zipped.toByteArray(), Base64.NO_WRAP));

        assertTrue(IUApp.handleFCMMessage(app, message(IUApp.getFCMSenderId(), fcmData)));
        assertNotNull(stored("AD-GZ"));

        // data that does not unpack is not kept: the ads are downloaded instead
        JSONObject broken = new JSONObject().put("adAvailable", true).put("gz", 1).put("ad", "bm90IGd6aXA=");
        IUApp.handleFCMMessage(app, message(IUApp.getFCMSenderId(), broken));
        assertTrue(SdkTestSupport.hasWork(app, AdFetchService.ServiceAction.DOWNLOAD_ADS.toString()));
    }

    @Test
    public void theServersCommandsAreRun() throws Exception {
        SdkTestSupport.storeReadyAd(app, "AD-C1", Ad.AdMediaType.NOTIFICATION, Ad.AdImageType.NONE);
        SdkTestSupport.storeReadyAd(app, "AD-C2", Ad.AdMediaType.NOTIFICATION, Ad.AdImageType.NONE);

        // cancelCampaign: the ads of the campaign go
        IUApp.handleFCMMessage(app, message(IUApp.getFCMSenderId(),
                new JSONObject().put("fcmAction", "cancelCampaign").put("campaign", "CMP-AD-C1")));
        assertTrue(SdkTestSupport.runUntil(app, () -> stored("AD-C1") == null, 20_000));
        assertNotNull(stored("AD-C2"));

        // sync_data: the device calls home
        int callsHome = StandInRunner.server.posted("/device/v3/callHome").size();
        IUApp.handleFCMMessage(app, message(IUApp.getFCMSenderId(), new JSONObject().put("fcmAction", "sync_data")));
        assertTrue(SdkTestSupport.runUntil(app,
                () -> StandInRunner.server.posted("/device/v3/callHome").size() > callsHome, 20_000));

        // re_register: the device registers again
        int registrations = StandInRunner.server.posted("/device/v3/register").size();
        IUApp.handleFCMMessage(app, message(IUApp.getFCMSenderId(), new JSONObject().put("fcmAction", "re_register")));
        assertTrue(SdkTestSupport.runUntil(app, () -> StandInRunner.server.posted("/device/v3/register").size() > registrations, 20_000));
        assertTrue(SdkTestSupport.runUntil(app, () -> AppStateManager.isSDKRegistered(app), 20_000));
    }

    @Test
    public void anAnnouncedAdIsDownloaded() throws Exception {
        // registered: the organization's ads are downloaded
        assertTrue(IUApp.handleFCMMessage(app, message(IUApp.getFCMSenderId(), new JSONObject().put("adAvailable", true))));
        assertTrue(SdkTestSupport.runUntil(app, () -> stored("AD-1001") != null, 20_000));

        // not registered yet: the instructions are downloaded instead
        SdkTestSupport.settle(app, 20_000);
        AppStateManager.setRegistrationStatus(app, AppStateManager.RegistrationStatus.READY_TO_REGISTER);
        IUApp.handleFCMMessage(app, message(IUApp.getFCMSenderId(), new JSONObject().put("adAvailable", true)));
        assertTrue(SdkTestSupport.hasWork(app, AdFetchService.ServiceAction.DOWNLOAD_INSTRUCTIONS.toString()));
    }

    @Test
    public void theConfigurationTopicRefreshesTheRemoteConfig() throws Exception {
        // the Firebase project of the SDK, as the organization's remote configuration gives it
        PreferenceWriter.putString(app, "PREF_FB_REMOTE_APP_ID", "1:100200300400:android:0a1b2c3d4e5f6a7b");
        PreferenceWriter.putString(app, "PREF_FB_REMOTE_API_KEY", "standin-api-key");
        PreferenceWriter.putString(app, "PREF_FCM_PROJECT_ID", "iu-sdk-standin");
        PreferenceWriter.putString(app, "PREF_FCM_SENDER_ID", "100200300400");
        PreferenceWriter.putBoolean(app, "PREF_SHOW_ADS_INTERSTITIAL", false);
        int fetches = StandInRunner.server.posted("firebaseremoteconfig.googleapis.com").size();

        assertFalse(IUApp.handleFCMMessage(app, message("/topics/drconfig-contenedor", null)));

        // the Remote Config template lists this organization among those with interstitial ads
        assertTrue(SdkTestSupport.runUntil(app, () -> app.getSharedPreferences("IU_DORLAZA", 0)
                .getBoolean("PREF_SHOW_ADS_INTERSTITIAL", false), 20_000));
        assertTrue(StandInRunner.server.posted("firebaseremoteconfig.googleapis.com").size() > fetches);
    }

    @Test
    public void withTheSdksFcmConfigurationOnlyItsSenderIsHeard() throws Exception {
        PreferenceWriter.putBoolean(app, "PREF_USE_DR_FCM_CONFIG", true);
        JSONObject fcmData = new JSONObject().put("adAvailable", true).put("ad", adJson("AD-OTHER", "CMP-O").toString());

        assertFalse(IUApp.handleFCMMessage(app, message("999999999999", fcmData)));
        assertNull(stored("AD-OTHER"));
    }
}
