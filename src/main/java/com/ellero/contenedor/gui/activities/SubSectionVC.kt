/*
 * Shows one subsection screen with a horizontal carousel and a paged grid, and records which items
 * the user has seen for analytics. The carouselObject extra picks one of five CarrucelViewModel
 * subclasses, the titles and the card-size JSON; any other reference closes the screen. initView
 * configures the view model, binds both RecyclerViews and then starts loading, in that order. The
 * load observer, the pager button, carousel scrolling and the filter sheet all feed the shared
 * statItem and the impression lists. onPause sends the collected impression list to
 * RegistryStatsSender and AdobeAnalytics.
 */
package com.ellero.contenedor.gui.activities

import unnamed.RegistryStatsSender
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adobe.marketing.mobile.MobileCore
import com.draralor.contenedor.R
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.CarouselObject
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.ColorSpecificationsNode
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.gui.fragments.FilterSubsecionSheet
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import androidx.recyclerview.widget.LinearSnapHelper
import com.ellero.contenedor.utils.InfiniteScrollListener
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import com.ellero.contenedor.viewmodels.carrusels.CarrucelViewModel
import com.ellero.contenedor.viewmodels.carrusels.ClaroMusicCVM
import com.ellero.contenedor.viewmodels.carrusels.ClaroVideoCVM
import com.ellero.contenedor.viewmodels.carrusels.ParticipaGanaCVM
import com.ellero.contenedor.viewmodels.carrusels.PromosDescuentosCVM
import com.ellero.contenedor.viewmodels.carrusels.RecompensasCVM
import unnamed.ActivitySubSectionBinding
import unnamed.CarouselListener
import unnamed.ImpressionCollector
import unnamed.GsonHelper
import java.util.HashSet

/**
 * The overrides saveImpressionsItems and onFilterApplied are the callbacks that other objects
 * call. The view model receives this activity through setImpressStatsInterface and the filter
 * sheet through setFilterInterface.
 */
class SubSectionVC : AppCompatActivity(),  ImpressionCollector, CarouselListener {
    private val TAG: String = SubSectionVC::class.java.simpleName
    private lateinit var binding: ActivitySubSectionBinding
    private var origin: String = ""
    private var section: String = ""
    private var idAction: String = ""
    private var sectionName: String = ""
    /**
     * Template for every statistic sent from this screen. It is changed in place by initView and
     * by each data emission, so the JSON copies made in the button handlers carry whatever values
     * it holds at that moment.
     */
    private var statItem: StatisticItem = StatisticItem()
    private var carouselObject : CarouselObject = CarouselObject()
    private lateinit var subSectionVM: CarrucelViewModel
    /**
     * Latest carousel list from the view model; the scroll listener indexes it by adapter
     * position.
     */
    private var carrucelItems: ArrayList<CarrucelItem> = ArrayList()
    /**
     * Impressions collected so far, kept unique by the pair (campaignStatName, adobeElementType)
     * and sent on every onPause.
     */
    private var allImpressionItems : ArrayList<BaseStatisticItem> = ArrayList()
    /**
     * Carousel items seen so far: the first item when data arrives, then the last fully visible
     * item each time scrolling stops.
     */
    private var carrucelImpressionItems : ArrayList<BaseStatisticItem> = ArrayList()
    /**
     * Grid page size; zero or less turns paging off and the whole grid is shown.
     */
    private var maxItemsByPage : Int = 0
    private var adobeSectionName: String = ""
    private var adobeCategoryName: String = ""
    private var adobeSubSectionName: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivitySubSectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        val extras = intent.extras
        // When the intent has no extras, the safe call yields null and toString() turns it into
        // the text "null"; a missing key alone gives "".
        origin = extras?.getString("origin", "").toString()
        section = extras?.getString("section", "").toString()
        // The extra key is read as "idAcion", so the sender must use that exact spelling.
        idAction = extras?.getString("idAcion", "").toString()
        sectionName = extras?.getString("sectionName", "").toString()
        // Its reference field chooses the view model branch in initView, and its
        // maxVisibleItemsByPage sets the first grid page size.
        carouselObject = extras?.getParcelable<CarouselObject>("carouselObject") as CarouselObject
        // A null result from the lookup becomes "", and the same value is also used as the
        // category name.
        adobeSectionName = AdobeAnalytics.getTabSectionById(origin) ?: ""
        adobeCategoryName = adobeSectionName
        adobeSubSectionName = sectionName
        initView()
    }

    private fun initView() {
        statItem.origin=origin
        statItem.idAction=idAction
        statItem.idSection = section
        statItem.adobeElementType = "Carrusel"
        statItem.adobeSectionName = adobeSectionName
        statItem.adobeElementAction="banner"
        statItem.adobeSubSectionName = adobeSubSectionName
        maxItemsByPage = carouselObject.maxVisibleItemsByPage
        val userPreferences = UserPreferences()
        var colorSpecificationsNode = ColorSpecificationsNode()
        // The color node is stored as JSON in preferences; an empty stored value keeps the default
        // ColorSpecificationsNode.
        val colorSpecificationsNodeString = userPreferences.preferences.getString("color_specifications_node_key", "")
        if (!colorSpecificationsNodeString.equals("")) {
            colorSpecificationsNode = GsonHelper().create().fromJson(colorSpecificationsNodeString,
                ColorSpecificationsNode::class.java)
        }
        // Defaults for grid columns and card sizes; some branches below replace them before they
        // reach the view model.
        var numColumns = 2
        var squareViewSpecifications = "{\"cardWidth\":320,\"cardHeight\":260,\"imageWidth\":320,\"imageHeight\":176}"
        var gridSpecifications = "{\"cardWidth\":-1,\"cardHeight\":210,\"imageWidth\":-1,\"imageHeight\":150}"
        // Only these five references assign subSectionVM; with any other value the screen is
        // closed before subSectionVM is read.
        when (carouselObject.reference) {
            "promosydescuentos" -> {
                // ViewModelProvider(this) scopes the view model to this activity, so the same
                // instance is returned after a configuration change.
                subSectionVM = ViewModelProvider(this)[PromosDescuentosCVM::class.java]
                this.binding.gridTitle.text = getString(R.string.section_promo_desc_todos)
                this.binding.subSectionTitle.text = sectionName
                this.binding.carouselTitle.text = getString(R.string.section_promo_desc_nuevos)
                this.binding.gridFilter.visibility = View.VISIBLE
                this.binding.subSectionTitle.visibility = View.VISIBLE
            }
            "recompensas" -> {
                subSectionVM = ViewModelProvider(this)[RecompensasCVM::class.java]
                this.binding.gridTitle.text = getString(R.string.section_recompensas_todas)
                this.binding.subSectionTitle.text = sectionName
                this.binding.carouselTitle.text = getString(R.string.section_recompensas_nuevas)
                this.binding.gridFilter.visibility = View.VISIBLE
                this.binding.subSectionTitle.visibility = View.VISIBLE
                squareViewSpecifications = "{\"cardWidth\":320,\"cardHeight\":295,\"imageWidth\":320,\"imageHeight\":176}"
            }
            "participaParaGanar" -> {
                subSectionVM = ViewModelProvider(this)[ParticipaGanaCVM::class.java]
                this.binding.gridTitle.text = getString(R.string.section_gana_exp_mejores)
                this.binding.subSectionTitle.text = sectionName
                this.binding.carouselTitle.text = getString(R.string.section_gana_exp_recientes)
                this.binding.gridFilter.visibility = View.VISIBLE
                this.binding.subSectionTitle.visibility = View.VISIBLE
            }
            "claroMusica" -> {
                // For this reference the subsection name comes from a string resource instead of
                // the sectionName extra. statItem was filled before the when block, so its
                // adobeSubSectionName is set again below.
                adobeSubSectionName = getString(R.string.tab_claro_m)
                subSectionVM = ViewModelProvider(this)[ClaroMusicCVM::class.java]
                this.binding.gridTitle.text = getString(R.string.section_musica_ahora)
                this.binding.carouselTitle.text = getString(R.string.section_musica_novedades)
                numColumns = 3
                this.binding.sectionTitleImage.setImageResource(R.drawable.img_musica_title)
                this.binding.sectionTitleImage.visibility = View.VISIBLE
                this.binding.sectionTitleImage.contentDescription = getString(R.string.tab_claro_m)
                this.binding.subSectionTitle.text = adobeSubSectionName
                this.binding.subSectionTitle.text = adobeSubSectionName
                statItem.adobeSubSectionName = adobeSubSectionName
                gridSpecifications = "{\"cardWidth\":-1,\"cardHeight\":180,\"imageWidth\":-1,\"imageHeight\":100}"
                squareViewSpecifications = "{\"cardWidth\":320,\"cardHeight\":240,\"imageWidth\":320,\"imageHeight\":176}"
            }
            "claroVideo" -> {
                adobeSubSectionName = getString(R.string.tab_claro_v)
                subSectionVM = ViewModelProvider(this)[ClaroVideoCVM::class.java]
                this.binding.gridTitle.text = getString(R.string.section_video_novedades)
                this.binding.carouselTitle.text = getString(R.string.section_video_ciclos)
                this.binding.sectionTitleImage.setImageResource(R.drawable.img_video_title)
                this.binding.sectionTitleImage.visibility = View.VISIBLE
                this.binding.sectionTitleImage.contentDescription = getString(R.string.tab_claro_v)
                this.binding.subSectionTitle.text = adobeSubSectionName
                statItem.adobeSubSectionName = adobeSubSectionName
                squareViewSpecifications = "{\"cardWidth\":320,\"cardHeight\":240,\"imageWidth\":320,\"imageHeight\":176}"
            }
            else -> {
                squareViewSpecifications = "{\"cardWidth\":320,\"cardHeight\":240,\"imageWidth\":320,\"imageHeight\":176}"
                // Returns before any listener is set or the view model is read.
                finish()
                return
            }
        }
        binding.moreItemsButtonGrid.setOnClickListener {
            // Each press doubles the page size, for example 4, then 8, then 16, and the grid is
            // re-paged from allItemsForGrid.
            maxItemsByPage += maxItemsByPage
            setItemsforGridPager()
            // Newly shown grid items are added to the impression list.
            saveImpressionsItems(allImpressionItems)

            // The JSON round trip gives an independent copy, so changing campaingName and idAction
            // here leaves statItem as it is.
            val statItemForPager = GsonHelper().create().fromJson(GsonHelper().create().toJson(statItem),StatisticItem::class.java)
            statItemForPager.campaingName = carouselObject.pagerName
            statItemForPager.idAction= "71"
            RegistryStatsSender().sendRegistryAction(statItemForPager)

            // A second independent copy is used for the Adobe interaction event, with the pager
            // button text as subcategory.
            val statItemAdobeForPager : StatisticItem = GsonHelper().create().fromJson(GsonHelper().create().toJson(statItem),StatisticItem::class.java)
            statItemAdobeForPager.apply {
                campaingName = statItem.adobeSubSectionName
                adobeElementType = "Unico"
                adobeElementAction = "interaction"
                adobeSubCategoryName = AppDelegate.getInstance()!!.resources.getString(R.string.btn_pager_text)
            }
            AdobeAnalytics.getInstance()?.sendTrackAction(statItemAdobeForPager)
        }

        binding.moreItemsButtonGrid.text = carouselObject.pagerName
        // Both the pager button and the filter text use the secondaryButtons colors from the
        // stored node.
        Tools.setButtonColors(binding.moreItemsButtonGrid, colorSpecificationsNode.secondaryButtons)

        //BTN FILTER TEXT
        binding.gridFilter.text = resources.getString(R.string.btn_filter_text)
        Tools.setTextViewColors(binding.gridFilter, colorSpecificationsNode.secondaryButtons)
        binding.gridFilter.setOnClickListener {
            //ADOBE ANALYTICS
            val statItemAdobeFilter : StatisticItem = GsonHelper().create().fromJson(GsonHelper().create().toJson(statItem),StatisticItem::class.java)
            statItemAdobeFilter.apply{
                campaingName = statItem.adobeSubSectionName
                adobeElementType = "Unico"
                adobeElementAction = "interaction"
                adobeSubCategoryName = AppDelegate.getInstance()!!.resources.getString(R.string.btn_filter_text)
            }
            AdobeAnalytics.getInstance()?.sendTrackAction(statItemAdobeFilter)
            //END ADOBE ANALYTICS

            showFilterSheetDialogFragment(statItemAdobeFilter)
        }
        //END BTN FILTER TEXT

        //setting data each view
        statItem.adobePageName = adobeSubSectionName
        // setAdapter reads getGridAdapter(), getAdapter() and carouselConfig.timer from the view
        // model, so these configuration calls must run before it.
        subSectionVM.setStatisticItem(statItem)
        subSectionVM.setCarrucelConfig(carouselObject)
        subSectionVM.setImpressStatsInterface(this)
        subSectionVM.initGridAdapter("gridView", gridSpecifications)
        subSectionVM.initAdapter("squareView", squareViewSpecifications)

        // The grid uses numColumns from the branch: 3 for claroMusica, otherwise 2. The carousel
        // ignores the column value.
        setAdapter(binding.rvGrid, subSectionVM, "grid", numColumns)
        setAdapter(binding.rvCarousel, subSectionVM,"carrucel", 0)

        // Loading starts only after the adapters are bound, so the observer can push data into
        // them.
        makeApiCall(subSectionVM)
    }

    /**
     * Shows either the first page or the whole grid. Example with 10 items and a page of 4: the
     * button becomes visible and items 0 to 3 are shown. With a page of 8, items 0 to 7 are shown.
     * With 16, all 10 are shown and the button is hidden.
     */
    private fun setItemsforGridPager(){
        // Only this branch makes the button visible; the else branch leaves its visibility as it
        // was.
        if(maxItemsByPage> 0 && subSectionVM.allItemsForGrid.items.size > maxItemsByPage){
            binding.moreItemsButtonGrid.visibility = View.VISIBLE
            subSectionVM.pagerItemsForGrid.items = ArrayList(subSectionVM.allItemsForGrid.items.subList(0, maxItemsByPage))
            subSectionVM.setGridAdapterData(subSectionVM.pagerItemsForGrid.items)
        }
        else{
            LogUtils.LOGD(TAG,"grid size = ${subSectionVM.allItemsForGrid.items.size}")
            subSectionVM.setGridAdapterData(subSectionVM.allItemsForGrid.items)
        }

        // Hides the button once a page covers every item; with 0 items this is true for any page
        // size.
        if(maxItemsByPage>= subSectionVM.allItemsForGrid.items.size)
            binding.moreItemsButtonGrid.visibility = View.GONE
    }

    /**
     * Registers the observer with this activity as lifecycle owner, then triggers the service
     * call. A null value shows the error layout, and a non-null value fills both lists.
     */
    private fun makeApiCall(verticalViewModel: CarrucelViewModel) {
        verticalViewModel.getRecyclerListDataObserver().observe(this) { it1 ->
            if (it1 != null) {
                LogUtils.LOGV(TAG, "makeApiCall() getRecyclerListDataObserver it.items size = ${it1.items.size}")
                binding.errorLayout.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
                // The observed value supplies only the carousel; the grid is read from the view
                // model's allItemsForGrid.
                if(it1.items.size>0){
                    val subCategoryCarrucel = AdobeAnalytics.getSubCategoryById(verticalViewModel.idSubsectionCarrucel)
                    statItem.idSubsection = verticalViewModel.idSubsectionCarrucel
                    statItem.adobeCategoryName = verticalViewModel.statItem.adobeSectionName
                    // An empty subcategory lookup falls back to the category name.
                    statItem.adobeSubCategoryName = if(subCategoryCarrucel!="") subCategoryCarrucel else statItem.adobeCategoryName
                    // The carousel is marked with position 0 and the grid below with -1. Both
                    // blocks write to the same statItem, so after a grid load it keeps the grid
                    // values ("Mosaico", -1, the grid subsection).
                    statItem.adobeElementUbication = 0
                    carrucelItems = it1.items
                    verticalViewModel.getItemsForSubsection(carrucelItems, statItem)
                    // The first carousel item is counted before any scroll happens.
                    carrucelImpressionItems.add(carrucelItems[0])
                    verticalViewModel.setAdapterData(carrucelItems)

                    val snapHelper = LinearSnapHelper()
                    snapHelper.attachToRecyclerView(binding.rvCarousel)
                }else{//If No sections items displays No items message
                    binding.noCarouselItemsMessage.visibility=View.VISIBLE
                }
                // This check runs whether or not the carousel had items, so either list can be
                // empty on its own and shows its own message.
                if(subSectionVM.allItemsForGrid.items.size > 0){
                    val subCategoryGrid = AdobeAnalytics.getSubCategoryById(verticalViewModel.idSubsectionGrid)
                    statItem.idSubsection = verticalViewModel.idSubsectionGrid
                    statItem.adobeElementType = "Mosaico"
                    statItem.adobeCategoryName = verticalViewModel.statItem.adobeSectionName
                    statItem.adobeSubCategoryName = if(subCategoryGrid!="") subCategoryGrid else statItem.adobeCategoryName
                    statItem.adobeElementUbication = -1
                    verticalViewModel.getItemsForSubsection(subSectionVM.allItemsForGrid.items, statItem)
                    // deep copy through JSON so the auxiliary items are independent of the grid items
                    verticalViewModel.allAuxItemsForGrid = GsonHelper().create().fromJson(GsonHelper().create().toJson(verticalViewModel.allItemsForGrid), CarrucelItems::class.java)
                    // Paging runs after the auxiliary copy, so that copy always holds the full
                    // unpaged grid.
                    setItemsforGridPager()
                }else{//If No sections items displays No items message
                    binding.gridFilter.visibility=View.GONE
                    binding.noGridItemsMessage.visibility=View.VISIBLE
                }
                // Collects the first carousel item and the grid items now on screen.
                saveImpressionsItems(allImpressionItems)
            }else {
                LogUtils.LOGV(TAG, "makeApiCall() getRecyclerListDataObserver it is null")
                // A null emission counts as a failed load.
                binding.errorLayout.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
                binding.errorMessage.visibility = View.VISIBLE
            }
        }
        LogUtils.LOGV(TAG,"carrucelObject.reference ${verticalViewModel.carouselConfig.reference}")
        // The subsection id comes from the carousel configuration set in initView.
        verticalViewModel.executeService(verticalViewModel.carouselConfig.subsection, false)
    }

    private fun setAdapter(recyclerView: RecyclerView, moduleViewModel: CarrucelViewModel, type: String, numColumns: Int) {
        var time = moduleViewModel.carouselConfig.timer

        if (type == "grid") {
            //Set the layout manager as Grid Layout Manager
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, numColumns, GridLayoutManager.VERTICAL, false)
            recyclerView.adapter = moduleViewModel.getGridAdapter()
        }
        else if(type == "carrucel"){
            //Set the layout manager as Linear Layout Manager
            val childLayoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.layoutManager = childLayoutManager
            recyclerView.adapter = moduleViewModel.getAdapter()
            // once the user has scrolled it, the carousel moves on by itself every timer seconds
            recyclerView.addOnScrollListener(InfiniteScrollListener(time * 1000L, false))
            // When the carousel comes to rest, the last fully visible item is recorded as seen.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState : Int){
                    super.onScrollStateChanged(recyclerView, newState)
                    LogUtils.LOGV(TAG, "Carrucel onScrollStateChanged newState $newState")
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        LogUtils.LOGV(TAG, "StatsScroll SCROLL_STATE_IDLE")
                        LogUtils.LOGV(TAG, "StatsScroll viewModel ${moduleViewModel.javaClass.simpleName}")
                        // Returns -1 when no item is fully visible, so nothing is recorded in that
                        // case.
                        val lastVisible = childLayoutManager.findLastCompletelyVisibleItemPosition()
                        LogUtils.LOGV(TAG, "StatsScroll lastVisible: $lastVisible")
                        if (lastVisible >= 0) {
                            carrucelItems?.let { carrucelItems ->
                                val item = carrucelItems[lastVisible]
                                carrucelImpressionItems.add(item)
                                // The HashSet removes duplicates using the items' equality, and
                                // the order of the list is not kept.
                                val uniqueItems = HashSet(carrucelImpressionItems)
                                carrucelImpressionItems.clear()
                                carrucelImpressionItems.addAll(uniqueItems)
                                saveImpressionsItems(allImpressionItems)
                            }
                        }
                    }
                }

            })
        }
    }

    /**
     * The sheet receives the view model itself, so it works on the same grid lists this screen
     * pages, and it gets this activity as its callback.
     */
    private fun showFilterSheetDialogFragment(statItemAdobeFilter: StatisticItem) {
        val ft = supportFragmentManager
        val filterSubsecionSheet = FilterSubsecionSheet.newInstance(subSectionVM,statItemAdobeFilter)
        filterSubsecionSheet.setFilterInterface(this)
        filterSubsecionSheet.show(ft, filterSubsecionSheet.tag)
    }

    /**
     * Merges seen carousel items, earlier impressions and the grid items currently shown. The grid
     * part follows the same page rule as setItemsforGridPager: with a page of 4 of 10, only the
     * first 4 grid items count.
     */
    override fun saveImpressionsItems(impressionItems: ArrayList<BaseStatisticItem>) {
        val tempList : ArrayList<BaseStatisticItem> = ArrayList()
        tempList.addAll(carrucelImpressionItems)
        tempList.addAll(allImpressionItems)

        if(maxItemsByPage> 0 && subSectionVM.allItemsForGrid.items.size > maxItemsByPage){
            tempList.addAll(ArrayList(subSectionVM.allItemsForGrid.items.subList(0, maxItemsByPage)))
        }
        else{
            tempList.addAll(subSectionVM.allItemsForGrid.items)
        }

        // The first item with a given (campaignStatName, adobeElementType) wins, so carousel
        // entries, which are added first, take precedence over equal keys from the grid.
        val uniqueSet = HashSet<Pair<*, *>>()
        val uniqueItemsList = ArrayList<BaseStatisticItem>()
        for (item in tempList) {
            val key = Pair(item.campaignStatName, item.adobeElementType)
            if (uniqueSet.add(key)) {
                uniqueItemsList.add(item)
            }
        }
        // tempList already holds the references, so clearing and refilling the shared list in
        // place loses nothing.
        allImpressionItems.clear()
        allImpressionItems.addAll(uniqueItemsList)
    }

    override fun onPause() {
        super.onPause()
        MobileCore.f()
        // The list is not cleared after sending, so each later pause sends every impression
        // collected since the screen opened.
        if(allImpressionItems.size>0) {
            LogUtils.LOGV(TAG, "Enviando RegistryViews ${allImpressionItems.size}")
            for (element in allImpressionItems) {
                LogUtils.LOGV(TAG, "Campaña ${element.campaignStatName} | ${element.origin} | ${element.idSection} | ${element.idSubsection} | ${element.elementPosition} | ${element.adobeElementType} | ${element.adobeElementUbication} ")
            }
            RegistryStatsSender().sendRegistryViews(allImpressionItems)
            //ADOBE ANALYTICS
            AdobeAnalytics.getInstance()?.sendTrackState(allImpressionItems, statItem.adobePageName,adobeSectionName, adobeSubSectionName)
            //END ADOBE ANALYTICS
        }

    }
    override fun onResume() {
        super.onResume()
        MobileCore.i(application)

    }

    /**
     * After a filter change, the grid is re-paged with the current page size and the shown items
     * are counted again.
     */
    override fun onFilterApplied() {
        setItemsforGridPager()
        saveImpressionsItems(allImpressionItems)
    }
}
