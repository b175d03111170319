/*
 * Builds promotions-and-discounts carousel items from the response. Entries that pass both date
 * checks become CarrucelItem objects in allItemsForCarrucel, and a Gson copy of that list becomes
 * allItemsForGrid. The returned list holds the first maxVisibleItems of them.
 */
package com.ellero.contenedor.viewmodels.carrusels

import com.google.gson.GsonBuilder
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.PromoDescItem
import com.ellero.contenedor.dataclassmodels.PromosDescuentosModel
import com.ellero.contenedor.network.RetroInstance
import com.ellero.contenedor.utils.Tools

class PromosDescuentosCVM : CarrucelViewModel() {

    override var idSubsectionGrid = "17"
    override var idSubsectionCarrucel = "16"

    override fun getCarrucelItems(objectModel: Any, maxVisibleItems: Int): CarrucelItems {
        val carrucelItems = CarrucelItems()
        // Reset on each call, so items from an earlier response are not carried into this one.
        allItemsForCarrucel = CarrucelItems()
        val myObjectModel = getJsonObject(objectModel)

        val promosDescuentosModel = RetroInstance.gson.fromJson(myObjectModel, PromosDescuentosModel::class.java)
        val promos = promosDescuentosModel.items

        subsectionCategories = promosDescuentosModel.cat_category

        // Positions come from the unfiltered index, so a dropped entry leaves a gap in the
        // numbering.
        promos.forEachIndexed { index: Int, promo: PromoDescItem ->
            val items = CarrucelItem()
            if (!Tools.validateExpirationDate(promo.startDate, "dd/MM/yyyy") &&
                    Tools.validateExpirationDate(promo.endDate, "dd/MM/yyyy")
            ) {
                items.title = promo.title
                items.category = promo.category
                items.urlImage = promo.images.fileReference720x450
                items.highligth = promo.highlight.toBoolean()
                items.startDate = promo.startDate
                items.redirectUrl = promo.url
                items.expirationDate = promo.endDate

                setItemStats(items, position = index + 1)
                allItemsForCarrucel.items.add(items)
            }
        }

        val carrucelItemsForSafe = GsonBuilder().create().toJson(allItemsForCarrucel)
        allItemsForGrid = GsonBuilder().create().fromJson(carrucelItemsForSafe, CarrucelItems::class.java)

        // A limit of -1, or one above the kept count, returns all items; otherwise the first
        // maxVisibleItems are returned. The returned list shares its item objects with
        // allItemsForCarrucel but not with allItemsForGrid.
        val myMaxVisibleItems = if (maxVisibleItems > allItemsForCarrucel.items.size || maxVisibleItems == -1) allItemsForCarrucel.items.size else maxVisibleItems
        carrucelItems.items = ArrayList(this.allItemsForCarrucel.items.subList(0, myMaxVisibleItems))

        // Called only after both inherited lists hold this call's items.
        getSmartItems()

        return carrucelItems
    }

}
