package com.draralor.contenedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.standin.StandInRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The widget's clicks are sent by day and hour as the ping operation, and forgotten once it succeeds. */
@RunWith(StandInRunner.class)
public class StatisticsWidgetReceiverTest {

    private static final String PING = "/estadisticas/1.0.0/ping";

    @After
    public void forget() {
        OlderApp.forget();
    }

    /** The clicks are dated by the device's clock (android.text.format.Time): set it to now. */
    private static void deviceClockIsNow() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    private static void alarmRings() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), StatisticsWidgetReceiver.class));
    }

    @Test
    public void theClicksArePingedByHourAndDeletedOnSuccess() throws Exception {
        OlderApp.waitForStartup();
        DatabaseManager.saveIdUser("5001");
        AppDelegate.getInstance().getAppData();
        deviceClockIsNow();
        DatabaseManager.saveStatisticsWidget("a", "-1", null, 0);
        DatabaseManager.saveStatisticsWidget("dt", "2", "Verano", 1);
        int before = StandInRunner.server.posted(PING).size();

        alarmRings();

        JSONObject sent = new JSONObject(OlderApp.awaitPost(PING, before).bodyText());
        assertEquals("5001", sent.getString("widgetClientID"));
        Date now = new Date();
        JSONArray hour = sent.getJSONArray("s").getJSONObject(0)
                .getJSONObject(new SimpleDateFormat("yyyyMMdd").format(now)).getJSONArray(new SimpleDateFormat("HH").format(now));
        assertEquals("1", hour.getJSONObject(0).getJSONObject("-1").getString("a"));
        JSONObject song = hour.getJSONObject(1).getJSONArray("2").getJSONObject(0);
        assertEquals("1", song.getString("dt"));
        assertEquals("Verano", song.getString("f"));
        OlderApp.waitFor(() -> DatabaseManager.recoveryWidgetStatistics(0).isEmpty(), 10000);
    }

    @Test
    public void withoutAUserNothingIsSentAndTheClicksAreKept() throws Exception {
        OlderApp.waitForStartup();
        deviceClockIsNow();
        DatabaseManager.saveStatisticsWidget("a", "-1", null, 0);
        int before = StandInRunner.server.posted(PING).size();

        alarmRings();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, StandInRunner.server.posted(PING).size());
        assertTrue(!DatabaseManager.recoveryWidgetStatistics(0).isEmpty());
    }
}
