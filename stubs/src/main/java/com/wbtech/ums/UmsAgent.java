package com.wbtech.ums;

import android.content.Context;
import android.util.Log;

/**
 * STAND-IN for Cobub Razor's UmsAgent (an analytics-upload SDK with no served artifact): the calls
 * the SSO SDK makes, written to the Android log under the tag "UmsAgent"; nothing is uploaded.
 */
public class UmsAgent {
    private static final String TAG = "UmsAgent";

    private UmsAgent() {}

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void postTags(Context context, String tags) {
        Log.d(TAG, "tags " + tags);
    }

    public static void postClientData(Context context) {
        Log.d(TAG, "client data " + (context != null ? context.getPackageName() : null));
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context);
    }
}
