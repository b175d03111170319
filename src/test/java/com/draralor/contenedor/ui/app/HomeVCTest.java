package com.draralor.contenedor.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.contenedor.Screens;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.ui.app.help.HelpTutorialActivity;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home screen's balance bar, side menu and first-run tutorial. */
@RunWith(StandInRunner.class)
public class HomeVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theBalanceBarShowsTheLinesBalance() throws Exception {
        OlderApp.waitForStartup();
        HomeVC home = Robolectric.buildActivity(HomeVC.class).setup().get();
        View bar = home.findViewById(R.id.view_mitelcel);
        OlderApp.waitFor(() -> bar.getVisibility() == View.VISIBLE && Screens.visibleTexts(bar).contains("Tu saldo: $140.50"), 20000);
        assertTrue(StandInRunner.server.requests.toString().contains("/consultas/obtenSaldo"));
    }

    @Test
    public void theSideMenuOpensTheUpdatesScreen() throws Exception {
        OlderApp.waitForStartup();
        HomeVC home = Robolectric.buildActivity(HomeVC.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.findViewById(R.id.menuHeader).performClick();
        home.findViewById(R.id.update_sliding_menu).performClick();
        Intent next = OlderApp.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(ActualizacionesVC.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theTutorialOpensUntilItHasBeenSeen() throws Exception {
        OlderApp.waitForStartup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        HomeVC first = Robolectric.buildActivity(HomeVC.class).setup().get();
        assertTrue(startedScreens(first).contains(HelpTutorialActivity.class.getName()));

        AppDelegate.getInstance().getPreferences().setTutorial_sectionsConfigCompleted();
        HomeVC next = Robolectric.buildActivity(HomeVC.class).setup().get();
        assertFalse(startedScreens(next).contains(HelpTutorialActivity.class.getName()));
    }

    private static java.util.List<String> startedScreens(HomeVC home) {
        java.util.List<String> started = new java.util.ArrayList<>();
        Intent next;
        while ((next = shadowOf(home).getNextStartedActivity()) != null) started.add(next.getComponent().getClassName());
        return started;
    }
}
