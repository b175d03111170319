package com.draralor.contenedor.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.Screens;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Search: the header's text finds the catalog's items; a result opens its detail. */
@RunWith(StandInRunner.class)
public class SearchTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theTypedTextListsTheMatchesAndATapOpensTheDetail() throws Exception {
        OlderApp.waitForCatalog();
        Intent intent = new Intent().putExtra("txtSearch", "Portal");
        Search search = Robolectric.buildActivity(Search.class, intent).setup().get();

        assertTrue(Screens.visibleTexts(search.getWindow().getDecorView()).contains("Portal Claroideas"));
        ListView list = search.getListView();
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailVC.class.getName(), detail.getComponent().getClassName());
    }
}
