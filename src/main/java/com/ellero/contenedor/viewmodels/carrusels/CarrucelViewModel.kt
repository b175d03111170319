/*
 * Loads carousel content, either from a remote URL or from stored push notifications, and turns it
 * into CarrucelItems. Each item gets statistics fields copied from a StatisticItem, and the result
 * is published through LiveData that the view observes. executeService posts to recyclerListData
 * or recyclerSubsectionData depending on its flag; on failure it posts null to the same target and
 * sends an error state to Adobe. Subclasses supply getCarrucelItems, which parses the raw response
 * body. Callers must set statItem, carouselConfig, the binding, the adapters and
 * impressionsInterface first, because they are lateinit and read without checks. getSmartItems
 * adds native ads to the front of the carousel and keeps them in smartMap so that onRegistrySmart
 * can bind their views and clicks.
 */
package com.ellero.contenedor.viewmodels.carrusels

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.CarouselObject
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.ItemSize
import com.ellero.contenedor.dataclassmodels.PushNotificationModel
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.dataclassmodels.SubsectionItem
import com.ellero.contenedor.dataclassmodels.SubsectionModel
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.network.RetroInstance
import com.ellero.contenedor.network.RetroService
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.push.PushUtils
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.sdk.SmartAdManager
import com.ellero.contenedor.utils.Constants
import androidx.recyclerview.widget.LinearSnapHelper
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.CarrouselAdapter
import unnamed.SectionBinding
import unnamed.CarouselListener
import unnamed.ImpressionCollector
import com.smartadserver.android.library.model.SASNativeAdElement
import unnamed.NotificationsViewModel
import unnamed.RegistryStatsSender

abstract class CarrucelViewModel() : ViewModel(), CarouselListener, Serializable {
    /**
     * The three subsection ids default to "0" until a subclass overrides them.
     */
    open var idSubsectionGrid: String = "0"
    open var idSubsectionBanner: String = "0"
    open var idSubsectionCarrucel: String = "0"
    lateinit var subsectionCategories: ArrayList<String>
    private lateinit var mBinding: SectionBinding
    private lateinit var gridViewAdapter: CarrouselAdapter
    private lateinit var recyclerViewAdapter: CarrouselAdapter
    private val TAG: String = javaClass.simpleName
    lateinit var statItem: StatisticItem
    /**
     * Private, and handed out only through getGridListDataObserver; nothing in this class assigns
     * a value to it.
     */
    private var gridListData = MutableLiveData<CarrucelItems>()
    var recyclerListData: MutableLiveData<CarrucelItems> = MutableLiveData()
    var recyclerSubsectionData: MutableLiveData<ArrayList<SubsectionModel>> = MutableLiveData()
    var allItemsForGrid = CarrucelItems()
    var pagerItemsForGrid = CarrucelItems()
    var allAuxItemsForGrid = CarrucelItems()
    /**
     * Source for getSmartItems, which prepends ads here, and for the click handler in
     * onRegistrySmart, which searches here by title.
     */
    var allItemsForCarrucel = CarrucelItems()
    var position: Int = 0
    lateinit var carouselConfig: CarouselObject
    private var mPageId: Int = 0
    /**
     * Keyed by the ad's index in the list from SmartAdManager. The same index is stored as
     * positionSmart and is later passed back to onRegistrySmart as i.
     */
    private val smartMap = HashMap<Int, SASNativeAdElement>()
    open lateinit var impressionsInterface: ImpressionCollector
    var notificationsListVM = arrayListOf<PushNotificationModel>()


    private fun isSubsectionItemValid(subsectionItem: SubsectionItem): Boolean {
        // La fecha de inicio debe estar vacía o no pasar la validación de expiración
        val resultOK = (subsectionItem.startDate == ""
                || !Tools.validateExpirationDate(subsectionItem.startDate, "dd/MM/yyyy"))
        // La fecha de fin, si existe, debe pasar la validación de expiración
        val endDateOK = if (subsectionItem.endDate != "") {
            Tools.validateExpirationDate(subsectionItem.endDate, "dd/MM/yyyy")
        } else {
            true
        }
        return resultOK && endDateOK
    }

    /**
     * Converts the stored push notifications with index -1 and posts them to recyclerListData, the
     * same observer that executeService feeds. The call AppDelegate.getInstance()!! throws if
     * there is no instance. Impressions are recorded for the whole stored list, before
     * makeListPagePush builds the page list.
     */
    fun executeBD(viewModel: NotificationsViewModel) {
        viewModelScope.launch {
            val list = ManagerDbRoom.getListPush(AppDelegate.getInstance()!!)
            PushUtils.impressionListPush(list)
            notificationsListVM = PushUtils.makeListPagePush(list)
            val itemsPush = viewModel.toCarrucelItems(notificationsListVM, -1)
            recyclerListData.value = itemsPush

        }
    }

    /**
     * Retrofit's enqueue runs the request in the background and, on Android, delivers callbacks on
     * the main thread, so setting LiveData.value inside them is allowed. The isSubsectionModel
     * flag chooses both the parser and the LiveData that receives the result or the null on error.
     */
    fun executeService(url: String, isSubsectionModel: Boolean) {
        viewModelScope.launch {
            LogUtils.LOGE(getTAG(), "llamando al servicio: $url")
            RetroInstance.getRetrofitInstence(false).create(RetroService::class.java)
                .getCarrucelData(url).enqueue(object : Callback<Any> {
                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        onServiceError(isSubsectionModel, t.message.toString())
                    }

                    override fun onResponse(call: Call<Any>, response: Response<Any>) {
                        response.run {
                            if (isSuccessful) {
                                LogUtils.LOGV(getTAG(), "Respuesta exitosa carrucel ${body()}")
                                val objectModel: Any? = body()
                                if (objectModel != null) {
                                    if (!isSubsectionModel) {
                                        // An empty maxVisibleItems becomes -1, meaning no limit. A
                                        // value such as "5" limits the carousel to 5 items, and a
                                        // non-numeric value throws NumberFormatException.
                                        val maxItems =
                                            if (carouselConfig.maxVisibleItems != "") carouselConfig.maxVisibleItems.toInt() else -1
                                        val carrucelItems: CarrucelItems =
                                            getCarrucelItems(objectModel, maxItems)
                                        recyclerListData.value = carrucelItems
                                    } else {
                                        val subSectionsItems: ArrayList<SubsectionModel> =
                                            getSubsectionModel(objectModel)
                                        recyclerSubsectionData.value = subSectionsItems
                                    }
                                } else {
                                    // A successful response with an empty body is treated like a
                                    // failure.
                                    onServiceError(
                                        isSubsectionModel,
                                        "objectModel is mull - Error al obtener carrucel data"
                                    )
                                }
                            } else {
                                onServiceError(
                                    isSubsectionModel,
                                    "Respuesta no exitosa carrucel - ${response.message()}"
                                )
                            }
                        }
                    }
                })
        }
    }


    /**
     * Example of the limit: with 10 items and a max of 4, only the first 4 are examined; with a
     * max of -1 or 12, all 10 are. Invalid items are skipped but not replaced, so the result can
     * be shorter than the limit. Positions come from the original index, so if item 2 fails, the
     * kept items get positions 1 and 3. setItemStats needs statItem to be set.
     */
    open fun parceSubsectionModel(modelItems: ArrayList<SubsectionItem>, _maxVisibleItems: Int): ArrayList<CarrucelItem> {
        val items = CarrucelItems()
        val itemsSize = if (_maxVisibleItems > modelItems.size || _maxVisibleItems == -1) modelItems.size else _maxVisibleItems
        for (i in 0 until itemsSize) {
            val carrucelItem = CarrucelItem()
            val subsectionItem = modelItems[i]
            if (isSubsectionItemValid(subsectionItem)) {
                carrucelItem.title = subsectionItem.title
                carrucelItem.category = subsectionItem.category
                carrucelItem.urlImage = subsectionItem.image
                carrucelItem.startDate = subsectionItem.startDate
                carrucelItem.description = subsectionItem.description
                carrucelItem.redirectUrl = subsectionItem.urlRedirect
                carrucelItem.expirationDate = subsectionItem.endDate
                setItemStats(carrucelItem, (i + 1))
                items.items.add(carrucelItem)
            }
        }

        return items.items
    }

    /**
     * Assigns a new filtered list instead of changing the old one, so any other reference to the
     * previous list still sees every item.
     */
    fun getHighLigthItems(carrucelItems: CarrucelItems) {
        carrucelItems.items = carrucelItems.items.filter { it.highligth } as ArrayList
    }

    /**
     * Matches by substring, so an empty category keeps every item, and "art" also keeps items
     * whose category is "party".
     */
    fun getItemsByCaregory(carrucelItems: CarrucelItems, category: String) {
        carrucelItems.items = carrucelItems.items.filter {
            it.category.contains(category)
        } as ArrayList
    }

    /**
     * Changes the items in place, overwriting the subsection id and four Adobe fields that
     * setItemStats wrote earlier.
     */
    open fun getItemsForSubsection(carrucelItems: ArrayList<CarrucelItem>, statisticItem: StatisticItem) {
        carrucelItems.forEach { carrucelItem ->
            carrucelItem.idSubsection = statisticItem.idSubsection
            carrucelItem.adobeElementType = statisticItem.adobeElementType
            carrucelItem.adobeCategoryName = statisticItem.adobeCategoryName
            carrucelItem.adobeSubCategoryName = statisticItem.adobeSubCategoryName
            carrucelItem.adobeElementUbication = statisticItem.adobeElementUbication
        }
    }

    /**
     * Retrofit returns the body as a plain object of type Any. Gson turns it back into a JSON
     * tree, and asJsonArray throws IllegalStateException if the tree is not an array.
     */
    fun getJsonArray(objectModel: Any): JsonArray {
        val gson = GsonBuilder().create()
        val json = gson.toJsonTree(objectModel)
        return json.asJsonArray
    }

    fun getJsonObject(objectModel: Any): JsonObject {
        val gson = GsonBuilder().create()
        val json = gson.toJsonTree(objectModel)
        return json.asJsonObject
    }


    /**
     * Expects the body to be a JSON array of subsections. The !! throws if Gson returns null for
     * the tree.
     */
    open fun getSubsectionModel(objectModel: Any): ArrayList<SubsectionModel> {
        val jsonObject = getJsonArray(objectModel)
        val type = object : TypeToken<ArrayList<SubsectionModel>>() {}.type
        val itemsList: ArrayList<SubsectionModel> = RetroInstance.gson.fromJson(jsonObject, type)!!
        return itemsList
    }

    /**
     * itemSize is a JSON string parsed into ItemSize. The adapter receives this ViewModel as its
     * CarouselListener, so clicks come back to onItemClic and onRegistrySmart.
     */
    fun initAdapter(
        itemType: String,
        itemSize: String
    ) {
        val sizeQ = GsonBuilder().create().fromJson(itemSize, ItemSize::class.java)
        recyclerViewAdapter = CarrouselAdapter(itemType, sizeQ, this)
    }

    /**
     * Same as initAdapter, but fills the grid adapter that setGridAdapterData and getGridAdapter
     * use.
     */
    fun initGridAdapter(
        itemType: String,
        itemSize: String
    ) {
        val sizeQ = GsonBuilder().create().fromJson(itemSize, ItemSize::class.java)
        gridViewAdapter = CarrouselAdapter(itemType, sizeQ, this)
    }

    override fun onFilterApplied() {
        super.onFilterApplied()
    }

    /**
     * Sends the registry and Adobe statistics before opening the redirect URL in the browser.
     */
    override fun onItemClic(carrucelItem: CarrucelItem) {
        LogUtils.LOGV(TAG, "carrucel item ${carrucelItem.title}")
        RegistryStatsSender().sendRegistryAction(carrucelItem)
        AdobeAnalytics.getInstance()?.sendTrackAction(carrucelItem)

        Tools.openBrowser(carrucelItem.redirectUrl)
    }

    /**
     * Index i must match a key saved by getSmartItems; for any other index, every call here does
     * nothing.
     */
    override fun onRegistrySmart(i: Int, view: View) {
        LogUtils.LOGV("smart", " registerViewSMART pos: $i |title: ${smartMap[i]?.title} ")
        smartMap[i]?.registerView(view)
        smartMap[i]?.setClickHandler { redirectUrl, nativeElement ->

            LogUtils.LOGV("smart", "  nativeElement.setOnClickListener title: ${nativeElement.title} |redirect: $redirectUrl ")
            // Ads are matched to carousel items by title, so if two items share a title, only the
            // first receives the statistics. Opening the redirect is left to the ad element.
            for (item in allItemsForCarrucel.items) {
                if (item.title == nativeElement.title) {
                    LogUtils.LOGV("smart", "smart statistics internal ")
                    RegistryStatsSender().sendRegistryAction(item)
                    AdobeAnalytics.getInstance()?.sendTrackAction(item)
                    break
                }
            }


        }
    }

    /**
     * Observers receive null as the failure signal, so they must handle a null value. statItem
     * must be set, or reading it throws UninitializedPropertyAccessException.
     */
    fun onServiceError(isSubsectionModel: Boolean, message: String) {
        if (!isSubsectionModel) {
            recyclerListData.value = null
        } else {
            recyclerSubsectionData.value = null
        }
        LogUtils.LOGE(TAG, "executeService(): Error $message")
        val s = "Error|${statItem.adobePageName}"
        AdobeAnalytics.getInstance()?.sendTrackState(ArrayList(),s,statItem.adobeSectionName,statItem.adobeSubSectionName)
    }

    /**
     * Replaces the whole adapter list and redraws every row; initAdapter must have been called
     * first.
     */
    open fun setAdapterData(data: ArrayList<CarrucelItem>) {
        LogUtils.LOGV(TAG, "setAdapterData ${data.size}")

        recyclerViewAdapter.setItems(data)
        recyclerViewAdapter.notifyDataSetChanged()
    }

    fun setBinding(binding: SectionBinding) {
        mBinding = binding
    }

    fun setCarrucelConfig(carrucelObject: CarouselObject) {
        carouselConfig = carrucelObject
    }

    fun setGridAdapterData(data: ArrayList<CarrucelItem>) {

        gridViewAdapter.setItems(data)
        LogUtils.LOGV(TAG, "setGirdAdapterData ${data.size}")
        gridViewAdapter.notifyDataSetChanged()
    }

    fun setImpressStatsInterface(collectImpressionsInterface: ImpressionCollector) {
        impressionsInterface = collectImpressionsInterface
    }

    /**
     * position is 1-based and becomes elementPosition. creativeid is always
     * Constants.IMAGE_FEATURED_HOME, whatever the item's source.
     */
    fun setItemStats(carrucelItem: CarrucelItem, position: Int) {
        carrucelItem.origin = statItem.origin
        carrucelItem.idAction = statItem.idAction
        carrucelItem.idSection = statItem.idSection
        carrucelItem.creativeid = Constants.IMAGE_FEATURED_HOME
        carrucelItem.idSubsection = statItem.idSubsection
        carrucelItem.elementPosition = position
        carrucelItem.adobeSectionName = statItem.adobeSectionName
        carrucelItem.adobeElementType = statItem.adobeElementType
        carrucelItem.adobeCategoryName = statItem.adobeCategoryName
        carrucelItem.adobeElementAction = statItem.adobeElementAction
        carrucelItem.adobeSubSectionName = statItem.adobeSubSectionName
        carrucelItem.adobeSubCategoryName = statItem.adobeSubCategoryName
        carrucelItem.adobeElementUbication = statItem.adobeElementUbication
    }

    fun setStatisticItem(statisticItem: StatisticItem) {
        statItem = statisticItem
    }

    fun sortItemsByHighLigth(carrucelItems: CarrucelItems) {
        // false sorts before true, so sorting in descending order puts highlighted items first.
        // The sort is stable, so items keep their relative order within each group. sorted is a
        // separate list, so clearing the original list afterwards is allowed.
        val sorted = carrucelItems.items.sortedByDescending { it.highligth }
        carrucelItems.items.clear()
        carrucelItems.items.addAll(sorted)
    }

    fun sortItemsByMostAncient(carrucelItems: CarrucelItems) {
        // Parses startDate as dd/MM/yyyy for each item. An empty or malformed date throws
        // ParseException and stops the sort.
        val sorted = carrucelItems.items.sortedBy{ SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(it.startDate) }
        carrucelItems.items.clear()
        carrucelItems.items.addAll(sorted)
    }

    fun sortItemsByMostRecent(carrucelItems: CarrucelItems) {
        val sorted = carrucelItems.items.sortedByDescending{ SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(it.startDate) }
        carrucelItems.items.clear()
        carrucelItems.items.addAll(sorted)
    }

    fun getAdapter(): CarrouselAdapter {
        return recyclerViewAdapter
    }

    /**
     * Receives -1 when there is no limit, the same convention parceSubsectionModel uses.
     */
    abstract fun getCarrucelItems(objectModel: Any, _maxVisibleItems: Int): CarrucelItems

    fun getCarrucelPosition(): Int {
        return position
    }

    fun getGridAdapter(): CarrouselAdapter {
        return gridViewAdapter
    }

    fun getGridListDataObserver(): MutableLiveData<CarrucelItems> {
        return gridListData
    }

    fun getRecyclerListDataObserver(): MutableLiveData<CarrucelItems> {
        return recyclerListData
    }

    fun getRecyclerSubsectionDataObserver(): MutableLiveData<ArrayList<SubsectionModel>> {
        return recyclerSubsectionData
    }

    fun getSmartItems() {
        // Runs on Dispatchers.Default, so the binding and the adapter are updated only later,
        // inside runOnUiThread.
        viewModelScope.launch(Dispatchers.Default) {
            val listSmart = SmartAdManager.isSectionSmart(mPageId, carouselConfig.smartFormatIds)  as ArrayList<SASNativeAdElement>
            LogUtils.LOGV("SmartAdManager", "listSmart $listSmart")
            val smartCarrucel = CarrucelItems()
            val itemsCount = allItemsForCarrucel.items.size
            if (listSmart.isNotEmpty()) {
                for (i in listSmart.indices) {
                    val nativeExpresElement = listSmart[i]
                    val carrucelItem = CarrucelItem()
                    carrucelItem.title = nativeExpresElement.title.toString()
                    carrucelItem.urlImage = nativeExpresElement.image?.url ?: ""
                    carrucelItem.description = nativeExpresElement.description.toString()
                    carrucelItem.redirectUrl = nativeExpresElement.redirectUrl.toString()
                    carrucelItem.positionSmart = i
                    // Ads take positions after the existing items even though they are placed at
                    // the front. Example: with 5 items and 2 ads, the ads get positions 6 and 7
                    // and positionSmart 0 and 1.
                    setItemStats(carrucelItem, (itemsCount + i + 1))
                    smartCarrucel.items.add(carrucelItem)
                    // A repeated call overwrites the entries for the same indexes.
                    smartMap[i] = listSmart[i]
                }

                val integerArrayList = ArrayList<BaseStatisticItem>()
                integerArrayList.addAll(smartCarrucel.items)
                // Only the ads are reported as impressions here; impressionsInterface must have
                // been set first.
                impressionsInterface.saveImpressionsItems(integerArrayList)
                // The ads go in at index 0, so they appear before the content items.
                allItemsForCarrucel.items.addAll(0, smartCarrucel.items)
                val instance = MainVC.instance
                // If MainVC.instance is null, the list has already been changed but the screen is
                // not refreshed.
                instance?.runOnUiThread {
                    mBinding.recyclerView.visibility = View.VISIBLE
                    mBinding.loadingLayout.visibility = View.GONE
                    setAdapterData(allItemsForCarrucel.items)
                    val snapHelper = LinearSnapHelper()
                    snapHelper.attachToRecyclerView(mBinding.recyclerView)
                }

            }
        }
    }
    fun getTAG(): String {
        return TAG
    }
    fun setCarrucelPosition(position: Int) {
        this.position = position
    }
    /**
     * Passed to SmartAdManager in getSmartItems to choose the page's ads; it stays 0 until this is
     * called.
     */
    fun setPageId(mPageId: Int) {
        this.mPageId = mPageId
    }
}
