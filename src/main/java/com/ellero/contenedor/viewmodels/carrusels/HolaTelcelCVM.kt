/*
 * Parses an untyped carousel payload into GenericSectionModel and fills the inherited
 * allItemsForCarrucel from its carousel field, capped by _maxVisibleItems. It then calls
 * getSmartItems and returns that same shared object, not a new copy.
 */
package com.ellero.contenedor.viewmodels.carrusels

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.GenericSectionModel

class HolaTelcelCVM : CarrucelViewModel() {

    override fun getCarrucelItems(objectModel: Any, _maxVisibleItems: Int): CarrucelItems {

         val subcarouselJson: JsonObject = getJsonObject(objectModel)
         val carrouselModel = GsonBuilder().create().fromJson(subcarouselJson, GenericSectionModel::class.java)

         allItemsForCarrucel.items = parceSubsectionModel(carrouselModel.carousel, _maxVisibleItems)

         getSmartItems()

         return allItemsForCarrucel

    }

}
