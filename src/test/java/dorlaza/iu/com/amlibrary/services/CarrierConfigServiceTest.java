package dorlaza.iu.com.amlibrary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.draralor.standin.StandInRunner;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import unnamed.PreferenceWriter;

/**
 * CarrierConfigService: when the system loads the carrier configuration, a registered device whose
 * applet sync is due calls home; within the sync interval nothing happens.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class CarrierConfigServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        SdkTestSupport.giveStorage();
        SdkTestSupport.initWorkManager(app);
        AppStateManager.setSDKEnabledStatus(app, true);
        AppStateManager.setSDKVersion(app);
        PreferenceWriter.putString(app, "PREF_ORGANIZATION", "contenedor");
        AppStateManager.setDeviceId(app, "DR-carrier-device");
        AppStateManager.setOptOutUserStateInt(app, 1);
        AppStateManager.setRegistrationStatus(app, AppStateManager.RegistrationStatus.REGISTERED);
        PreferenceWriter.putLong(app, "PREF_APPLET_SYNC_TIMER", 3600L);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    /** The system loads the carrier configuration; the service's 20 s wait is over at once. */
    private void loadConfig() {
        CarrierConfigService service = Robolectric.buildService(CarrierConfigService.class).create().get();
        service.executor = new ScheduledThreadPoolExecutor(1) {
            @Override
            public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
                return super.schedule(command, 0, unit);
            }
        };
        service.onLoadConfig(null);
    }

    @Test
    public void aDueAppletSyncCallsHome() throws Exception {
        AppStateManager.setLastTimeSyncApplet(app, -1);
        int before = StandInRunner.server.posted("/device/v3/callHome").size();

        loadConfig();
        assertTrue(SdkTestSupport.runUntil(app,
                () -> StandInRunner.server.posted("/device/v3/callHome").size() > before, 30_000));

        // synced now: another load within the interval does nothing
        long synced = AppStateManager.getLastTimeSyncApplet(app);
        assertTrue(synced > 0);
        SdkTestSupport.settle(app, 20_000);
        int after = StandInRunner.server.posted("/device/v3/callHome").size();
        loadConfig();
        Thread.sleep(500);
        SdkTestSupport.settle(app, 5_000);
        assertEquals(after, StandInRunner.server.posted("/device/v3/callHome").size());
        assertEquals(synced, AppStateManager.getLastTimeSyncApplet(app));
    }
}
