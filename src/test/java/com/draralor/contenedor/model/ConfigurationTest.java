package com.draralor.contenedor.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The configuration operation's reply lands in the preferences under the keys its readers use. */
@RunWith(StandInRunner.class)
public class ConfigurationTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theServerConfigurationIsSavedForItsReaders() throws Exception {
        OlderApp.waitForStartup();
        new Configuration().process("{\"config\":{\"https\":\"1\",\"port\":\"443\",\"url\":\"api.example\",\"reviewTime\":\"3\"},"
                + "\"services\":{\"consultaSaldo\":\"1\",\"musica\":\"0\",\"token\":\"t-1\"},"
                + "\"stats\":{\"Estadisticas\":[{\"id\":\"InfIdUnico\",\"url\":\"http://reg.example/InfIdUnico\",\"retries\":\"4\",\"statsEnabled\":\"3\"},"
                + "{\"id\":\"RegistryPushByPackageId\",\"url\":\"http://push.example/p\",\"statsEnabled\":\"1\"}]},"
                + "\"rpimages\":{\"Imagenes\":[{\"id\":\"PUSH2\",\"retries\":\"5\"}]}}");

        UserPreferences preferences = AppDelegate.getInstance().getPreferences();
        assertEquals("https", preferences.getConfiguration("https", "http"));
        assertEquals("api.example", preferences.getConfiguration("url", ""));
        assertEquals("443", preferences.getConfiguration("port", ""));
        assertTrue(preferences.getConfiguration("miTelcelSaldo", false));
        assertFalse(preferences.getConfiguration("musica", true));
        assertEquals("t-1", preferences.getConfiguration("token", ""));
        // the unique-user registration reads these (Initial, UniqueId, AppDelegate)
        assertEquals("http://reg.example/InfIdUnico", preferences.getConfiguration("InfIdUnico_url", ""));
        assertEquals(4, preferences.getConfiguration("InfIdUnico_retries", 0));
        assertEquals(3, preferences.getConfiguration("InfIdUnico_statsEnabled", 2));
        // the push install statistics use fixed keys
        assertEquals("http://push.example/p", preferences.getConfiguration("stat_push_install_url", ""));
        // Push 2.0 reads "<ptype>_retries"
        assertEquals(5, preferences.getConfiguration("PUSH2_retries", 3));
        // fresh now: asked again only after reviewTime days
        assertFalse(preferences.shouldUpdateService("CACHE_DATE_CONFIGURATION"));
    }

    @Test
    public void aStatisticsEntryWithoutValuesGetsTheDefaultsAndOneWithoutIdIsSkipped() throws Exception {
        OlderApp.waitForStartup();
        new Configuration().process("{\"stats\":{\"Estadisticas\":[{\"url\":\"http://lost.example/\"},{\"id\":\"NoUsedApps\"}]}}");

        UserPreferences preferences = AppDelegate.getInstance().getPreferences();
        assertEquals("http://config-server.example:8280/estadisticas/1.0.0/NoUsedApps", preferences.getConfiguration("NoUsedApps_url", ""));
        assertEquals(1440, preferences.getConfiguration("NoUsedApps_interval", 0));
        assertEquals(1, preferences.getConfiguration("NoUsedApps_statsEnabled", 0));
    }
}
