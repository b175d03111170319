package dorlaza.iu.com.amlibrary.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.draralor.standin.StandInRunner;
import com.draralor.standin.StandInServer;

import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;
import dorlaza.iu.com.idmanager.worker.GenerateDRIDWorker;
import unnamed.ActivityTracker;
import unnamed.InAppEventHelper;
import unnamed.PreferenceWriter;
import unnamed.SdkPreferenceState;

/** The SDK's workers, each run through WorkManager's test helper. */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class WorkersTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        SdkTestSupport.initWorkManager(app);
        AppStateManager.setSDKEnabledStatus(app, true);
        AppStateManager.setDeviceId(app, "DR-worker-device");
        PreferenceWriter.putString(app, "PREF_ORGANIZATION", "contenedor");
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private <W extends androidx.work.Worker> W worker(Class<W> type, Data input) {
        return TestWorkerBuilder.from(app, type, Executors.newSingleThreadExecutor()).setInputData(input).build();
    }

    @Test
    public void theEventManagerWorkerPostsTheHostAppsEvents() throws Exception {
        InAppEventHelper.recordInAppEvent(app, new JSONObject().put("EVENT_NAME", "compraRecarga").put("monto", 50));
        int before = StandInRunner.server.posted("/events/v1/inAppEvents").size();

        ListenableWorker.Result result = worker(EventManagerWorker.class, Data.EMPTY).doWork();

        assertEquals(ListenableWorker.Result.success(), result);
        List<StandInServer.Request> posted = StandInRunner.server.posted("/events/v1/inAppEvents");
        assertEquals(before + 1, posted.size());
        assertTrue(posted.get(posted.size() - 1).bodyText(), posted.get(posted.size() - 1).bodyText().contains("compraRecarga"));
    }

    @Test
    public void theAppInstallWorkerChecksThePendingInstalls() throws Exception {
        assertEquals(ListenableWorker.Result.success(), worker(AppInstallWorker.class, Data.EMPTY).doWork());
        assertTrue(SdkTestSupport.hasWork(app, AdProcessorService.ProcessorAction.COMPLETE_PENDING_APP_INSTALL_ADS.toString()));
    }

    @Test
    public void theDrIdWorkerMakesTheDeviceIdAndFetchesItsConfiguration() throws Exception {
        Data input = new Data.Builder().putString("DR_ID_INPUT", "checkDRID").build();
        assertEquals(ListenableWorker.Result.success(), worker(GenerateDRIDWorker.class, input).doWork());
        assertNotNull(app.getSharedPreferences("DR-ID-Pref", 0).getString("DR_ID", null));
        // the id manager's configuration (stubs/data/sdk/global-remote-config.json)
        assertEquals(86400L, app.getSharedPreferences("DR-ID-Pref", 0).getLong("CONFIG_TIME_INTERVAL", -1));
    }

    @Test
    public void theForegroundWorkerShowsThePendingAdElseMovesTheLocationTimer() throws Exception {
        SdkTestSupport.giveStorage();
        AdSdkController.suppressedActivityName.length();
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-FG", Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        // the ad was held back while the host app was in front; the app went to the background
        ActivityTracker.register(app, null);
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().pause().stop();
        SdkPreferenceState.getInstance(app).pendingAd = ad;

        Data input = new Data.Builder().putString("aId", "AD-FG").build();
        assertEquals(ListenableWorker.Result.success(), worker(ForegroundWorker.class, input).doWork());
        assertTrue(SdkTestSupport.runUntil(app, () -> {
            android.content.Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && AdContainerActivity.class.getName().equals(started.getComponent().getClassName());
        }, 10_000));

        // nothing pending: the next location pick is due one pick interval from now
        PreferenceWriter.putLong(app, "PREF_LOCATION_PICK_TIMER", 3_480_000L);
        long before = System.currentTimeMillis();
        assertEquals(ListenableWorker.Result.success(), worker(ForegroundWorker.class, Data.EMPTY).doWork());
        assertTrue(AppStateManager.getLocationPickerNextTimer(app) >= before + 3_480_000L);
    }
}
