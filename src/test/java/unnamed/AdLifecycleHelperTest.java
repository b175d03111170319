package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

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
import dorlaza.iu.com.amlibrary.data.DeliveryWindow;

/**
 * The SDK's rules on when an ad may be delivered: its delivery windows (its own, else the
 * organization's "ODW" ones; exception campaigns always), and its expiry (an expired ad from the
 * server is not kept).
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class AdLifecycleHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PreferenceWriter.putString(app, "PREF_ORGANIZATION", "contenedor");
        // the ad action handlers are registered when the controller loads
        AdSdkController.suppressedActivityName.length();
        SdkTestSupport.initWorkManager(app);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private Ad storedAd(String adId, boolean exceptionCampaign) {
        Ad ad = new Ad();
        ad.setAdId(adId);
        ad.setCampaignId("CMP-" + adId);
        ad.setAdStatus(Ad.AdStatus.READY);
        ad.setMediaType(Ad.AdMediaType.NOTIFICATION);
        ad.setAdExpiryEpoch(System.currentTimeMillis() / 1000 + 3600);
        ad.setDeliveryTimeExceptionCampaign(exceptionCampaign);
        List<Ad> ads = new ArrayList<>(Collections.singletonList(ad));
        AdLifecycleHelper.saveAds(app, ads, false);
        return ad;
    }

    /** A window of the given owner, today, from start to end minutes after midnight. */
    private void window(String owner, int day, int start, int end) {
        DeliveryWindow window = new DeliveryWindow();
        window.setAdId(owner);
        window.setDayOfWeek(day);
        window.setStartTime(start);
        window.setEndTime(end);
        AnalyticsClient.INSTANCE.getDatabase(app).getDeliveryWindowDao().insertWindows(Collections.singletonList(window));
    }

    private static int today() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    private static int minutesNow() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    @Test
    public void withoutAnyWindowAnAdMayBeDelivered() {
        Ad ad = storedAd("AD-1", false);
        assertTrue(AdLifecycleHelper.isWithinDeliveryWindow(app, ad));
    }

    @Test
    public void anAdsOwnWindowsDecide() {
        Ad open = storedAd("AD-2", false);
        window(String.valueOf(open.getId()), today(), Math.max(0, minutesNow() - 30), minutesNow() + 30);
        assertTrue(AdLifecycleHelper.isWithinDeliveryWindow(app, open));

        Ad closed = storedAd("AD-3", false);
        int otherDay = today() % 7 + 1;
        window(String.valueOf(closed.getId()), otherDay, 0, 24 * 60);
        assertFalse(AdLifecycleHelper.isWithinDeliveryWindow(app, closed));
    }

    @Test
    public void withoutItsOwnWindowsTheOrganizationsWindowsDecide() {
        Ad ad = storedAd("AD-4", false);
        int otherDay = today() % 7 + 1;
        window("ODW", otherDay, 0, 24 * 60);
        assertFalse(AdLifecycleHelper.isWithinDeliveryWindow(app, ad));

        window("ODW", today(), Math.max(0, minutesNow() - 30), minutesNow() + 30);
        assertTrue(AdLifecycleHelper.isWithinDeliveryWindow(app, ad));
    }

    @Test
    public void anExceptionCampaignIgnoresTheWindows() {
        Ad ad = storedAd("AD-5", true);
        window(String.valueOf(ad.getId()), today() % 7 + 1, 0, 24 * 60);
        window("ODW", today() % 7 + 1, 0, 24 * 60);
        assertTrue(AdLifecycleHelper.isWithinDeliveryWindow(app, ad));
    }

    private static JSONObject adJson(String adId, long expiryEpoch) throws Exception {
        return new JSONObject()
                .put("organization", "contenedor")
                .put("adId", adId)
                .put("campaignId", "CMP-" + adId)
                .put("adActionType", "DISPLAY")
                .put("mediaType", "NOTIFICATION")
                .put("actionData", "https://www.carrier.example/promo")
                .put("partialScreenImageUrl", "")
                .put("fullScreenImageUrl", "")
                .put("notificationTitle", "Promo")
                .put("notificationText", "Texto")
                .put("adType", "NORMAL")
                .put("purposeType", "PROMOTION")
                .put("adExpiryEpoch", expiryEpoch);
    }

    @Test
    public void anAdTheServerSendsAlreadyExpiredIsNotKept() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JSONObject answer = new JSONObject().put("ads", new org.json.JSONArray()
                .put(adJson("AD-LIVE", now + 3600))
                .put(adJson("AD-EXPIRED", now - 60)));
        List<Ad> ads = new AdParser().parseAds(app, answer);
        assertEquals(1, ads.size());
        assertEquals("AD-LIVE", ads.get(0).getAdId());
        // the expired one is reported as not feasible, with the reason
        String reason = AnalyticsClient.INSTANCE.getDatabase(app).getAdAnalyticsDao().getByAdId("AD-EXPIRED").getAdErrorReason();
        assertTrue(reason, reason.endsWith("Ad expired."));
        assertNull(AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().getAdByAdId("AD-EXPIRED"));
    }
}
