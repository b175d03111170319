package com.draralor.contenedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** After a reboot the periodic registration and unused-apps jobs are scheduled again, when enabled. */
@RunWith(StandInRunner.class)
@Config(application = AppDelegate.class)
public class BootReceiversTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static boolean scheduled(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(receiver.getName())) return true;
        }
        return false;
    }

    @Test
    public void bootReschedulesTheEnabledPeriodicJobs() throws Exception {
        OlderApp.waitForStartup();
        AppDelegate.getInstance().getPreferences().setConfiguration("InfIdUnico_statsEnabled", 1);
        AppDelegate.getInstance().getPreferences().setConfiguration("NoUsedApps_statsEnabled", 1);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            alarms().getScheduledAlarms().remove(alarm);
        }

        // the boot reaches this program's two boot receivers, each addressed on its own: under
        // Robolectric a broadcast (even an explicit one) also reaches every receiver whose filter
        // takes its action, and the manifest declares the current program's boot receivers too
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new CompletePeriodUniqueId().onReceive(RuntimeEnvironment.getApplication(), boot);
        new CompletePeriodNoUsedApps().onReceive(RuntimeEnvironment.getApplication(), boot);
        OlderApp.waitFor(() -> scheduled(CompletePeriodUniqueId.class) && scheduled(CompletePeriodNoUsedApps.class), 5000);
        assertTrue(scheduled(CompletePeriodNoUsedApps.class));
    }

    @Test
    public void bootSchedulesNoRegistrationWhenItsStatisticsAreOff() throws Exception {
        OlderApp.waitForStartup();
        AppDelegate.getInstance().getPreferences().setConfiguration("InfIdUnico_statsEnabled", 2);
        new CompletePeriodUniqueId().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(false, scheduled(CompletePeriodUniqueId.class));
    }
}
