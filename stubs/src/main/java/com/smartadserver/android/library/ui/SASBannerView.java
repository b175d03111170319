/* STAND-IN: Smart AdServer display SDK (not served by any registry here). Only the members the current program calls, under the names it calls them; no ad server is reached: every ad request fails with "no ad", as when the server has none to serve. */
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.smartadserver.android.library.model.SASAdElement;
import com.smartadserver.android.library.model.SASAdPlacement;

/** A banner slot (e1 = loadAd). */
public class SASBannerView extends FrameLayout {
    public interface BannerListener {
        void onBannerAdLoaded(SASBannerView banner, SASAdElement adElement);

        void onBannerAdFailedToLoad(SASBannerView banner, Exception e);

        void onBannerAdExpanded(SASBannerView banner);

        void onBannerAdCollapsed(SASBannerView banner);

        void onBannerAdResized(SASBannerView banner);

        void onBannerAdClosed(SASBannerView banner);

        void onBannerAdClicked(SASBannerView banner);

        void onBannerAdVideoEvent(SASBannerView banner, int videoEvent);
    }

    private BannerListener listener;

    public SASBannerView(Context context) {
        super(context);
    }

    public SASBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoaderView(View loader) {
        removeAllViews();
        if (loader != null) addView(loader);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void e1(SASAdPlacement placement) {
        removeAllViews();
        if (listener != null) listener.onBannerAdFailedToLoad(this, new Exception("no ad for " + placement));
    }
}
