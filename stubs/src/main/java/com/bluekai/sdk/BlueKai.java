/*
 * STAND-IN: Oracle BlueKai Android SDK (a vendor AAR that no registry serves). Only the members
 * BlueKaiManager calls. Nothing is sent: the key/value pairs the app puts are kept in memory and
 * the DataPostedListener, if any, is told they were posted.
 */
package com.bluekai.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.bluekai.sdk.listeners.DataPostedListener;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BlueKai {
    private static BlueKai instance;
    private static boolean devMode;

    private final String siteId;
    private final DataPostedListener listener;
    private boolean optIn;
    private boolean resumed;
    /** Everything put so far, in order; a later value replaces an earlier one. */
    public final Map<String, String> data = new LinkedHashMap<>();

    private BlueKai(String siteId, DataPostedListener listener) {
        this.siteId = siteId;
        this.listener = listener;
    }

    public static synchronized BlueKai getInstance(Activity activity, Context context, boolean devMode,
            boolean httpsEnabled, String siteId, String appVersion, DataPostedListener listener,
            Handler handler, boolean useWebView) {
        if (instance == null || !instance.siteId.equals(siteId)) instance = new BlueKai(siteId, listener);
        BlueKai.devMode = devMode;
        return instance;
    }

    public static void setDevMode(boolean devMode) {
        BlueKai.devMode = devMode;
    }

    public void setOptInPreference(boolean optIn) {
        this.optIn = optIn;
    }

    public void resume() {
        resumed = true;
    }

    public void put(String key, String value) {
        data.put(key, value);
        if (listener != null) listener.onDataPosted(true, key + "=" + value);
    }

    public void putAll(Map<String, String> map) {
        data.putAll(map);
        if (listener != null) listener.onDataPosted(true, map.toString());
    }
}
