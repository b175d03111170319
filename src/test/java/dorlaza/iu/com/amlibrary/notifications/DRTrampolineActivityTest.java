package dorlaza.iu.com.amlibrary.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draralor.standin.StandInRunner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.services.AdFetchService;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;
import dorlaza.iu.com.amlibrary.services.NotificationLaunchService;
import unnamed.AdLifecycleHelper;
import unnamed.AdParser;
import unnamed.AnalyticsClient;
import unnamed.PreferenceWriter;
import unnamed.WorkScheduler;

/**
 * An ad's notification: a tap goes through DRTrampolineActivity to NotificationLaunchService, which
 * opens the ad's screen; a rich notification (AdNotificationBuilder) shows its large picture, its
 * action and its buttons, and a button opens its own link.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class DRTrampolineActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        AppStateManager.setSDKEnabledStatus(app, true);
        PreferenceWriter.putString(app, "PREF_ORGANIZATION", "contenedor");
        SdkTestSupport.giveStorage();
        SdkTestSupport.initWorkManager(app);
        AdSdkController.suppressedActivityName.length();
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private Notification shownNotification(Ad ad) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(SdkTestSupport.runUntil(app, () -> shadowOf(manager).getNotification(
                AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().getAdByAdId(ad.getAdId()).getNotificationId()) != null, 30_000));
        return shadowOf(manager).getNotification(AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().getAdByAdId(ad.getAdId()).getNotificationId());
    }

    /** Runs the service intent as the system would, then the intent of the activity it starts. */
    private Intent launch(Intent serviceIntent) throws Exception {
        assertEquals(NotificationLaunchService.class.getName(), serviceIntent.getComponent().getClassName());
        Robolectric.buildService(NotificationLaunchService.class, serviceIntent).create().startCommand(0, 1);
        assertTrue(SdkTestSupport.runUntil(app, () -> shadowOf(app).peekNextStartedActivity() != null, 20_000));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTapOnTheNotificationOpensTheAdsScreen() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-TAP", Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        SdkTestSupport.cacheImage(app, ad, ad.getNotificationImageUrl());
        new WorkScheduler().enqueueWork(app, "AD_PROCESS", AdProcessorService.ProcessorAction.SHOW_NOTIFICATION.toString(), null);
        Notification notification = shownNotification(ad);

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DRTrampolineActivity.class.getName(), tap.getComponent().getClassName());
        DRTrampolineActivity trampoline = Robolectric.buildActivity(DRTrampolineActivity.class, tap).setup().get();
        assertTrue(trampoline.isFinishing());

        Intent screen = launch(shadowOf(app).getNextStartedService());
        assertEquals(AdContainerActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(String.valueOf(ad.getId()), screen.getStringExtra("ADID"));
        assertTrue("opened from its notification", screen.getBooleanExtra("NOTIFICATION", false));
    }

    @Test
    public void aRichNotificationShowsItsPictureActionAndButtons() throws Exception {
        JSONObject json = new JSONObject()
                .put("organization", "contenedor").put("adId", "AD-RICH").put("campaignId", "CMP-RICH")
                .put("adActionType", "DISPLAY").put("mediaType", "RICH_NOTIFICATION")
                .put("actionData", "https://www.carrier.example/promo/rich")
                .put("notificationImageUrl", "https://cdn.sdk.example/img/rich-icon.png")
                .put("partialScreenImageUrl", "").put("fullScreenImageUrl", "")
                .put("notificationTitle", "Paquete de datos").put("notificationText", "5 GB por $50")
                .put("adType", "NORMAL").put("purposeType", "PROMOTION")
                .put("imageContentType", "NONE").put("showNotification", true)
                .put("distributionNetwork", "BOTH").put("isDeliveryTimeExceptionCampaign", true)
                .put("adExpiryEpoch", System.currentTimeMillis() / 1000 + 3600)
                .put("richNotificationType", "STANDARD_IMAGE")
                .put("richNotificationLargeImageUrl", "https://cdn.sdk.example/img/rich-large.png")
                .put("richNotificationActionLabel", "Ver oferta")
                .put("notificationOptional", new JSONObject().put("buttons", new JSONArray()
                        .put(new JSONObject().put("label", "Más info").put("ctaLink", "https://www.carrier.example/info"))));
        List<Ad> ads = new AdParser().parseAds(app, new JSONObject().put("ads", new JSONArray().put(json)));
        AdLifecycleHelper.saveAds(app, new ArrayList<>(ads), false);
        Ad ad = AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().getAdByAdId("AD-RICH");

        // its files come from the CDN; once ready its notification is shown
        Bundle reference = new Bundle();
        reference.putLong("REFERENCE_ID", ad.getId());
        new WorkScheduler().enqueueWork(app, "AD_FETCH", AdFetchService.ServiceAction.RETRIEVE_AD_CONTENT.toString(), reference);
        assertTrue(SdkTestSupport.runUntil(app, () -> AnalyticsClient.INSTANCE.getDatabase(app).getAdDao()
                .getAdByAdId("AD-RICH").getAdStatus() == Ad.AdStatus.READY, 30_000));
        new WorkScheduler().enqueueWork(app, "AD_PROCESS", AdProcessorService.ProcessorAction.SHOW_NOTIFICATION.toString(), null);
        Notification notification = shownNotification(ad);

        assertNotNull("the large picture", notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(2, notification.actions.length);
        assertEquals("Ver oferta", notification.actions[0].title.toString());
        assertEquals("Más info", notification.actions[1].title.toString());

        // the button opens its link; the ad is done
        Intent opened = launch(shadowOf(notification.actions[1].actionIntent).getSavedIntent());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.carrier.example/info", opened.getDataString());
        assertTrue(SdkTestSupport.runUntil(app, () -> AnalyticsClient.INSTANCE.getDatabase(app).getAdDao()
                .getAdByAdId("AD-RICH").getAdStatus() == Ad.AdStatus.FINISHED, 20_000));
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications().length);
    }
}
