package dorlaza.iu.com.amlibrary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.draralor.standin.StandInRunner;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;
import dorlaza.iu.com.amlibrary.activities.VasAdContainerActivity;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import unnamed.AnalyticsClient;
import unnamed.WorkScheduler;

/**
 * AdProcessorService shows the notifications of ready ads; a tap on one (NotificationLaunchService)
 * opens the ad's screen (always a VAS ad's), or performs the action of an ad without one.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class AdProcessorServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppStateManager.setSDKEnabledStatus(app, true);
        SdkTestSupport.giveStorage();
        SdkTestSupport.initWorkManager(app);
        AdSdkController.suppressedActivityName.length();
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private Notification notificationOf(Ad ad) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(ad.getNotificationId());
    }

    @Test
    public void readyAdsGetTheirNotification() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-N", Ad.AdMediaType.NOTIFICATION, Ad.AdImageType.NONE);
        SdkTestSupport.cacheImage(app, ad, ad.getNotificationImageUrl());

        new WorkScheduler().enqueueWork(app, "AD_PROCESS", AdProcessorService.ProcessorAction.SHOW_NOTIFICATION.toString(), null);
        assertTrue(SdkTestSupport.runUntil(app, () -> notificationOf(ad) != null, 20_000));

        Notification notification = notificationOf(ad);
        assertEquals("Título AD-N", shadowOf(notification).getContentTitle().toString());
        assertEquals("Texto AD-N", shadowOf(notification).getContentText().toString());
        // marked as shown, so it is not posted again
        assertTrue(SdkTestSupport.runUntil(app,
                () -> AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().getAdByAdId("AD-N").getNotificationShown() == 1, 10_000));
    }

    @Test
    public void aTapOpensTheScreenOfAnAdThatHasOne() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-T", Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        NotificationLaunchService.handleTap(app, ad.getId(), null, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(AdContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(String.valueOf(ad.getId()), started.getStringExtra("ADID"));

        // a VAS ad's screen opens even where others act from the notification (its action is the opt-in)
        Ad vas = SdkTestSupport.storeReadyAd(app, "AD-TV", Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        vas.setVasObjectString("{\"defaultActionText\":\"Cerrar\"}");
        vas.setPerformActionOnNotification(true);
        AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().updateAd(vas);
        NotificationLaunchService.handleTap(app, vas.getId(), null, false);
        assertEquals(VasAdContainerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnAnAdWithoutScreenPerformsItsAction() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-A", Ad.AdMediaType.NOTIFICATION, Ad.AdImageType.NONE);
        NotificationLaunchService.handleTap(app, ad.getId(), null, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://www.carrier.example/promo/AD-A", started.getDataString());
    }
}
