package dorlaza.iu.com.amlibrary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.draralor.standin.StandInRunner;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.db.DorlazaDB;
import unnamed.AdLifecycleHelper;
import unnamed.AnalyticsClient;
import unnamed.WorkScheduler;

/**
 * CLEAN_EXPIRED_ADS: the ads past their expiry are reported as expired and removed with what
 * belongs to them; live ads stay.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class AdFetchServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppStateManager.setSDKEnabledStatus(app, true);
        SdkTestSupport.initWorkManager(app);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private static Ad ad(String adId, long expiryEpoch) {
        Ad ad = new Ad();
        ad.setAdId(adId);
        ad.setCampaignId("CMP-" + adId);
        ad.setAdStatus(Ad.AdStatus.READY);
        ad.setMediaType(Ad.AdMediaType.NOTIFICATION);
        ad.setAdExpiryEpoch(expiryEpoch);
        return ad;
    }

    @Test
    public void expiredAdsAreRemovedAndReported() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        AdLifecycleHelper.saveAds(app, new ArrayList<>(Arrays.asList(ad("AD-OLD", now - 10), ad("AD-NEW", now + 3600))), false);
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(app);
        assertNotNull(db.getAdDao().getAdByAdId("AD-OLD"));

        new WorkScheduler().enqueueWork(app, "AD_FETCH", AdFetchService.ServiceAction.CLEAN_EXPIRED_ADS.toString(), null);
        SdkTestSupport.runUntil(app, () -> db.getAdDao().getAdByAdId("AD-OLD") == null, 20_000);

        assertNull(db.getAdDao().getAdByAdId("AD-OLD"));
        assertNotNull(db.getAdDao().getAdByAdId("AD-NEW"));
        AdAnalytics expired = db.getAdAnalyticsDao().getByAdId("AD-OLD");
        assertNotNull(expired);
        assertEquals("Ad expired.", expired.getAdErrorReason());
    }
}
