package com.draralor.contenedor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.FavoriteItemDescriptor;
import com.draralor.contenedor.model.Items;
import com.draralor.standin.StandInRunner;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** A first start fills the empty database with the catalog that ships with the app. */
@RunWith(StandInRunner.class)
public class BuildInternalInfoTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theFirstStartSeedsTheCatalogAndTheDefaultFavorites() throws Exception {
        OlderApp.waitForCatalog();

        Items items = DatabaseManager.recoverItemsFromDb();
        assertEquals(1, items.applications.get(0).itemId);
        assertEquals("icon_app", items.applications.get(0).urlIcon);
        assertEquals(2, items.recomender.get(0).itemId);
        List<FavoriteItemDescriptor> favorites = DatabaseManager.recoverFavoritiesFromDb(false);
        assertTrue(favorites.size() > 0);
        assertEquals("com.ellero.wire", favorites.get(0).id);
    }
}
