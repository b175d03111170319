package com.draralor.contenedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.standin.StandInRunner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The unused-apps statistic (operation 26) is sent again by its retry alarm while the user is known and the limit allows. */
@RunWith(StandInRunner.class)
public class NoUsedAppsReceiverTest {

    private static final String NO_USED_APPS = "/estadisticas/1.0.0/NoUsedApps";

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theRetryAlarmSendsTheStatisticAndSuccessEndsTheRetries() throws Exception {
        OlderApp.waitForStartup();
        DatabaseManager.saveIdUser("5001");
        int before = StandInRunner.server.posted(NO_USED_APPS).size();

        NoUsedApps.startNoUsedApps(RuntimeEnvironment.getApplication(), 1, true);
        OlderApp.fire(OlderApp.alarmFor(NoUsedAppsReceiver.class));

        JSONObject sent = new JSONObject(OlderApp.awaitPost(NO_USED_APPS, before).bodyText());
        assertEquals("5001", sent.getString("idusuario"));
        assertEquals(20, sent.getInt("idaccion"));
        OlderApp.waitFor(() -> AppDelegate.getInstance().getPreferences().getLastAttemptNoUsedApps() == 1, 5000);
        assertNull(OlderApp.alarmFor(NoUsedAppsReceiver.class));
    }

    @Test
    public void nothingIsSentWithoutAUserOrPastTheLimit() throws Exception {
        OlderApp.waitForStartup();
        UserPreferences preferences = AppDelegate.getInstance().getPreferences();
        int before = StandInRunner.server.posted(NO_USED_APPS).size();
        Intent alarm = new Intent(RuntimeEnvironment.getApplication(), NoUsedAppsReceiver.class).putExtra("attempt_limit", 2);

        RuntimeEnvironment.getApplication().sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        DatabaseManager.saveIdUser("5001");
        preferences.setLastAttemptNoUsedApps(2);
        RuntimeEnvironment.getApplication().sendBroadcast(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, preferences.getLastAttemptNoUsedApps());
        Thread.sleep(300);
        assertEquals(before, StandInRunner.server.posted(NO_USED_APPS).size());
    }

    @Test
    public void withoutAUserTheRetryCountStartsAgainAtOne() throws Exception {
        OlderApp.waitForStartup();
        UserPreferences preferences = AppDelegate.getInstance().getPreferences();
        preferences.setLastAttemptNoUsedApps(1);

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(RuntimeEnvironment.getApplication(), NoUsedAppsReceiver.class).putExtra("attempt_limit", 3));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, preferences.getLastAttemptNoUsedApps());
    }
}
