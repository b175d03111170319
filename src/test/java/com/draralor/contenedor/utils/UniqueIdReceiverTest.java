package com.draralor.contenedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.standin.StandInRunner;
import com.urbanairship.UAirship;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** A failed user registration (operation 25) is retried by an alarm, as often as the configuration allows. */
@RunWith(StandInRunner.class)
public class UniqueIdReceiverTest {

    private static final String REGISTRATION = "/InfIdUnico";

    @After
    public void forget() {
        OlderApp.forget();
    }

    /**
     * The push channel's id is the registration's token: on a first start it is stored only once
     * the wait for it is over (WaitToGetUniqueUserRegistry); a later start stores it at once.
     */
    static void channelKnown() {
        DatabaseManager.saveToken(UAirship.shared().getPushManager().getChannelId(), DatabaseManager.getAppData());
    }

    @Test
    public void aFailedRegistrationIsSentAgainWhenItsAlarmRings() throws Exception {
        OlderApp.waitForStartup();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setLine1Number("5512345678");
        channelKnown();
        int before = StandInRunner.server.posted(REGISTRATION).size();

        AppDelegate.getInstance().processErroedResponseForOperation(null, 25);
        ShadowAlarmManager.ScheduledAlarm retry = OlderApp.alarmFor(UniqueIdReceiver.class);
        assertEquals(2, shadowOf(retry.operation).getSavedIntent().getIntExtra("attempt_limit", 0));
        OlderApp.fire(retry);

        OlderApp.awaitPost(REGISTRATION, before);
        OlderApp.waitFor(() -> DatabaseManager.getAppData().id_user != null, 10000);
        assertNotNull(DatabaseManager.getAppData().id_user);
    }

    @Test
    public void pastItsLimitNothingIsSentAndTheCountStartsOver() throws Exception {
        OlderApp.waitForStartup();
        UserPreferences preferences = AppDelegate.getInstance().getPreferences();
        preferences.setLastAttemptUniqueId(2);
        int before = StandInRunner.server.posted(REGISTRATION).size();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), UniqueIdReceiver.class)
                .putExtra("attempt_limit", 2));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, preferences.getLastAttemptUniqueId());
        Thread.sleep(300);
        assertEquals(before, StandInRunner.server.posted(REGISTRATION).size());
    }
}
