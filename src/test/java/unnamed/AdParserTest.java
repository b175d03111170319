package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.draralor.standin.StandInRunner;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.data.Ad;

/**
 * An ad from the server is kept only when complete: action data fitting its action (an HTML5 ad
 * needs none: its page is actionData1), the image of its screen, and, for a VAS ad, every text
 * of its subscription dialogs.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class AdParserTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceWriter.putString(app, "PREF_ORGANIZATION", "contenedor");
        AdSdkController.suppressedActivityName.length();
        SdkTestSupport.initWorkManager(app);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private static JSONObject adJson(String mediaType, String imageType, String actionData) throws Exception {
        return new JSONObject().put("organization", "contenedor").put("adId", "AD-P").put("campaignId", "CMP-P")
                .put("adActionType", "DISPLAY").put("mediaType", mediaType).put("imageContentType", imageType)
                .put("actionData", actionData).put("fullScreenImageUrl", "https://cdn.sdk.example/img/p-full.png")
                .put("partialScreenImageUrl", "").put("notificationTitle", "Promo").put("notificationText", "Texto").put("adType", "NORMAL").put("purposeType", "PROMOTION")
                .put("adExpiryEpoch", System.currentTimeMillis() / 1000 + 3600);
    }

    /** The parser's reason for refusing the ad, or null when it keeps it. */
    private String refusal(JSONObject json) {
        try {
            new AdParser().parseAd(app, json, true);
            return null;
        } catch (AdParseException e) {
            return e.getMessage().replace("Error Parsing Ad Data for Ad :AD-P- ", "");
        }
    }

    @Test
    public void anAdIsKeptOnlyWhenComplete() throws Exception {
        for (String[] html5 : new String[][] {{"HTML5_FULL_SCREEN", "FULL"}, {"HTML5_PARTIAL_SCREEN", "PARTIAL"}}) {
            Ad ad = new AdParser().parseAd(app, adJson(html5[0], html5[1], "")
                    .put("actionData1", "https://ads-api.example/html5/p.html"), true);
            assertNull(ad.getActionData());
            assertEquals("https://ads-api.example/html5/p.html", ad.getActionData1());
        }
        assertEquals("Ad Object - Invalid Action data", refusal(adJson("FULL_SCREEN", "FULL", "")));
        assertEquals("Ad Object - Invalid Action data", refusal(adJson("FULL_SCREEN", "FULL", "no es un enlace")));
        assertEquals("Ad Object - Valid Full Screen media URL is required",
                refusal(adJson("FULL_SCREEN", "FULL", "https://www.carrier.example/promo").put("fullScreenImageUrl", "")));

        JSONObject vas = new JSONObject().put("preSubscriptionText", "¿Suscribirte?").put("preSubscriptionPositiveText", "Sí")
                .put("preSubscriptionNegativeText", "No").put("preSubscriptionActionText", "Suscribirme")
                .put("processingText", "Procesando...").put("defaultActionText", "Cerrar");
        assertEquals("Missing Vas Default Failure Text",
                refusal(adJson("FULL_SCREEN", "FULL", "https://www.carrier.example/promo").put("vasInfo", vas)));
        vas.put("defaultFailureText", "No se pudo");
        assertEquals("No se pudo", new AdParser().parseAd(app, adJson("FULL_SCREEN", "FULL", "https://www.carrier.example/promo")
                .put("vasInfo", vas), true).getVasInfo().getDefaultFailureText());
    }

    @Test
    public void anAdOfAnUnknownTypeIsKeptAsNormal() throws Exception {
        Ad ad = new AdParser().parseAd(app, adJson("FULL_SCREEN", "FULL", "https://www.carrier.example/promo")
                .put("adType", "PREMIUM"), true);
        assertEquals(Ad.AdType.NORMAL, ad.getAdType());
    }
}
