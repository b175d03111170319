package com.ellero.contenedor.gui.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.draralor.contenedor.R
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.dataclassmodels.MailContactObject
import com.ellero.contenedor.gui.activities.MailContactActivity
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.gui.activities.NotificationsVC
import com.ellero.contenedor.gui.activities.WebViewActivity
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.TabsIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Help tab, the main screen's last tab: each row opens its screen, and 20 taps on the version show the developer panel. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class HelpFragmentTest {

    private lateinit var restorePreferences: () -> Unit

    @After
    fun putBackPreferences() {
        restorePreferences()
    }

    @Before
    fun freshDatabase() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        restorePreferences = CurrentApp.keepPreferences("help_menu_node_key", "social_media_node_key", "ad_id_imox")
    }

    /** The main screen, once the configuration is there, on its Help tab with the given help menu. */
    private fun openHelpTab(): MainVC {
        UserPreferences().persistStringForKey("help_menu_node_key", """{"name": "Ayuda",
            "bot": {"title": "Asistente", "enable": true, "redirectUrl": "https://asistente.contenedor.example/"},
            "phoneContact": {"title": "Llámanos", "button": "Marcar", "enable": true, "number": "*264", "paragraph": "Marca *264"},
            "cacs": {"title": "Tiendas", "enable": true, "redirectUrl": "https://tiendas.contenedor.example/mapa"},
            "termsAndConditions": {"title": "Términos", "url": "http://terms.example/tyc.html"},
            "privacyPolicy": {"title": "Privacidad", "url": "http://policies.example/aviso.html"}}""")
        UserPreferences().persistStringForKey("social_media_node_key",
            """[{"title": "Foro", "urlIcon": "http://cdn.example/foro.png", "urlRedirect": "https://foro.contenedor.example/"}]""")
        val main = Robolectric.buildActivity(MainVC::class.java).setup().visible().get()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        CurrentApp.waitFor { main.findViewById<View>(R.id.mail_button) != null }
        return main
    }

    private fun clickAndTakeStarted(main: MainVC, id: Int): Intent {
        val started = shadowOf(RuntimeEnvironment.getApplication())
        shadowOf(Looper.getMainLooper()).idle()
        while (started.nextStartedActivity != null) continue
        main.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return started.nextStartedActivity
    }

    @Test
    fun eachRowOpensItsScreen() {
        val main = openHelpTab()

        val mail = clickAndTakeStarted(main, R.id.mail_button)
        assertEquals(MailContactActivity::class.java.name, mail.component!!.className)
        assertEquals(MailContactObject(), mail.getParcelableExtra<MailContactObject>("mailConfig"))

        val inbox = clickAndTakeStarted(main, R.id.notifications_button)
        assertEquals(NotificationsVC::class.java.name, inbox.component!!.className)
        assertEquals(TabsIds.Help.getIdTab(), inbox.getStringExtra("tabOrigin"))

        val terms = clickAndTakeStarted(main, R.id.terms_button)
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
        assertEquals("terms_summary", terms.action)
        assertEquals("http://terms.example/tyc.html", terms.getStringExtra("pageUrl"))
        val privacy = clickAndTakeStarted(main, R.id.privacy_button)
        assertEquals("new_politics", privacy.action)
        assertEquals("http://policies.example/aviso.html", privacy.getStringExtra("pageUrl"))

        assertEquals("https://tiendas.contenedor.example/mapa", clickAndTakeStarted(main, R.id.cacs_button).dataString)
        assertEquals("https://asistente.contenedor.example/", clickAndTakeStarted(main, R.id.bot_button).dataString)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.button1).visibility)
        assertEquals("https://foro.contenedor.example/", clickAndTakeStarted(main, R.id.button1).dataString)

        // the phone row shows a sheet whose button hands the number to the dialer
        main.findViewById<View>(R.id.phone_button).performClick()
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("Marca *264", sheet.findViewById<TextView>(R.id.help_call_message)!!.text.toString())
        sheet.findViewById<Button>(R.id.help_call_btn)!!.performClick()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals("tel:*264", dial.dataString)
    }

    @Test
    fun twentyTapsOnTheVersionShowTheDeveloperPanel() {
        val main = openHelpTab()
        UserPreferences().adIdImox = "imox-7"
        val version = main.findViewById<View>(R.id.version_button)
        val panel = main.findViewById<View>(R.id.developer_layout)

        repeat(19) { version.performClick() }
        assertEquals(View.GONE, panel.visibility)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Estás a 1 "))

        version.performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals("GMS: imox-7", main.findViewById<TextView>(R.id.token_text).text.toString())
    }
}
