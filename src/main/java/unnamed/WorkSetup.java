package unnamed;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;

/**
 * Makes sure WorkManager is set up before the SDK queues work; a host app without WorkManager's
 * own initializer gets the default configuration.
 */
public final class WorkSetup {

    private WorkSetup() {
    }

    public static synchronized void ensureInitialized(Context context) {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(context.getApplicationContext(), new Configuration.Builder().build());
        }
    }
}
