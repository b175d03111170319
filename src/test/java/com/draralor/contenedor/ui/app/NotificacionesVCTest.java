package com.draralor.contenedor.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.Screens;
import com.draralor.standin.StandInRunner;
import com.urbanairship.push.BaseIntentReceiver;
import com.urbanairship.push.PushMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Notifications: the pushes received are listed, and a tap replays the push's action. */
@RunWith(StandInRunner.class)
public class NotificacionesVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void aReceivedPushIsListedAndATapReplaysIt() throws Exception {
        OlderApp.waitForStartup();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(BaseIntentReceiver.ACTION_PUSH_RECEIVED).setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra(PushMessage.EXTRA_ALERT, "Descarga Clima Hoy").putExtra("id_push", "p-8").putExtra("2", "com.example.clima"));
        shadowOf(Looper.getMainLooper()).idle();

        NotificacionesVC list = Robolectric.buildActivity(NotificacionesVC.class).setup().get();
        assertTrue(Screens.visibleTexts(list.getWindow().getDecorView()).toString().contains("Descarga Clima Hoy"));

        shadowOf(app).clearNextStartedActivities();
        shadowOf(list.getListView()).performItemClick(0);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.example.clima", store.getDataString());
        assertTrue(list.isFinishing());
    }
}
