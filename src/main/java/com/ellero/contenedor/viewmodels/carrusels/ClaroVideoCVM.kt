/*
 * Turns a video service response into carousel items. getCarrucelItems parses the JSON object into
 * claroVideoModel and hands its response to parceItems. parceItems reads a stored services node
 * from UserPreferences to build each item's redirect link and caps the count at the requested
 * limit. It also keeps a JSON-copied set of the items in allItemsForGrid.
 */
package com.ellero.contenedor.viewmodels.carrusels

import unnamed.GsonHelper
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.ClaroVideoModel
import com.ellero.contenedor.dataclassmodels.ItemsList
import com.ellero.contenedor.dataclassmodels.ServicesNode
import com.ellero.contenedor.network.RetroInstance
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.Tools

/**
 * CarrucelViewModelImplementation for the ClaroVideo Carrusel
 * */
class ClaroVideoCVM:CarrucelViewModel() {

    override var idSubsectionGrid: String = "9"
    override var idSubsectionCarrucel: String = "8"

    private var claroVideoModel = ClaroVideoModel()
    /**
     * When true, parceItems switches the stat item to the grid subsection before building.
     */
    private var isGridService = false

    private fun parceItems(response: ItemsList,_maxVisibleItems:Int):CarrucelItems {
        // Checamos los valores para ver si pintamos en el Carrusel o el Mosaico
        if(isGridService){
            statItem.idSubsection = "9"
            statItem.adobeElementType = "Mosaico"
            statItem.adobeElementUbication = -1
        }

        val userPreferences = UserPreferences()
        val carrucelItems = CarrucelItems()
        val defaultServicesNode = ServicesNode()
        // Reads the JSON string saved under this key, with an empty string as the default when
        // nothing is stored.
        val servicesNodeJson = userPreferences.preferences.getString("services_node_key", "")
        // Falls back to an empty node when nothing has been stored yet
        val servicesNode = if(!servicesNodeJson.equals("", ignoreCase = false))
            GsonHelper().create().fromJson(servicesNodeJson, ServicesNode::class.java) else defaultServicesNode
        var endLoop = _maxVisibleItems
        // A limit above the group count, or equal to -1, takes every group; a limit of 0 yields no
        // items.
        if(_maxVisibleItems>response.groups.size || _maxVisibleItems == -1)
            endLoop = response.groups.size

        for(count in 0 until endLoop){
            val clarovideoItem = response.groups[count]
            val carrucelItem = CarrucelItem()
            carrucelItem.title = clarovideoItem.title
            carrucelItem.urlImage = clarovideoItem.image_large
            carrucelItem.videoType = clarovideoItem.format_types
            // The link is the stored redirect prefix with the item id appended directly, with no
            // separator.
            carrucelItem.redirectUrl = servicesNode.claroVideoRedirect+clarovideoItem.id
            setItemStats(carrucelItem,count+1)
            carrucelItems.items.add(carrucelItem)
        }
        // Copies the items through JSON so allItemsForGrid does not share objects with the
        // returned list.
        val carrucelItemsJson = GsonHelper().create().toJson(carrucelItems)
        val treadedCarrucel = GsonHelper().create().fromJson(carrucelItemsJson,CarrucelItems::class.java)
        allItemsForGrid = treadedCarrucel
        return carrucelItems
    }

    override fun getCarrucelItems(objectModel:Any,_maxVisibleItems: Int):CarrucelItems{
        // Replaces the stored model on each call before building items.
        claroVideoModel = RetroInstance.gson.fromJson(getJsonObject(objectModel),ClaroVideoModel::class.java) as ClaroVideoModel
        return parceItems(claroVideoModel.response,_maxVisibleItems)
    }




}
