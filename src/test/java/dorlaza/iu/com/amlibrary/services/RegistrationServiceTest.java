package dorlaza.iu.com.amlibrary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.draralor.standin.SdkBackend;
import com.draralor.standin.StandInRunner;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import unnamed.ApiUrlBuilder;
import unnamed.PreferenceWriter;

/**
 * The device registration with the stand-in server: after four failed attempts the registration
 * is blocked for a day; after that it is tried again.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class RegistrationServiceTest {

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
        PreferenceWriter.putString(app, "PREF_ORGANIZATION_ID", "1001");
        AppStateManager.setDeviceId(app, "DR-test-device");
        AppStateManager.setRegistrationStatus(app, AppStateManager.RegistrationStatus.READY_TO_REGISTER);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
        SdkBackend.failRegistration = false;
    }

    /** One registration attempt (REGISTER work), run to its end. */
    private void attempt() throws Exception {
        AdSdkController.registerDevice(app);
        SdkTestSupport.settle(app, 20_000);
    }

    @Test
    public void fourFailuresBlockTheRegistrationForADay() throws Exception {
        SdkBackend.failRegistration = true;
        int before = StandInRunner.server.posted("/device/v3/register").size();
        for (int i = 0; i < 4; i++) {
            attempt();
        }
        assertEquals(before + 4, StandInRunner.server.posted("/device/v3/register").size());
        assertTrue(ApiUrlBuilder.isRegistrationBlocked(app));

        // blocked: the server is not called, even once it would answer
        SdkBackend.failRegistration = false;
        attempt();
        attempt();
        assertEquals(before + 4, StandInRunner.server.posted("/device/v3/register").size());
        assertFalse(AppStateManager.isSDKRegistered(app));

        // a day later (the last failed call moved back 25 hours) the device registers
        AppStateManager.saveLastRegistrationCall(app, System.currentTimeMillis() - Duration.ofHours(25).toMillis());
        assertFalse(ApiUrlBuilder.isRegistrationBlocked(app));
        attempt();
        assertEquals(before + 5, StandInRunner.server.posted("/device/v3/register").size());
        assertTrue(AppStateManager.isSDKRegistered(app));
    }
}
