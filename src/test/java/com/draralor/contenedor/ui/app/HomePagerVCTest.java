package com.draralor.contenedor.ui.app;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.contenedor.Screens;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.standin.StandInRunner;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The pager's tabs list what the server served. */
@RunWith(StandInRunner.class)
public class HomePagerVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static HomePagerVC openTab(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        Intent intent = new Intent().putExtra(AppDelegate.BUNDLE_PARAM, bundle);
        return Robolectric.buildActivity(HomePagerVC.class, intent).setup().get();
    }

    private static View tabView(HomePagerVC pager, Class<? extends Fragment> tab) {
        for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void eachTabListsWhatTheServerServed() throws Exception {
        OlderApp.waitForStartup();
        // the home screen downloads the catalog and the tops; the tabs list them
        HomeVC home = Robolectric.buildActivity(HomeVC.class).setup().get();
        OlderApp.waitFor(() -> Screens.visibleTexts(home.findViewById(R.id.linear_juegos)).contains("Carreras Extremas")
                && Screens.visibleTexts(home.findViewById(R.id.linear_musica)).contains("Canción del Verano")
                && Screens.visibleTexts(home.findViewById(R.id.linear_ideas)).contains("Agenda Plus"), 20000);

        HomePagerVC ideas = openTab(1);
        assertTrue(Screens.visibleTexts(tabView(ideas, IdeasVC.class)).containsAll(Arrays.asList("Agenda Plus", "Noticias al Momento")));
        HomePagerVC music = openTab(4);
        assertTrue(Screens.visibleTexts(tabView(music, MusicaVC.class)).contains("Canción del Verano"));
        HomePagerVC games = openTab(5);
        assertTrue(Screens.visibleTexts(tabView(games, JuegosVC.class)).contains("Carreras Extremas"));
    }
}
