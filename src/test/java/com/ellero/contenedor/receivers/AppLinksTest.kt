package com.ellero.contenedor.receivers

import android.content.Intent
import android.net.Uri
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.gui.activities.WebViewActivity
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.TabsIds
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An https app link opens its page in the app's browser, counted unless it came from the widget; other links are left to the router. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class AppLinksTest {

    @Before
    fun theConfigurationsEndpoints() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
    }

    private fun appLinkStats() = StandInRunner.server.posted("/estadisticas/1.0.0/RegistryAction")
        .filter { it.bodyText().startsWith("{") && JSONObject(it.bodyText()).optString("idorigin") == TabsIds.AppLink.getIdTab() }

    @Test
    fun anHttpsLinkOpensItsPageAndIsCountedUnlessFromTheWidget() {
        val before = appLinkStats().size
        AppLinks.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://juegos.contenedor.example/torneos")))

        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("https://juegos.contenedor.example/torneos?mobileSuscription=", page.getStringExtra("pageUrl"))
        CurrentApp.waitFor { appLinkStats().size == before + 1 }
        assertEquals("79", JSONObject(appLinkStats().last().bodyText()).getString("idaccion"))

        AppLinks.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://juegos.contenedor.example/ligas")).putExtra("origin", TabsIds.Widget.getIdTab()))
        assertEquals(WebViewActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        Thread.sleep(500)
        assertEquals(before + 1, appLinkStats().size)

        AppLinks.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("contenedor://tabIdeas")))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
