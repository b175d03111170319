package com.draralor.contenedor.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.standin.StandInRunner;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The recommended grid as a web page: the page is kept with its images, its embedded items are stored, and a tap opens one. */
@RunWith(StandInRunner.class)
public class RecomenderVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void thePageIsKeptWithItsEmbeddedItemsAndATapOpensOne() throws Exception {
        OlderApp.waitForStartup();
        // the home screen downloads the page (operation 20) and stores the item list inside it
        Robolectric.buildActivity(HomeVC.class).setup();
        File page = new File(RuntimeEnvironment.getApplication().getDir("fileHTML", Context.MODE_PRIVATE), "recommender.html");
        OlderApp.waitFor(() -> page.length() > 0 && "Deportes en Vivo".equals(DatabaseManager.recoverItemFromDb(202).name), 20000);
        Thread.sleep(300);
        String html = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<td id=\"202\">") && html.contains("app_imageDir/"));

        Bundle tab = new Bundle();
        tab.putInt("position", 2);
        HomePagerVC pager = Robolectric.buildActivity(HomePagerVC.class, new Intent().putExtra(AppDelegate.BUNDLE_PARAM, tab)).setup().get();
        RecomenderVC recommender = null;
        for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecomenderVC) recommender = (RecomenderVC) fragment;
        }
        WebView web = ((PullToRefreshWebView) recommender.getView().findViewById(R.id.pull_refresh_webview)).getRefreshableView();
        OlderApp.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("app_fileHTML/recommender.html"), 10000);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "contenedoramx://recommender#202"));
        assertEquals("http://deportes.portal.example", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
