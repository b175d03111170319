package com.draralor.contenedor.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.Element;
import com.draralor.contenedor.model.StatisticsNewWidget;
import com.draralor.standin.StandInRunner;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The widget's other clicks: a tile's image is fetched again, refresh asks the server when due, the logo goes home. */
@RunWith(StandInRunner.class)
public class RecommenderServiceTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static void click(Intent intent) {
        Robolectric.buildService(RecommenderService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void aTileWhoseImageFailedFetchesItAgain() throws Exception {
        OlderApp.waitForStartup();
        Element tile = new Element();
        tile.urlIcon = "http://api.container.example:8280/img/widget_tile_7.png";

        Application app = RuntimeEnvironment.getApplication();
        click(shadowOf(PendingIntentHelper.creteOnClickPendingIntent(app, tile, 1, 2, PendingIntentHelper.WidgetClickAction.IMAGE)).getSavedIntent());

        OlderApp.waitFor(() -> DatabaseManager.getImageFromDB(tile.urlIcon) != null, 10000);
    }

    @Test
    public void refreshAsksTheServerOnlyOnceItsTimeHasCome() throws Exception {
        OlderApp.waitForStartup();
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent(app, RecommenderService.class).setAction(RecommenderService.REFRESH_ACTION);
        shadowOf(app).clearStartedServices();

        click(refresh);
        assertEquals(UpdateService.ACTION_SERVER_UPDATE, shadowOf(app).getNextStartedService().getAction());

        AppDelegate.getInstance().getPreferences().setCacheDateForService("CACHE_DATE_WIDGET_REFRESH", true);
        click(refresh);
        assertEquals(UpdateService.ACTION_LOCAL_UPDATE, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void theLogoOpensTheContainerAndIsCounted() throws Exception {
        OlderApp.waitForStartup();
        Application app = RuntimeEnvironment.getApplication();

        click(new Intent(app, RecommenderService.class).setAction(RecommenderService.GOHOME_INTENT));

        assertEquals("contenedoramx://", shadowOf(app).getNextStartedActivity().getDataString());
        List<StatisticsNewWidget> counted = DatabaseManager.recoveryWidgetStatistics(0);
        assertEquals("-1", counted.get(counted.size() - 1).id_item);
        assertEquals("a", counted.get(counted.size() - 1).action);
    }
}
