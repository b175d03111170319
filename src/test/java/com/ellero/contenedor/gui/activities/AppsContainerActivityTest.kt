package com.ellero.contenedor.gui.activities

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Spinner
import com.draralor.contenedor.R
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.persistence.UserPreferences
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The current program's start: the launcher dispatches to the onboarding slides, the main screen
 * or the country picker, and the main screen shows the tabs of the configuration the backend
 * serves.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class AppsContainerActivityTest {

    @Before
    fun freshDatabase() {
        CurrentApp.freshDatabase()
    }

    /** The configuration fetch the Application started ends within the test that started it. */
    @After
    fun configurationFetched() {
        if (AppDelegate.getAppData().user_country != "") CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun firstOpenShowsTheOnboardingSlides() {
        val activity = Robolectric.buildActivity(AppsContainerActivity::class.java).setup().get()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SlidePagerVC::class.java.name, next.component!!.className)
        assertEquals(0, next.getBundleExtra("bundle")!!.getInt("slideType"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun laterOpenShowsTheMainScreen() {
        UserPreferences().setFirstOpen(false)

        val activity = Robolectric.buildActivity(AppsContainerActivity::class.java).setup().get()

        assertEquals(MainVC::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    @Config(qualifiers = "en-rUS")
    fun withoutACountryTheLauncherAsksForIt() {
        AppDelegate.getAppData().user_country = ""

        val activity = Robolectric.buildActivity(AppsContainerActivity::class.java).setup().get()

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val spinner = dialog.findViewById<Spinner>(R.id.country_spinner)
        assertEquals("México", spinner.adapter.getItem(10))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // choosing a country stores it and starts the launcher again
        // what the spinner tells its listener when the user picks row 10
        spinner.onItemSelectedListener!!.onItemSelected(spinner, spinner.adapter.getView(10, null, spinner), 10, 10L)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("mx", AppDelegate.getAppData().user_country)
        assertEquals(AppsContainerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theMainScreenShowsTheTabsOfTheServedConfiguration() {
        // the Application fetched the configuration when it started (its country is known)
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }

        val activity = Robolectric.buildActivity(MainVC::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("Inicio", "Ideas", "Ayuda"), titles)
        assertNotNull(StandInRunner.server.requests.firstOrNull { it.contains("/configurations/1.0.0/getConfiguration") })
    }

    @Test
    fun aLinkOpensTheTabItNames() {
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        shadowOf(Looper.getMainLooper()).idle()
        UserPreferences().setFirstOpen(false)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("contenedor://tabIdeas"))

        val launcher = Robolectric.buildActivity(AppsContainerActivity::class.java, link).setup().get()
        val next = shadowOf(launcher.application).nextStartedActivity
        assertEquals(MainVC::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainVC::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals("Ideas", tabs.getTabAt(tabs.selectedTabPosition)!!.text)
    }
}
