/*
 * Converts the incoming payload to a JsonObject and then to GenericSectionModel. It replaces the
 * items of the inherited allItemsForCarrucel with the parsed carousel, capped by _maxVisibleItems,
 * runs getSmartItems and returns that object.
 */
package com.ellero.contenedor.viewmodels.carrusels

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.GenericSectionModel

class IdeasCVM :  CarrucelViewModel() {

    override fun getCarrucelItems(objectModel: Any, _maxVisibleItems: Int): CarrucelItems {

        val subcarouselJson: JsonObject = getJsonObject(objectModel)
        val carrouselModel: GenericSectionModel = GsonBuilder().create().fromJson(subcarouselJson, GenericSectionModel::class.java)

        allItemsForCarrucel.items = parceSubsectionModel(carrouselModel.carousel, _maxVisibleItems)

        getSmartItems()

        return allItemsForCarrucel

    }

}
