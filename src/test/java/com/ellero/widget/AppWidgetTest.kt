package com.ellero.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.draralor.contenedor.R
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.gui.activities.AppsContainerActivity
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.TabsIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar

/**
 * The home-screen widget: once placed it downloads its content from the backend, shows it, and a
 * click on an element opens the element's target.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class AppWidgetTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    private lateinit var restorePreferences: () -> Unit

    @After
    fun putBackPreferences() {
        restorePreferences()
    }

    @Before
    fun theConfigurationsWidgetAddress() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        restorePreferences = CurrentApp.keepPreferences("widget_content_downloaded", "widget_content_key", "widget_current_content_key", "widget_is_from_intent_key", "widget_first_set_key", "widget_section2_items_key", "widget_section3_items_key", "widget_section4_items_key", "widget_section5_items_key", "widget_enable_statistic_send_key", "widget_disable_statistic_send_key")
        UserPreferences().widgetContetDownloaded = false
        CurrentApp.explicitBroadcastsOnly(AppWidgetManager.ACTION_APPWIDGET_UPDATE, AppWidget::class.java)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePlacedWidgetShowsTheServedElementsAndAClickOpensItsTarget() {
        val before = StandInRunner.server.requests.size

        val id = widgets.createWidget(AppWidget::class.java, R.layout.widget_layout)

        CurrentApp.waitFor { UserPreferences().widgetContetDownloaded }
        CurrentApp.waitFor { texts(widgets.getViewFor(id)).contains("Tu Contenedor") }
        assertEquals(true, StandInRunner.server.requests.drop(before).any { it.contains("/v2Widget/widget_") })
        val shown = widgets.getViewFor(id)
        assertEquals(listOf("Ideas", "Promociones", "Tienda"), listOf(R.id.widget_access_button1_txt, R.id.widget_access_button2_txt,
            R.id.widget_access_button3_txt).map { shown.findViewById<TextView>(it).text.toString() })
        assertEquals(View.GONE, shown.findViewById<View>(R.id.widget_access_button4_ly).visibility)

        // a click on an "app" element opens the app's launcher with the element's link
        shown.findViewById<View>(R.id.widget_access_button1_ly).performClick()
        CurrentApp.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AppsContainerActivity::class.java.name, opened.component!!.className)
        assertEquals("contenedor://tabIdeas", opened.dataString)
        assertEquals(TabsIds.Widget.getIdTab(), opened.getStringExtra("origin"))

        // and one on a "website" element opens its page
        shown.findViewById<View>(R.id.widget_access_button3_ly).performClick()
        CurrentApp.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val page = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://tienda.contenedor.example/", page.dataString)
    }

    @Test
    fun itsSlidesShowTheServedItemsOfEachSection() {
        val id = widgets.createWidget(AppWidget::class.java, R.layout.widget_layout)
        CurrentApp.waitFor { texts(widgets.getViewFor(id)).contains("Tu Contenedor") }

        // the widget's slide adapter, as the launcher binds it
        val service = Robolectric.buildService(ItemsWidgetViewsService::class.java).create().get()
        val slides = service.onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra("widgetType", "Normal"))
        slides.onDataSetChanged()
        assertEquals(1, slides.count)
        // each section's item, picked from what the backend served for its category, has its picture fetched
        val pictures = listOf("promociones", "ideas", "musica", "video").map { "cdn.example/widget/$it.png" }
        CurrentApp.waitFor { pictures.all { p -> StandInRunner.server.requests.any { it.contains(p) } } }
        CurrentApp.waitFor { app.filesDir.list()!!.count { it.startsWith("httpcdnexamplewidget") } == 4 }

        val slide = slides.getViewAt(0).apply(app, FrameLayout(app))
        assertEquals(listOf("Promociones", "Ideas", "Música", "Video"), listOf(R.id.widget_sec2_title, R.id.widget_sec3_title,
            R.id.widget_sec4_title, R.id.widget_sec5_title).map { slide.findViewById<TextView>(it).text.toString() })
        assertTrue(slide.findViewById<ImageView>(R.id.widget_sec2_img).drawable is BitmapDrawable)
    }

    private fun alarmTo(action: String) = CurrentApp.alarmFor(WidgetEventsReceiver::class.java, action)

    private fun daysUntil(alarm: ShadowAlarmManager.ScheduledAlarm) = Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 86_400_000.0)

    @Test
    fun itsAlarmsPullTheContentAgainAfterTheServedDaysAndRefreshItAtMidnight() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        widgets.createWidget(AppWidget::class.java, R.layout.widget_layout)
        CurrentApp.waitFor { UserPreferences().widgetContetDownloaded }

        // placed, it pulls again after the built-in content's day, and refreshes at the next midnight
        val pull = alarmTo("com.ellero.contenedor.PULL_ALARM_COMPLETE")!!
        assertEquals(1L, daysUntil(pull))
        val midnight = Calendar.getInstance().apply {
            add(Calendar.DATE, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        assertEquals(midnight.timeInMillis, alarmTo("com.ellero.contenedor.REFRESH_ALARM_COMPLETE")!!.triggerAtTime)

        // the pull goes off: the content is downloaded again, and the next pull waits the served 3 days
        val downloads = StandInRunner.server.requests.count { it.contains("/v2Widget/") }
        WidgetEventsReceiver().onReceive(app, shadowOf(pull.operation).savedIntent)
        CurrentApp.waitFor { StandInRunner.server.requests.count { it.contains("/v2Widget/") } > downloads }
        CurrentApp.waitFor { daysUntil(alarmTo("com.ellero.contenedor.PULL_ALARM_COMPLETE")!!) == 3L }
    }
}
