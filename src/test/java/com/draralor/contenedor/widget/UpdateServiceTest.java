package com.draralor.contenedor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.Element;
import com.draralor.contenedor.model.WidgetMosaic;
import com.draralor.contenedor.ui.app.DetailWidget;
import com.draralor.contenedor.utils.WaitToGetUniqueUserRegistry;
import com.draralor.standin.StandInRunner;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The home-screen widget: the server's mosaic and elements are loaded; a tile's click opens its target. */
@RunWith(StandInRunner.class)
public class UpdateServiceTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theServedWidgetIsLoadedAndAMusicTileOpensItsBuyScreen() throws Exception {
        OlderApp.waitForStartup();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setLine1Number("5512345678");
        Intent update = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class).setAction(UpdateService.ACTION_SERVER_UPDATE);
        // without a user the widget first registers one (operation 25), then asks for its data
        Robolectric.buildIntentService(UpdateService.class, update).create().handleIntent();
        // the push channel is not known yet at the first start: the app waits for it (its service), then registers
        Intent wait = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WaitToGetUniqueUserRegistry.class.getName(), wait.getComponent().getClassName());
        Robolectric.buildIntentService(WaitToGetUniqueUserRegistry.class, wait).create().handleIntent();
        OlderApp.waitFor(() -> DatabaseManager.getAppData().id_user != null, 20000);
        Robolectric.buildIntentService(UpdateService.class, update).create().handleIntent();
        OlderApp.waitFor(() -> DatabaseManager.recoverWidgetMosaic().size() == 4, 20000);
        assertTrue(StandInRunner.server.requests.toString().contains("/estadisticas/1.0.0/ObtenWidget"));

        List<WidgetMosaic> mosaics = DatabaseManager.recoverWidgetMosaic();
        WidgetMosaic musicTile = null;
        for (WidgetMosaic mosaic : mosaics) if (mosaic.feedId == 2) musicTile = mosaic;
        Element song = DatabaseManager.recoveryFeedList(musicTile, false);
        assertEquals("Canción del Verano", song.description);

        PendingIntent click = PendingIntentHelper.creteOnClickPendingIntent(RuntimeEnvironment.getApplication(), song, 1, 2,
                PendingIntentHelper.WidgetClickAction.PURCHASE);
        Intent clicked = shadowOf(click).getSavedIntent();
        Robolectric.buildService(RecommenderService.class, clicked).create().startCommand(0, 1);
        Intent buy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailWidget.class.getName(), buy.getComponent().getClassName());
        assertEquals("Canción del Verano", ((Element) buy.getSerializableExtra("element")).description);
    }
}
