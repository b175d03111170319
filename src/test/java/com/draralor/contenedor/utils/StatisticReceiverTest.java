package com.draralor.contenedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.standin.StandInRunner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Install checks: an app installed from the container or after a push is reported; else it is checked again, then dropped. */
@RunWith(StandInRunner.class)
public class StatisticReceiverTest {

    private static final String CONTAINER_INSTALLS = "/estadisticas/1.0.0/RegistryContainerInstalls";
    private static final String PUSH_INSTALLS = "/estadisticas/1.0.0/RegistryPushByPackageId";

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static void knownUser() throws Exception {
        OlderApp.waitForStartup();
        DatabaseManager.saveIdUser("5001");
        AppDelegate.getInstance().getAppData();
    }

    @Test
    public void anAppInstalledFromTheContainerIsReported() throws Exception {
        knownUser();
        OlderApp.install("com.example.agenda", "2.1");
        int before = StandInRunner.server.posted(CONTAINER_INSTALLS).size();

        Statistics.startServiceForStatistic(RuntimeEnvironment.getApplication(), "com.example.agenda", 101);
        OlderApp.fire(OlderApp.alarmFor(StatisticReceiver.class));

        JSONObject sent = new JSONObject(OlderApp.awaitPost(CONTAINER_INSTALLS, before).bodyText());
        assertEquals("101", sent.getString("idapp"));
        assertEquals("5001", sent.getString("idusuario"));
    }

    @Test
    public void anAppInstalledAfterAPushIsReportedUnderTheUsersTransaction() throws Exception {
        knownUser();
        OlderApp.install("com.example.agenda", "2.1");
        int before = StandInRunner.server.posted(PUSH_INSTALLS).size();

        Statistics.startPushStatistic(RuntimeEnvironment.getApplication(), "T1", Statistics.IdAction.downloadFromPush, 0,
                "p-9", "com.example.agenda", "1700000000", StatisticReceiver.FIFTEEN_MINUTES);
        OlderApp.fire(OlderApp.alarmFor(StatisticReceiver.class));

        JSONObject statistic = new JSONObject(OlderApp.awaitPost(PUSH_INSTALLS, before).bodyText()).getJSONArray("s").getJSONObject(0);
        assertEquals("5001T1", statistic.getString("idtransaccion"));
        assertEquals("p-9", statistic.getString("idpush"));
        assertEquals(19, statistic.getInt("idaccion"));
    }

    @Test
    public void aPushInstallNotYetMadeIsCheckedAfterAnHourThenADayThenDropped() throws Exception {
        knownUser();
        int before = StandInRunner.server.posted(PUSH_INSTALLS).size();
        Statistics.startPushStatistic(RuntimeEnvironment.getApplication(), "T2", Statistics.IdAction.downloadFromPush, 0,
                "p-9", "com.example.agenda", "1700000000", StatisticReceiver.FIFTEEN_MINUTES);

        int[] next = {StatisticReceiver.ONE_HOUR, StatisticReceiver.ONE_DAY};
        for (int interval : next) {
            ShadowAlarmManager.ScheduledAlarm check = OlderApp.alarmFor(StatisticReceiver.class);
            OlderApp.fire(check);
            OlderApp.waitFor(() -> OlderApp.alarmFor(StatisticReceiver.class) != null, 5000);
            Intent again = shadowOf(OlderApp.alarmFor(StatisticReceiver.class).operation).getSavedIntent();
            assertEquals(interval, again.getIntExtra("checkInterval", 0));
        }
        OlderApp.fire(OlderApp.alarmFor(StatisticReceiver.class));
        Thread.sleep(300);
        assertNull(OlderApp.alarmFor(StatisticReceiver.class));
        assertEquals(before, StandInRunner.server.posted(PUSH_INSTALLS).size());
    }

    @Test
    public void anOpeningWithoutAUserIsRetriedUpToTheConfiguredLimit() throws Exception {
        OlderApp.waitForStartup();
        AppDelegate.getInstance().getPreferences().setConfiguration("stat_push_install_retries", 2);
        Statistics.startPushStatistic(RuntimeEnvironment.getApplication(), "T3", Statistics.IdAction.open, 0,
                "p-9", "com.example.agenda", "1700000000", StatisticReceiver.TEN_SECONDS);

        for (int attempt = 1; attempt <= 2; attempt++) {
            OlderApp.fire(OlderApp.alarmFor(StatisticReceiver.class));
            OlderApp.waitFor(() -> OlderApp.alarmFor(StatisticReceiver.class) != null, 5000);
            Intent retry = shadowOf(OlderApp.alarmFor(StatisticReceiver.class).operation).getSavedIntent();
            assertEquals(attempt, retry.getIntExtra("last_attempt", 0));
        }
        OlderApp.fire(OlderApp.alarmFor(StatisticReceiver.class));
        Thread.sleep(300);
        assertNull(OlderApp.alarmFor(StatisticReceiver.class));
    }
}
