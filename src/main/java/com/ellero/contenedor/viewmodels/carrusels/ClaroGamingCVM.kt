/*
 * Turns a JSON array of gaming entries into carousel items, keeping at most the requested number.
 * The inherited getJsonArray supplies the array and Gson parses it into ClaroGamingModel objects.
 * Each kept entry is copied into a CarrucelItem and given its 1-based position through
 * setItemStats.
 */
package com.ellero.contenedor.viewmodels.carrusels

import com.google.gson.reflect.TypeToken
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.ClaroGamingModel
import com.ellero.contenedor.network.RetroInstance

import java.util.ArrayList

/**
 * CarrucelViewModelImplementation for the Claro Gaming Carrusel
 * */
class ClaroGamingCVM : CarrucelViewModel() {
    override fun getCarrucelItems(objectModel: Any, _maxVisibleItems: Int): CarrucelItems {
        var carrucelItems =  CarrucelItems()
        val gamingModel = RetroInstance.gson.fromJson(
            getJsonArray(objectModel),
            object : TypeToken<ArrayList<ClaroGamingModel>>() {}.type
        ) as ArrayList<ClaroGamingModel>

        var endLoop = _maxVisibleItems
        // A limit above the list size, or equal to -1, means all entries: with 3 entries, a limit
        // of 5 or -1 gives endLoop 3.
        if(_maxVisibleItems>gamingModel.size || _maxVisibleItems == -1){
            endLoop = gamingModel.size
        }

        // A limit of 0 gives IntRange(0, -1), so the slice is empty and no items are returned.
        gamingModel.slice(IntRange(0,endLoop-1)).forEachIndexed { index, gamingItem ->
            val carrucelItem = CarrucelItem()
            carrucelItem.title = gamingItem.title
            carrucelItem.urlImage = gamingItem.image_url
            carrucelItem.redirectUrl = gamingItem.read_more
            setItemStats(carrucelItem,index+1)

            carrucelItems.items.add(carrucelItem)
        }

        return carrucelItems
    }
}
