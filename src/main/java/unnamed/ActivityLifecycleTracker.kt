package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the app's started activities, to tell whether the app is visible. The Application
 * registers one; the last one created is `tracker`.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0

    init {
        tracker = this
    }

    fun isAppVisible(): Boolean = startedActivities > 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0) startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        var tracker: ActivityLifecycleTracker = ActivityLifecycleTracker()
            private set
    }
}
