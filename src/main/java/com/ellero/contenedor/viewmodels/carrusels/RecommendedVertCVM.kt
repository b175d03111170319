/*
 * Maps the recommended list to vertical carousel items. Each item also gets a description and a
 * one-element category list built from the entry's type, and the image comes from a 200x200
 * banner.
 */
package com.ellero.contenedor.viewmodels.carrusels

import com.google.gson.GsonBuilder
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.RecommendedModel

class RecommendedVertCVM:CarrucelViewModel() {

    override fun getCarrucelItems(objectModel: Any, maxVisibleItems: Int): CarrucelItems {
        val carrucelItems = CarrucelItems()
        val myObjetModel = getJsonObject(objectModel)
        val recomendedModel = GsonBuilder().create().fromJson(myObjetModel, RecommendedModel::class.java)
        val recommendedItems = recomendedModel.recommended
        val myMaxVisibleItems = if (maxVisibleItems > recommendedItems.size || maxVisibleItems == -1) recommendedItems.size else maxVisibleItems

        // Takes the first myMaxVisibleItems entries in list order. Positions are i + 1, so they
        // never skip.
        for (i in 0 until myMaxVisibleItems){
            val carrucelItem = CarrucelItem()
            val recomendedItem = recommendedItems[i]
            val categories: ArrayList<String> = arrayListOf<String>()
            categories.add(recomendedItem.type)

            carrucelItem.title = recomendedItem.name
            carrucelItem.category = categories
            carrucelItem.description = recomendedItem.description

            // The literal text "null" in urlSite sends the item to urlApp instead.
            if (recomendedItem.urlSite!="null"){
                carrucelItem.redirectUrl = recomendedItem.urlSite
            }else{
                carrucelItem.redirectUrl = recomendedItem.urlApp
            }

            // Stops at the first 200x200 banner. If none matches, the fixed fallback written by
            // the last banner stays. An empty banner list leaves urlImage untouched.
            for (banner in recomendedItem.banners) {
                if (banner.resolution=="200x200"){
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
