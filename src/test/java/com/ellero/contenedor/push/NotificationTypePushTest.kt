package com.ellero.contenedor.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.gui.activities.AppsContainerActivity
import com.ellero.contenedor.gui.activities.NotificationTrampolineActivityContenedor
import com.ellero.contenedor.persistence.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The local marketing pushes of the configuration's notifications node: scheduled by an alarm,
 * shown as a notification, and a tap on it opens the push's link.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class NotificationTypePushTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun alarmFor(idPush: String) = CurrentApp.alarmFor(NotificationTypePush::class.java, idPush)

    private lateinit var restorePreferences: () -> Unit

    @After
    fun putBackPreferences() {
        restorePreferences()
    }

    @Before
    fun theConfigurationsIncentivePush() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        restorePreferences = CurrentApp.keepPreferences("notifications_node_key", "retrys_push_openingIncentive", "date_push_openingIncentive", "notification_config")
        UserPreferences().persistStringForKey("notifications_node_key", """[{"type": "openingIncentive", "enabled": true,
            "title": "Te extrañamos", "message": "Mira lo nuevo en Ideas", "icon": "", "image": "", "redirect": "contenedor://tabIdeas",
            "firstTime": 0, "frequency": 30, "retries": 5}]""")
        UserPreferences().persistIntForKey("retrys_push_openingIncentive", 0)
        UserPreferences().setNotificationEnable(true)
    }

    @Test
    fun aScheduledIncentiveShowsANotificationWhoseTapOpensItsLink() {
        // the main screen asks for the incentive; the configuration is read six seconds later
        NotificationTypePush().newMessageTypePush("openingIncentive")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val alarm = alarmFor("-3")!!
        val days = TimeUnit.MILLISECONDS.toDays(alarm.triggerAtTime - System.currentTimeMillis() + 60000)
        assertEquals(30L, days)

        // the alarm goes off
        alarm.operation!!.send()
        CurrentApp.waitFor { notifications.allNotifications.isNotEmpty() }
        val shown: Notification = notifications.allNotifications.last()
        assertEquals("Te extrañamos", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Mira lo nuevo en Ideas", shown.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(1, UserPreferences().retrieveIntForKey("retrys_push_openingIncentive", 0))

        // the tap goes through the trampoline to the push's link, which the app's launcher takes
        val tap = shadowOf(shown.contentIntent).savedIntents.last()
        assertEquals(NotificationTrampolineActivityContenedor::class.java.name, tap.component!!.className)
        Robolectric.buildActivity(NotificationTrampolineActivityContenedor::class.java, tap).setup()
        CurrentApp.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("contenedor://tabIdeas", opened.dataString)
        assertEquals(AppsContainerActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
    }

    @Test
    fun onceItsRetriesAreSpentTheIncentiveIsNoLongerShownAndItsAlarmEnds() {
        NotificationTypePush().newMessageTypePush("openingIncentive")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val alarm = alarmFor("-3")!!
        // shown as often as the node's retries allow (5), plus the last one
        UserPreferences().persistIntForKey("retrys_push_openingIncentive", 6)

        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(alarmFor("-3"))
        Thread.sleep(300)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
