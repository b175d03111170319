/*
 * Shows a bottom sheet where the user picks one category from a three-column grid and one sort
 * order from a radio group, then rebuilds the view model's grid items from that choice and
 * notifies a listener. onCreate unpacks the view model and statistic item from the arguments, and
 * onViewCreated builds the grid and wires the clear, apply and radio handlers. Category taps
 * arrive through onViewClicked, which clears every highlight and records the tapped label.
 * Applying restores the unfiltered copy, sorts it, filters it by category, calls onFilterApplied
 * and dismisses the sheet. setFilterInterface must be called before either button is pressed.
 */
package com.ellero.contenedor.gui.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ellero.contenedor.adapters.GridFilterAdapter
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.ColorSpecificationsNode
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import com.ellero.contenedor.viewmodels.carrusels.CarrucelViewModel
import com.draralor.contenedor.R
import unnamed.CarouselListener
import unnamed.GsonHelper
import unnamed.FilterSubsectionSheetBinding

private const val ARG_PARAM_VIEW_MODEL = "viewModel"

private const val ARG_PARAM_STAT_ITEM = "statItem"

class FilterSubsecionSheet: BottomSheetDialogFragment(), CarouselListener {

    private val TAG = FilterSubsecionSheet::class.java.simpleName
    private lateinit var binding: FilterSubsectionSheetBinding
    private lateinit var gridFilterAdapter: GridFilterAdapter
    private lateinit var viewModel: CarrucelViewModel
    private lateinit var filterInterface: CarouselListener
    private lateinit var statItem: StatisticItem
    private var categorySelected = ""
    private var orderOptionSelected = ""
    /**
     * Read once when the fragment object is constructed, so a color change saved later is picked
     * up only by a new instance.
     */
    private val colorsObject = getColorsObject()
    /**
     * With no stored JSON under the key, or an empty string, the default-constructed node is
     * returned.
     */
    private fun getColorsObject(): ColorSpecificationsNode{
        val sharedUtils = UserPreferences()
        var colorSpecObject = ColorSpecificationsNode()
        val strJson = sharedUtils.preferences.getString("color_specifications_node_key", "")
        if (!strJson.isNullOrEmpty()){
            colorSpecObject = GsonHelper().create().fromJson(strJson, ColorSpecificationsNode::class.java)
        }
        return colorSpecObject
    }

    companion object{

        @JvmStatic
        fun newInstance(viewModel: CarrucelViewModel, itemAction: StatisticItem) =
            FilterSubsecionSheet().apply {
                // Both values travel in the arguments bundle so they can be read back in onCreate,
                // and the view model is stored as a Serializable.
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM_STAT_ITEM, itemAction)
                    putSerializable(ARG_PARAM_VIEW_MODEL, viewModel)
                }
            }
    }

    private fun filterItems(){

        // Restore an independent copy of the unfiltered items via a JSON round trip
        viewModel.allItemsForGrid = GsonHelper().create().fromJson(GsonHelper().create().toJson(viewModel.allAuxItemsForGrid), CarrucelItems::class.java)
        // The tags "1", "2" and "3" come from the radio buttons, set in the checked-change
        // listener. Any other value, including the initial empty string, skips sorting.
        when(orderOptionSelected){
            "1" -> viewModel.sortItemsByHighLigth(viewModel.allItemsForGrid)
            "2" -> viewModel.sortItemsByMostRecent(viewModel.allItemsForGrid)
            "3" -> viewModel.sortItemsByMostAncient(viewModel.allItemsForGrid)
        }

        // An empty string means no category was chosen. The category step runs after sorting, on
        // the same restored copy.
        if(categorySelected != "") {
            viewModel.getItemsByCaregory(viewModel.allItemsForGrid, categorySelected)
        }

        LogUtils.LOGV(TAG, "order by $orderOptionSelected category = $categorySelected")

        // The listener is called before dismiss, while the view model already holds the new items.
        filterInterface.onFilterApplied()
        dismiss()
    }

    private fun resetCategories() {
        val itemCount = binding.categoriesRecycler.adapter?.itemCount
        // The !! throws if no adapter is set. setGridAdapter runs first in onViewCreated. Every
        // laid-out position is set back to the off colors; positions without a holder are skipped.
        for(index in 0 until itemCount!!){
            val view = binding.categoriesRecycler.findViewHolderForAdapterPosition(index)
            val bindingItemCategory = ((view) as? GridFilterAdapter.FilterViewHolder)?.binding ?: continue
            Tools.setTextViewColors(bindingItemCategory.filterItemTxt, colorsObject.chipButtons.off)
        }
        // Cleared even if no holder was repainted, so a tap handler that sets a new value must run
        // after this.
        categorySelected = ""
    }

    private fun setGridAdapter() {
        gridFilterAdapter = GridFilterAdapter(this)
        // Three columns per row, scrolling vertically.
        binding.categoriesRecycler.layoutManager = GridLayoutManager(
            binding.categoriesRecycler.context, 3, RecyclerView.VERTICAL, false
        )
        binding.categoriesRecycler.adapter = gridFilterAdapter
        gridFilterAdapter.setCategories(viewModel.subsectionCategories)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.AppBottomSheetDialogTheme
        )
        arguments?.let {
            // The !! throws if the statistic item is missing. If arguments is null, neither field
            // is set, and the first later access throws. The sheet should therefore be built
            // through newInstance.
            statItem = it.getParcelable(ARG_PARAM_STAT_ITEM)!!
            viewModel = it.getSerializable(ARG_PARAM_VIEW_MODEL) as CarrucelViewModel
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FilterSubsectionSheetBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewClicked(view: View) {
        LogUtils.LOGV(TAG, "onViewClicked")
        resetCategories()

        val textView = view as TextView
        Tools.setTextViewColors(textView, colorsObject.chipButtons.on)
        // The visible label is the key handed to getItemsByCaregory on apply.
        categorySelected = textView.text as String
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setGridAdapter()
        binding.headerLayout.visibility = View.GONE

        // Every analytics event sent from this sheet carries the filter button label as its
        // campaign name.
        statItem.campaingName = AppDelegate.getApplicationContext().resources.getString(R.string.btn_filter_text)

        // For this reference the order options are hidden, so orderOptionSelected stays empty and
        // filterItems never sorts.
        if(viewModel.carouselConfig.reference == "holatelcel"){
            binding.sectionDivider.visibility = View.GONE
            binding.orderRadioGroup.visibility = View.GONE

        }

        binding.clearFiltersText.setTextColor(Color.parseColor(colorsObject.textLink.primaryText))
        binding.clearFiltersText.setOnClickListener {
            // Clearing restores the unfiltered copy without sorting or category filtering, and
            // ignores the current selections.
            viewModel.allItemsForGrid = GsonHelper().create().fromJson(GsonHelper().create().toJson(viewModel.allAuxItemsForGrid), CarrucelItems::class.java)
            filterInterface.onFilterApplied()
            dismiss()

            statItem.adobeSubCategoryName = AppDelegate.getApplicationContext().resources.getString(R.string.filter_sheet_delete_filters)
            // With ?., no event is sent when getInstance returns null, and the sheet is already
            // dismissed by then.
            AdobeAnalytics.getInstance()?.sendTrackAction(statItem)
        }

        Tools.setButtonColors(binding.appyFilterButton, colorsObject.primaryButtons)
        binding.appyFilterButton.setOnClickListener {
            filterItems()

            statItem.adobeSubCategoryName = AppDelegate.getApplicationContext().resources.getString(R.string.filter_sheet_apply_btn)
            com.ellero.contenedor.sdk.AdobeAnalytics.getInstance()?.sendTrackAction(statItem)
        }

        binding.orderRadioGroup.setOnCheckedChangeListener { radioGroup, i ->
            if(i != -1) {
                val selectedRadioButton = binding.root.findViewById<RadioButton>(i)
                orderOptionSelected = selectedRadioButton.tag.toString()
            }
        }
    }

    /**
     * Must run before either button is tapped, because filterInterface is lateinit and reading it
     * unset throws.
     */
    fun setFilterInterface(filterInterface: CarouselListener){
        this.filterInterface = filterInterface
    }

}
