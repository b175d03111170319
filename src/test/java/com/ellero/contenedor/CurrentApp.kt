package com.ellero.contenedor

import android.os.Looper
import com.ellero.contenedor.persistence.HelperDbRoom
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Test helper for the current program: its singletons outlive a test in the shared sandbox, while
 * a test's application, database file and preferences do not.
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

    /**
     * A device hands an explicit broadcast to its target alone; Robolectric also hands it to every
     * receiver whose filter takes its action (both programs and the SDK share one manifest). This
     * leaves, of those receivers, the target alone for the rest of the test.
     */
    fun explicitBroadcastsOnly(action: String, target: Class<*>) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).registeredReceivers
            .filter { it.intentFilter.hasAction(action) && it.broadcastReceiver.javaClass != target }
            .forEach { app.unregisterReceiver(it.broadcastReceiver) }
    }
}
