/*
 * Turns the participa-gana response into carousel or grid items. getCarrucelItems parses the
 * model, then stores it with the visible limit. parceItems keeps the entries that pass both date
 * checks, records their stats and returns the first N of them. Each parceItems call also replaces
 * the inherited allItemsForGrid and subsectionCategories. getItemsForSubsection rebuilds a
 * caller's list from the stored model, so getCarrucelItems must run first; until then the limit is
 * 0 and no items come back.
 */
package com.ellero.contenedor.viewmodels.carrusels

import com.google.gson.GsonBuilder
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.ParticipaGanaItem
import com.ellero.contenedor.dataclassmodels.ParticipaGanaModel
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.network.RetroInstance
import com.ellero.contenedor.utils.Tools

class ParticipaGanaCVM:CarrucelViewModel() {

    private var maxVisibleItems = 0
    private val TYPE_GRID = "grid_items"
    private val TYPE_CARRUCEL = "carrucel_items"


    private var participaGanaModel = ParticipaGanaModel()
    override var idSubsectionGrid = "15"
    override var idSubsectionCarrucel = "14"


    /**
     * @param "participaGanaModel"  mapeo de vista objeto de la respuesta del endpoint
     * @param "maxVisibleItems"     maximo numero de datos despleados
     * @param "items_type"          dos posibles valores "grid_items" o "carrucel_items"
     */

    private fun parceItems(participaGanaModel: ParticipaGanaModel, maxVisibleItems: Int, items_type: String): CarrucelItems {
        var carrucelItems = CarrucelItems()
        val myCarrucelItems = CarrucelItems()
        // The carousel type reads itemsCarousel. Any other value, TYPE_GRID included, reads items.
        var items = if (items_type == TYPE_CARRUCEL) participaGanaModel.itemsCarousel else participaGanaModel.items
        subsectionCategories = participaGanaModel.cat_category
        // Positions use the index in the unfiltered list, so skipped entries leave gaps. If the
        // second of three is dropped, the kept ones get positions 1 and 3.
        items.forEachIndexed { index: Int, promo: ParticipaGanaItem ->
            if (!Tools.validateExpirationDate(promo.publish, "dd/MM/yyyy") &&
                    Tools.validateExpirationDate(promo.validity, "dd/MM/yyyy")
            ) {
                val items = CarrucelItem()
                items.title = promo.title
                items.category = promo.category
                items.highligth = promo.highligth
                items.startDate = promo.publish
                items.urlImage = promo.images_highlights.x3
                items.redirectUrl = promo.url
                items.expirationDate = promo.validity

                setItemStats(items, position = index + 1)

                carrucelItems.items.add(items)
            }
        }

        // The Gson round trip gives allItemsForGrid its own copies of every kept item, taken
        // before the limit is applied. Later edits to one list therefore don't reach the other.
        val carrucelItemsSafe = GsonBuilder().create().toJson(carrucelItems)
        allItemsForGrid = GsonBuilder().create().fromJson(carrucelItemsSafe, CarrucelItems::class.java)

        // A limit of -1, or one above the kept count, shows everything. For example, limit 3 with
        // 5 kept items gives 3, and limit 8 gives 5. The limit is expected to be -1 or
        // non-negative.
        val myMaxVisibleItems = if (maxVisibleItems > carrucelItems.items.size || maxVisibleItems == -1) carrucelItems.items.size else maxVisibleItems

        myCarrucelItems.items = ArrayList(carrucelItems.items.subList(0, myMaxVisibleItems))
        return myCarrucelItems
    }

    override fun getCarrucelItems(objectModel: Any, maxVisibleItems: Int): CarrucelItems {
        val myObjetModel = getJsonObject(objectModel)
        this.maxVisibleItems = maxVisibleItems
        participaGanaModel = RetroInstance.gson.fromJson(myObjetModel, ParticipaGanaModel::class.java)
        return parceItems(participaGanaModel, this.maxVisibleItems, TYPE_CARRUCEL)
    }

    override fun getItemsForSubsection(
            carrucelItems: ArrayList<CarrucelItem>,
            subSectionItem: StatisticItem
    ) {
        // Removing the list's own elements empties it, so the caller's list ends up with only the
        // new items.
        carrucelItems.removeAll(carrucelItems)
        statItem.idSubsection = subSectionItem.idSubsection
        statItem.adobeElementType = subSectionItem.adobeElementType
        statItem.adobeElementUbication = subSectionItem.adobeElementUbication
        // Location 0 selects the carousel source and any other value selects the grid source. Both
        // are cut to the limit stored by getCarrucelItems.
        if (subSectionItem.adobeElementUbication == 0) {
            carrucelItems.addAll(parceItems(participaGanaModel, maxVisibleItems, TYPE_CARRUCEL).items)
        } else {
            carrucelItems.addAll(parceItems(participaGanaModel, maxVisibleItems, TYPE_GRID).items)
        }
    }

}
