package unnamed

import android.view.View
import com.ellero.contenedor.dataclassmodels.CarrucelItem

/**
 * What a carousel, grid or filter sheet tells the one that shows it: an item or view was clicked,
 * an ad view was shown, a filter was applied. Each listener keeps the events it handles.
 */
interface CarouselListener {

    fun onItemClic(carrucelItem: CarrucelItem) {}

    fun onRegistrySmart(i: Int, view: View) {}

    fun onFilterApplied() {}

    fun onViewClicked(view: View) {}
}
