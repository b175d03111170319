/*
 * Binds a vertical list of subsections, where each row's elementType picks a banner, a paged grid
 * or a horizontal carousel, and reports what the user has seen to an ImpressionCollector. The
 * adapter keeps the impression state: statItems gathers banner items, each carousel's first item
 * and the items that carousels scroll to, and saveImpressions merges these with the visible part
 * of the grid. Grid paging runs through maxVisibleItems: a pager click doubles it, and
 * updateGridData cuts viewModel.allItemsForGrid down to that many items. updateGridData writes to
 * the binding of the grid row, so it may only run after a grid row has been bound. It runs from
 * the pager button and from onFilterApplied, the callback this adapter gets by passing itself to
 * the filter sheet.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.BannerObject
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.CarouselObject
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.CarrucelItems
import com.ellero.contenedor.dataclassmodels.ColorSpecificationsNode
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.dataclassmodels.SubsectionModel
import com.ellero.contenedor.gui.fragments.FilterSubsecionSheet
import com.ellero.contenedor.gui.views.BannerView
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import androidx.recyclerview.widget.LinearSnapHelper
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import com.ellero.contenedor.viewmodels.carrusels.CarrucelViewModel
import com.draralor.contenedor.R
import com.google.gson.GsonBuilder

/**
 * Shows one row per entry of subSectionList and shares the one viewModel across all rows, so its
 * grid and carousel adapter data belong to whichever row was bound last.
 */
class SubsectionAdapter (
    private val activity: Activity,
    private val viewModel: CarrucelViewModel,
    private val carouselObject: CarouselObject,
    private val subSectionList: List<SubsectionModel>,
    private val collectImpressionsInterface: ImpressionCollector ) : RecyclerView.Adapter<SubsectionAdapter.SubsectionViewHolder>(), CarouselListener{

    /**
     * Set when the grid row binds, so it holds the binding of the grid row; updateGridData reads
     * the pager button from it.
     */
    private lateinit var binding: SubsectionRecyclerItemBinding

    /**
     * Holds only the inflated row binding; every view change happens in onBindViewHolder.
     */
    inner class SubsectionViewHolder(  val binding: SubsectionRecyclerItemBinding) : RecyclerView.ViewHolder(binding.root ){

    }

    private val TAG: String = SubsectionAdapter::class.java.simpleName
    /**
     * Reassigned on each carousel setup, so it refers to the layout manager of the carousel row
     * bound most recently.
     */
    private lateinit var childLayoutManager: LinearLayoutManager
    /**
     * Keyed by child RecyclerView so that rebinding a recycled row first removes the listener it
     * added before; without this, one row would report each scroll more than once.
     */
    private val carrucelScrollListeners = HashMap<RecyclerView, RecyclerView.OnScrollListener>()
    /**
     * Lets a scroll listener turn a position into an item of its own row rather than of the
     * carousel bound last.
     */
    private val carrucelRowItems = HashMap<RecyclerView, List<CarrucelItem>>()
    /**
     * Grid page size; a value of 0 or less turns the limit off in both saveImpressions and
     * updateGridData.
     */
    private var maxVisibleItems = carouselObject.maxVisibleItemsByPage
    /**
     * Impression items from banners and carousels, which saveImpressions adds to every list it
     * reports.
     */
    private var statItems = arrayListOf<BaseStatisticItem>()
    private var carrucelItems = ArrayList<CarrucelItem>()

    /**
     * Changes a Gson round-trip copy of the row's statItem, so the row's own item keeps its
     * values, then sends that copy to Adobe and opens the filter sheet with it.
     */
    private fun onFilterButtonClick( statItem: StatisticItem, subsectionAdapter: SubsectionAdapter, view: View){
        val gson = GsonBuilder().create().toJson(statItem)
        val newItem = GsonBuilder().create().fromJson(gson, StatisticItem::class.java)
        newItem.campaingName = statItem.adobeSubSectionName
        newItem.adobeSectionName = subsectionAdapter.viewModel.statItem.adobeSectionName
        newItem.adobeElementType = "Unico"
        newItem.adobeElementAction = "interaction"
        newItem.adobeSubCategoryName = AppDelegate.getApplicationContext().resources.getString(R.string.btn_filter_text)
        AdobeAnalytics.getInstance()?.sendTrackAction(newItem)
        subsectionAdapter.showFilterSheet(newItem )

    }

    /**
     * Doubles the page size on each click, e.g. 6 becomes 12 and then 24, re-cuts the grid and
     * sends the impressions again. A limit of 0 stays at 0, which still means no limit.
     */
    private fun onPagerButtonClick( subsectionAdapter: SubsectionAdapter, statItem: StatisticItem, view: View){
        subsectionAdapter.maxVisibleItems += subsectionAdapter.maxVisibleItems

        subsectionAdapter.updateGridData()
        subsectionAdapter.saveImpressions()

        // Each event gets its own copy so that changes made for the registry event don't leak into
        // the Adobe event or into the row's statItem.
        val gson = GsonBuilder().create().toJson(statItem)
        val newItem = GsonBuilder().create().fromJson(gson, StatisticItem::class.java)
        newItem.campaingName = subsectionAdapter.carouselObject.pagerName
        newItem.idAction = "71"
        RegistryStatsSender().sendRegistryAction( newItem )


        val gson2 = GsonBuilder().create().toJson(statItem)
        val newItem2 = GsonBuilder().create().fromJson(gson2, StatisticItem::class.java)
        newItem2.campaingName = statItem.adobeSubSectionName
        newItem2.adobeElementType = "Unico"
        newItem2.adobeElementAction = "interaction"
        newItem2.adobeSubCategoryName = AppDelegate.getApplicationContext().resources.getString(R.string.btn_pager_text)
        AdobeAnalytics.getInstance()?.sendTrackAction(newItem2)

    }

    /**
     * Builds a new list on each call, so the collector receives the full current set every time
     * rather than a change. Example: with a limit of 4 and 10 grid items, the first 4 grid items
     * are added; with a limit of 12, all 10 are added.
     */
    private fun saveImpressions() {
        // poner todas las seciones al impressions callback
        val impressions = arrayListOf<BaseStatisticItem>()
        impressions.addAll(statItems)

        if( maxVisibleItems > 0 && viewModel.allItemsForGrid.items.size > maxVisibleItems ){
            // subList only gives a view of the list, so it is copied into an ArrayList before
            // being added.
            impressions.addAll( ArrayList<BaseStatisticItem>(viewModel.allItemsForGrid.items.subList( 0, maxVisibleItems )) )
        }else{
            impressions.addAll(viewModel.allItemsForGrid.items)
        }

        collectImpressionsInterface.saveImpressionsItems(impressions)
    }

    /**
     * type must be "grid" or "carrucel"; any other value only removes the row's old listener.
     * spanCount is used only for the grid.
     */
    private fun setupRecycler(view: RecyclerView, viewModel: CarrucelViewModel , type: String , spanCount: Int  ){

        carrucelScrollListeners.remove(view)?.let { view.removeOnScrollListener(it) }
        if( type == "grid" ){
            view.layoutManager = GridLayoutManager( view.context, spanCount )
            view.adapter = viewModel.getGridAdapter()
        }else if ( type == "carrucel" ){
            childLayoutManager = LinearLayoutManager( view.context, LinearLayoutManager.HORIZONTAL, false )
            view.layoutManager = childLayoutManager
            view.adapter = viewModel.getAdapter()

            // On SCROLL_STATE_IDLE, records the last completely visible item of this row as seen.
            // The position is -1 when no item is fully visible, and then nothing is recorded. The
            // HashSet step relies on the items' equals and does not keep their order.
            view.addOnScrollListener( object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    LogUtils.LOGV( TAG, "Carrucel onScrollStateChanged newState $newState")

                    if ( newState == RecyclerView.SCROLL_STATE_IDLE ){
                        LogUtils.LOGV( TAG, "StatsScroll SCROLL_STATE_IDLE")
                        LogUtils.LOGV( TAG, "StatsScroll viewModel ${viewModel::class.java.simpleName}")

                        val lastCompletelyVisible = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                        LogUtils.LOGV( TAG, "StatsScroll lastVisible: $lastCompletelyVisible")
                        if (lastCompletelyVisible >= 0 ){
                            // Indexes the items of this carrusel row by the child adapter position.
                            val rowItems = carrucelRowItems[recyclerView] ?: return
                            statItems.add(rowItems[lastCompletelyVisible])
                            // keep each item only once
                            val uniqueItems = statItems.toHashSet()
                            statItems.clear()
                            statItems.addAll(uniqueItems)
                            saveImpressions()
                        }
                    }
                }
            }.also { carrucelScrollListeners[view] = it })

        }
    }

    /**
     * The binding field is lateinit, so calling this before any grid row binds throws
     * UninitializedPropertyAccessException. Example: with a limit of 6 and 10 items, the button
     * shows and 6 items are set; after a click the limit is 12, so all 10 items are set and the
     * button is hidden.
     */
    private fun updateGridData(){
        if( maxVisibleItems > 0 && viewModel.allItemsForGrid.items.size > maxVisibleItems ){
            binding.subsectionMoreItemsButtonGrid.visibility = VISIBLE
            viewModel.pagerItemsForGrid.items = ArrayList(viewModel.allItemsForGrid.items.subList( 0, maxVisibleItems ))
            viewModel.setGridAdapterData(viewModel.pagerItemsForGrid.items)
        }else{
            LogUtils.LOGD( TAG, "grid size = ${viewModel.allItemsForGrid.items.size}")
            viewModel.setGridAdapterData(viewModel.allItemsForGrid.items)
        }

        // Hides the pager button once the limit reaches the total item count.
        if( maxVisibleItems >= viewModel.allItemsForGrid.items.size ){
            binding.subsectionMoreItemsButtonGrid.visibility = GONE
        }
    }

    /**
     * The cast throws ClassCastException when the activity is not a FragmentActivity; the adapter
     * hands itself to the sheet through setFilterInterface.
     */
    private fun showFilterSheet( item: StatisticItem ){
        val fragmentManager = ( activity as FragmentActivity).supportFragmentManager

        val filterSubsecionSheet = FilterSubsecionSheet.newInstance(viewModel, item )
        filterSubsecionSheet.setFilterInterface(this)
        filterSubsecionSheet.show( fragmentManager, filterSubsecionSheet.tag )
    }

    override fun getItemCount(): Int {
        return subSectionList.size
    }

    /**
     * Re-cuts the grid from allItemsForGrid with the current limit and sends the updated
     * impressions.
     */
    override fun onFilterApplied() {
        updateGridData()
        saveImpressions()
    }

    /**
     * Reads the color settings from preferences again on every bind; an empty stored string leaves
     * the default ColorSpecificationsNode in place.
     */
    override fun onBindViewHolder(holder: SubsectionViewHolder, position: Int) {

        val prefs = UserPreferences()
        var mColorSpecificationsNode = ColorSpecificationsNode()
        val colorSpecificationsJson = prefs.preferences.getString("color_specifications_node_key", "")
        if (!colorSpecificationsJson.equals("")) {
            mColorSpecificationsNode = GsonBuilder().create().fromJson( colorSpecificationsJson, ColorSpecificationsNode::class.java )
        }

        val subSectionModel = subSectionList.get(position)

        holder.binding.subtitleText.text = subSectionModel.title

        // A new statItem for each bind, filled from the view model's item, so changes made for one
        // row don't affect the others.
        val statItem = StatisticItem()
        statItem.origin = viewModel.statItem.origin
        statItem.idAction = viewModel.statItem.idAction
        statItem.idSection = viewModel.statItem.idSection
        statItem.adobeSectionName = viewModel.statItem.adobeSectionName
        statItem.adobeCategoryName = viewModel.statItem.adobeCategoryName
        statItem.adobeSubSectionName = viewModel.statItem.adobeSubSectionName
        // An empty title falls back to the category name as the subcategory.
        statItem.adobeSubCategoryName = if (subSectionModel.title != "") subSectionModel.title else statItem.adobeCategoryName
        // The last row gets -1 only when there is more than one row: with 3 rows the values are 0,
        // 1, -1, and a single row gets 0.
        statItem.adobeElementUbication = if( position == itemCount - 1 && itemCount > 1 ) -1 else position

        when( subSectionModel.elementType ){

            "banners" -> {
                holder.binding.emptyLayout.visibility = GONE
                val bannerItem = BannerObject()

                bannerItem.origin = statItem.origin
                bannerItem.idSection = statItem.idSection
                bannerItem.idAction = statItem.idAction
                bannerItem.idSubsection = viewModel.idSubsectionBanner

                bannerItem.adobeSectionName = statItem.adobeSectionName
                bannerItem.adobeElementType = "Unico"
                bannerItem.adobeCategoryName  = statItem.adobeCategoryName
                bannerItem.adobeElementAction = "banner"
                bannerItem.adobeSubSectionName = statItem.adobeSubSectionName
                bannerItem.adobeSubCategoryName = statItem.adobeSectionName
                bannerItem.adobeElementUbication = statItem.adobeElementUbication

                // Drops any banner already recorded at the same position, so rebinding a banner
                // row doesn't add a second one.
                statItems.removeAll { it is BannerObject && it.adobeElementUbication == bannerItem.adobeElementUbication }
                statItems.add(bannerItem)

                holder.binding.subsectionRvChild.visibility = GONE
                holder.binding.topLayout.visibility = VISIBLE
                val banner = BannerView( activity, bannerItem )
                // Recycled holders may still hold an earlier banner, so old views are cleared
                // first.
                holder.binding.topLayout.removeAllViews()
                holder.binding.topLayout.addView(banner)
            }
            "grid" -> {
                // A grid with no elements sets up nothing, and the row keeps whatever state its
                // holder already had.
                if ( subSectionModel.elements.size > 0 ){
                    statItem.idSubsection = viewModel.idSubsectionGrid
                    holder.binding.subtitleText.text = subSectionModel.title
                    holder.binding.subtitleText.visibility = VISIBLE
                    // The filter button is shown only for the "holatelcel" reference when
                    // categories exist, and those categories are stored on the shared view model.
                    if( carouselObject.reference == "holatelcel" ){
                        if( subSectionModel.cat_category.size>0){
                            viewModel.subsectionCategories = subSectionModel.cat_category
                            holder.binding.subsectionGridFilter.visibility = VISIBLE
                            Tools.setTextViewColors(holder.binding.subsectionGridFilter , mColorSpecificationsNode.secondaryButtons )

                            holder.binding.subsectionGridFilter.setOnClickListener{ onFilterButtonClick( statItem, this@SubsectionAdapter ,it )}
                        }
                    }

                    viewModel.initGridAdapter( "gridView","{\"cardWidth\":-1,\"cardHeight\":210,\"imageWidth\":-1,\"imageHeight\":150}" )
                    setupRecycler( holder.binding.subsectionRvChild, viewModel, "grid", 2 )

                    // The click lambdas capture this statItem by reference, so they see the
                    // idSubsection and "Mosaico" values set below.
                    holder.binding.subsectionMoreItemsButtonGrid.setOnClickListener { onPagerButtonClick( this@SubsectionAdapter, statItem ,it ) }
                    holder.binding.subsectionMoreItemsButtonGrid.text = carouselObject.pagerName
                    Tools.setButtonColors( holder.binding.subsectionMoreItemsButtonGrid, mColorSpecificationsNode.secondaryButtons )

                    statItem.idSubsection = viewModel.idSubsectionGrid
                    statItem.adobeElementType = "Mosaico"
                    // The grid passes -1 as the limit, the same value the carousel path uses when
                    // no maxVisibleItems is set.
                    viewModel.allItemsForGrid.items = viewModel.parceSubsectionModel( subSectionModel.elements, -1 )

                    viewModel.getItemsForSubsection( viewModel.allItemsForGrid.items, statItem  )
                    // The Gson round trip gives allAuxItemsForGrid its own copy of every item
                    // before updateGridData cuts the list.
                    val auxGrid = GsonBuilder().create().toJson(viewModel.allItemsForGrid)
                    viewModel.allAuxItemsForGrid = GsonBuilder().create().fromJson( auxGrid, CarrucelItems::class.java )
                    // From here on, pager and filter updates act on this row's views.
                    binding = holder.binding
                    updateGridData()
                }
            }
            "carrusel" -> {
                if ( subSectionModel.elements.size > 0 ){
                    statItem.idSubsection = viewModel.idSubsectionCarrucel

                    // "ideas" and the fallback use the same size; only "holatelcel" gets a taller
                    // card.
                    val cardSize = when ( carouselObject.reference ){
                        "ideas" -> "{\"cardWidth\":320,\"cardHeight\":240,\"imageWidth\":320,\"imageHeight\":176}"
                        "holatelcel" -> "{\"cardWidth\":320,\"cardHeight\":295,\"imageWidth\":320,\"imageHeight\":176}"
                        else -> "{\"cardWidth\":320,\"cardHeight\":240,\"imageWidth\":320,\"imageHeight\":176}"
                    }

                    holder.binding.subtitleText.text = subSectionModel.title
                    holder.binding.subtitleText.visibility = VISIBLE
                    viewModel.initAdapter( "squareView",cardSize )
                    setupRecycler( holder.binding.subsectionRvChild, viewModel, "carrucel", 0 )

                    statItem.idSubsection = viewModel.idSubsectionCarrucel
                    statItem.adobeElementType = "Carrusel"
                    var maxItems = -1

                    // max visible items
                    if( carouselObject.maxVisibleItems != "" )
                        // An empty string keeps -1; a value that isn't a number makes toInt throw
                        // NumberFormatException.
                        maxItems = carouselObject.maxVisibleItems.toInt()

                    carrucelItems = viewModel.parceSubsectionModel( subSectionModel.elements, maxItems )
                    // Registered before the scroll listener can fire, so an idle event can find
                    // the items of this row.
                    carrucelRowItems[holder.binding.subsectionRvChild] = carrucelItems
                    viewModel.getItemsForSubsection( carrucelItems, statItem )
                    // The first card counts as seen at bind time, before any scroll.
                    statItems.add(carrucelItems[0])
                    viewModel.setAdapterData( carrucelItems )

                    val snapHelper = LinearSnapHelper()
                    snapHelper.attachToRecyclerView(holder.binding.subsectionRvChild)

                }else{
                    // Shown only when the carousel has no elements.
                    holder.binding.carrucelEmptyView.visibility = VISIBLE
                }
            }
        }

        // The initial impressions are sent once the last row binds; scroll, pager and filter
        // events send them again later.
        if( position == itemCount - 1 ){
            saveImpressions()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubsectionViewHolder {
        // Inflated with attachToParent false because RecyclerView attaches the row itself.
        val binding = SubsectionRecyclerItemBinding.inflate( LayoutInflater.from( parent.context ), parent, false )
        val vh = SubsectionViewHolder( binding )
        return vh
    }
}
