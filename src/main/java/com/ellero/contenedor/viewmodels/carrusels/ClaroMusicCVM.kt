/*
 * Builds carousel items from a music payload that holds both tracks and banners. getCarrucelItems
 * must run first: it parses the JSON object into musicModel, builds track items and leaves the
 * clamped limit in maxVisibleItems. getItemsForSubsection later rebuilds a caller's list from that
 * stored model and limit, choosing banners or tracks by the stat item's ubication. Each private
 * helper sets statItem's subsection fields before building.
 */
package com.ellero.contenedor.viewmodels.carrusels

import unnamed.GsonHelper
import com.ellero.contenedor.dataclassmodels.Banner
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.MusicModel
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.dataclassmodels.Track
import com.ellero.contenedor.network.RetroInstance
import com.ellero.contenedor.utils.Tools

import java.util.ArrayList

/**
 * CarrucelViewModelImplementation for the Claro Musica Carrusel
 * */
class ClaroMusicCVM: CarrucelViewModel() {

    override var idSubsectionGrid: String = "11"
    override var idSubsectionCarrucel: String = "10"

    /**
     * Kept between calls so getItemsForSubsection can rebuild items without parsing again.
     */
    private var musicModel = MusicModel()
    /**
     * Holds the limit after parceTracks clamps it. It stays 0 until then, which makes
     * getItemsForSubsection produce an empty list.
     */
    private var maxVisibleItems:Int=0
    private fun getTracksFromMusic(musicModel: MusicModel,_maxVisibleItems: Int):CarrucelItems{
        // The grid stat fields are set before building, so they are in place when setItemStats
        // runs for each track item.
        statItem.idSubsection="11"
        statItem.adobeElementType="Mosaico"
        statItem.adobeElementUbication=-1
        return parceTracks(musicModel.tracks,_maxVisibleItems)
    }

    private fun getBannersFromMusic(musicModel: MusicModel,_maxVisibleItems: Int):CarrucelItems{
        // The carousel stat fields are set before the loop, so every banner item is stamped with
        // them.
        statItem.idSubsection="10"
        statItem.adobeElementType="Carrusel"
        statItem.adobeElementUbication=0
        val carrucelItems = CarrucelItems()
        val banners:List<Banner> = musicModel.banners
        var endLoop = _maxVisibleItems
        // This uses the same clamp as for tracks: with 4 banners, a limit of 10 or -1 builds 4
        // items.
        if(_maxVisibleItems>banners.size || _maxVisibleItems == -1)
            endLoop = banners.size


        for(count in 0 until endLoop){
            val bannerItem = banners[count]
            val carrucelItem = CarrucelItem()
            carrucelItem.title = bannerItem.albumName
            carrucelItem.urlImage = bannerItem.image
            carrucelItem.artistSong = bannerItem.artistName
            carrucelItem.description = bannerItem.artistName
            carrucelItem.redirectUrl = bannerItem.urlRedirect
            setItemStats(carrucelItem,count+1)
            carrucelItems.items.add(carrucelItem)
        }
        return carrucelItems
    }

    private fun parceTracks(tracks:ArrayList<Track>,_maxVisibleItems: Int):CarrucelItems{
        val carrucelItems = CarrucelItems()
        // Writes the shared field, so a later banner rebuild uses this clamped value. With -1 and
        // 12 tracks it becomes 12.
        maxVisibleItems=_maxVisibleItems
        if(_maxVisibleItems>tracks.size|| _maxVisibleItems == -1)
            maxVisibleItems = tracks.size

        for(count in 0 until maxVisibleItems){
            val trackItem = tracks[count]
            val carrucelItem = CarrucelItem()
            var artistNames=""
            // Joins names with commas and an ampersand before the last: [A, B, C] gives "A, B & C"
            // and [A, B] gives "A & B". A single name stays as is, and no names give an empty
            // string.
            for(index in trackItem.artistName.indices){
                if(index==0){
                    artistNames+=trackItem.artistName[index]
                    continue
                }

                if(index+1 == trackItem.artistName.size && trackItem.artistName.size>1){
                    artistNames+=" & ${trackItem.artistName[index]}"
                }else{
                    artistNames+=", ${trackItem.artistName[index]}"
                }
            }
            carrucelItem.title=trackItem.name
            carrucelItem.description=artistNames
            carrucelItem.urlImage = trackItem.featuredPosterUrl
            carrucelItem.redirectUrl = trackItem.urlredirec
            carrucelItem.artistSong=artistNames
            setItemStats(carrucelItem,count+1)
            carrucelItems.items.add(carrucelItem)
        }
        // Round-trips the items through JSON so allItemsForGrid gets separate objects from the
        // returned list.
        val carrucelItemsJson = GsonHelper().create().toJson(carrucelItems)
        val treadedCarrucel = GsonHelper().create().fromJson(carrucelItemsJson,CarrucelItems::class.java)
        allItemsForGrid = treadedCarrucel
        return carrucelItems
    }

    override fun getItemsForSubsection(carrucelItems: ArrayList<CarrucelItem>, statisticItem: StatisticItem) {
        // Empties the caller's list in place, so the new items replace the old ones rather than
        // being appended.
        carrucelItems.removeAll(carrucelItems)
        // Ubication 0 selects banners; any other value, including -1, selects tracks.
        when(statisticItem.adobeElementUbication){
            0 ->{
                carrucelItems.addAll(getBannersFromMusic(musicModel,maxVisibleItems).items)
            }
            else ->{
                carrucelItems.addAll(getTracksFromMusic(musicModel,maxVisibleItems).items)
            }
        }
    }

    override fun getCarrucelItems(objectModel:Any,_maxVisibleItems: Int):CarrucelItems{
        musicModel = RetroInstance.gson.fromJson(getJsonObject(objectModel),MusicModel::class.java) as MusicModel
        return parceTracks(musicModel.tracks,_maxVisibleItems)
    }


}
