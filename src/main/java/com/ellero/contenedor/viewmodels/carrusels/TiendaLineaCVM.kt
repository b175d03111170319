/*
 * Builds the carousel items for a store listing from a JSON model. getJsonObject turns the
 * incoming object into JSON, and Gson parses it into a TiendaLineaModel. The code then walks that
 * model's entry list up to a visible limit. Each entry's fields are rewritten in place into
 * display text before the entry is attached to its item, so the returned items carry models that
 * are already formatted.
 */
package com.ellero.contenedor.viewmodels.carrusels

import com.google.gson.GsonBuilder
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.TiendaLineaModel
import java.text.NumberFormat

class TiendaLineaCVM: CarrucelViewModel() {
    override fun getCarrucelItems(objectModel: Any, _maxVisibleItems: Int): CarrucelItems {
        val carrucelItems = CarrucelItems()
        val liveData = getJsonObject(objectModel)
        val gson = GsonBuilder().create()
        val tiendaLineaModel = gson.fromJson(liveData, TiendaLineaModel::class.java)
        val rangeList = tiendaLineaModel.data.data
        // -1, or any limit above the list size, means every entry. For example, 8 entries with a
        // limit of 5 give 5 items, and a limit of -1 gives 8.
        val itemSapcesCount = if (_maxVisibleItems > rangeList.size || _maxVisibleItems == -1) rangeList.size else _maxVisibleItems
        for ( i in 0 until itemSapcesCount) {
            val currentModel = rangeList[i]
            val carrucelItem = CarrucelItem()
            carrucelItem.urlImage = currentModel.imagen

            carrucelItem.redirectUrl = currentModel.urlDetalle
            // The display name becomes "marca | modelo", or just the brand when modelo is empty.
            currentModel.modelo = if (currentModel.modelo != "") {
                "${currentModel.marca} | ${currentModel.modelo}"
            } else {
                currentModel.marca
            }

            // With a promotion, both prices are formatted. With only a regular price, that price
            // moves into promocion and precio is cleared, so the shown price sits in promocion.
            if (currentModel.promocion != "") {
                currentModel.precio = NumberFormat.getCurrencyInstance().format(currentModel.precio.toDouble())
                currentModel.promocion = NumberFormat.getCurrencyInstance().format(currentModel.promocion.toDouble())
            } else if (currentModel.precio != "") {
                currentModel.promocion = NumberFormat.getCurrencyInstance().format(currentModel.precio.toDouble())
                currentModel.precio = ""
            }

            // "count/amount" becomes " o count pagos de $amount"
            var msi = currentModel.msi.split("/")
            // Only values with exactly one slash are rewritten. An empty string splits into one
            // part and stays as it is.
            if (msi.size == 2) {
                currentModel.msi = " o ${msi[0]} pagos de ${NumberFormat.getCurrencyInstance().format(msi[1].toDouble())}"
            }


            carrucelItem.title = currentModel.nombreComercial
            carrucelItem.tiendaLinea = currentModel
            // Positions passed to setItemStats are 1-based.
            setItemStats(carrucelItem, i + 1)
            carrucelItems.items.add(carrucelItem)
        }
        return carrucelItems
    }

}
