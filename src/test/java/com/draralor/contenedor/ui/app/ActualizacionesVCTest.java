package com.draralor.contenedor.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.Screens;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.Items;
import com.draralor.standin.Backends;
import com.draralor.standin.StandInRunner;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Updates: an installed catalog app older than the catalog's version is listed, and a tap opens its store page. */
@RunWith(StandInRunner.class)
public class ActualizacionesVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void anOutdatedAppIsListedAndATapOpensItsStorePage() throws Exception {
        OlderApp.waitForStartup();
        Items catalog = new Items();
        catalog.process(Backends.data("older/contenedor.json"));
        DatabaseManager.saveItems(catalog, 3L);
        OlderApp.install("com.example.agenda", "2.0");
        OlderApp.install("com.example.clima", "1.4");
        // the home screen keeps the catalog that this screen reads
        Robolectric.buildActivity(HomeVC.class).setup();
        OlderApp.waitFor(() -> HomeVC.itemsRecovered != null && HomeVC.itemsRecovered.applications.size() > 2, 10000);

        ActualizacionesVC updates = Robolectric.buildActivity(ActualizacionesVC.class).setup().get();
        List<String> texts = Screens.visibleTexts(updates.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Agenda Plus"));
        assertFalse(texts.toString(), texts.contains("Clima Hoy"));

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(updates.getListView()).performItemClick(0);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.agenda", store.getDataString());
        assertTrue(updates.isFinishing());
    }
}
