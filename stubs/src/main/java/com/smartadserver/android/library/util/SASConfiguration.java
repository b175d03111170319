/* STAND-IN: Smart AdServer display SDK (not served by any registry here). Only the members the current program calls, under the names it calls them; no ad server is reached: every ad request fails with "no ad", as when the server has none to serve. */
package com.smartadserver.android.library.util;

import android.content.Context;

/** The SDK's one configuration: the site id it was configured with, and logging. */
public final class SASConfiguration {
    private static final SASConfiguration shared = new SASConfiguration();
    private int siteId;
    private boolean loggingEnabled;
    private boolean configured;

    public static SASConfiguration getSharedInstance() {
        return shared;
    }

    public void configure(Context context, int siteId) {
        this.siteId = siteId;
        configured = true;
    }

    public boolean isConfigured() {
        return configured;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }
}
