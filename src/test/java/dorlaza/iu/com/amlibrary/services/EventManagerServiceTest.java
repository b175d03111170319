package dorlaza.iu.com.amlibrary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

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
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.receivers.SimStatusChangedReceiver;
import unnamed.AnalyticsClient;
import unnamed.InAppEventHelper;
import unnamed.PreferenceWriter;
import unnamed.WorkScheduler;

/**
 * EventManagerService: a SIM change is recorded as an in-app event and sent a minute later; the
 * FCM token joins the app-install event, which the in-app event sync sends.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class EventManagerServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        SdkTestSupport.initWorkManager(app);
        AppStateManager.setSDKEnabledStatus(app, true);
        AppStateManager.setDeviceId(app, "DR-event-device");
        PreferenceWriter.putString(app, "PREF_ORGANIZATION", "contenedor");
        AdSdkController.suppressedActivityName.length();
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private String lastEventsPosted() {
        List<StandInServer.Request> posted = StandInRunner.server.posted("/events/v1/inAppEvents");
        return posted.isEmpty() ? "" : posted.get(posted.size() - 1).bodyText();
    }

    @Test
    public void aSimChangeIsRecordedAndSentAMinuteLater() throws Exception {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);

        new SimStatusChangedReceiver().onReceive(app, new Intent("android.intent.action.SIM_STATE_CHANGED"));
        assertTrue(SdkTestSupport.runUntil(app, () -> {
            try {
                return !WorkManager.getInstance(app).getWorkInfosForUniqueWork("WORK_AFTER_MINUTE").get().isEmpty();
            } catch (Exception e) {
                return false;
            }
        }, 20_000));
        assertTrue(AppStateManager.getSIMChangeEventData(app).contains("SIM_STATE_READY"));
        assertEquals("sim_change", InAppEventHelper.getPendingEvents(app).get(0).getEventName());

        // a minute later, with a network, the events are sent
        WorkInfo sender = WorkManager.getInstance(app).getWorkInfosForUniqueWork("WORK_AFTER_MINUTE").get().get(0);
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(sender.getId());
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(sender.getId());
        assertTrue(SdkTestSupport.runUntil(app, () -> lastEventsPosted().contains("sim_change")
                && InAppEventHelper.getPendingEvents(app).isEmpty(), 20_000));
    }

    @Test
    public void theFcmTokenGoesWithTheAppInstallEvent() throws Exception {
        InAppEventHelper.saveEvent(app, InAppEventHelper.createEvent("drAppInstall"));
        AppStateManager.saveFcmToken(app, "fcm-token-123");

        new WorkScheduler().enqueueWork(app, "EVENT_MANAGER_SERVICE",
                EventManagerService.EventAction.SEND_FCM_TOKEN_TO_APPINSTALL_EVENT.toString(), null);
        assertTrue(SdkTestSupport.runUntil(app, () -> {
            String metadata = AnalyticsClient.INSTANCE.getDatabase(app).getInAppEventDao().getUnsynced().get(0).getMetaData();
            return metadata != null && metadata.contains("fcm-token-123");
        }, 20_000));

        new WorkScheduler().enqueueWork(app, "EVENT_MANAGER_SERVICE", EventManagerService.EventAction.IN_APP_EVENT_SYNC.toString(), null);
        assertTrue(SdkTestSupport.runUntil(app, () -> lastEventsPosted().contains("drAppInstall"), 20_000));
        assertTrue(lastEventsPosted(), lastEventsPosted().contains("fcm-token-123"));
    }
}
