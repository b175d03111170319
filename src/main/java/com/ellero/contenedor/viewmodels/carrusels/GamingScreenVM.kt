/*
 * Loads gaming sections from a URL and feeds four carousels from them: principal, outstanding,
 * news and events. executeService fetches the data asynchronously with Retrofit. It re-parses the
 * untyped body into ClaroGamingSections and posts it to recyclerListData; on any failure it posts
 * null and sends an Adobe error state. Each set…AdapterData call turns ClaroGamingModel entries
 * into CarrucelItem objects stamped from the shared statItem, records the first visible items as
 * impressions under a fixed index, and refreshes its adapter. setStatisticItem, setCarrucelConfig,
 * setImpressStatsInterface and the matching init…Adapter must run before data arrives, because
 * those fields are lateinit.
 */
package com.ellero.contenedor.viewmodels.carrusels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.CarouselObject
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.ClaroGamingModel
import com.ellero.contenedor.dataclassmodels.ClaroGamingSections
import com.ellero.contenedor.dataclassmodels.ItemSize
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.network.RetroInstance
import com.ellero.contenedor.network.RetroService
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.Constants
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.CarouselListener
import unnamed.CarrouselAdapter
import unnamed.ImpressionCollector
import unnamed.RegistryStatsSender

class GamingScreenVM: ViewModel(), CarouselListener {

    private val TAG:String = GamingScreenVM::class.java.simpleName

    /**
     * Read by getCarrucelItems for maxVisibleItems, so setCarrucelConfig must run before any
     * set…AdapterData call.
     */
    lateinit var carouselConfig: CarouselObject

    /**
     * Set to null on every error path, so observers must handle a null value as well as a parsed
     * response.
     */
    var recyclerListData = MutableLiveData<ClaroGamingSections>()

    /**
     * These four adapters exist only after their init…Adapter call; the getters and
     * set…AdapterData throw UninitializedPropertyAccessException before that.
     */
    private lateinit var rvPrincipalAdapter: CarrouselAdapter
    private lateinit var rvOutstandingAdapter: CarrouselAdapter
    private lateinit var rvNewsAdapter: CarrouselAdapter
    private lateinit var rvEventsAdapter: CarrouselAdapter
    /**
     * Shared template: getCarrucelItems overwrites its subsection fields on each call, so it keeps
     * the values from the most recent carousel built. onServiceError also reads it.
     */
    lateinit var statItem: StatisticItem

    /**
     * Each list is replaced, not appended to, whenever its set…AdapterData method runs.
     */
    var newsItems: ArrayList<CarrucelItem> = ArrayList()
    var eventsItems: ArrayList<CarrucelItem> = ArrayList()
    var eSportsItems: ArrayList<CarrucelItem> = ArrayList()
    var gamingItems: ArrayList<CarrucelItem> = ArrayList()

    private lateinit var impressionsInterface: ImpressionCollector


    fun executeService(url: String){

        viewModelScope.launch {

            val retrofitInstance = RetroInstance.getRetrofitInstence(false)
                .create(RetroService::class.java)

            // The call is typed Any, so the callback receives whatever generic structure the
            // converter produced, not a typed model.
            retrofitInstance.getCarrucelData(url).enqueue(
                object: Callback<Any> {
                    override fun onFailure(call: Call<Any>, t: Throwable) {

                        // A Throwable without a message yields the text "null" here rather than a
                        // null argument.
                        onServiceError(t.message.toString())
                    }

                    override fun onResponse(call: Call<Any>, response: Response<Any>) {

                        if(response.isSuccessful){

                            response.body()?.let {

                                // The untyped body is turned back into a JSON tree and parsed
                                // again into ClaroGamingSections; asJsonObject throws if the body
                                // is not a JSON object.
                                val gson = GsonBuilder().create()
                                val jsonObject: JsonObject = gson.toJsonTree(it).asJsonObject
                                val gamingResponse = RetroInstance.gson.fromJson(jsonObject,
                                    ClaroGamingSections::class.java)

                                recyclerListData.value = gamingResponse

                            }?: let {
                                val msg = "objectModel is mull - Error al obtener carrucel data"
                                onServiceError(msg)
                            }

                        }else{
                            // Non-2xx responses are reported through the same error path as
                            // network failures.
                            val errorMessage = "Respuesta no exitosa carrucel - ${response.message()}"
                            onServiceError(errorMessage)
                        }

                    }

                }
            )
        }

    }

    /**
     * Requires statItem to be set; otherwise the lateinit access below throws inside the Retrofit
     * callback.
     */
    fun onServiceError(message: String){

        recyclerListData.value = null

        LogUtils.LOGE(TAG, "executeService(): Error $message")

        // For example, adobePageName "Home" gives the action name "Error|Home".
        val actionName = "Error|${statItem.adobePageName}"

        AdobeAnalytics.getInstance()?.sendTrackState(ArrayList(),
            actionName,
            statItem.adobeSectionName,
            statItem.adobeSubSectionName)

    }

    fun setImpressStatsInterface(collectImpressionsInterface: ImpressionCollector){
        impressionsInterface = collectImpressionsInterface
    }

    fun setCarrucelConfig(carrucelObject: CarouselObject){
        carouselConfig = carrucelObject
    }

    /**
     * Builds the events carousel for subsection "6" with ubication 2 and saves impressions under
     * index 2. Five items record the first two, one item records one, and an empty list is still
     * saved.
     */
    fun setEventsAdapterData(data: ArrayList<ClaroGamingModel>, recyclerView: RecyclerView){
        var elements = 1

        // The value of elements set above only matters when the list is non-empty; this branch
        // then picks min(size, 2).
        eventsItems = getCarrucelItems(data,"6", 2).items
        val sectionList = ArrayList<BaseStatisticItem>()
        if(eventsItems.size > 0){
            if(eventsItems.size < 2)
                elements = 1
            else
                elements = 2
            sectionList.addAll(eventsItems.subList(0, elements))
        }

        impressionsInterface.saveMapImpressions(2, sectionList)
        rvEventsAdapter.setItems(eventsItems)
        rvEventsAdapter.notifyDataSetChanged()

    }

    /**
     * Builds the news carousel for subsection "7" with ubication -1; only the first item is
     * recorded as an impression, under index 3.
     */
    fun setNewsAdapterData(data: ArrayList<ClaroGamingModel>, recyclerView: RecyclerView){

        newsItems = getCarrucelItems(data,"7", -1).items
        val sectionList = ArrayList<BaseStatisticItem>()
        if(newsItems.size > 0)
            sectionList.add(newsItems[0])

        impressionsInterface.saveMapImpressions(3, sectionList)
        rvNewsAdapter.setItems(newsItems)
        rvNewsAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the outstanding carousel for subsection "5" with ubication 1; up to two leading items
     * are recorded under impression index 1.
     */
    fun setOutstandingAdapterData(data: ArrayList<ClaroGamingModel>, recyclerView: RecyclerView){
        var elements = 2

        gamingItems = getCarrucelItems(data,"5", 1).items
        val sectionList = ArrayList<BaseStatisticItem>()
        if(gamingItems.size > 0){
            if(gamingItems.size < 2)
                elements = 1
            sectionList.addAll(gamingItems.subList(0, elements))
        }

        impressionsInterface.saveMapImpressions(1, sectionList)
        rvOutstandingAdapter.setItems(gamingItems)
        rvOutstandingAdapter.notifyDataSetChanged()

    }

    /**
     * Builds the principal carousel for subsection "4" with ubication 0; only the first item is
     * recorded, under impression index 0.
     */
    fun setPrincipalAdapterData(data: ArrayList<ClaroGamingModel>, recyclerView: RecyclerView){

        eSportsItems = getCarrucelItems(data,"4", 0).items
        val sectionList = ArrayList<BaseStatisticItem>()
        if(eSportsItems.size > 0)
            sectionList.add(eSportsItems[0])

        impressionsInterface.saveMapImpressions(0, sectionList)
        rvPrincipalAdapter.setItems(eSportsItems)
        rvPrincipalAdapter.notifyDataSetChanged()

    }

    /**
     * Mutates statItem before building items, because setItemStats copies from statItem at the
     * moment each item is created.
     */
    fun getCarrucelItems(claroGamingItems: ArrayList<ClaroGamingModel>, subsection: String, ubication: Int): CarrucelItems{

        val adobeSubcategory = AdobeAnalytics.getSubCategoryById(subsection)
        statItem.idSubsection = subsection
        // An empty subcategory lookup falls back to the category name.
        statItem.adobeSubCategoryName = if(adobeSubcategory == "")
            statItem.adobeCategoryName
        else
            adobeSubcategory

        statItem.adobeElementUbication = ubication

        var carrucelItems = CarrucelItems()

        // An empty maxVisibleItems means every item is shown
        var maxItems = if(carouselConfig.maxVisibleItems != "")
            carouselConfig.maxVisibleItems.toInt()
        else
            -1

        // The cap is clamped to the list size. With 5 items, "3" gives 3, while "10" or "" gives
        // 5. A non-numeric value throws NumberFormatException at toInt, and a negative value other
        // than -1 yields no items.
        if(maxItems > claroGamingItems.size || maxItems == -1)
            maxItems = claroGamingItems.size


        for(i in 0 until maxItems){
            val currObj =  claroGamingItems[i]
            val carrucelItem = CarrucelItem()
            carrucelItem.title = currObj.title
            carrucelItem.urlImage = currObj.image_url
            carrucelItem.redirectUrl = currObj.read_more
            // Positions are 1-based: the first item gets elementPosition 1.
            setItemStats(carrucelItem, i+1)

            carrucelItems.items.add(carrucelItem)
        }


        return carrucelItems
    }


    /**
     * Principal and news cards use the same fixed size, 240x214 with a 240x150 image; outstanding
     * and events share 147x194 with a 137x150 image.
     */
    fun initPrincipalAdapter(itemType: String){
        val configTypeJsonString = "{\"cardWidth\":240,\"cardHeight\":214,\"imageWidth\":240,\"imageHeight\":150}"
        val gson = GsonBuilder().create()
        val cardSize: ItemSize = gson.fromJson(configTypeJsonString, ItemSize::class.java)
        rvPrincipalAdapter = CarrouselAdapter(itemType, cardSize, this)
    }

    fun initOutstandingAdapter(itemType: String){
        val configTypeJsonString = "{\"cardWidth\":147,\"cardHeight\":194,\"imageWidth\":137,\"imageHeight\":150}"
        val gson = GsonBuilder().create()
        val cardSize: ItemSize = gson.fromJson(configTypeJsonString, ItemSize::class.java)
        rvOutstandingAdapter = CarrouselAdapter(itemType, cardSize, this)
    }

    fun initNewsAdapter(itemType: String){
        val configTypeJsonString = "{\"cardWidth\":240,\"cardHeight\":214,\"imageWidth\":240,\"imageHeight\":150}"
        val gson = GsonBuilder().create()
        val cardSize: ItemSize = gson.fromJson(configTypeJsonString, ItemSize::class.java)
        rvNewsAdapter = CarrouselAdapter(itemType, cardSize, this)
    }

    fun initEventsAdapter(itemType: String){
        val configTypeJsonString = "{\"cardWidth\":147,\"cardHeight\":194,\"imageWidth\":137,\"imageHeight\":150}"
        val gson = GsonBuilder().create()
        val cardSize: ItemSize = gson.fromJson(configTypeJsonString, ItemSize::class.java)
        rvEventsAdapter = CarrouselAdapter(itemType, cardSize, this)
    }


    private fun setItemStats(item: CarrucelItem, position: Int) {
        // Every item gets creativeid Constants.IMAGE_FEATURED_HOME whatever its carousel; all
        // other fields mirror statItem as it stands.
        item.origin = statItem.origin
        item.idAction = statItem.idAction
        item.idSection = statItem.idSection
        item.creativeid = Constants.IMAGE_FEATURED_HOME
        item.idSubsection = statItem.idSubsection
        item.elementPosition = position
        item.adobeSectionName = statItem.adobeSectionName
        item.adobeElementType = statItem.adobeElementType
        item.adobeCategoryName = statItem.adobeCategoryName
        item.adobeElementAction = statItem.adobeElementAction
        item.adobeSubSectionName = statItem.adobeSubSectionName
        item.adobeSubCategoryName =  statItem.adobeSubCategoryName
        item.adobeElementUbication = statItem.adobeElementUbication
    }

    /**
     * Sends the registry action first, then the Adobe action (skipped when getInstance returns
     * null), and only then opens the item's redirectUrl.
     */
    override fun onItemClic(carrucelItem: CarrucelItem) {

        LogUtils.LOGV(TAG, "carrucel item ${carrucelItem.title}")

        RegistryStatsSender().sendRegistryAction(carrucelItem)
        AdobeAnalytics.getInstance()?.sendTrackAction(carrucelItem)
        Tools.openBrowser(carrucelItem.redirectUrl)

    }


    /**
     * Keeps a reference to the caller's object, so the caller sees the subsection fields that
     * getCarrucelItems writes into it.
     */
    fun setStatisticItem(statisticItem: StatisticItem){
        statItem = statisticItem
    }

    fun getEventsAdapter(): CarrouselAdapter {
        return rvEventsAdapter
    }

    fun getNewsAdapter() : CarrouselAdapter {
        return rvNewsAdapter
    }

    /**
     * Returns the same mutable LiveData as the public recyclerListData property.
     */
    fun getRecyclerListDataObserver(): MutableLiveData<ClaroGamingSections> {
        return recyclerListData
    }

    fun getOutstandingAdapter(): CarrouselAdapter {
        return rvOutstandingAdapter
    }

    fun getPrincipalAdapter(): CarrouselAdapter {
        return rvPrincipalAdapter
    }

}
