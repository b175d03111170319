package com.ellero.contenedor.gui.activities

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draralor.contenedor.R
import com.draralor.contenedor.Screens
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.gui.fragments.FilterSubsecionSheet
import com.ellero.contenedor.persistence.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.CarrouselAdapter
import unnamed.SubsectionAdapter

/**
 * A dynamic sub-section ("ideas", "Hola"): the blocks the backend serves for it, one under the
 * other (carousels and grids), with the grid's filter where the block has categories.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class DynamicSubSectionVCTest {

    @Before
    fun configuration() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
    }

    @Test
    fun theBlocksShowTheItemsInForce() {
        val screen = Robolectric.buildActivity(DynamicSubSectionVC::class.java,
            SubSectionVCTest.sectionIntent("ideas", "Contenido para ti")).setup().get()
        val blocks = screen.findViewById<RecyclerView>(R.id.recycler_dyn_subsection)
        CurrentApp.waitFor { Screens.visibleTexts(blocks).contains("Viaja ligero") }

        val texts = Screens.visibleTexts(blocks)
        assertTrue(texts.containsAll(listOf("Para tu casa", "Ideas para tu casa", "Todas las ideas")))
        assertFalse(texts.contains("Idea expirada"))
        val carousel = (blocks.findViewHolderForAdapterPosition(0) as SubsectionAdapter.SubsectionViewHolder).binding.subsectionRvChild
        assertEquals(listOf("Ideas para tu casa", "Cocina conectada"), (carousel.adapter as CarrouselAdapter).getItems().map { it.title })
        assertEquals("Contenido para ti", screen.findViewById<TextView>(R.id.section_title).text)
    }

    @Test
    fun theFilterNarrowsTheGridOfABlock() {
        val screen = Robolectric.buildActivity(DynamicSubSectionVC::class.java,
            SubSectionVCTest.sectionIntent("holatelcel", "Hola")).setup().get()
        val blocks = screen.findViewById<RecyclerView>(R.id.recycler_dyn_subsection)
        CurrentApp.waitFor {
            blocks.scrollToPosition(1)
            shadowOf(Looper.getMainLooper()).idle()
            blocks.findViewHolderForAdapterPosition(1) != null
        }
        val gridBlock = (blocks.findViewHolderForAdapterPosition(1) as SubsectionAdapter.SubsectionViewHolder).binding
        fun titles() = (gridBlock.subsectionRvChild.adapter as CarrouselAdapter).getItems().map { it.title }
        // one page of two, and the "more" button for the third
        assertEquals(listOf("Cambia de plan", "Configura tu equipo"), titles())
        assertEquals(View.VISIBLE, gridBlock.subsectionMoreItemsButtonGrid.visibility)

        gridBlock.subsectionGridFilter.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<FilterSubsecionSheet>().single().requireView()
        // "Hola" blocks are not ordered: only the categories show
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.order_radio_group).visibility)
        val chips = sheet.findViewById<RecyclerView>(R.id.categories_recycler)
        CurrentApp.waitFor { chips.childCount == 2 }
        (0 until chips.childCount).map { chips.getChildAt(it).findViewById<TextView>(R.id.filter_item_txt) }
            .first { it.text == "Equipos" }.performClick()
        sheet.findViewById<View>(R.id.appy_filter_button).performClick()

        assertEquals(listOf("Configura tu equipo"), titles())
    }
}
