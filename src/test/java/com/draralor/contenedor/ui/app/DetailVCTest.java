package com.draralor.contenedor.ui.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.contenedor.Screens;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.Items;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app detail: it shows the item, and its download button goes to the store. */
@RunWith(StandInRunner.class)
public class DetailVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theDetailShowsItsItemAndDownloadOpensTheStore() throws Exception {
        OlderApp.waitForStartup();
        Items catalog = new Items();
        catalog.process(com.draralor.standin.Backends.data("older/contenedor.json"));
        AppDelegate.getInstance().obtainImages(catalog, false, false);
        DatabaseManager.saveItems(catalog, 3L);
        Items.Item agenda = DatabaseManager.recoverItemFromDb(101);

        Intent intent = new Intent().putExtra("item", agenda).putExtra("push", 0);
        DetailVC detail = Robolectric.buildActivity(DetailVC.class, intent).setup().get();
        OlderApp.waitFor(() -> Screens.visibleTexts(detail.getWindow().getDecorView()).contains("Agenda Plus"), 5000);

        ViewPager pager = detail.findViewById(R.id.pager_detail);
        View download = null;
        for (int i = 0; i < pager.getChildCount() && download == null; i++) {
            View candidate = pager.getChildAt(i).findViewById(R.id.goApp);
            if (candidate != null && ((Items.Item) candidate.getTag()).itemId == 101) download = candidate;
        }
        download.performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.agenda", store.getDataString());
    }
}
