/*
 * Shows the subsections of one carousel passed in the launching intent as a vertical list, and
 * gathers the impressions reported while the user browses it. onCreate reads the intent extras
 * into fields, then initView fills the shared StatisticItem, picks a view model by the carousel's
 * reference and hands it the item, the carousel config and this activity as ImpressionCollector.
 * makeApiCall then observes the view model's subsection list and starts the request, replacing the
 * loading view with the content or the error views. Reported impressions are merged without
 * duplicates into allImpressionItems, and onPause sends the whole accumulated list.
 */
package com.ellero.contenedor.gui.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.adobe.marketing.mobile.MobileCore
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.CarouselObject
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.dataclassmodels.SubsectionModel
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.viewmodels.carrusels.CarrucelViewModel
import com.ellero.contenedor.viewmodels.carrusels.HolaTelcelCVM
import com.ellero.contenedor.viewmodels.carrusels.IdeasCVM

import unnamed.DynamicSubSectionBinding
import unnamed.ImpressionCollector
import unnamed.RegistryStatsSender
import unnamed.SubsectionAdapter

class DynamicSubSectionVC : AppCompatActivity(), ImpressionCollector {
    private val TAG = DynamicSubSectionVC::class.java.simpleName
    private lateinit var binding: DynamicSubSectionBinding
    private lateinit var subSectionVM: CarrucelViewModel
    private var origin = ""
    private var section = ""
    private var idAction = ""
    private var sectionName = ""
    private var statItem = StatisticItem()
    private var carouselObject = CarouselObject()
    /**
     * Filled only through saveImpressionsItems and never cleared in this file, so each pause sends
     * every impression gathered since the activity was created.
     */
    private var allImpressionItems = arrayListOf<BaseStatisticItem>()

    private var adobeSectionName = ""
    private var adobeCategoryName = ""
    private var adobeSubSectionName = ""
    private var maxItemsByPage = 0

    private lateinit var subsectionRecyclerView: RecyclerView

    /**
     * statItem is filled completely before setStatisticItem hands it to the view model, so the
     * view model sees these values.
     */
    private fun initView() {
        statItem.origin = origin
        statItem.idAction = idAction
        statItem.idSection = section

        statItem.adobePageName = sectionName
        statItem.adobeSectionName = adobeSectionName
        statItem.adobeElementType = "Carrusel"
        statItem.adobeCategoryName = adobeCategoryName
        statItem.adobeElementAction = "banner"
        statItem.adobeSubSectionName = adobeSubSectionName

        this.maxItemsByPage = carouselObject.maxVisibleItemsByPage
        binding.sectionTitle.text = sectionName
        binding.sectionTitle.visibility = View.VISIBLE
        // Any reference other than the two handled here shows the error views and returns before
        // subSectionVM is assigned, so makeApiCall is never reached with the lateinit unset.
        when (val reference = carouselObject.reference) {
            "ideas" -> {
                subSectionVM = ViewModelProvider(this).get(IdeasCVM::class.java)
                subSectionVM.idSubsectionGrid = "3"
                subSectionVM.idSubsectionBanner = "2"
                subSectionVM.idSubsectionCarrucel = "1"
            }
            "holatelcel" -> {
                // Unlike the first branch, this one leaves idSubsectionBanner at the view model's
                // own value.
                subSectionVM = ViewModelProvider(this).get(HolaTelcelCVM::class.java)
                subSectionVM.idSubsectionGrid = "19"
                subSectionVM.idSubsectionCarrucel = "18"
            }
            else -> {
                LogUtils.LOGV(TAG, "initView() unknown carousel reference $reference")
                binding.errorContainer.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
                binding.errorMessage.visibility = View.VISIBLE
                return
            }
        }
        subSectionVM.setStatisticItem(statItem)
        // The config must be set before makeApiCall, which reads CarrucelVM.carouselConfig to pick
        // the subsection to request.
        subSectionVM.setCarrucelConfig(carouselObject)
        subSectionVM.setImpressStatsInterface(this)
        makeApiCall(subSectionVM)
    }

    private fun makeApiCall(CarrucelVM: CarrucelViewModel) {
        // Any non-null list, even an empty one, shows the content container; only a null emission
        // shows the error views.
        val validationImpressions = Observer<java.util.ArrayList<SubsectionModel>> {
            if (it != null) {
                LogUtils.LOGV(
                    TAG,
                    "makeApiCall() getRecyclerListDataObserver it.items size = ${it!!.size}"
                )
                binding.errorContainer.visibility = View.GONE
                binding.loadingView.visibility = View.GONE
                binding.contentContainer.visibility = View.VISIBLE
                subsectionRecyclerView = binding.recyclerDynSubsection
                subsectionRecyclerView.layoutManager =
                    LinearLayoutManager(
                        subsectionRecyclerView.context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )
                // A new adapter is built on each non-null emission and gets the activity in both
                // first and last position.
                subsectionRecyclerView.adapter =
                    SubsectionAdapter(this, CarrucelVM, carouselObject, it, this)
                // This merges the list with itself. For example, [A, B] becomes [A, B, A, B]
                // before filtering and ends as [A, B], so only items sharing a key within the list
                // are dropped.
                saveImpressionsItems(allImpressionItems)
            } else {
                LogUtils.LOGV(TAG, "makeApiCall() getRecyclerListDataObserver it is null")
                binding.errorContainer.visibility = View.VISIBLE
                binding.loadingView.visibility = View.GONE
                binding.errorMessage.visibility = View.VISIBLE
            }
        }

        // The observer is tied to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed.
        CarrucelVM.getRecyclerSubsectionDataObserver().observe(this, validationImpressions)
        LogUtils.LOGV(TAG, "carrucelObject.reference ${CarrucelVM.carouselConfig.reference}")
        CarrucelVM.executeService(CarrucelVM.carouselConfig.subsection, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DynamicSubSectionBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        binding.backButton.setOnClickListener { finish() }
        // With no extras, each string field becomes the text "null" through toString on null, and
        // the CarouselObject cast below throws.
        val b = intent.extras
        origin = b?.getString("origin", "").toString()
        section = b?.getString("section", "").toString()
        idAction = b?.getString("idAcion", "").toString()
        sectionName = b?.getString("sectionName", "").toString()
        carouselObject = b?.getParcelable<CarouselObject>("carouselObject") as CarouselObject
        // The lookup falls back to an empty name, and the category name copies the section name.
        adobeSectionName = AdobeAnalytics.getTabSectionById(origin) ?: ""
        adobeCategoryName = adobeSectionName
        adobeSubSectionName = sectionName
        initView()
    }

    override fun onPause() {
        super.onPause()
        MobileCore.f()
        // Nothing is sent when the list is empty; otherwise both senders get the same full list.
        if (allImpressionItems.isNotEmpty()) {
            LogUtils.LOGV(TAG, "Enviando RegistryViews ${allImpressionItems.size}")
            for (item in allImpressionItems) {
                LogUtils.LOGV(
                    TAG,
                    "Campaña ${item.campaignStatName} | ${item.origin} | ${item.idSection} | ${item.idSubsection} | ${item.elementPosition} | ${item.adobeElementType} | ${item.adobeElementUbication} "
                )
            }
            RegistryStatsSender().sendRegistryViews(allImpressionItems)
            val tracker = AdobeAnalytics.getInstance()
            // If getInstance returns null, only the registry views are sent.
            tracker?.sendTrackState(
                allImpressionItems,
                statItem.adobePageName,
                adobeSectionName,
                adobeSubSectionName
            )
        }
    }

    override fun onResume() {
        super.onResume()
        MobileCore.i(application)
    }

    override fun saveImpressionsItems(impressionItems: ArrayList<BaseStatisticItem>) {
        // Existing items go first and new ones after them, so when a key repeats the earlier item
        // is kept. For example, stored (campA, Carrusel) plus new (campA, Carrusel) and (campB,
        // banner) yields the stored campA item and the new campB item.
        val t = arrayListOf<BaseStatisticItem>()
        t.addAll(allImpressionItems)
        t.addAll(impressionItems)
        // Keeps only the first item for each campaign name and element type
        val uniqueItems = HashSet<Pair<String, String>>()
        val filteredList = arrayListOf<BaseStatisticItem>()
        t.filterTo(filteredList) { uniqueItems.add(Pair(it.campaignStatName, it.adobeElementType)) }

        // The list is cleared and refilled in place rather than reassigned, so the same list
        // object stays in use.
        allImpressionItems.clear()
        allImpressionItems.addAll(filteredList)
    }
}
