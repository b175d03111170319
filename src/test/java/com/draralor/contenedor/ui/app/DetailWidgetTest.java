package com.draralor.contenedor.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.contenedor.model.Element;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The widget's buy screen: a purchase is refused on Wi-Fi and goes to the store's page on mobile data. */
@RunWith(StandInRunner.class)
public class DetailWidgetTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static void connectThrough(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    @Test
    public void buyingIsRefusedOnWifiAndOpensThePurchaseOnMobileData() throws Exception {
        Element song = new Element();
        song.elementId = "e1";
        song.description = "Canción del Verano";
        song.urlBuy = "http://music.portal.example/buy/5001";
        song.price = 10.0;
        Intent intent = new Intent().putExtra("element", song).putExtra("feed", "9").putExtra("type", 3);
        DetailWidget buy = Robolectric.buildActivity(DetailWidget.class, intent).setup().get();

        connectThrough(ConnectivityManager.TYPE_WIFI);
        buy.findViewById(R.id.btn_ok).performClick();
        assertEquals(buy.getString(R.string.bad_connection_type), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        connectThrough(ConnectivityManager.TYPE_MOBILE);
        buy.findViewById(R.id.btn_ok).performClick();
        Intent purchase = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://music.portal.example/buy/5001", purchase.getDataString());
    }

    @Test
    public void aFreeGameShowsTheFreeTextInThePriceLabel() {
        Element game = new Element();
        game.elementId = "Juego";
        game.price = 0.0;
        game.priceLegend = "0";
        Intent intent = new Intent().putExtra("element", game).putExtra("feed", "9").putExtra("type", 4);
        DetailWidget detail = Robolectric.buildActivity(DetailWidget.class, intent).setup().get();

        assertEquals("Descarga 100% gratuita", ((TextView) detail.findViewById(R.id.autor_precio)).getText().toString());
    }
}
