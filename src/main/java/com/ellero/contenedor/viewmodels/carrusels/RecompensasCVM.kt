/*
 * Turns reward campaigns into carousel items. Campaigns that pass both yyyy-MM-dd date checks are
 * mapped, and their dates are rewritten as dd/MM/yyyy. A Gson copy of the full filtered list is
 * stored in allItemsForGrid, and the first maxVisibleItems are returned. allItemsForCarrucel is
 * not set here.
 */
package com.ellero.contenedor.viewmodels.carrusels

import com.google.gson.GsonBuilder
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.RecompensasItem
import com.ellero.contenedor.dataclassmodels.RecompensasModel
import com.ellero.contenedor.network.RetroInstance
import com.ellero.contenedor.utils.Tools

class RecompensasCVM : CarrucelViewModel() {

    override var idSubsectionGrid = "13"
    override var idSubsectionCarrucel = "12"

    override fun getCarrucelItems(objectModel: Any, maxVisibleItems: Int): CarrucelItems {
        var carrucelItems = CarrucelItems()
        val myCarrucelItems = CarrucelItems()
        val myObjetModel = getJsonObject(objectModel)
        val recompensasModel = RetroInstance.gson.fromJson(myObjetModel, RecompensasModel::class.java)

        val response = recompensasModel.campaings
        subsectionCategories = recompensasModel.cat_category

        response.forEachIndexed { index: Int, item: RecompensasItem ->

            val carrucelItem = CarrucelItem()
            // Dates are checked in yyyy-MM-dd. The stored start and expiration dates are rewritten
            // to dd/MM/yyyy, the format the other carousels store directly.
            if (!Tools.validateExpirationDate(item.dateStart, "yyyy-MM-dd") &&
                    Tools.validateExpirationDate(item.dateEnd, "yyyy-MM-dd")) {

                // The campaign description feeds both title and description.
                carrucelItem.title = item.description
                carrucelItem.category = item.categoria
                carrucelItem.urlImage = item.headerImage3
                carrucelItem.startDate = Tools.changeDateFormat(item.dateStart, "yyyy-MM-dd", "dd/MM/yyyy")
                carrucelItem.description = item.description
                carrucelItem.redirectUrl = item.linkConfiguration.link
                carrucelItem.expirationDate = Tools.changeDateFormat(item.dateEnd, "yyyy-MM-dd", "dd/MM/yyyy")

                // Uses the unfiltered index, so dropped campaigns leave gaps in the positions.
                setItemStats(carrucelItem, position = index + 1)
                carrucelItems.items.add(carrucelItem)
            }
        }

        // The copy is taken before truncation, so the grid gets every kept campaign as separate
        // objects.
        val carrucelItemsSafe = GsonBuilder().create().toJson(carrucelItems)
        allItemsForGrid = GsonBuilder().create().fromJson(carrucelItemsSafe, CarrucelItems::class.java)

        // A limit of -1, or one above the kept count, returns all items. For example, limit 2 with
        // 4 kept returns the first 2.
        val myMaxVisibleItems = if (maxVisibleItems > carrucelItems.items.size || maxVisibleItems == -1) carrucelItems.items.size else maxVisibleItems

        myCarrucelItems.items = ArrayList(carrucelItems.items.subList(0, myMaxVisibleItems))
        return myCarrucelItems
    }

}
