package com.draralor.contenedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.Server;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.standin.StandInRunner;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** When the line's identifiers are not known yet, the registration waits for the service's broadcast, then goes out. */
@RunWith(StandInRunner.class)
public class WaitToGetUniqueUserRegistryTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theServicesBroadcastLetsTheWaitingRegistrationGoOut() throws Exception {
        OlderApp.waitForStartup();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        int before = StandInRunner.server.posted("/InfIdUnico").size();

        AppDelegate.getInstance().validateUpdateUser(DatabaseManager.getAppData());
        Intent wait = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WaitToGetUniqueUserRegistry.class.getName(), wait.getComponent().getClassName());
        assertEquals(before, StandInRunner.server.posted("/InfIdUnico").size());

        Robolectric.buildIntentService(WaitToGetUniqueUserRegistry.class, wait).create().handleIntent();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(WaitToGetUniqueUserRegistry.NOTIFICATION, sent.get(sent.size() - 1).getAction());
        assertTrue(OlderApp.awaitPost("/InfIdUnico", before).bodyText().contains("\"idaccion\":21"));
    }

    @Test
    public void withoutAConfiguredAddressTheRegistrationGoesToTheProductionServer() throws Exception {
        OlderApp.waitForStartup();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("InfIdUnico_url").commit();
        Method setup = Server.class.getDeclaredMethod("setupProductionServer");
        setup.setAccessible(true);
        setup.invoke(null);

        assertEquals("http://api.container.example:8280/estadisticas/1.0.0/InfIdUnico", Server.getOperationUrl(Server.OPERATION_REGISTER_UNIQUE_USER));
    }
}
