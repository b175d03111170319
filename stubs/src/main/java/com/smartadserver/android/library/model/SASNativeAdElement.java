/* STAND-IN: Smart AdServer display SDK (not served by any registry here). Only the members the current program calls, under the names it calls them; no ad server is reached: every ad request fails with "no ad", as when the server has none to serve. */
package com.smartadserver.android.library.model;

import android.view.View;

/** A loaded native ad: texts, image, redirect, and the view it is shown in. */
public class SASNativeAdElement {
    /** Called when the registered view is clicked. */
    public interface ClickHandler {
        void handleClick(String redirectUrl, SASNativeAdElement element);
    }

    /** An image of the ad. */
    public static final class ImageElement {
        private final String url;

        public ImageElement(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private String title;
    private String description;
    private String redirectUrl;
    private ImageElement image;
    private ClickHandler clickHandler;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public ImageElement getImage() {
        return image;
    }

    public void registerView(View view) {
        view.setOnClickListener(v -> {
            if (clickHandler != null) clickHandler.handleClick(redirectUrl, this);
        });
    }

    public void setClickHandler(ClickHandler handler) {
        clickHandler = handler;
    }
}
