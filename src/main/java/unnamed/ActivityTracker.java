package unnamed;

import dorlaza.iu.com.amlibrary.activities.InAppVideoActivity;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

/**
 * Follows the host app's activities: the current, previous and last one, how many are visible,
 * and the start of each app session (a new session id when the app comes to the front).
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static ActivityTracker instance;

    public Application application;
    public Class<?> diagnosticsActivity;
    public Activity currentActivity;
    public Activity previousActivity;
    public Activity lastActivity;
    public Activity topActivity;
    public Context activityContext;
    public boolean resumed;

    public static ActivityTracker getInstance() {
        return instance;
    }

    /** Starts following the application's activities, once per process. */
    public static synchronized void register(Application application, Class<?> diagnosticsActivity) {
        if (instance == null) {
            instance = new ActivityTracker();
            instance.application = application;
            application.registerActivityLifecycleCallbacks(instance);
        }
        instance.diagnosticsActivity = diagnosticsActivity;
        SdkPreferenceState.getInstance(application);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityContext = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SdkPreferenceState state = SdkPreferenceState.getInstance(activity);
        if (state.activeActivityCount == 0) {
            state.appInForeground = true;
            state.sessionTime = System.currentTimeMillis();
            AppStateManager.setUUIdCurrentSession(activity, UUID.randomUUID().toString());
        }
        state.activeActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (currentActivity != activity) {
            previousActivity = currentActivity;
        }
        currentActivity = activity;
        lastActivity = activity;
        topActivity = activity;
        activityContext = activity;
        resumed = true;
        if (activity instanceof InAppVideoActivity) {
            SdkPreferenceState.getInstance(activity).inAppVideoPlaying = true;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SdkPreferenceState state = SdkPreferenceState.getInstance(activity);
        state.activeActivityCount = Math.max(0, state.activeActivityCount - 1);
        if (state.activeActivityCount == 0) {
            state.appInForeground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof InAppVideoActivity) {
            SdkPreferenceState.getInstance(activity).inAppVideoPlaying = false;
            // the in-app message is gone: another one may show (AdDisplayManager.tryShow)
            SdkPreferenceState.getInstance(activity).showing = false;
        }
        if (currentActivity == activity) {
            currentActivity = null;
        }
        if (previousActivity == activity) {
            previousActivity = null;
        }
    }
}
