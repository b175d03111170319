/* STAND-IN: Smart AdServer display SDK (not served by any registry here). Only the members the current program calls, under the names it calls them; no ad server is reached: every ad request fails with "no ad", as when the server has none to serve. */
package com.smartadserver.android.library.model;

import android.content.Context;

/** Loads one native ad for a placement. */
public class SASNativeAdManager {
    public interface Listener {
        void onNativeAdLoaded(SASNativeAdElement nativeAdElement);

        void onNativeAdFailedToLoad(Exception e);
    }

    private final SASAdPlacement placement;
    private Listener listener;

    public SASNativeAdManager(Context context, SASAdPlacement placement) {
        this.placement = placement;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) listener.onNativeAdFailedToLoad(new Exception("no ad for " + placement));
    }
}
