package com.draralor.contenedor.ui.app;

import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The favourites tab of the pager. */
@RunWith(StandInRunner.class)
public class FavoritosVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void aRefreshAnsweredAfterLeavingTheScreenIsIgnored() throws Exception {
        OlderApp.waitForStartup();
        Bundle tab = new Bundle();
        tab.putInt("position", HomePagerVC.POSITION_FAVORITES);
        ActivityController<HomePagerVC> pager = Robolectric.buildActivity(HomePagerVC.class, new Intent().putExtra(AppDelegate.BUNDLE_PARAM, tab)).setup();
        FavoritosVC favorites = null;
        for (Fragment fragment : pager.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FavoritosVC) favorites = (FavoritosVC) fragment;
        }
        pager.pause().stop().destroy();
        assertNull(favorites.getActivity());

        // what the answer to a pull-to-refresh (operation 7) runs
        favorites.buildDownloadsByOthersSection();
    }
}
