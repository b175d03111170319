package unnamed

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draralor.contenedor.R
import com.draralor.contenedor.Screens
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.dataclassmodels.CarouselObject
import com.ellero.contenedor.gui.activities.ClaroGamingVC
import com.ellero.contenedor.gui.activities.DynamicSubSectionVC
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.gui.activities.SubSectionVC
import com.ellero.contenedor.gui.activities.WebViewActivity
import com.ellero.contenedor.gui.fragments.BottomSheetFragment
import com.ellero.contenedor.persistence.UserPreferences
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The main screen's tabs: each section row shows what the backend serves for its reference
 * (carousels, a banner, access buttons), and a tap opens what the row or item names.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class SectionsAdapterTest {

    private lateinit var controller: ActivityController<MainVC>

    @Before
    fun mainScreen() {
        CurrentApp.freshDatabase()
        // the Application fetched the served configuration when it started
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        acceptTermsAndPrivacy()
        controller = Robolectric.buildActivity(MainVC::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachSectionShowsTheItemsServedForItsReference() {
        val home = listOf("Doble de datos", null, "Ver todo", "2x1 en cine", "Puntos dobles en vuelos",
            "Boletos para concierto", "Canción del verano", "Película de estreno", "Torneo de verano", "Nubefon X1")
        home.forEachIndexed { position, text -> if (text != null) assertShown(0, position, text) }
        // the banner row shows the served banner
        val banner = row(0, 1).findViewById<View>(R.id.banner_config)
        assertTrue(banner.contentDescription.startsWith("Datos al doble"))

        val ideas = listOf("Ideas para tu casa", "Hola, conoce tu plan", "Nube Música", "Nube Video")
        ideas.forEachIndexed { position, text -> assertShown(1, position, text) }
    }

    @Test
    fun aSectionOpensTheScreenOfItsReference() {
        val opened = mapOf(
            3 to SubSectionVC::class.java,
            8 to ClaroGamingVC::class.java,
        )
        // also once the list was scrolled to its end and back, which binds the rows again
        for (scrolled in listOf(false, true)) {
            if (scrolled) { row(0, 9); row(0, 0) }
            for ((position, screen) in opened) {
                row(0, position).findViewById<View>(R.id.card_layout).performClick()
                val next = shadowOf(controller.get()).nextStartedActivity
                assertEquals(screen.name, next.component!!.className)
                assertEquals("1", next.getStringExtra("origin"))
            }
        }
        row(1, 0).findViewById<View>(R.id.card_layout).performClick()
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(DynamicSubSectionVC::class.java.name, next.component!!.className)
        val carousel = next.getParcelableExtra<CarouselObject>("carouselObject")!!
        assertEquals("http://contenedor.example/feeds/ideas-sub", carousel.subsection)
        assertEquals("Contenido para ti", next.getStringExtra("sectionName"))
    }

    @Test
    fun aBannerOpensItsPageInTheAppAndACarouselItemItsLink() {
        row(0, 1).findViewById<View>(R.id.banner_config).performClick()
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals("http://contenedor.example/pages/datos", page.getStringExtra("pageUrl"))
        assertEquals("Datos al doble", page.getStringExtra("windowTitle"))

        tap(row(0, 0), "Doble de datos")
        val link = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://www.contenedor.example/promo1", link.dataString)
        // the click is counted
        CurrentApp.waitFor { StandInRunner.server.posted("RegistryAction").any { it.bodyText().contains("Doble de datos") } }
    }

    @Test
    fun theAccessButtonsShowTheRestInASheet() {
        val buttons = row(0, 2)
        // five buttons: three and "see all" in the row
        assertEquals(listOf("Accesos", "Recargas", "Mi cuenta", "Ayuda en línea", "Ver todo"), Screens.visibleTexts(buttons))
        tap(buttons, "Ver todo")
        shadowOf(Looper.getMainLooper()).idle()
        val all = controller.get().supportFragmentManager.fragments.filterIsInstance<BottomSheetFragment>().single()
        assertEquals(listOf("Recargas", "Mi cuenta", "Ayuda en línea", "Tiendas", "Facturas"),
            Screens.visibleTexts(all.requireView()).filter { it != "Ver todo" })
        all.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // a group's button shows its own buttons under its name
        tap(buttons, "Mi cuenta")
        shadowOf(Looper.getMainLooper()).idle()
        val group = controller.get().supportFragmentManager.fragments.filterIsInstance<BottomSheetFragment>().single()
        assertEquals(listOf("Mi cuenta", "Saldo", "Paquetes"), Screens.visibleTexts(group.requireView()))
        tap(group.requireView(), "Paquetes")
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("http://contenedor.example/pages/paquetes", page.getStringExtra("pageUrl"))
    }

    @Test
    fun whatATabShowedIsCountedWhenItIsLeft() {
        assertShown(0, 0, "Doble de datos")
        controller.pause()
        CurrentApp.waitFor { StandInRunner.server.posted("RegistryViews").any { it.bodyText().contains("Doble de datos") } }
    }

    companion object {
        /** Consent given on an earlier run (after the one-time reset of the new disclosure): no dialog holds the statistics back. */
        fun acceptTermsAndPrivacy() {
            UserPreferences().isTermsAccepted()
            UserPreferences().setTermsAccepted(true)
            UserPreferences().setPoliticsAccepted(true)
        }
    }

    /** The row at position of tab's list, scrolled into view. */
    private fun row(tab: Int, position: Int): View {
        val list = tabList(tab)
        CurrentApp.waitFor {
            // (ignored until the tab has its adapter)
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun tabList(tab: Int): RecyclerView {
        val activity = controller.get()
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(tab)!!.select()
        CurrentApp.waitFor { activity.supportFragmentManager.findFragmentByTag("f$tab")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("f$tab")!!.requireView().findViewById(R.id.recycler_home)
    }

    private fun assertShown(tab: Int, position: Int, text: String) {
        CurrentApp.waitFor { Screens.visibleTexts(row(tab, position)).contains(text) }
    }

    /** A tap on the text: the nearest view that listens to clicks gets it. */
    private fun tap(root: View, text: String) {
        CurrentApp.waitFor { Screens.visibleTexts(root).contains(text) }
        var view: View = root.allViews().filterIsInstance<TextView>().first { it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun View.allViews(): List<View> =
        if (this is android.view.ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).allViews() } else listOf(this)
}
