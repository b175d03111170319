package dorlaza.iu.com.amlibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.draralor.standin.StandInRunner;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import unnamed.AnalyticsClient;

/**
 * A delivered ad is shown by AdContainerActivity with its image; closing it plays the exit and
 * the ad is finished with its analytics (shown, closed with X).
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class AdContainerActivityTest {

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

    /** The intent AdSdkController starts the ad's screen with. */
    private Intent adIntent(Ad ad) {
        AdSdkController.launchAdActivity(app, ad, false);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AdContainerActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aFullScreenAdIsShownWithItsImageAndClosedWithItsAnalytics() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-FULL", Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        SdkTestSupport.cacheImage(app, ad, ad.getFullScreenImageUrl());
        SdkTestSupport.cacheImage(app, ad, ad.getNotificationImageUrl());

        ActivityController<AdContainerActivity> controller = Robolectric.buildActivity(AdContainerActivity.class, adIntent(ad)).setup();
        AdContainerActivity activity = controller.get();
        assertTrue("the ad is loaded and its image shown", SdkTestSupport.runUntil(app,
                () -> activity.currentAd != null && activity.adImageView.getDrawable() != null, 20_000));
        assertEquals("AD-FULL", activity.currentAd.getAdId());
        assertEquals(View.VISIBLE, activity.actionButton.getVisibility());

        // shown: recorded in its analytics
        SdkTestSupport.runUntil(app, () -> {
            AdAnalytics a = AnalyticsClient.INSTANCE.getDatabase(app).getAdAnalyticsDao().getByAdId("AD-FULL");
            return a != null && a.isDisplayed();
        }, 10_000);
        assertTrue(AnalyticsClient.INSTANCE.getDatabase(app).getAdAnalyticsDao().getByAdId("AD-FULL").isDisplayed());

        // closed with X: the exit plays, the ad ends
        activity.adCloseButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the screen closes", SdkTestSupport.runUntil(app, activity::isFinishing, 20_000));
        assertTrue(SdkTestSupport.runUntil(app, () -> AnalyticsClient.INSTANCE.getDatabase(app).getAdDao()
                .getAdByAdId("AD-FULL").getAdStatus() == Ad.AdStatus.FINISHED, 10_000));
        assertEquals(AdAnalytics.closeMethod.X.toString(),
                AnalyticsClient.INSTANCE.getDatabase(app).getAdAnalyticsDao().getByAdId("AD-FULL").getCloseMethod());
    }
}
