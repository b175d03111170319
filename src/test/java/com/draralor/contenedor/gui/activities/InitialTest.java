package com.draralor.contenedor.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.ui.app.DetailVC;
import com.draralor.contenedor.ui.app.HomePagerVC;
import com.draralor.contenedor.ui.app.HomeVC;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Initial, the router behind the splash: the saved start window, or a push's detail. */
@RunWith(StandInRunner.class)
public class InitialTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static Intent route(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Initial.class, intent).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theSavedStartWindowOpensHomeOrThatPagerTab() {
        UserPreferences preferences = AppDelegate.getInstance().getPreferences();

        preferences.setInitialWindow("0");
        assertEquals(HomeVC.class.getName(), route(new Intent()).getComponent().getClassName());

        preferences.setInitialWindow("3");
        Intent pager = route(new Intent());
        assertEquals(HomePagerVC.class.getName(), pager.getComponent().getClassName());
        assertEquals(3, pager.getBundleExtra(AppDelegate.BUNDLE_PARAM).getInt("position"));
    }

    @Test
    public void aPushOpensItsDetailOnlyWhenPushesMayOpenIt() {
        UserPreferences preferences = AppDelegate.getInstance().getPreferences();
        Items.Item item = new Items.Item();
        item.itemId = 101;
        Intent push = new Intent().putExtra("push", 1).putExtra("item", item);

        assertEquals(HomeVC.class.getName(), route(push).getComponent().getClassName());

        preferences.setSwitchHomeOrDetail("allows_to_push", true);
        Intent detail = route(push);
        assertEquals(DetailVC.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("push", 0));
        assertEquals(101, ((Items.Item) detail.getSerializableExtra("item")).itemId);
        // one opening per permission
        assertFalse(preferences.getSwitchHomeOrDetail("allows_to_push", false));
    }
}
