package com.urbanairship;

import android.util.Log;

/** STAND-IN for Urban Airship's Logger: writes to the Android log under the tag "UALib". */
public class Logger {
    private Logger() {}

    public static void info(String message) {
        Log.i("UALib", message);
    }
}
