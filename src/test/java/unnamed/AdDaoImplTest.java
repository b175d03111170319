package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.draralor.standin.StandInRunner;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.data.Ad;

/** The SDK's ad table: the count of shown notifications that limits how many more are posted. */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class AdDaoImplTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkTestSupport.initWorkManager(app);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private void shownAd(String adId, Ad.AdType type) {
        Ad ad = new Ad();
        ad.setAdId(adId);
        ad.setCampaignId("CMP-" + adId);
        ad.setAdStatus(Ad.AdStatus.READY);
        ad.setAdType(type);
        ad.setNotificationShown(1);
        AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().insertAd(ad);
    }

    @Test
    public void shownGeofenceAdsAreNotCounted() {
        shownAd("AD-1", Ad.AdType.NORMAL);
        shownAd("AD-2", Ad.AdType.GEOFENCE);
        assertEquals(1, AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().countShownNonGeofenceAds());
    }
}
