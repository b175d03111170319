package com.draralor.contenedor.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.contenedor.Screens;
import com.draralor.contenedor.ui.app.HomeVC;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The older program's start: splash, the router, then the home screen with the server's items. */
@RunWith(StandInRunner.class)
public class AppsContainerActivityTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void startShowsTheServedCatalogOnTheHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AppsContainerActivity.class).setup();

        Intent toInitial = OlderApp.nextStarted(app);
        assertEquals(Initial.class.getName(), toInitial.getComponent().getClassName());
        Robolectric.buildActivity(Initial.class, toInitial).setup();

        Intent toHome = OlderApp.nextStarted(app);
        assertEquals(HomeVC.class.getName(), toHome.getComponent().getClassName());
        HomeVC home = Robolectric.buildActivity(HomeVC.class, toHome).setup().get();

        OlderApp.waitFor(() -> Screens.visibleTexts(home.findViewById(R.id.linear_ideas)).contains("Agenda Plus"), 20000);
        OlderApp.waitFor(() -> Screens.visibleTexts(home.findViewById(R.id.linear_musica)).contains("Canción del Verano"), 20000);
        assertTrue(Screens.visibleTexts(home.findViewById(R.id.linear_recomender)).contains("Recetas Fáciles"));
        assertTrue(Screens.visibleTexts(home.findViewById(R.id.linear_juegos)).contains("Carreras Extremas"));
        assertTrue(StandInRunner.server.requests.toString().contains("/contenedor/1.0.0/7.0/configuration2_android.json"));
    }
}
