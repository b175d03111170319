package com.draralor.contenedor.utils;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** After a reboot the periodic registration and unused-apps jobs are scheduled again, when enabled. */
@RunWith(StandInRunner.class)
public class BootReceiversTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void bootReschedulesTheEnabledPeriodicJobs() throws Exception {
        OlderApp.waitForStartup();
        AppDelegate.getInstance().getPreferences().setConfiguration("InfIdUnico_statsEnabled", 1);
        AppDelegate.getInstance().getPreferences().setConfiguration("NoUsedApps_statsEnabled", 1);
        // the alarms the start set are cancelled: the boot must set them again
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            manager.cancel(alarm.operation);
        }
        assertNull(OlderApp.alarmFor(CompletePeriodNoUsedApps.class));

        // the boot as Android sends it: to each receiver of this program's manifest that takes it
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        OlderApp.waitFor(() -> OlderApp.alarmFor(CompletePeriodUniqueId.class) != null && OlderApp.alarmFor(CompletePeriodNoUsedApps.class) != null, 5000);
        assertNotNull(OlderApp.alarmFor(CompletePeriodNoUsedApps.class));
    }

    @Test
    public void bootSchedulesNoRegistrationWhenItsStatisticsAreOff() throws Exception {
        OlderApp.waitForStartup();
        AppDelegate.getInstance().getPreferences().setConfiguration("InfIdUnico_statsEnabled", 2);
        new CompletePeriodUniqueId().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(OlderApp.alarmFor(CompletePeriodUniqueId.class));
    }
}
