package com.draralor.contenedor.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.contenedor.Screens;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.GamesTop;
import com.draralor.contenedor.model.MusicTrack;
import com.draralor.contenedor.model.TopItem;
import com.draralor.standin.Backends;
import com.draralor.standin.StandInRunner;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The music and game detail: it shows the item and its price; buying opens the item's link; on a tablet a tap outside closes it. */
@RunWith(StandInRunner.class)
public class DetailTopItemVCTest {

    @After
    public void forget() {
        OlderApp.forget();
        AppDelegate.isTablet = false;
    }

    /** The buy button of the page that shows the item. */
    private static View buyButton(Activity detail, String title) {
        ViewPager pager = detail.findViewById(R.id.pager_detail_topitem);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_ok);
            if (title.equals(((TopItem) button.getTag()).getTitle())) return button;
        }
        throw new AssertionError("no page for " + title);
    }

    private static Intent opened(int type) {
        AppDelegate.openDetailTopItem(type, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theSongIsShownWithItsPriceAndBuyingOpensItsLink() throws Exception {
        OlderApp.waitForStartup();
        MusicTrack music = new MusicTrack();
        music.process(Backends.data("older/music.json"));
        DatabaseManager.insertTopItems(music.getTopItems(), 0);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        Intent open = opened(0);
        assertEquals(DetailTopItemVC.class.getName(), open.getComponent().getClassName());
        DetailTopItemVC detail = Robolectric.buildActivity(DetailTopItemVC.class, open).setup().get();

        List<String> texts = Screens.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Canción del Verano"));
        assertTrue(texts.toString(), texts.toString().contains("Costo total:         $12.00 pesos"));
        buyButton(detail, "Canción del Verano").performClick();
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString(), link.getDataString().endsWith("fonograma_id=5001"));
    }

    @Test
    public void onATabletTheGameIsShownWithItsTotalAndATapOutsideClosesIt() throws Exception {
        OlderApp.waitForStartup();
        GamesTop games = new GamesTop();
        games.process(Backends.data("older/games.json"));
        DatabaseManager.insertTopItems(games.getTopItems(), 1);
        AppDelegate.isTablet = true;

        Intent open = opened(1);
        assertEquals(DetailTopItemTabletVC.class.getName(), open.getComponent().getClassName());
        DetailTopItemTabletVC detail = Robolectric.buildActivity(DetailTopItemTabletVC.class, open).setup().get();

        List<String> texts = Screens.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("MX$ 17.00"));
        detail.findViewById(R.id.root_detail_top_tablet).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aGameWithoutNameIsSkippedAndTheRestOfTheTopListStays() throws Exception {
        OlderApp.waitForStartup();
        GamesTop top = new GamesTop();
        top.process("{\"1\":{\"price\":\"5\"},\"2\":{\"name\":\" Juego \",\"price\":\" 10 \",\"description\":\" Estudio \"}}");
        assertEquals(1, top.getTopItems().size());
        assertEquals("Juego", top.getTopItems().get(0).getTitle());
        assertEquals("10", top.getTopItems().get(0).getPrice());
    }
}
