package com.draralor.contenedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The periodic alarms: each period registers the user again and reports the unused apps. */
@RunWith(StandInRunner.class)
public class CompletePeriodTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void eachPeriodRegistersTheUserAgain() throws Exception {
        OlderApp.waitForStartup();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setLine1Number("5512345678");
        UniqueIdReceiverTest.channelKnown();
        AppDelegate.getInstance().getPreferences().setConfiguration("InfIdUnico_statsEnabled", Constants.ACTIVO_PUSH);
        int before = StandInRunner.server.posted("/InfIdUnico").size();

        UniqueId.startalarmUniqueId(true);
        ShadowAlarmManager.ScheduledAlarm period = OlderApp.alarmFor(CompletePeriodUniqueId.class);
        assertEquals("UNIQUE_ID", shadowOf(period.operation).getSavedIntent().getAction());
        OlderApp.fire(period);

        OlderApp.awaitPost("/InfIdUnico", before);
    }

    @Test
    public void eachPeriodReportsTheUnusedApps() throws Exception {
        OlderApp.waitForStartup();
        DatabaseManager.saveIdUser("5001");
        UserPreferences preferences = AppDelegate.getInstance().getPreferences();
        preferences.setDateNoUsedApps(System.currentTimeMillis());
        int before = StandInRunner.server.posted("/estadisticas/1.0.0/NoUsedApps").size();

        NoUsedApps.startAlarmNoUsedApps(true, RuntimeEnvironment.getApplication());
        ShadowAlarmManager.ScheduledAlarm period = OlderApp.alarmFor(CompletePeriodNoUsedApps.class);
        assertEquals("NoUsedApps", shadowOf(period.operation).getSavedIntent().getAction());
        OlderApp.fire(period);

        OlderApp.awaitPost("/estadisticas/1.0.0/NoUsedApps", before);
        assertNotNull(OlderApp.alarmFor(CompletePeriodNoUsedApps.class));
    }

    @Test
    public void withItsStatisticsOffAPeriodEndsItsAlarm() throws Exception {
        OlderApp.waitForStartup();
        UserPreferences preferences = AppDelegate.getInstance().getPreferences();
        preferences.setDateNoUsedApps(System.currentTimeMillis());
        preferences.setConfiguration("InfIdUnico_statsEnabled", Constants.INACTIVO_PUSH);
        preferences.setConfiguration("NoUsedApps_statsEnabled", 0);
        int before = StandInRunner.server.posted("/InfIdUnico").size();

        UniqueId.startalarmUniqueId(true);
        NoUsedApps.startAlarmNoUsedApps(true, RuntimeEnvironment.getApplication());
        OlderApp.fire(OlderApp.alarmFor(CompletePeriodUniqueId.class));
        OlderApp.fire(OlderApp.alarmFor(CompletePeriodNoUsedApps.class));

        assertNull(OlderApp.alarmFor(CompletePeriodUniqueId.class));
        assertNull(OlderApp.alarmFor(CompletePeriodNoUsedApps.class));
        assertEquals(before, StandInRunner.server.posted("/InfIdUnico").size());
    }
}
