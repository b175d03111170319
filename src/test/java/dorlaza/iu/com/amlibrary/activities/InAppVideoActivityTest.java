package dorlaza.iu.com.amlibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.draralor.standin.StandInRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.client.IUApp;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AdDisplayOption;
import dorlaza.iu.com.amlibrary.services.AdFetchService;
import unnamed.ActivityTracker;
import unnamed.AdDisplayOptionDao;
import unnamed.AdLifecycleHelper;
import unnamed.AdParser;
import unnamed.AnalyticsClient;
import unnamed.EngagementRepository;
import unnamed.InAppEventHelper;
import unnamed.JsonMapper;
import unnamed.PreferenceWriter;
import unnamed.WorkScheduler;

/**
 * An in-app message (an engagement ad): shown over the host app when it asks
 * (IUApp.showAdEngagement) by AdDisplayManager in InAppVideoActivity, with its texts and buttons;
 * a button performs the ad's action; the message is shown once per session as its limits say.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class InAppVideoActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        SdkTestSupport.giveStorage();
        SdkTestSupport.initWorkManager(app);
        AppStateManager.setSDKEnabledStatus(app, true);
        // as the app's configuration (assets/drconfig.json) has it
        PreferenceWriter.putBoolean(app, "PREF_SDK_BUILD", true);
        PreferenceWriter.putString(app, "PREF_ORGANIZATION", "contenedor");
        AppStateManager.setRegistrationStatus(app, AppStateManager.RegistrationStatus.REGISTERED);
        AppStateManager.setEngagementOptInStatus(app, true);
        AdSdkController.suppressedActivityName.length();
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    /** An in-app message received from the server, its files fetched: READY. */
    private Ad readyMessage(JSONObject... moreContent) throws Exception {
        long now = System.currentTimeMillis();
        JSONObject engagement = new JSONObject()
                .put("id", "MSG-1").put("start_sending", now - 60_000).put("stop_sending", now + 3_600_000)
                .put("type", "center").put("must_validate", false).put("background_url", "")
                .put("background_color", "#FFFFFF").put("theme_color", "#0066CC").put("close_button_position", "right")
                .put("display_when", new JSONObject().put("startup", true).put("timeout", 600).put("priority", 1)
                        .put("limits", "{\"global\":[-1,3600,-1],\"category\":[-1,3600,-1],\"message\":[-1,3600,1]}"))
                .put("in_app_content", new JSONArray()
                        .put(new JSONObject().put("type", "image").put("id", "img-1").put("url", "https://cdn.sdk.example/img/msg-1.png"))
                        .put(new JSONObject().put("type", "text").put("id", "t-1").put("text", "¡Doble de datos!")
                                .put("color", "#000000").put("size", 18).put("alignment", "center").put("style", "bold"))
                        .put(new JSONObject().put("type", "text").put("id", "t-2").put("text", "Solo este fin de semana")
                                .put("color", "#333333").put("size", 14).put("alignment", "center"))
                        .put(new JSONObject().put("type", "button").put("id", "btn-1").put("text", "Lo quiero")
                                .put("color", "#FFFFFF").put("bgColor", "#0066CC").put("size", 16).put("alignment", "center")));
        for (JSONObject content : moreContent) {
            engagement.getJSONArray("in_app_content").put(content);
        }
        JSONObject json = new JSONObject()
                .put("organization", "contenedor").put("adId", "AD-MSG").put("campaignId", "CMP-MSG")
                .put("adActionType", "DISPLAY").put("mediaType", "FULL_SCREEN").put("imageContentType", "NONE")
                .put("actionData", "https://www.carrier.example/promo/datos")
                .put("notificationImageUrl", JSONObject.NULL).put("partialScreenImageUrl", "").put("fullScreenImageUrl", "")
                .put("notificationTitle", "").put("notificationText", "").put("showNotification", false)
                .put("adType", "INAPP").put("purposeType", "ENGAGEMENT").put("distributionNetwork", "BOTH")
                .put("isDeliveryTimeExceptionCampaign", true).put("adExpiryEpoch", now / 1000 + 3600)
                .put("engagement", engagement);
        List<Ad> ads = new AdParser().parseAds(app, new JSONObject().put("ads", new JSONArray().put(json)));
        assertEquals(1, ads.size());
        AdLifecycleHelper.saveAds(app, new ArrayList<>(ads), false);
        Ad ad = AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().getAdByAdId("AD-MSG");
        Bundle reference = new Bundle();
        reference.putLong("REFERENCE_ID", ad.getId());
        new WorkScheduler().enqueueWork(app, "AD_FETCH", AdFetchService.ServiceAction.RETRIEVE_AD_CONTENT.toString(), reference);
        assertTrue(SdkTestSupport.runUntil(app, () -> AnalyticsClient.INSTANCE.getDatabase(app).getAdDao()
                .getAdByAdId("AD-MSG").getAdStatus() == Ad.AdStatus.READY, 30_000));
        return ad;
    }

    /** The host app is in front: one of its screens resumed, a session started. */
    private ActivityController<Activity> hostInFront() {
        ActivityTracker.register(app, null);
        return Robolectric.buildActivity(Activity.class).setup();
    }

    /** The message screen AdDisplayManager starts, once the host asks for the message; null when none. */
    private Intent messageRequested() throws Exception {
        IUApp.showAdEngagement(app);
        SdkTestSupport.runUntil(app, () -> shadowOf(app).peekNextStartedActivity() != null, 10_000);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theMessageIsShownAndItsButtonActs() throws Exception {
        Ad ad = readyMessage();
        hostInFront();

        Intent started = messageRequested();
        assertNotNull("the message is shown", started);
        assertEquals(InAppVideoActivity.class.getName(), started.getComponent().getClassName());
        InAppVideoActivity message = Robolectric.buildActivity(InAppVideoActivity.class, started).setup().get();

        assertEquals("¡Doble de datos!", message.titleText.getText().toString());
        assertEquals("Solo este fin de semana", message.descriptionText.getText().toString());
        assertEquals(1, message.buttonContainer.getChildCount());
        Button button = (Button) message.buttonContainer.getChildAt(0);
        assertEquals("Lo quiero", button.getText().toString());
        assertTrue(SdkTestSupport.runUntil(app, () -> message.analytics2 != null, 10_000));

        // the button performs the ad's action; the message closes, its analytics tell of the click
        button.performClick();
        Intent opened = shadowOf(message).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.carrier.example/promo/datos", opened.getDataString());
        assertTrue(SdkTestSupport.runUntil(app, message::isFinishing, 20_000));
        assertTrue(SdkTestSupport.runUntil(app, () -> {
            AdAnalytics analytics = AnalyticsClient.INSTANCE.getDatabase(app).getAdAnalyticsDao().getByAdId("AD-MSG");
            return analytics != null && analytics.isClicked();
        }, 20_000));
    }

    @Test
    public void theMessageIsShownOncePerSession() throws Exception {
        readyMessage();
        ActivityController<Activity> host = hostInFront();

        Intent first = messageRequested();
        assertNotNull(first);
        ActivityController<InAppVideoActivity> shown = Robolectric.buildActivity(InAppVideoActivity.class, first).setup();
        InAppVideoActivity message = shown.get();
        assertTrue(SdkTestSupport.runUntil(app, () -> message.analytics2 != null, 10_000));
        message.adCloseButton.performClick();
        assertTrue(SdkTestSupport.runUntil(app, message::isFinishing, 20_000));
        shown.pause().stop().destroy();

        // its limit is one delivery per session: asked again, nothing is shown
        assertNull(messageRequested());

        // the host app comes back later: a new session, the message shows again
        host.pause().stop();
        host.restart().start().resume();
        assertNotNull(messageRequested());
    }

    @Test
    public void aMessageBoundToAnEventIsShownWhenTheHostAppRecordsIt() throws Exception {
        Ad ad = readyMessage();
        // bound to an event of the host app, not to its start
        AdDisplayOptionDao options = AnalyticsClient.INSTANCE.getDatabase(app).getAdDisplayOptionDao();
        long engagementId = AnalyticsClient.INSTANCE.getDatabase(app).getAdEngagementDao().getByAdId(ad.getId()).getId();
        AdDisplayOption when = options.getByEngagementId(engagementId);
        when.setStartup(false);
        when.setInAppEvents(new ArrayList<>(Collections.singletonList("compraRecarga")));
        options.deleteByEngagementId(engagementId);
        options.insert(when);
        hostInFront();

        InAppEventHelper.recordInAppEvent(app, new JSONObject().put("EVENT_NAME", "compraRecarga"));
        SdkTestSupport.runUntil(app, () -> shadowOf(app).peekNextStartedActivity() != null, 10_000);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the message is shown", started);
        assertEquals(InAppVideoActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anItemOfAnUnknownTypeIsSkipped() throws Exception {
        Ad ad = readyMessage(new JSONObject().put("type", "link").put("id", "l-1").put("url", "https://www.carrier.example/mas"));
        JsonMapper json = new JsonMapper();
        Intent intent = new Intent(app, InAppVideoActivity.class)
                .putExtra("EXTRA_ADENGAGEMENT", json.toJson(EngagementRepository.getInstance(app).withDisplayOptions(
                        AnalyticsClient.INSTANCE.getDatabase(app).getAdEngagementDao().getByAdId(ad.getId()))))
                .putExtra("EXTRA_AD", json.toJson(AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().getAdByAdId("AD-MSG")));
        InAppVideoActivity message = Robolectric.buildActivity(InAppVideoActivity.class, intent).setup().get();

        assertEquals("¡Doble de datos!", message.titleText.getText().toString());
        assertEquals(1, message.buttonContainer.getChildCount());
    }
}
