/*
 * Builds the promotions banner carousel from a JSON object in which entries whose keys start with
 * "item" are banners. Each banner that passes the validity check becomes a CarrucelItem. Its image
 * and link are resolved against a host read from the services node saved in preferences. Kept
 * items are counted against the visible limit and finally sorted with IndexSortet.
 */
package com.ellero.contenedor.viewmodels.carrusels

import com.google.gson.GsonBuilder
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.PromotionsItem
import com.ellero.contenedor.dataclassmodels.PromotionsModel
import com.ellero.contenedor.dataclassmodels.ServicesNode
import com.ellero.contenedor.network.RetroInstance
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.IndexSortet
import com.ellero.contenedor.utils.Tools

class PromotionsCVM:CarrucelViewModel() {

    override fun getCarrucelItems(objectModel: Any, maxVisibleItems: Int): CarrucelItems {
        val userPreferences = UserPreferences()
        val carrucelItems = CarrucelItems()
        val myObjetModel = getJsonObject(objectModel)
        val promotionsModel = RetroInstance.gson.fromJson(myObjetModel, PromotionsModel::class.java)

        // The limit is compared with the size of the whole banners object, non-item keys included,
        // so it can exceed the number of banners.
        val myMaxVisibleItems = if (maxVisibleItems > promotionsModel.bannersList.size() || maxVisibleItems == -1) promotionsModel.bannersList.size() else maxVisibleItems

        val servicesNode = ServicesNode()
        val servicesNodeJson = userPreferences.preferences.getString("services_node_key", "")
        // An empty stored value falls back to a default ServicesNode, and carouselPromoHost then
        // comes from that default.
        val safeSeviceNode = if (!servicesNodeJson.equals("")) {
            GsonBuilder().create().fromJson(servicesNodeJson, ServicesNode::class.java)
        } else {
            servicesNode
        }

        val carouselPromoHost = safeSeviceNode.carouselPromoHost

        var itemsCount = 0
        promotionsModel.bannersList.entrySet().forEach {

            if (it.key.startsWith("item")) {

                // return@forEach only skips this entry. The loop still visits the rest, and once
                // the cap is reached every remaining entry is skipped.
                if (itemsCount >= myMaxVisibleItems){return@forEach}

                val promotionsItem = GsonBuilder().create().fromJson(it.value, PromotionsItem::class.java)

                if (Tools.validateExpirationDate(promotionsItem.vigencia, "dd/MM/yyyy")) {
                    val particionItems = CarrucelItem()
                    particionItems.title = promotionsItem.bannerMovilTitle
                    particionItems.urlImage = carouselPromoHost + promotionsItem.bannerMovilPath

                    // Links starting with http, which includes https, are kept as they are.
                    // Anything else is prefixed with the host, so a path /promo becomes host +
                    // /promo.
                    if (promotionsItem.enlace.startsWith("http")) {
                        particionItems.redirectUrl = promotionsItem.enlace
                    } else {
                        particionItems.redirectUrl = carouselPromoHost + promotionsItem.enlace
                    }

                    // Counted before setItemStats, so positions run 1, 2, 3 over kept items with
                    // no gaps for expired ones.
                    itemsCount++
                    setItemStats(particionItems, position = itemsCount)
                    carrucelItems.items.add(particionItems)

                }
            }
        }

        carrucelItems.items.sortWith(IndexSortet())

        return carrucelItems
    }

}
