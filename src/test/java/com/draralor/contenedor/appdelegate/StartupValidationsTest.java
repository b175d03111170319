package com.draralor.contenedor.appdelegate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.model.Configuration;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** After a configuration arrives: a newer published container version asks the user to update. */
@RunWith(StandInRunner.class)
public class StartupValidationsTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static int notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().size();
    }

    @Test
    public void onlyANewerContainerVersionAsksToUpdate() throws Exception {
        OlderApp.waitForStartup();
        StartupValidations validations = new StartupValidations(RuntimeEnvironment.getApplication());
        AppDelegate.getInstance().getPreferences().setConfiguration("contenedorVersion", "1.0.0");
        validations.processNetworkResponse(new Configuration(), 12);
        assertEquals(0, notifications());

        AppDelegate.getInstance().getPreferences().setConfiguration("contenedorVersion", "1.2");
        validations.processNetworkResponse(new Configuration(), 12);
        assertEquals(1, notifications());
    }
}
