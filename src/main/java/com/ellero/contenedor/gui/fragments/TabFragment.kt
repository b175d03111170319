/*
 * Shows one navigation tab's sections in a vertical RecyclerView and sends the impressions
 * recorded for its rows when the fragment pauses. newInstance puts the tab node in the arguments,
 * and onCreate reads it back. onViewCreated binds the layout and may open the in-app review
 * prompt. Each onResume clears the impression state and rebuilds the adapter and scroll listener.
 * The scroll listener tracks the furthest row position seen, and onPause sends only the
 * impressions stored for rows 0 through that position.
 */
package com.ellero.contenedor.gui.fragments

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.AlertsNode
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.NavTabNode
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.TabsIds
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import unnamed.AppLifecycleManager
import unnamed.BlueKaiManager
import unnamed.GsonHelper
import unnamed.HomeBinding
import unnamed.ImpressionCollector
import unnamed.ParentViewListener
import unnamed.RegistryStatsSender
import unnamed.SectionsAdapter

/**
 * Key under which newInstance stores the NavTabNode and onCreate reads it back.
 */
private const val ARG_PARAM = "navTabObject"

class TabFragment: Fragment(R.layout.tab_fragment), ImpressionCollector {
    private val TAG = TabFragment::class.java.simpleName
    /**
     * Set to true in onViewCreated only when the tab id matches the Ideas tab.
     */
    private var isBgPurple = false
    private var navTabNode: NavTabNode = NavTabNode()
    private var tabName = ""
    private lateinit var mainRecyclerView: RecyclerView
    /**
     * Furthest row position counted as seen. It is reset to 0 in onPause.
     */
    private var lastItemVisible = 0
    /**
     * Impressions gathered in onPause for sending. The list is cleared only in onResume.
     */
    var impressionItems = ArrayList<BaseStatisticItem>()

    /**
     * Becomes true on the first drag. After that, onScrolled stops overwriting lastItemVisible, so
     * only idle states can raise it.
     */
    var hasCaptureFirstItems = false
    private lateinit var partentViewListener: ParentViewListener
    /**
     * Maps a row position to the impressions stored for that row. A new empty map replaces it on
     * every resume and after each pause.
     */
    private var impressionsMap = HashMap<Int, ArrayList<BaseStatisticItem>>()
    private lateinit var mainRecyclerLayoutManager: LinearLayoutManager
    /**
     * Kept so the next initParentRecycler call can remove this listener before adding a new one.
     * Without that, each resume would stack one more listener on the same RecyclerView.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    private lateinit var fHomeBinding: HomeBinding

    companion object {
        @JvmStatic
        fun newInstance(navTabNode: NavTabNode) =
            TabFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM, navTabNode)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must implement ParentViewListener, or this cast throws when the
        // fragment attaches.
        partentViewListener = activity as ParentViewListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Without arguments, navTabNode keeps its default instance and tabName stays empty.
            navTabNode = it.getParcelable<Parcelable>(ARG_PARAM) as NavTabNode
            tabName = navTabNode.name
        }
        LogUtils.LOGV(TAG, "Fragment name: " + navTabNode.name)
    }
    
    private fun initParentRecycler() {
        val binding = fHomeBinding
        mainRecyclerView = binding.recyclerHome
        // A section with reference adelantaMegas is kept only when the delegate's
        // notificationEnabled is true. A section with reference portabilidad is kept only when
        // Tools.isValidOperator returns false. Every other section is kept.
        val sections = navTabNode.sections.filter {
            if (it.reference == "adelantaMegas") {
                val isEnabled = AppDelegate.getInstance()?.notificationEnabled
                if (isEnabled!!) {
                    LogUtils.LOGV(TAG, "candidato para Adelanta megas")
                }
                isEnabled
            } else if (it.reference == "portabilidad") {
                if (!Tools.isValidOperator(AppDelegate.getApplicationContext())) {
                    LogUtils.LOGV(TAG, "candidato para Portabilidad")
                    true
                } else {
                    false
                }
            } else true

        }

        mainRecyclerView?.apply {
            layoutManager = LinearLayoutManager(activity?.applicationContext, RecyclerView.VERTICAL, false)
            // Passes this fragment as the ImpressionCollector, whose saveMapImpressions fills
            // impressionsMap.
            adapter = SectionsAdapter(activity as MainVC, false, navTabNode.idTab, navTabNode.pageId, sections, this@TabFragment as ImpressionCollector)
        }
        mainRecyclerLayoutManager = mainRecyclerView.layoutManager as LinearLayoutManager

        scrollListener?.let { mainRecyclerView.removeOnScrollListener(it) }
        mainRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                LogUtils.LOGV(TAG, "onScrollStateChanged newState $newState")
                when (newState) {
                    // A drag tells the parent that scrolling started and ends the first-items
                    // capture.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        partentViewListener.onParentRecyclerScrollListener(true)
                        LogUtils.LOGV(TAG, "SCROLL_STATE_DRAGGING")
                        hasCaptureFirstItems = true
                    }
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        LogUtils.LOGV(TAG, "SCROLL_STATE_DRAGGING")
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        partentViewListener.onParentRecyclerScrollListener(false)
                        LogUtils.LOGV(TAG, "SCROLL_STATE_IDLE")
                        // Only raises the mark. For example, settling at row 7 after a mark of 4
                        // gives 7, and a later settle at row 5 keeps 7.
                        val position = mainRecyclerLayoutManager.findLastVisibleItemPosition()
                        if (position > lastItemVisible) {
                            lastItemVisible = position
                        }
                        LogUtils.LOGV(TAG, "SCROLL_STATE_IDLE  last = $position")
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // RecyclerView also calls onScrolled after layout, so this step records the rows
                // visible before the user ever drags.
                if(!hasCaptureFirstItems) {
                    lastItemVisible = mainRecyclerLayoutManager.findLastVisibleItemPosition()
                    LogUtils.LOGV(TAG, "onScrolled  last = $lastItemVisible")
                }
            }
        }.also { scrollListener = it })
    }

    override fun onPause() {
        super.onPause()
        try {
            LogUtils.LOGV(TAG, "Enviando lastItemVisible $lastItemVisible")
            LogUtils.LOGV(TAG, "Enviando impressionsMap ${impressionsMap.size}")
            // Only impressions of rows up to the last one seen are reported
            for (i in 0..lastItemVisible) {
                // Positions without stored impressions are skipped. For example, with
                // lastItemVisible 3 and keys 1, 3 and 6, the lists for 1 and 3 are added and 6 is
                // dropped.
                val map = impressionsMap[i]
                if (map != null) {
                    impressionItems.addAll(map)
                }
            }
            // If the loop throws, these resets are skipped and only the error is logged.
            impressionsMap = HashMap<Int, ArrayList<BaseStatisticItem>>()
            lastItemVisible = 0
            hasCaptureFirstItems = false
        } catch (e: Exception) {
            LogUtils.LOGE(TAG, "Error llenando lista de impresiones ${e.message}")
        }

        if (impressionItems.size > 0) {
            LogUtils.LOGV(TAG, "Enviando RegistryViews $TAG")
            for (item in impressionItems)
                LogUtils.LOGV(TAG, "Campaña ${item.campaignStatName} | ${item.origin} | ${item.idSection} | ${item.idSubsection} | ${item.elementPosition} | ${item.adobeElementType} | ${item.adobeElementUbication} ")

            // Only an explicit false blocks sending. A null instance or null flag still lets the
            // impressions go out.
            if (AppDelegate.getInstance()?.isOperationsAllowed != false) {
                LogUtils.LOGV(TAG, "is trackState allowed ${AppDelegate.getInstance()?.isOperationsAllowed}")
                RegistryStatsSender().sendRegistryViews(impressionItems)
                // The same list goes to both senders, with tabName used for both name arguments.
                AdobeAnalytics.getInstance()?.sendTrackState(impressionItems, tabName, tabName, "")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears both collections before the adapter is rebuilt, so rows report into empty state.
        impressionsMap = HashMap<Int, ArrayList<BaseStatisticItem>>()
        LogUtils.LOGV(TAG, "onResume impressionsMap ${impressionsMap.size}")
        impressionItems.clear()
        // Runs on every resume, so the section filter is evaluated again each time.
        initParentRecycler()
        BlueKaiManager.sendActivity(tabName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fHomeBinding = HomeBinding.bind(view)
        if (navTabNode.idTab == TabsIds.Ideas.getIdTab()) {
            isBgPurple = true
        }

        val opensAllowed = UserPreferences().appReviewAllowed
        val reviewShowed = Tools.validEndDateByDays("review_alert")
        
        val pref = UserPreferences().preferences
        // An empty stored string falls back to a default AlertsNode instead of parsing.
        val json = pref.getString("alerts_node_key", "")
        val alertsNode = if (json != "")
            GsonHelper().create().fromJson(json, AlertsNode::class.java)
        else AlertsNode()
        val inAppReview = alertsNode.inAppReview

        LogUtils.LOGV(TAG, "InAppReview opensAllowed: $opensAllowed reviewalloed: $reviewShowed enabled: ${inAppReview.enabled}")

        // The prompt shows when the feature is enabled and either the opens counter has reached
        // aperturas or the review_alert date check passes. For example, 5 opens against an
        // aperturas of 5 qualifies. The counter then resets to 0, and a new end date is set from
        // periodicidad.
        if ((opensAllowed >= inAppReview.aperturas || reviewShowed) && inAppReview.enabled) {
            LogUtils.LOGV(TAG, "Show InAppReview == true")
            UserPreferences().appReviewAllowed = 0
            Tools.setEndDateByDays(inAppReview.periodicidad, "review_alert")
            activity?.let {
                AppLifecycleManager.showInAppReview(it)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Adds nothing and defers to the ImpressionCollector default.
     */
    override fun saveStatItem(item: StatisticItem) {
        super.saveStatItem(item)
    }

    /**
     * Adds nothing and defers to the ImpressionCollector default.
     */
    override fun saveImpressionsItems(arrayItems: ArrayList<BaseStatisticItem>) {
        super.saveImpressionsItems(arrayItems)
    }

    /**
     * Merging into an existing list goes through a HashSet, so duplicates follow
     * BaseStatisticItem's equals and hashCode, and the order of the list is not kept. For example,
     * [A, B] plus [B, C] leaves A, B and C in set order.
     */
    override fun saveMapImpressions(position: Int, impressionItems: ArrayList<BaseStatisticItem>) {
        val mapItem = impressionsMap[position]
        if (mapItem != null) {
            // Merge and drop duplicates
            mapItem.addAll(impressionItems)
            val mapSet = HashSet(mapItem)
            mapItem.clear()
            mapItem.addAll(mapSet)
        } else {
            // Stores the caller's list itself, so later merges for this position change that same
            // list.
            impressionsMap[position] = impressionItems
        }
    }
}
