/*
 * Shows a gaming screen of four horizontal carousels filled from a view model and records which
 * carousel items the user has actually seen. onCreate reads intent extras into the tracking fields
 * and calls initView, which configures the view model, binds each RecyclerView to one of its
 * adapters and starts the data request through makeApiCall. Whole-carousel visibility is tracked
 * as the page scrolls, while each carousel's idle scroll adds its fully visible items to a
 * per-section impressions map. onPause merges that map up to the deepest carousel seen, sends it
 * to the registry and Adobe analytics senders, and resets the shared state.
 */
package com.ellero.contenedor.gui.activities

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adobe.marketing.mobile.MobileCore
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.CarouselObject
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.InfiniteScrollListener
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.viewmodels.carrusels.GamingScreenVM
import com.draralor.contenedor.R
import unnamed.ActivityClaroGamingBinding
import unnamed.ImpressionCollector
import unnamed.RegistryStatsSender

class ClaroGamingVC : AppCompatActivity(), ImpressionCollector {

    private val TAG = ClaroGamingVC::class.java.simpleName

    private lateinit var binding: ActivityClaroGamingBinding
    private lateinit var gamingModel: GamingScreenVM

    private var origin: String = ""
    private var section: String = ""
    private var idAction: String = ""
    private var sectionName: String = ""

    private var adobeSectionName = ""
    private var adobeCategoryName = ""
    private var adobeSubSectionName = ""

    /**
     * Template of tracking fields, filled in initView before it is handed to the view model with
     * setStatisticItem.
     */
    private var statItem = StatisticItem()

    /**
     * Highest section index (0 principal, 1 outstanding, 2 events, 3 news) seen fully on screen;
     * it only grows until onPause resets it to 0.
     */
    private var lastItemVisible = 0

    /**
     * Rebuilt in onPause from impressionsMap; only its latest contents are sent.
     */
    var impressionItems = arrayListOf<BaseStatisticItem>()
    /**
     * Impressions keyed by the same section index as lastItemVisible; filled by saveMapImpressions
     * and emptied on each pause.
     */
    private var impressionsMap = hashMapOf<Int, ArrayList<BaseStatisticItem>>()




    private fun initView(carouselObject: CarouselObject?) {

        statItem.origin = origin
        statItem.idAction = idAction
        statItem.idSection = section
        statItem.adobePageName = resources.getString(R.string.tab_claro_g)
        statItem.adobeSectionName = adobeSectionName
        statItem.adobeElementType = "Carrusel"
        statItem.adobeCategoryName = adobeCategoryName
        statItem.adobeElementAction = "banner"
        statItem.adobeSubSectionName = adobeSubSectionName

        // The carousel config must be set before the setAdapter calls below, which read
        // carouselConfig.timer; when carouselObject is null the view model keeps whatever config
        // it already has.
        gamingModel = ViewModelProvider(this)[GamingScreenVM::class.java]
        carouselObject?.let { gamingModel.setCarrucelConfig(it) }
        gamingModel.setStatisticItem(statItem)
        gamingModel.setImpressStatsInterface(this)

        gamingModel.initNewsAdapter("eSports")
        gamingModel.initEventsAdapter("eSports")
        gamingModel.initPrincipalAdapter("eSports")
        gamingModel.initOutstandingAdapter("eSports")

        // The call order here does not set section numbering; each adapter name picks its own
        // carousel type inside setAdapter.
        setAdapter(binding.rvSports,gamingModel,"principal",false)
        setAdapter(binding.rvOutstanding,gamingModel,"Outstanding",true)
        setAdapter(binding.rvEvents,gamingModel,"events",true)
        setAdapter(binding.rvNews,gamingModel,"news",false)


        // Every scroll of the outer page rechecks which carousels are fully visible, so
        // lastItemVisible follows the user down the page.
        binding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            isRecyclerDisplayed()
        }

        makeApiCall(gamingModel)

    }

    // Records the deepest carousel (0..3) that has been fully shown on screen
    private fun isRecyclerDisplayed() {
        val item = Rect()
        getLasVisible(item, binding.rvSports, 0)
        getLasVisible(item, binding.rvOutstanding, 1)
        getLasVisible(item, binding.rvEvents, 2)
        getLasVisible(item, binding.rvNews, 3)
    }

    /**
     * Reuses the caller's Rect, which each call overwrites.
     */
    private fun getLasVisible(item: Rect, view: RecyclerView, itemPosition: Int) {
        // getGlobalVisibleRect is true if any part is on screen; requiring its height and width to
        // equal the view's own limits this to a carousel shown in full, so a 300 px tall list
        // clipped to 120 px is ignored.
        if (view.getGlobalVisibleRect(item) &&
            view.height == item.height() &&
            view.width == item.width()
        ) {
            // Only moves forward: with lastItemVisible 2, seeing news (3) raises it to 3, and
            // scrolling back to the principal carousel (0) leaves it at 3.
            if (itemPosition > lastItemVisible) {
                lastItemVisible = itemPosition
            }
            LogUtils.LOGV(TAG, "trackState isRecyclerDisplayed() getLasVisible $lastItemVisible")
        }
    }

    private fun makeApiCall(vm: GamingScreenVM) {

        // Registered before executeService so the result fills the four carousels; the observer is
        // tied to this activity's lifecycle.
        vm.getRecyclerListDataObserver().observe(this) {
            if (it != null) {
                binding.errorView.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE

                val data = it.sportsPrincipal
                vm.setPrincipalAdapterData(data, binding.rvSports)

                val dataOutstanding = it.sportsOutstanding
                vm.setOutstandingAdapterData(dataOutstanding, binding.rvOutstanding)

                val dataEvents = it.sportsEvents
                vm.setEventsAdapterData(dataEvents, binding.rvEvents)

                val dataNews = it.sportsNews
                vm.setNewsAdapterData(dataNews, binding.rvNews)

            } else {
                // A null result shows the error and empty views and leaves the scroll view's
                // visibility as it was.
                binding.errorView.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            }
        }

        LogUtils.LOGV(TAG,"carrucelObject.reference ${vm.carouselConfig.reference}")
        vm.executeService(vm.carouselConfig.subsection)

    }

    /**
     * Called by the idle scroll listener with the view model's item list for that carousel,
     * indexed with the manager's adapter positions.
     */
    private fun onCarrucelScrolled(sectionIndex:Int, carrucelItems: ArrayList<CarrucelItem>, manager: LinearLayoutManager){
        // Completely visible positions are -1 when no item is fully shown, and such values are
        // skipped below.
        val firstvisibleItemPosition: Int =
            manager.findFirstCompletelyVisibleItemPosition()
        val lastvisibleItemPosition: Int = manager.findLastCompletelyVisibleItemPosition()

        LogUtils.LOGV(TAG, "StatsScroll firstCompletelyVisible: $firstvisibleItemPosition")
        LogUtils.LOGV(TAG, "StatsScroll lastVisible: $lastvisibleItemPosition")
        LogUtils.LOGV(TAG, "StatsScroll carrucelItems.size: ${carrucelItems.size}")

        // Only the first and last completely visible items are recorded, not the ones between:
        // with items 2 to 4 fully shown, positions 2 and 4 are stored.
        if (carrucelItems.size > 0) {
            val impressionsItems = arrayListOf<BaseStatisticItem>()
            if (firstvisibleItemPosition >= 0) {
                impressionsItems.add(carrucelItems[firstvisibleItemPosition])
            }
            if (lastvisibleItemPosition >= 0) {
                impressionsItems.add(carrucelItems[lastvisibleItemPosition])
            }
            saveMapImpressions(sectionIndex,impressionsItems)
        }
    }

    private fun setAdapter(
        recyclerView: RecyclerView,
        viewModel: GamingScreenVM,
        adapterName: String,
        isSecondary: Boolean
    ) {

        // Each carousel gets its own horizontal manager, which the idle listener below also
        // queries for visible positions.
        val childLayoutManager =
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)

        recyclerView.layoutManager = childLayoutManager

        // once the user has scrolled it, the carousel moves on by itself every timer seconds
        recyclerView.addOnScrollListener(InfiniteScrollListener(viewModel.carouselConfig.timer * 1000L, isSecondary))
        // Carousel kind used by the scroll listener below to pick the impression section
        var carouselType = 0

        // Maps the name to an adapter and a type 1..4; a name not listed leaves the adapter unset
        // and the type at 0, so the idle listener records nothing.
        when (adapterName) {
            "principal" -> {
                recyclerView.adapter = viewModel.getPrincipalAdapter()
                carouselType = 1
            }
            "events" -> {
                recyclerView.adapter = viewModel.getEventsAdapter()
                carouselType = 3
            }
            "news" -> {
                recyclerView.adapter = viewModel.getNewsAdapter()
                carouselType = 4
            }
            "Outstanding" -> {
                recyclerView.adapter = viewModel.getOutstandingAdapter()
                carouselType = 2
            }
        }


        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                LogUtils.LOGV(TAG, "OnCarrucelScrollListener StatsScroll newState $newState")
                // Impressions are taken only when scrolling settles, so items passed over
                // mid-fling are not counted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.LOGV(TAG, "OnCarrucelScrollListener StatsScroll SCROLL_STATE_IDLE")
                    // Type n reports to section n-1, matching the indices used by
                    // isRecyclerDisplayed: events (type 3) goes to section 2.
                    when (carouselType) {
                        1 -> {
                            LogUtils.LOGV(TAG, "OnCarrucelScrollListener StatsScroll carryceltype eSports")
                            onCarrucelScrolled(0,viewModel.eSportsItems,childLayoutManager)
                        }
                        2 -> {
                            LogUtils.LOGV(TAG, "OnCarrucelScrollListener StatsScroll carryceltype gaming")
                            onCarrucelScrolled(1,viewModel.gamingItems,childLayoutManager)
                        }
                        3 -> {
                            LogUtils.LOGV(TAG, "OnCarrucelScrollListener StatsScroll carryceltype events")
                            onCarrucelScrolled(2,viewModel.eventsItems,childLayoutManager)
                        }
                        4 -> {
                            LogUtils.LOGV(TAG, "OnCarrucelScrollListener StatsScroll carryceltype news")
                            onCarrucelScrolled(3,viewModel.newsItems,childLayoutManager)
                        }
                    }
                }
            }
        })
    }

    /**
     * The carouselObject extra is required here, since the cast to CarouselObject does not accept
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityClaroGamingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backButton.setOnClickListener { finish() }

        val extras = intent.extras

        origin = extras?.getString("origin", "").toString()
        section = extras?.getString("section", "").toString()
        idAction = extras?.getString("idAcion", "").toString()
        sectionName = extras?.getString("sectionName", "").toString()
        val carouselObject = extras?.getParcelable<CarouselObject>("carouselObject") as CarouselObject

        // A null tab section becomes an empty string; the category reuses the same value.
        adobeSectionName = "${AdobeAnalytics.getTabSectionById(origin) ?: ""}"
        adobeCategoryName = adobeSectionName
        adobeSubSectionName = "${resources.getString(R.string.tab_claro_g)}"

        initView(carouselObject)
    }

    /**
     * Flushes impressions on every pause, so one visit can produce several sends.
     */
    override fun onPause() {
        super.onPause()
        MobileCore.f()
        // Checked once more so the current position counts even if the page was never scrolled.
        isRecyclerDisplayed()
        // Only impressions of carousels up to the deepest one shown are reported
        impressionItems = arrayListOf()
        try {
            LogUtils.LOGV(TAG, "Enviando lastItemVisible $lastItemVisible")
            LogUtils.LOGV(TAG, "Enviando impressionsMap ${impressionsMap.size}")
            // Example: lastItemVisible 1 sends sections 0 and 1 and drops the events and news
            // impressions gathered by horizontal scrolling.
            for (i in 0..lastItemVisible) {
                val list = impressionsMap[i]
                if (list != null) {
                    impressionItems.addAll(list)
                }
            }
            // Reset so the next pause reports only impressions gathered after this one; if the
            // loop throws, the map and counter are kept.
            impressionsMap = hashMapOf()
            lastItemVisible = 0
        } catch (e: Exception) {
            LogUtils.LOGE(TAG, "Error llenando lista de impresiones ${e.message}")
        }

        // Nothing is sent when no impressions were collected; the Adobe call is also skipped if
        // getInstance returns null.
        if (impressionItems.size > 0) {
            LogUtils.LOGV(TAG, "Enviando RegistryViews ${impressionItems.size}")
            for (item in impressionItems) {
                LogUtils.LOGV(
                    TAG,
                    "Campaña ${item.campaignStatName} | ${item.origin} | ${item.idSection} | ${item.idSubsection} | ${item.elementPosition} | ${item.adobeElementType} | ${item.adobeElementUbication} "
                )
            }
            RegistryStatsSender().sendRegistryViews(impressionItems)
            AdobeAnalytics.getInstance()?.sendTrackState(
                impressionItems,
                resources.getString(R.string.tab_claro_g),
                adobeSectionName,
                adobeSubSectionName
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Hands the application to the Adobe Mobile Core on each resume.
        MobileCore.setApplication(this.application)
    }

    override fun saveMapImpressions(
        sectionIndex: Int,
        impressionItems: ArrayList<BaseStatisticItem>
    ) {
        val impressionsList = impressionsMap[sectionIndex]
        if (impressionsList != null) {
            // Merge and drop duplicates
            impressionsList.addAll(impressionItems)
            // Deduplication relies on BaseStatisticItem's equals and hashCode and does not keep
            // order: [A,B] plus [B,C] becomes A, B, C in set order.
            val impressionsSet = HashSet<BaseStatisticItem>(impressionsList)
            impressionsList.clear()
            impressionsList.addAll(impressionsSet)
        } else {
            // The first list for a section is stored as given, so later merges change the caller's
            // list in place.
            impressionsMap[sectionIndex] = impressionItems
        }
    }


}
