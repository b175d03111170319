package unnamed;

import android.content.Context;

import dorlaza.iu.com.amlibrary.config.AppStateManager;

/**
 * At start-up, puts back the SDK's repeating timers (ad sync, config sync) of a device already
 * registered or dormant; a new device gets them when its registration completes.
 */
public final class DelayWidgetScheduler {

    private DelayWidgetScheduler() {
    }

    public static void schedule(Context context) {
        try {
            if (AppStateManager.isRegistered(context) || AppStateManager.isDormant(context)) {
                if (!WorkScheduler.isJobScheduled(context)) {
                    new WorkScheduler().scheduleOreoJobs(context);
                }
            }
        } catch (RuntimeException e) {
            // WorkManager unavailable: the timers are set at the next registration
        }
    }
}
