package dorlaza.iu.com.amlibrary.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.draralor.standin.StandInRunner;
import com.draralor.standin.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import unnamed.PreferenceWriter;
import unnamed.WorkScheduler;

/** The acknowledgement of a VAS subscription reaches the subscription server. */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class IUVasServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkTestSupport.initWorkManager(app);
        AppStateManager.setSDKEnabledStatus(app, true);
        AppStateManager.setDeviceId(app, "DR-vas-device");
        PreferenceWriter.putString(app, "PREF_ORGANIZATION", "contenedor");
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    @Test
    public void theAcknowledgementIsPosted() throws Exception {
        String ack = "{\"txnId\":\"T-1\",\"campaignId\":\"CMP-VAS\",\"status\":\"ACTIVATED\"}";
        Bundle extras = new Bundle();
        extras.putString("VAS_ACKNOWLEDGEMENT_INFO", ack);
        int before = StandInRunner.server.posted("/api/subscription/contenedor/DR-vas-device/ack").size();

        new WorkScheduler().enqueueWork(app, "VAS_SERVICE", IUVasService.Action.ACKNOWLEDGEMENT.toString(), extras);
        assertTrue(SdkTestSupport.runUntil(app,
                () -> StandInRunner.server.posted("/api/subscription/contenedor/DR-vas-device/ack").size() > before, 20_000));
        List<StandInServer.Request> posted = StandInRunner.server.posted("/api/subscription/contenedor/DR-vas-device/ack");
        assertEquals(ack, posted.get(posted.size() - 1).bodyText());
    }
}
