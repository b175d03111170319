package com.ellero.contenedor.gui.activities

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draralor.contenedor.R
import com.draralor.contenedor.Screens
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.dataclassmodels.CatSectionsNode
import com.ellero.contenedor.gui.fragments.FilterSubsecionSheet
import com.ellero.contenedor.persistence.UserPreferences
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.CarrouselAdapter

/**
 * A sub-section (promotions and discounts): the carousel and the paged grid of what the backend
 * serves for it, the grid's "more" button, and the filter sheet that narrows and orders the grid.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class SubSectionVCTest {

    private lateinit var screen: SubSectionVC

    @Before
    fun openPromotionsAndDiscounts() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        screen = Robolectric.buildActivity(SubSectionVC::class.java, sectionIntent("promosydescuentos", "Promos y descuentos")).setup().get()
        CurrentApp.waitFor { grid().isNotEmpty() }
    }

    @Test
    fun theSubSectionShowsTheServedItemsInForce() {
        // the carousel: every item whose dates are in force, the grid: the first page (2) of them
        assertEquals(listOf("2x1 en cine", "Café gratis", "Tacos al 50%", "Teatro con descuento", "Museos sin costo"),
            (screen.findViewById<RecyclerView>(R.id.rv_carousel).adapter as CarrouselAdapter).getItems().map { it.title })
        assertEquals(listOf("2x1 en cine", "Café gratis"), grid())
        assertEquals("Promos y descuentos", screen.findViewById<TextView>(R.id.sub_section_title).text)
        // an item opens its link
        CurrentApp.waitFor { Screens.visibleTexts(screen.findViewById(R.id.rv_carousel)).contains("2x1 en cine") }
        var card: View = screen.findViewById<RecyclerView>(R.id.rv_carousel).getChildAt(0)
        card.performClick()
        val link = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://www.contenedor.example/promos/cine", link.dataString)
    }

    @Test
    fun theMoreButtonDoublesTheGridPage() {
        val more = screen.findViewById<Button>(R.id.more_items_button_grid)
        assertEquals(View.VISIBLE, more.visibility)
        assertEquals("Ver más", more.text)

        more.performClick()
        assertEquals(4, grid().size)
        more.performClick()
        assertEquals(5, grid().size)
        assertEquals(View.GONE, more.visibility)
    }

    @Test
    fun theFilterNarrowsTheGridToACategoryInTheChosenOrder() {
        screen.findViewById<TextView>(R.id.grid_filter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<FilterSubsecionSheet>().single().requireView()
        val chips = sheet.findViewById<RecyclerView>(R.id.categories_recycler)
        CurrentApp.waitFor { chips.childCount == 2 }
        (0 until chips.childCount).map { chips.getChildAt(it).findViewById<TextView>(R.id.filter_item_txt) }
            .first { it.text == "Restaurantes" }.performClick()
        sheet.findViewById<RadioButton>(R.id.order_recent).performClick()
        sheet.findViewById<View>(R.id.appy_filter_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Tacos al 50%", "Café gratis"), grid())
        // clearing the filters brings back the whole grid
        screen.findViewById<TextView>(R.id.grid_filter).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        screen.supportFragmentManager.fragments.filterIsInstance<FilterSubsecionSheet>().single()
            .requireView().findViewById<View>(R.id.clear_filters_text).performClick()
        assertEquals(listOf("2x1 en cine", "Café gratis"), grid())
    }

    private fun grid(): List<String> =
        ((screen.findViewById<RecyclerView>(R.id.rv_grid).adapter as CarrouselAdapter?)?.getItems() ?: emptyList()).map { it.title }

    companion object {
        /** What a section row's tap hands to its screen: the served carousel of reference, and the row's names. */
        fun sectionIntent(reference: String, sectionName: String): Intent {
            val catSections = Gson().fromJson(UserPreferences().preferences.getString("cat_sections_node_key", ""), CatSectionsNode::class.java)
            return Intent().putExtra("origin", "1").putExtra("section", "62").putExtra("idAcion", "53")
                .putExtra("sectionName", sectionName)
                .putExtra("carouselObject", catSections.carousel.first { it.reference == reference })
        }
    }
}
