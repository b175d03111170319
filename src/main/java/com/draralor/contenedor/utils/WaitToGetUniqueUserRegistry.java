/*
 * Queued background service that waits five seconds on its worker thread, then broadcasts the
 * NOTIFICATION action. Listeners of that action can use it as a delayed signal. IntentService
 * handles queued intents one at a time.
 */
package com.draralor.contenedor.utils;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

public class WaitToGetUniqueUserRegistry extends IntentService {
    public static final String NOTIFICATION = "contenedor.android.service.receiver";
    int MILIS_IN_FIVE = 5000;
    private String TAG_UNIQUE_ID_USER= "tag_unique_id_user";

    public WaitToGetUniqueUserRegistry() {
        super("WaitToGetUniqueUserRegistry");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(TAG_UNIQUE_ID_USER,"onHandleIntent start ");
        // Sleeps on the worker thread, not the main thread, so the UI is not blocked.
        SystemClock.sleep(MILIS_IN_FIVE);
        Log.i(TAG_UNIQUE_ID_USER,"onHandleIntent end");
        publishResults();
    }

    private void publishResults() {
        Intent intentNotifi = new Intent(NOTIFICATION);
        Log.i(TAG_UNIQUE_ID_USER,"publishResults");
        sendBroadcast(intentNotifi);
    }
}
