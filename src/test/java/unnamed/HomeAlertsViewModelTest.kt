package unnamed

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.draralor.contenedor.R
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.SlideElement
import com.ellero.contenedor.dataclassmodels.SlideNode
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.gui.activities.SlidePagerVC
import com.ellero.contenedor.gui.fragments.OtpSheetFragment
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The alerts the main screen shows when it opens, one after the other, each when its rule says:
 * the update offer, the terms and privacy consent, the data-advance offer, the notification
 * permission or the line check by code, and the "what's new" slides.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class HomeAlertsViewModelTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun servedConfiguration() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        // a line the app does not know yet (the app data outlives a test's application)
        AppDelegate.getAppData().msisdn = ""
        // so do the preferences (UserPreferences holds the first application): forget the answers
        UserPreferences().preferences.edit().apply {
            listOf("terms_accepted", "politics_accepted", "end_date_terms", "end_date_otp",
                "adelanta_modal_last_attemp", "allow_novedades_screen").forEach { remove(it) }
        }.commit()
    }

    @After
    fun forgetTheLine() {
        AppDelegate.getAppData().msisdn = ""
    }

    @Test
    fun anOlderVersionIsOfferedTheUpdateThenTheConsent() {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        val main = mainScreen()

        val update = dialogWithTitle("Nueva versión disponible")
        assertEquals("En otro momento", update.findViewById<Button>(R.id.later_button).text)
        // the store opens, and the consent is asked for over the offer
        update.findViewById<Button>(R.id.accept_button).performClick()
        assertTrue(startedActivities().any { it.dataString == "http://play.google.com/store/apps/details?id=com.draralor.contenedor" })
        dialogWithTitle("Tu privacidad")
    }

    @Test
    fun theConsentIsAskedUntilGivenThenTheNotificationPermission() {
        val main = mainScreen()
        val terms = dialogWithTitle("Tu privacidad")
        val accept = terms.findViewById<Button>(R.id.accept_button)
        // accepting takes at least one box
        assertFalse(accept.isEnabled)
        terms.findViewById<CheckBox>(R.id.terms_check_box).performClick()
        assertTrue(accept.isEnabled)
        terms.findViewById<CheckBox>(R.id.politics_check_box).performClick()
        accept.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(terms.isShowing)
        assertTrue(UserPreferences().isTermsAccepted())
        assertTrue(UserPreferences().isPoliticsAccepted())
        CurrentApp.waitFor { StandInRunner.server.posted("RegistryAction").any { it.bodyText().contains("\"idaccion\":\"74\"") } }
        // not a candidate for the data advance: the notification permission is asked next
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        // consent given: the dialog is not shown again
        mainScreen()
        assertNull(shownDialog("Tu privacidad"))
    }

    @Test
    fun theConsentPutOffIsNotAskedAgainForItsPeriod() {
        mainScreen()
        dialogWithTitle("Tu privacidad").findViewById<Button>(R.id.cancel_button).performClick()
        assertFalse(UserPreferences().isTermsAccepted())

        ShadowDialog.reset()
        mainScreen()
        assertNull(shownDialog("Tu privacidad"))
    }

    @Test
    fun aCandidateLineIsOfferedTheDataAdvanceOnceInItsValidity() {
        SectionsAdapterTest.acceptTermsAndPrivacy()
        ManagerDbRoom.updateMsisdn(app, "5512345678")
        val main = mainScreen()

        val offer = dialogWithTitle("¡No te quedes sin datos!")
        assertTrue(AppDelegate.getInstance()!!.notificationEnabled)
        offer.findViewById<Button>(R.id.accept_button).performClick()
        assertTrue(startedActivities().any { it.action == Intent.ACTION_VIEW && it.dataString == "https://www.contenedor.example/adelanta" })
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())

        ShadowDialog.reset()
        mainScreen()
        assertNull(shownDialog("¡No te quedes sin datos!"))
    }

    @Test
    fun withNotificationsAllowedAnUnknownLineIsAskedForByCode() {
        SectionsAdapterTest.acceptTermsAndPrivacy()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        val main = mainScreen()

        CurrentApp.waitFor { main.supportFragmentManager.fragments.any { it is OtpSheetFragment } }
        assertFalse(AppDelegate.getInstance()!!.isOperationsAllowed)
    }

    @Test
    fun whenNoAlertWasDueTheNewsSlidesShowOnce() {
        SectionsAdapterTest.acceptTermsAndPrivacy()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ManagerDbRoom.updateMsisdn(app, "5587654321")
        UserPreferences().preferences.edit().putString("novedades_node_key",
            Gson().toJson(SlideNode(true, 0, arrayListOf(SlideElement("Ahora con tienda", "imagen", "Novedades", "http://cdn.example/n1.png", 1))))).apply()

        mainScreen()
        val slides = startedActivities().single { it.component?.className == SlidePagerVC::class.java.name }
        assertEquals(1, slides.getIntExtra("slideType", -1))

        mainScreen()
        assertTrue(startedActivities().none { it.component?.className == SlidePagerVC::class.java.name })
    }

    /** MainVC as the launcher opens it, once its start-up alerts have had their turn. */
    private fun mainScreen(): MainVC {
        fun versionChecks() = StandInRunner.server.requests.count { it.contains("/GetVersionApp") }
        val before = versionChecks()
        val main = Robolectric.buildActivity(MainVC::class.java).setup().get()
        // the chain asks the backend first (the offer, the version), then runs on the main thread
        CurrentApp.waitFor { versionChecks() > before && AppDelegate.getInstance()!!.runningOperations.isEmpty() }
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return main
    }

    /** The activities started since the last look (the permission request is one). */
    private fun startedActivities(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    private fun shownDialog(title: String): Dialog? = ShadowDialog.getShownDialogs()
        .firstOrNull { it.isShowing && it.findViewById<TextView>(R.id.title_text)?.text?.toString() == title }

    private fun dialogWithTitle(title: String): Dialog {
        CurrentApp.waitFor { shownDialog(title) != null }
        return shownDialog(title)!!
    }
}
