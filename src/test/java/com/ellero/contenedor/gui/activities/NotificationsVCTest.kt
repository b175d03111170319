package com.ellero.contenedor.gui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.draralor.contenedor.R
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.push.PushUtils
import com.ellero.contenedor.utils.TabsIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The notifications inbox: the stored pushes, the toolbar's badge that leads to them, deleting one
 * with a swipe, the push on/off switch, and a tap on a notification opening its target.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class NotificationsVCTest {

    private lateinit var restorePreferences: () -> Unit

    @After
    fun putBackPreferences() {
        restorePreferences()
    }

    @Before
    fun freshDatabase() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        restorePreferences = CurrentApp.keepPreferences("notification_config", "date_notification_config", "help_menu_node_key")
    }

    /** A push stored as the program stores a received one (PushUtils.toPushModel, then the database). */
    private fun storePush(idPush: String, title: String, action: String, value: String, shownAt: Date = Date()) {
        val extras = Bundle().apply {
            putString("id_push", idPush)
            putString(action, value)
            putString("ptype", "PUSH2")
            putString("title", title)
            putString("text", "Mensaje de $title")
            putString("datetime", SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(shownAt))
        }
        runBlocking { ManagerDbRoom.insertPushModel(RuntimeEnvironment.getApplication(), PushUtils.toPushModel(extras)) }
    }

    private fun storedPushes() = runBlocking { ManagerDbRoom.getListPush(RuntimeEnvironment.getApplication()) }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openInbox(): NotificationsVC {
        val intent = Intent(RuntimeEnvironment.getApplication(), NotificationsVC::class.java).putExtra("tabOrigin", "1")
        return Robolectric.buildActivity(NotificationsVC::class.java, intent).setup().get()
    }

    @Test
    fun aStoredPushShowsInTheInboxThatTheBadgeOpensAndASwipeDeletesIt() {
        storePush("701", "Doble de datos", "1", "https://promos.contenedor.example/datos")

        // the main screen's bell counts the unread push and opens the inbox
        val main = Robolectric.buildActivity(MainVC::class.java).setup().get()
        val badge = main.findViewById<TextView>(R.id.notification_count)
        CurrentApp.waitFor { badge.visibility == View.VISIBLE && badge.text.toString() == "1" }
        main.findViewById<View>(R.id.toolbar_icon0).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(NotificationsVC::class.java.name, next.component!!.className)

        val inbox = Robolectric.buildActivity(NotificationsVC::class.java, next).setup().get()
        val list = inbox.findViewById<RecyclerView>(R.id.recycler_notifications)
        CurrentApp.waitFor { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        assertTrue(texts(list.getChildAt(0)).contains("Doble de datos"))

        // the user's swipe ends in the list's ItemTouchHelper callback
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(list.getChildViewHolder(list.getChildAt(0)), ItemTouchHelper.LEFT)

        CurrentApp.waitFor { storedPushes().isEmpty() && list.adapter!!.itemCount == 0 }
    }

    @Test
    fun theSwitchTurnsThePushesOffAndRefusesAnotherChangeForFiveMinutes() {
        UserPreferences().setNotificationEnable(true)
        UserPreferences().updateForNotificationConfiguration = -300000L
        val inbox = openInbox()

        inbox.findViewById<View>(R.id.settings_button).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val switch = sheet.findViewById<SwitchCompat>(R.id.swich_notifications)!!
        assertTrue(switch.isChecked)

        switch.performClick()
        assertFalse(UserPreferences().notificacionEnable)
        assertFalse(switch.isChecked)
        assertEquals(inbox.getString(R.string.alert_message_cant_enable_notifications), ShadowToast.getTextOfLatestToast())

        // a change right after is refused, and the switch shows the saved setting again
        switch.performClick()
        assertFalse(UserPreferences().notificacionEnable)
        assertFalse(switch.isChecked)
        assertEquals(inbox.getString(R.string.alert_message_still_cant_enable_notifications), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aTapOnANotificationOpensItsTargetAndMarksItRead() {
        storePush("702", "Ideas", "5", "contenedor://tabIdeas")
        val tap = Intent(RuntimeEnvironment.getApplication(), NotificationTrampolineActivityContenedor::class.java).putExtra("id_push", "702")

        val trampoline = Robolectric.buildActivity(NotificationTrampolineActivityContenedor::class.java, tap).setup().get()
        assertTrue(trampoline.isFinishing)

        // the trampoline is the app's shown screen, so the deep link is routed at once: the main
        // screen, told which tab to show
        CurrentApp.waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainVC::class.java.name, opened.component!!.className)
        assertEquals(TabsIds.Ideas.getIdTab(), AppDelegate.getInstance()!!.extraData)
        CurrentApp.waitFor { storedPushes().single().status == "leida" }
        CurrentApp.waitFor { StandInRunner.server.posted("/RegistryPush").any { it.bodyText().contains("\"idpush\":\"702\"") } }
    }

    @Test
    fun theInboxLeavesOutFutureAndExpiredPushesDroppingTheExpiredAndTheBadgeCountsTheUnread() {
        val hour = 3_600_000L
        storePush("711", "Vigente", "1", "https://contenedor.example/a")
        storePush("712", "Leída", "1", "https://contenedor.example/b")
        runBlocking { ManagerDbRoom.changePushIdViewThread(RuntimeEnvironment.getApplication(), "712") }
        storePush("713", "Futura", "1", "https://contenedor.example/c", Date(System.currentTimeMillis() + 2 * hour))
        // a push lives 20 days from its time
        storePush("714", "Vencida", "1", "https://contenedor.example/d", Date(System.currentTimeMillis() - 21 * 24 * hour))

        assertEquals(1, runBlocking { PushUtils.countPushRecent() })

        val list = openInbox().findViewById<RecyclerView>(R.id.recycler_notifications)
        CurrentApp.waitFor { list.adapter!!.itemCount == 2 && list.childCount == 2 }
        assertEquals(listOf("Vigente", "Leída"), (0 until 2).map { texts(list.getChildAt(it)).first { t -> t == "Vigente" || t == "Leída" } })
        CurrentApp.waitFor { storedPushes().map { it.id_push }.sorted() == listOf("711", "712", "713") }
    }

    @Test
    fun aTapOnAnInboxItemOpensItsLinkAndMarksItRead() {
        storePush("721", "Doble de datos", "1", "https://promos.contenedor.example/datos")
        val list = openInbox().findViewById<RecyclerView>(R.id.recycler_notifications)
        CurrentApp.waitFor { list.childCount == 1 }

        list.getChildAt(0).performClick()

        CurrentApp.waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://promos.contenedor.example/datos", opened.dataString)
        CurrentApp.waitFor { storedPushes().single().status == "leida" }
    }
}
