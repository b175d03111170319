package dorlaza.iu.com.amlibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import com.draralor.standin.StandInRunner;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import unnamed.AdAnalyticsReporter;
import unnamed.AnalyticsClient;

/**
 * A delivered ad is shown by AdContainerActivity with its image; closing it plays the exit and
 * the ad is finished with its analytics (shown, closed with X). Its action (through
 * AdActionFactory), skip timer, feedback and settings (opt-out), and its GIF, HTML5 and video
 * content (the video expanded in VideoExpandedViewActivity).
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
        assertFalse("an image ad has no play button", activity.gifPlaybackImage.isShown());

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
        assertTrue(SdkTestSupport.runUntil(app, () -> AdAnalytics.closeMethod.X.toString().equals(
                AnalyticsClient.INSTANCE.getDatabase(app).getAdAnalyticsDao().getByAdId("AD-FULL").getCloseMethod()), 10_000));
    }

    /** The ad's screen, started as AdSdkController starts it, once the ad is loaded into it. */
    private AdContainerActivity shown(Ad ad) throws Exception {
        ActivityController<AdContainerActivity> controller = Robolectric.buildActivity(AdContainerActivity.class, adIntent(ad)).setup();
        AdContainerActivity activity = controller.get();
        assertTrue("the ad is loaded", SdkTestSupport.runUntil(app, () -> activity.currentAd != null, 20_000));
        return activity;
    }

    private Ad storedAd(String adId) {
        return AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().getAdByAdId(adId);
    }

    private AdAnalytics analyticsOf(String adId) {
        return AnalyticsClient.INSTANCE.getDatabase(app).getAdAnalyticsDao().getByAdId(adId);
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void theActionOpensThePromotionAndEndsTheAd() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-CTA", Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        SdkTestSupport.cacheImage(app, ad, ad.getFullScreenImageUrl());
        AdContainerActivity activity = shown(ad);

        activity.actionButton.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.carrier.example/promo/AD-CTA", opened.getDataString());
        assertTrue(SdkTestSupport.runUntil(app, () -> activity.isFinishing()
                && storedAd("AD-CTA").getAdStatus() == Ad.AdStatus.FINISHED, 20_000));
        assertTrue(analyticsOf("AD-CTA").isClicked());
    }

    @Test
    public void aTimedAdClosesOnlyOnceItsTimeIsUp() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-TIMER", Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        SdkTestSupport.cacheImage(app, ad, ad.getFullScreenImageUrl());
        ad.setTimeBehaviour(Ad.AdTimerBehavior.SKIP.toString());
        ad.setSkipTime(5);
        AdContainerActivity activity = shown(ad);

        assertEquals(View.VISIBLE, activity.timerContainer.getVisibility());
        assertEquals(View.GONE, activity.adCloseButton.getVisibility());
        // back while the time runs asks first; staying keeps the ad
        activity.onBackPressed();
        AlertDialog exit = latestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isFinishing());

        // the time is up: the ad can be closed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, activity.adCloseButton.getVisibility());
        assertTrue(activity.actionButton.isEnabled());
        assertTrue(!activity.isTimerRunning);
    }

    @Test
    public void feedbackOpensTheSurveyOrTheAction() throws Exception {
        Ad liked = SdkTestSupport.storeReadyAd(app, "AD-LIKE", Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        SdkTestSupport.cacheImage(app, liked, liked.getFullScreenImageUrl());
        liked.setShowPositiveFeedback(true);
        liked.setActionForPositiveFeedback(Ad.AdOpenFeedback.SURVEY.toString());
        AdContainerActivity first = shown(liked);
        assertEquals(View.VISIBLE, first.likeImage.getVisibility());
        first.likeImage.performClick();
        Intent survey = shadowOf(first).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        assertEquals("LIKE", survey.getStringExtra("SURVEY_INVOCATION_FROM"));
        assertTrue(first.isFinishing());
        assertEquals(AdAnalytics.closeMethod.LIKE.toString(), first.analytics.getCloseMethod());

        Ad disliked = SdkTestSupport.storeReadyAd(app, "AD-DISLIKE", Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        SdkTestSupport.cacheImage(app, disliked, disliked.getFullScreenImageUrl());
        disliked.setShowNegativeFeedback(true);
        disliked.setActionForNegativeFeedback(Ad.AdOpenFeedback.PRIMARY.toString());
        AdContainerActivity second = shown(disliked);
        second.dislikeImage.performClick();
        Intent opened = shadowOf(second).getNextStartedActivity();
        assertEquals("https://www.carrier.example/promo/AD-DISLIKE", opened.getDataString());
        assertTrue(SdkTestSupport.runUntil(app, () -> storedAd("AD-DISLIKE").getAdStatus() == Ad.AdStatus.FINISHED, 20_000));
    }

    @Test
    public void optingOutFromTheSettingsEndsTheAdAndTheAds() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-OPT", Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        SdkTestSupport.cacheImage(app, ad, ad.getFullScreenImageUrl());
        AppStateManager.setOptOutUserStateInt(app, 1);
        AdContainerActivity activity = shown(ad);

        // settings: "why this ad" with the way to stop ads
        activity.settingsImageView.performClick();
        latestDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog optOut = latestDialog();
        assertEquals(app.getString(unnamed.StringResourceIds.opt_out_dialog_message),
                ((android.widget.TextView) optOut.findViewById(android.R.id.message)).getText().toString());
        optOut.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SdkTestSupport.runUntil(app, activity::isFinishing, 20_000));
        assertEquals(0, AppStateManager.getOptOutUserStateInt(app));
        assertTrue(AppStateManager.getOptOutEventsList(app).toString(), !AppStateManager.getOptOutEventsList(app).isEmpty());
        assertTrue(SdkTestSupport.hasWork(app, dorlaza.iu.com.amlibrary.services.RegistrationService.Action.SYNC_OPT_IN.toString()));
        assertEquals(AdAnalytics.closeMethod.SETTINGS.toString(), activity.analytics.getCloseMethod());
    }

    @Test
    public void aGifAdPlaysTheGif() throws Exception {
        // its images and its GIF come through the SDK's download from the (stand-in) CDN
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-GIF", Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        ad.setVideoURL("https://cdn.sdk.example/media/AD-GIF.gif");
        ad.setAdStatus(Ad.AdStatus.PENDING_ASSETS);
        ad.setDistributionNetwork(Ad.DistributionNetwork.BOTH);
        AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().updateAd(ad);
        new unnamed.WorkScheduler().enqueueWork(app, "AD_FETCH",
                dorlaza.iu.com.amlibrary.services.AdFetchService.ServiceAction.RETRIEVE_PENDING_ASSETS.toString(), null);
        assertTrue(SdkTestSupport.runUntil(app, () -> storedAd("AD-GIF").getAdStatus() == Ad.AdStatus.READY, 30_000));

        AdContainerActivity activity = shown(storedAd("AD-GIF"));

        // the GIF takes the image's place (its frames are decoded by ImageDecoder, which Robolectric's
        // graphics do not decode)
        assertTrue(activity.gifDisplayed);
        assertTrue("the GIF is seen", activity.gifImage.isShown());
        assertEquals(View.GONE, activity.adImageView.getVisibility());
    }

    @Test
    public void anHtml5AdShowsItsPage() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-H5", Ad.AdMediaType.HTML5_FULL_SCREEN, Ad.AdImageType.FULL);
        // its page is actionData1; it needs no action data
        ad.setActionData1("https://ads-api.example/html5/AD-H5/index.html");
        ad.setActionData(null);
        AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().updateAd(ad);
        AdContainerActivity activity = shown(ad);

        assertEquals(View.VISIBLE, activity.html5Container.getVisibility());
        assertEquals(View.GONE, activity.adAndVideoHolder.getVisibility());
        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://ads-api.example/html5/AD-H5/index.html?width="));

        // a store link on the page leaves for the store and closes the ad
        android.webkit.WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://play.google.com/store/apps/details?id=com.example.juego"));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.juego", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoAdPlaysAndExpands() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-VIDEO", Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        SdkTestSupport.cacheImage(app, ad, ad.getFullScreenImageUrl());
        ad.setContainsVideo(true);
        ad.setVideoURL("https://cdn.sdk.example/media/AD-VIDEO.mp4");
        AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().updateAd(ad);
        AdContainerActivity activity = shown(ad);

        // after the entry animation the video streams
        assertTrue(SdkTestSupport.runUntil(app, () -> "https://cdn.sdk.example/media/AD-VIDEO.mp4".equals(
                String.valueOf(shadowOf(activity.videoFragment.videoView).getVideoURIString())), 10_000));

        // expanded: the full-screen player takes the video, the position and the analytics
        activity.videoFragment.getView().findViewById(unnamed.ViewIds.expand).performClick();
        Intent expand = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoExpandedViewActivity.class.getName(), expand.getComponent().getClassName());
        VideoExpandedViewActivity expanded = Robolectric.buildActivity(VideoExpandedViewActivity.class, expand).setup().get();
        assertEquals("https://cdn.sdk.example/media/AD-VIDEO.mp4",
                String.valueOf(shadowOf(expanded.videoFragment.videoView).getVideoURIString()));

        // collapsed: the ad's screen gets the player's state back
        expanded.videoFragment.getView().findViewById(unnamed.ViewIds.expand).performClick();
        assertTrue(expanded.isFinishing());
        shadowOf(activity).receiveResult(expand, shadowOf(expanded).getResultCode(), shadowOf(expanded).getResultIntent());
        assertTrue(activity.analytics.isVideoWatched());
        JSONObject interaction = AdAnalyticsReporter.getInteractionJson(activity.analytics);
        assertTrue(interaction.toString(), interaction.optBoolean("expandPressed"));
        assertEquals(VideoExpandedViewActivity.ExpandedViewAction.COLLPASE.getValue(), interaction.getInt("expandedViewAction"));
    }
}
