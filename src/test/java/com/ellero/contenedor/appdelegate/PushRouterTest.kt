package com.ellero.contenedor.appdelegate

import android.net.Uri
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.dataclassmodels.CarouselObject
import com.ellero.contenedor.gui.activities.ClaroGamingVC
import com.ellero.contenedor.gui.activities.DynamicSubSectionVC
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.gui.activities.SubSectionVC
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.TabsIds
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push's or link's deep link: its host names a sub-section (with its carousel of the configuration) or a tab. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class PushRouterTest {

    @Before
    fun theConfigurationsSections() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
    }

    private fun route(link: String) = PushRouter().openAppByUri(Uri.parse(link)).let { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }

    @Test
    fun subSectionHostsOpenTheirScreenWithTheirCarousel() {
        val promos = route("contenedor://subDescuentosPromos")
        assertEquals(SubSectionVC::class.java.name, promos.component!!.className)
        val carousel = promos.getParcelableExtra<CarouselObject>("carouselObject")!!
        assertEquals("promosydescuentos", carousel.reference)
        assertEquals("http://contenedor.example/feeds/promosydescuentos-sub", carousel.subsection)
        assertEquals("Promos y descuentos", promos.getStringExtra("sectionName"))
        assertEquals(TabsIds.Uri.getIdTab(), promos.getStringExtra("origin"))

        assertEquals(DynamicSubSectionVC::class.java.name, route("contenedor://subContenidoParaTi").component!!.className)
        assertEquals(ClaroGamingVC::class.java.name, route("contenedor://subClaroGaming").component!!.className)
    }

    @Test
    fun tabHostsAndUnknownHostsOpenTheMainScreen() {
        assertEquals(MainVC::class.java.name, route("contenedor://tabPromos").component!!.className)
        assertEquals(TabsIds.Promociones.getIdTab(), AppDelegate.getInstance()!!.extraData)

        assertEquals(MainVC::class.java.name, route("contenedor://returnToApp").component!!.className)
        assertEquals("", AppDelegate.getInstance()!!.extraData)
    }
}
