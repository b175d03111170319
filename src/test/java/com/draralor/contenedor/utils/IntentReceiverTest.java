package com.draralor.contenedor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.PushNotification;
import com.draralor.standin.StandInRunner;
import com.urbanairship.push.BaseIntentReceiver;
import com.urbanairship.push.PushMessage;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Push callbacks: a push with a text is shown and kept; a silent one changes the recommender's view. */
@RunWith(StandInRunner.class)
public class IntentReceiverTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static void push(Intent intent) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .addCategory(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPushWithTextIsShownAndStored() throws Exception {
        OlderApp.waitForStartup();
        push(new Intent(BaseIntentReceiver.ACTION_PUSH_RECEIVED)
                .putExtra(PushMessage.EXTRA_ALERT, "Nueva app para ti").putExtra("id_push", "p-7").putExtra("3", "101"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals("Nueva app para ti", shadowOf(shown.get(shown.size() - 1)).getContentText().toString());
        PushNotification stored = DatabaseManager.recoverPushNotificationFromDb("p-7");
        assertEquals("Nueva app para ti", stored.getMessage());
        assertEquals(3, stored.getId_action());
    }

    @Test
    public void aSilentPushSwitchesTheRecommenderToAList() throws Exception {
        OlderApp.waitForStartup();
        push(new Intent(BaseIntentReceiver.ACTION_PUSH_RECEIVED).putExtra("6", "1"));
        assertEquals(1, AppDelegate.getInstance().getPreferences().getRecommenderConfiguration(2));
    }
}
