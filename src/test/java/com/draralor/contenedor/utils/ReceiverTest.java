package com.draralor.contenedor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.ui.app.HomeVC;
import com.draralor.standin.StandInRunner;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The reminder: the home screen sets it every pushTime days; it shows a notification that opens the home screen. */
@RunWith(StandInRunner.class)
public class ReceiverTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theReminderRingsEveryPushTimeDaysAndOpensTheHomeScreen() throws Exception {
        OlderApp.waitForStartup();
        Robolectric.buildActivity(HomeVC.class).setup();

        ShadowAlarmManager.ScheduledAlarm reminder = OlderApp.alarmFor(Receiver.class);
        assertEquals(30 * 86400000L, reminder.getIntervalMs());
        OlderApp.fire(reminder);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        Notification reminderShown = shown.get(shown.size() - 1);
        assertEquals(RuntimeEnvironment.getApplication().getString(com.draralor.contenedor.R.string.app_description),
                shadowOf(reminderShown).getContentText().toString());
        assertEquals(HomeVC.class.getName(), shadowOf(reminderShown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
