package dorlaza.iu.com.amlibrary.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.draralor.standin.SdkBackend;
import com.draralor.standin.StandInRunner;
import com.draralor.standin.StandInServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.activities.VasAdContainerActivity;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import unnamed.AnalyticsClient;
import unnamed.PreferenceWriter;

/**
 * The double opt-in of a carrier subscription (VAS) ad, opened by the action of the ad's screen
 * (VasAdContainerActivity): the user accepts, the subscription server answers, the answer is shown
 * and acknowledged; refused (as the stand-in does unless a test sets it to accept) it shows the
 * refusal, accepted it leads to the ad's action; declining, or having no network, ends the ad.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class VasControllerActivityTest {

    private Application app;
    private VasAdContainerActivity screen;
    private Intent flow;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        SdkTestSupport.giveStorage();
        SdkTestSupport.initWorkManager(app);
        AppStateManager.setSDKEnabledStatus(app, true);
        AppStateManager.setDeviceId(app, "DR-vas-device");
        PreferenceWriter.putString(app, "PREF_ORGANIZATION", "contenedor");
        AdSdkController.suppressedActivityName.length();
    }

    @After
    public void tearDown() throws Exception {
        SdkBackend.acceptSubscriptions = false;
        SdkTestSupport.reset();
    }

    /** A VAS ad, stored. */
    private Ad vasAd(String adId) throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, adId, Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        ad.setCampaignId("CMP-VAS");
        ad.setVasObjectString(new JSONObject()
                .put("preSubscriptionTitle", "Suscripción a Música+")
                .put("preSubscriptionText", "¿Quieres suscribirte por $10 a la semana?")
                .put("preSubscriptionPositiveText", "Sí")
                .put("preSubscriptionNegativeText", "No")
                .put("preSubscriptionActionText", "Suscribirme")
                .put("processingText", "Procesando...")
                .put("defaultActionText", "Cerrar")
                .put("defaultFailureText", "No se pudo completar la suscripción").toString());
        AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().updateAd(ad);
        SdkTestSupport.cacheImage(app, ad, ad.getFullScreenImageUrl());
        return ad;
    }

    /** The ad's screen, as AdSdkController opens it; its action opens the subscription flow, once its opt-in dialog is up. */
    private Activity optIn(Ad ad) throws Exception {
        AdSdkController.launchAdActivity(app, ad, false);
        screen = Robolectric.buildActivity(VasAdContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(SdkTestSupport.runUntil(app, () -> screen.currentAd != null, 20_000));
        screen.actionButton.performClick();
        flow = shadowOf(screen).getNextStartedActivity();
        // the flow gets the ad and its analytics as JSON
        assertEquals(ad.getAdId(), new unnamed.JsonMapper().fromJson(flow.getStringExtra("adObjString"), Ad.class).getAdId());
        VasControllerActivity activity = Robolectric.buildActivity(VasControllerActivity.class, flow).setup().get();
        assertTrue(SdkTestSupport.runUntil(app, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Suscripción a Música+".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()), 20_000));
        return activity;
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits for the dialog whose message is the given text. */
    private boolean dialogSays(String message) throws Exception {
        return SdkTestSupport.runUntil(RuntimeEnvironment.getApplication(), () -> {
            AlertDialog dialog = dialog();
            TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return text != null && message.contentEquals(text.getText());
        }, 20_000);
    }

    private Ad stored(String adId) {
        return AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().getAdByAdId(adId);
    }

    @Test
    public void anAcceptedSubscriptionLeadsToTheAdsAction() throws Exception {
        SdkBackend.acceptSubscriptions = true;
        Ad ad = vasAd("AD-VAS");
        Activity activity = optIn(ad);

        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the server's answer is shown", dialogSays("Suscripción activada"));
        List<StandInServer.Request> subscribed = StandInRunner.server.posted("/api/subscription/contenedor/DR-vas-device/subscribe");
        assertEquals("CMP-VAS", new JSONObject(subscribed.get(subscribed.size() - 1).bodyText()).getString("campaignId"));

        // the answer's button is the ad's action: the promotion opens and the ad ends
        assertEquals("Aceptar", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("https://www.carrier.example/promo/AD-VAS", opened.getDataString());
        assertTrue(SdkTestSupport.runUntil(app, activity::isFinishing, 20_000));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(SdkTestSupport.runUntil(app, () -> stored("AD-VAS").getAdStatus() == Ad.AdStatus.FINISHED, 20_000));
        // back on the ad's screen, which closes
        shadowOf(screen).receiveResult(flow, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedSubscriptionShowsTheRefusalAndIsAcknowledged() throws Exception {
        Ad ad = vasAd("AD-VAS-X");
        Activity activity = optIn(ad);

        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialogSays("Este servicio no está disponible para tu línea"));
        // the answer is acknowledged to the server
        List<StandInServer.Request> subscribed = StandInRunner.server.posted("/api/subscription/contenedor/DR-vas-device/subscribe");
        String transaction = new JSONObject(subscribed.get(subscribed.size() - 1).bodyText()).getString("txnId");
        assertTrue(SdkTestSupport.runUntil(app, () -> StandInRunner.server.posted("/api/subscription/contenedor/DR-vas-device/ack")
                .stream().anyMatch(r -> r.bodyText().contains(transaction)), 20_000));
        // no action is offered, only the default text; closing ends the ad
        assertEquals("Cerrar", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(SdkTestSupport.runUntil(app, activity::isFinishing, 20_000));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(SdkTestSupport.runUntil(app, () -> stored("AD-VAS-X").getAdStatus() == Ad.AdStatus.FINISHED, 20_000));
    }

    @Test
    public void decliningOrHavingNoNetworkEndsIt() throws Exception {
        Ad declined = vasAd("AD-VAS-NO");
        Activity first = optIn(declined);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(SdkTestSupport.runUntil(app, first::isFinishing, 20_000));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).getResultCode());
        assertTrue(SdkTestSupport.runUntil(app, () -> stored("AD-VAS-NO").getAdStatus() == Ad.AdStatus.FINISHED, 20_000));

        // accepted without a network: nothing is sent, the screen ends
        int subscriptions = StandInRunner.server.posted("/subscribe").size();
        Activity second = optIn(vasAd("AD-VAS-OFF"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialogSays("Sin conexión a internet"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(second).getResultCode());
        assertEquals(subscriptions, StandInRunner.server.posted("/subscribe").size());
    }
}
