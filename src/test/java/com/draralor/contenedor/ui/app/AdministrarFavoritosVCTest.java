package com.draralor.contenedor.ui.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.ui.view.AdministrarFavoritosViewItem;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Managing favourites: a tap on a site marks or unmarks it, and the mark is kept. */
@RunWith(StandInRunner.class)
public class AdministrarFavoritosVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static AdministrarFavoritosViewItem find(View view, String name) {
        if (view instanceof AdministrarFavoritosViewItem
                && name.equals(((android.widget.TextView) view.findViewById(R.id.nombre)).getText().toString())) {
            return (AdministrarFavoritosViewItem) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdministrarFavoritosViewItem found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aTapTogglesTheFavoriteInTheDatabase() throws Exception {
        OlderApp.waitFor(DatabaseManager::thereAreData, 10000);
        assertTrue(DatabaseManager.isFavorite(2));
        AdministrarFavoritosVC screen = Robolectric.buildActivity(AdministrarFavoritosVC.class).setup().get();
        AdministrarFavoritosViewItem[] portal = new AdministrarFavoritosViewItem[1];
        OlderApp.waitFor(() -> (portal[0] = find(screen.findViewById(R.id.parent), "Portal Claroideas")) != null, 10000);

        portal[0].performClick();
        assertFalse(DatabaseManager.isFavorite(2));
        portal[0].performClick();
        assertTrue(DatabaseManager.isFavorite(2));
    }
}
