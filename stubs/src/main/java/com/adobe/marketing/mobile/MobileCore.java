/*
 * STAND-IN: Adobe Experience Platform Mobile core (not served by any registry here). Only the
 * members the current program calls, under the names it calls them (i = setApplication,
 * f = lifecyclePause, g = lifecycleStart, l = trackAction, m = trackState, k = start,
 * c = configureWithAppID). Nothing is uploaded: tracked actions and states are kept in memory.
 */
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobileCore {
    private static Application application;
    private static LoggingMode logLevel = LoggingMode.ERROR;
    private static String appId;
    private static boolean lifecycleRunning;
    /** What trackAction and trackState were given, as "action:name" / "state:name", in order. */
    public static final List<String> tracked = Collections.synchronizedList(new ArrayList<>());

    private MobileCore() {}

    public static void setApplication(Application app) {
        application = app;
    }

    public static void i(Application app) {
        setApplication(app);
    }

    public static Application getApplication() {
        return application;
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        lifecycleRunning = true;
    }

    public static void g(Map<String, String> additionalContextData) {
        lifecycleStart(additionalContextData);
    }

    public static void lifecyclePause() {
        lifecycleRunning = false;
    }

    public static void f() {
        lifecyclePause();
    }

    public static boolean isLifecycleRunning() {
        return lifecycleRunning;
    }

    /** trackAction */
    public static void l(String action, Map<String, String> contextData) {
        tracked.add("action:" + action);
    }

    /** trackState */
    public static void m(String state, Map<String, String> contextData) {
        tracked.add("state:" + state);
    }

    /** start: the registered extensions are ready at once; the callback runs on this thread. */
    public static void k(AdobeCallback<Object> callback) {
        if (callback != null) callback.call(null);
    }

    /** configureWithAppID */
    public static void c(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }
}
