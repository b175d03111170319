/*
 * Maps the recommended list to horizontal carousel items. It takes the first maxVisibleItems
 * entries in order without date filtering, and -1 or a larger limit means all entries.
 */
package com.ellero.contenedor.viewmodels.carrusels

import com.google.gson.GsonBuilder
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.RecommendedModel

class RecommendedHorizCVM:CarrucelViewModel() {

    override fun getCarrucelItems(objectModel: Any, maxVisibleItems: Int): CarrucelItems {
        val carrucelItems = CarrucelItems()
        val myObjetModel = getJsonObject(objectModel)
        val recomendedModel = GsonBuilder().create().fromJson(myObjetModel, RecommendedModel::class.java)
        val recommendedItems = recomendedModel.recommended
        val myMaxVisibleItems = if (maxVisibleItems > recommendedItems.size || maxVisibleItems == -1) recommendedItems.size else maxVisibleItems

        for (i in 0 until myMaxVisibleItems){
            val carrucelItem = CarrucelItem()
            val recomendedItem = recommendedItems[i]

            carrucelItem.title = recomendedItem.name

            // Compares against the text "null", not a null reference. When the site URL is that
            // text, the app URL is used instead.
            if (recomendedItem.urlSite!="null"){
                carrucelItem.redirectUrl = recomendedItem.urlSite
            }else{
                carrucelItem.redirectUrl = recomendedItem.urlApp
            }

            // Picks the first 450x150 banner. Each non-matching banner before it writes the fixed
            // fallback. With no banners at all, urlImage is left as CarrucelItem set it.
            for (banner in recomendedItem.banners) {
                if (banner.resolution=="450x150"){
                    carrucelItem.urlImage = banner.url
                    break
                }else{
                    carrucelItem.urlImage = "www.google.com"
                }
            }

            setItemStats(carrucelItem, position = i + 1)
            carrucelItems.items.add(carrucelItem)
        }

        return carrucelItems
    }

}
