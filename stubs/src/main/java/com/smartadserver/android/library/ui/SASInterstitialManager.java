/* STAND-IN: Smart AdServer display SDK (not served by any registry here). Only the members the current program calls, under the names it calls them; no ad server is reached: every ad request fails with "no ad", as when the server has none to serve. */
package com.smartadserver.android.library.ui;

import android.content.Context;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;

/** A full-screen ad (k = loadAd, p = show). */
public class SASInterstitialManager {
    public interface InterstitialListener {
        void onInterstitialAdLoaded(SASInterstitialManager manager, SASAdElement adElement);

        void onInterstitialAdFailedToLoad(SASInterstitialManager manager, Exception e);

        void onInterstitialAdShown(SASInterstitialManager manager);

        void onInterstitialAdFailedToShow(SASInterstitialManager manager, Exception e);

        void onInterstitialAdClicked(SASInterstitialManager manager);

        void onInterstitialAdDismissed(SASInterstitialManager manager);

        void onInterstitialAdVideoEvent(SASInterstitialManager manager, int videoEvent);
    }

    private final SASAdPlacement placement;
    private InterstitialListener listener;
    private boolean loaded;

    public SASInterstitialManager(Context context, SASAdPlacement placement) {
        this.placement = placement;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void k() {
        loaded = false;
        if (listener != null) listener.onInterstitialAdFailedToLoad(this, new Exception("no ad for " + placement));
    }

    public void p() {
        if (listener != null && !loaded) listener.onInterstitialAdFailedToShow(this, new Exception("no ad loaded"));
    }
}
