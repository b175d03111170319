package com.draralor.contenedor.ui.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Terms and conditions: the server's page when online, the copy inside the app when offline. */
@RunWith(StandInRunner.class)
public class TermsWebViewVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static String shownPage() {
        TermsWebViewVC terms = Robolectric.buildActivity(TermsWebViewVC.class).setup().get();
        return shadowOf((WebView) terms.findViewById(R.id.webViewTerms)).getLastLoadedUrl();
    }

    @Test
    public void theServersPageOnlineAndTheAppsCopyOffline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("http://terms.example:8080/Contenedor/7/www/terminos/TerminosYCondiciones.html", shownPage());

        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("file:///android_asset/www/TerminosYCondiciones.html", shownPage());
    }
}
