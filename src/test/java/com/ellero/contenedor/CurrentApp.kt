package com.ellero.contenedor

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import com.ellero.contenedor.persistence.HelperDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/**
 * Test helper for the current program: its singletons outlive a test in the shared sandbox, while
 * a test's application and database file do not. Its preferences do outlive it: UserPreferences
 * reads them through the context of the first Application of the run.
 */
object CurrentApp {

    /** A new database for the test's application (call in @Before). */
    fun freshDatabase() {
        HelperDbRoom.setInstance(null)
    }

    /** Runs the main looper (and lets background threads work) until the condition holds, 30 s at most. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("condition not met in 30 s", condition())
    }

    /** The scheduled alarm whose intent goes to the receiver with the action, or null. */
    fun alarmFor(receiver: Class<*>, action: String): ShadowAlarmManager.ScheduledAlarm? =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.firstOrNull {
            val intent = shadowOf(it.operation).savedIntent
            intent.component?.className == receiver.name && intent.action == action
        }

    /**
     * A device hands an explicit broadcast to its target alone; Robolectric also hands it to every
     * receiver whose filter takes its action (both widget sizes take the widget update). This
     * leaves, of those receivers, the target alone for the rest of the test.
     */
    fun explicitBroadcastsOnly(action: String, target: Class<*>) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).registeredReceivers
            .filter { it.intentFilter.hasAction(action) && it.broadcastReceiver.javaClass != target }
            .forEach { app.unregisterReceiver(it.broadcastReceiver) }
    }

    /**
     * The values the given preference keys hold now; the function returned puts them back (call it
     * in @After), so that what a test sets doesn't reach the next tests.
     */
    fun keepPreferences(vararg keys: String): () -> Unit {
        val preferences = UserPreferences().preferences
        val saved = keys.associateWith { preferences.all[it] }
        return {
            val editor = preferences.edit()
            saved.forEach { (key, value) ->
                when (value) {
                    null -> editor.remove(key)
                    is String -> editor.putString(key, value)
                    is Boolean -> editor.putBoolean(key, value)
                    is Int -> editor.putInt(key, value)
                    is Long -> editor.putLong(key, value)
                    is Float -> editor.putFloat(key, value)
                }
            }
            editor.commit()
        }
    }
}
