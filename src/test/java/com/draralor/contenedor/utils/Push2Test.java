package com.draralor.contenedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.gui.activities.Initial;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.Items;
import com.draralor.standin.StandInRunner;
import com.urbanairship.push.BaseIntentReceiver;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Push 2.0: a silent push schedules a local notification; when it rings it is shown, and its tap opens the push's item. */
@RunWith(StandInRunner.class)
public class Push2Test {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static Intent push2(String idPush, long showAt) {
        return new Intent(BaseIntentReceiver.ACTION_PUSH_RECEIVED)
                .putExtra("ptype", "PUSH2").putExtra("id_push", idPush).putExtra("text", "Tu app te espera")
                .putExtra("datetime", new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(showAt))).putExtra("range", "5");
    }

    private static void receive(Intent push) throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        RuntimeEnvironment.getApplication().sendBroadcast(push.setPackage(app).addCategory(app));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Notification lastShown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void theScheduledPushIsShownAndItsTapOpensItsItem() throws Exception {
        OlderApp.waitForCatalog();
        OlderApp.waitForStartup();

        receive(push2("p2-1", System.currentTimeMillis() + 2 * 3600000L).putExtra("3", "1"));
        ShadowAlarmManager.ScheduledAlarm alarm = OlderApp.alarmFor(Push2.class);
        assertEquals("com.draralor.contenedor.showlocalpush.p2-1", shadowOf(alarm.operation).getSavedIntent().getAction());
        OlderApp.fire(alarm);

        Notification shown = lastShown();
        assertEquals("Tu app te espera", shadowOf(shown).getContentText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shown.contentIntent.send();
        Intent opened = OlderApp.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(Initial.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, ((Items.Item) opened.getSerializableExtra("item")).itemId);
    }

    @Test
    public void aRichPushShowsItsStoredImage() throws Exception {
        OlderApp.waitForStartup();
        String url = "http://api.container.example:8280/img/rich_9.png";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        DatabaseManager.saveImageInDB(url, png.toByteArray(), 0);

        receive(push2("p2-2", System.currentTimeMillis() + 2 * 3600000L).putExtra("img_url", url));
        OlderApp.fire(OlderApp.alarmFor(Push2.class));

        assertNotNull(lastShown().extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void aPushTooCloseToItsTimeIsNotScheduled() throws Exception {
        OlderApp.waitForStartup();
        // its downloads and retries could not end before it is due
        receive(push2("p2-3", System.currentTimeMillis() + 10 * 60000L));
        assertNull(OlderApp.alarmFor(Push2.class));
        assertTrue(DatabaseManager.recoverPushNotificationFromDb("p2-3").getMessage().isEmpty());
    }
}
