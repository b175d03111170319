package com.urbanairship;

import android.app.Application;
import android.content.Context;

import com.urbanairship.push.PushManager;

/**
 * STAND-IN for Urban Airship's UAirship (push service SDK, not served by any registry here): the
 * members the app calls. takeOff keeps the application and one PushManager, whose channel id and
 * settings live in this device's preferences; nothing is sent to a push service.
 */
public class UAirship {

    /** Called once the shared instance exists. */
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static UAirship sharedAirship;
    private static Application application;

    private final PushManager pushManager;

    private UAirship(Context context) {
        pushManager = new PushManager(context);
    }

    /** Creates the shared instance (once) and calls the callback with it. */
    public static synchronized void takeOff(Application app, OnReadyCallback callback) {
        if (sharedAirship == null) {
            application = app;
            sharedAirship = new UAirship(app);
        }
        if (callback != null) {
            callback.onAirshipReady(sharedAirship);
        }
    }

    /** The instance made by takeOff; it fails before takeOff, as the library does. */
    public static synchronized UAirship shared() {
        if (sharedAirship == null) {
            throw new IllegalStateException("takeOff must be called first");
        }
        return sharedAirship;
    }

    /** Calls the callback once takeOff has run (at once when it already has). */
    public static synchronized void shared(OnReadyCallback callback) {
        if (sharedAirship != null && callback != null) {
            callback.onAirshipReady(sharedAirship);
        }
    }

    public static Context getApplicationContext() {
        return application;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
