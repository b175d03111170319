package com.ellero.contenedor.gui.activities

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.draralor.contenedor.R
import com.draralor.contenedor.Screens
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.persistence.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The gaming screen: its four carousels, as the backend serves them, and an item's link. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class ClaroGamingVCTest {

    @Test
    fun theFourCarouselsShowTheirServedItems() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        val screen = Robolectric.buildActivity(ClaroGamingVC::class.java,
            SubSectionVCTest.sectionIntent("claroGaming", "Gaming")).setup().get()

        val carousels = mapOf(R.id.rv_sports to listOf("Final nacional"), R.id.rv_outstanding to listOf("Carreras", "Estrategia"),
            R.id.rv_events to listOf("Copa de otoño"), R.id.rv_news to listOf("Nueva temporada"))
        for ((id, titles) in carousels) {
            CurrentApp.waitFor { Screens.visibleTexts(screen.findViewById(id)).containsAll(titles) }
        }
        screen.findViewById<RecyclerView>(R.id.rv_events).getChildAt(0).performClick()
        val link = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://gaming.contenedor.example/copa", link.dataString)
    }
}
