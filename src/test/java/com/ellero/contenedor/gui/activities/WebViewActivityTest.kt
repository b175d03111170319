package com.ellero.contenedor.gui.activities

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.draralor.contenedor.R
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.Tools
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The in-app browser: a "WebView" redirect opens the page under its title, and the view is counted. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class WebViewActivityTest {

    @Test
    fun aWebViewRedirectShowsThePageUnderItsTitle() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        Tools.onRedirectClicButton("WebView", "http://contenedor.example/pages/ayuda", "Ayuda en línea")
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        assertEquals("Ayuda en línea", page.findViewById<TextView>(R.id.title_text).text)
        val web = page.findViewById<WebView>(R.id.web_view_ly)
        assertEquals("http://contenedor.example/pages/ayuda", shadowOf(web).lastLoadedUrl)
        assertEquals(true, web.settings.javaScriptEnabled)
        CurrentApp.waitFor { StandInRunner.server.posted("RegistryViews").any { it.bodyText().contains("Ayuda en l") } }
    }
}
