/*
 * Binds each SectionObject in a fixed list to one row, choosing by elementType between a banner, a
 * carousel, a group of access buttons or a web view. The row's colors and the content it shows
 * come from two JSON nodes cached in UserPreferences, and these are read again on every bind. For
 * every row, onBindViewHolder builds one StatisticItem. The row's click listener, the carousel
 * view model and the impression collector all hold that same item, so a later change to it shows
 * up in each of them. Carousel rows get a shared view model, a layout manager, a LiveData observer
 * and a data request, in that order. Every click ends in handleSectionClick, which opens a screen
 * or a redirect and then sends a copy of the statistics item.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.AccessButtonsGroup
import com.ellero.contenedor.dataclassmodels.BannerObject
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.CarouselObject
import com.ellero.contenedor.dataclassmodels.CatSectionsNode
import com.ellero.contenedor.dataclassmodels.ColorSpecificationsNode
import com.ellero.contenedor.dataclassmodels.SectionObject
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.gui.activities.ClaroGamingVC
import com.ellero.contenedor.gui.activities.DynamicSubSectionVC
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.gui.activities.SubSectionVC
import com.ellero.contenedor.gui.views.AccesButtonsView
import com.ellero.contenedor.gui.views.BannerView
import com.ellero.contenedor.gui.views.WebViewBuilder
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import androidx.recyclerview.widget.LinearSnapHelper
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.RedirectType
import com.ellero.contenedor.utils.Tools
import com.ellero.contenedor.utils.Tools.Companion.setColorFilter
import com.ellero.contenedor.utils.Tools.Companion.textFormatAdobeAnalytics
import com.ellero.contenedor.utils.Tools.Companion.typeContentDescription
import com.ellero.contenedor.viewmodels.carrusels.CarrucelViewModel
import com.ellero.contenedor.viewmodels.carrusels.ClaroGamingCVM
import com.ellero.contenedor.viewmodels.carrusels.ClaroMusicCVM
import com.ellero.contenedor.viewmodels.carrusels.ClaroVideoCVM
import com.ellero.contenedor.viewmodels.carrusels.HolaTelcelCVM
import com.ellero.contenedor.viewmodels.carrusels.IdeasCVM
import com.ellero.contenedor.viewmodels.carrusels.ParticipaGanaCVM
import com.ellero.contenedor.viewmodels.carrusels.PromosDescuentosCVM
import com.ellero.contenedor.viewmodels.carrusels.PromotionsCVM
import com.ellero.contenedor.viewmodels.carrusels.RecommendedHorizCVM
import com.ellero.contenedor.viewmodels.carrusels.RecommendedVertCVM
import com.ellero.contenedor.viewmodels.carrusels.RecompensasCVM
import com.ellero.contenedor.viewmodels.carrusels.TiendaLineaCVM
import com.draralor.contenedor.R

/**
 * The activity serves as lifecycle owner, as ViewModelStoreOwner and as the start point for new
 * screens. isBgPurple picks the drawables for the first two rows. statsOrigin and pageId feed the
 * statistics and some carousel view models. collectImpressionsInterface receives the items shown,
 * keyed by row position.
 */
class SectionsAdapter(
    private val activity: MainVC,
    private val isBgPurple: Boolean,
    private val statsOrigin: String,
    private val pageId: Int,
    private val sectionList: List<SectionObject>,
    private val collectImpressionsInterface: ImpressionCollector
) : RecyclerView.Adapter<SectionsAdapter.SectionViewHolder>() {

    private val tag = SectionsAdapter::class.java.simpleName
    /**
     * Read on every bind for the cached color and section nodes, so a change to those preferences
     * takes effect the next time a row binds.
     */
    private val userPreferences = UserPreferences()
    /**
     * The application instance is used for resources and strings; the !! makes construction throw
     * if getInstance returns null.
     */
    private val context = AppDelegate.getInstance()!!

    /**
     * The viewType, which is the row position, is ignored here; every row inflates the same
     * SectionBinding, unattached, because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {

        val binding = SectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )

        return SectionViewHolder(binding)
    }


    /**
     * Runs on the first bind and on each rebind of a row. Because getItemViewType returns the
     * position, a holder is only ever reused for the same position, and several steps below rely
     * on that to skip work already done on that holder.
     */
    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {

        //control colors
        var desiredColor: ColorSpecificationsNode = ColorSpecificationsNode()
        // A missing key yields the default string and leaves the default ColorSpecificationsNode
        // in place.
        val jsonColorNode = userPreferences.preferences.getString(
            "color_specifications_node_key",
            ""
        )

        if(!jsonColorNode.equals("")) {
            desiredColor = GsonBuilder().create().fromJson(
                jsonColorNode,
                ColorSpecificationsNode::class.java
            )
        }

        val holderSection = sectionList[position]

        // The tab name is looked up from statsOrigin; an unknown origin falls back to the default
        // given by the elvis operator, and that value then fills the page, section and category
        // analytics names below.
        val tabName = AdobeAnalytics.getTabSectionById(statsOrigin) ?: ""


        // The click listeners below capture this one item, and it is passed to any carousel view
        // model. Fields changed later in the bind, such as idSection in the accessButtons branch,
        // are what a click sends.
        val baseStatisticItem = StatisticItem()

        baseStatisticItem.origin = statsOrigin
        // Index 0 and index 1 of the section code for this reference become the action id and the
        // section id.
        val action = RegistryStatsSender.getSectionCode(holderSection.reference, 0)
        val sectionName = RegistryStatsSender.getSectionCode(holderSection.reference, 1)
        baseStatisticItem.idAction = action
        baseStatisticItem.idSection = sectionName

        //Analytics
        baseStatisticItem.adobePageName = tabName
        baseStatisticItem.adobeSectionName = tabName
        baseStatisticItem.adobeCategoryName = tabName
        // An untitled section reuses the category name as its subcategory, so all four analytics
        // names end up equal.
        val subTabName = if (holderSection.title == "") baseStatisticItem.adobeCategoryName else holderSection.title
        baseStatisticItem.adobeSubCategoryName = subTabName

        //configurando valores para el indicador de la última sección.
        if(position == itemCount-1 && itemCount > 1) {
            // The last row is marked -1 only when the list has more than one row. With 5 rows,
            // position 4 is stored as -1, while a single row keeps 0.
            baseStatisticItem.adobeElementUbication =  -1
        } else {
            baseStatisticItem.adobeElementUbication = position
        }

        // The arrow icon is tinted with iconTypeButtons.color from the color node;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        val buttonIcon = ResourcesCompat.getDrawable(context.resources,R.drawable.ic_white_next_btn, null)
        val mColor =  Color.parseColor(desiredColor.iconTypeButtons.color)
        setColorFilter(buttonIcon, mColor, true)

        //si el titulo es tipo texto.
        if (holderSection.titleType == "text") {
            // A text title that is blank leaves the title view as the layout has it and sets no
            // content description here.
            if (holderSection.title != "") {
                holder.binding.sectionTitle.visibility = View.VISIBLE
                holder.binding.sectionTitle.text = holderSection.title
                //Accesibilidad
                holder.binding.cardLayout.contentDescription = (
                        context.getString(R.string.ir)  + " " + holderSection.title
                                + " " + typeContentDescription(holderSection.redirectType))
            }
        } else if (holderSection.titleType == "image") {
            // For image titles the title field holds the image source for ImageLoader. The
            // analytics subcategory is replaced by the category looked up from the section id.
            holder.binding.sectionTitleImg.visibility = View.VISIBLE
            //Se pide el nombre de la tag en analytics
            baseStatisticItem.adobeSubCategoryName = AdobeAnalytics.getCategoryById(baseStatisticItem.idSection)
            ImageLoader().load(
                holderSection.title,
                holder.binding.sectionTitleImg,
                R.drawable.default_ideas
            )
        }

        // This is the default click handler. Carousel branches that set their own listener replace
        // it. References that set none (tiendaLinea, promotions, both Recommended kinds) keep it,
        // and it passes a null carousel object. With a null object an "inApp" redirect opens no
        // screen, and only statistics are sent. A carousel row that is already set up keeps the
        // listener its branch set, since that branch does not run again.
        if (holderSection.elementType != "carrusel" || holder.binding.recyclerView.adapter !is CarrouselAdapter)
            holder.binding.cardLayout.setOnClickListener { v -> onDefaultItemClicked(holderSection, baseStatisticItem, v) }
        holder.binding.nextButtonIcon.setImageDrawable(buttonIcon)

        // Rows with redirect type none show neither the card nor the arrow, so they have no tap
        // target.
        if (holderSection.redirectType == "none") {
            holder.binding.cardLayout.visibility = View.GONE
            holder.binding.nextButtonIcon.visibility = View.GONE
        }

        // Only positions 0 and 1 get custom backgrounds, and only position 0 gets the top padding.
        // Since holders never move between positions, rows from position 2 on never carry these
        // drawables.
        if(position == 0) {
            if(isBgPurple){
                holder.binding.titleLayout.setPadding(0, 28, 0, 0)
                holder.binding.backgroundLayout.background =
                    ResourcesCompat.getDrawable(context.resources, R.drawable.layout_bg_purp, null)
            }else {

                holder.binding.titleLayout.setPadding(0, 28, 0, 0)
                holder.binding.backgroundLayout.background =
                    ResourcesCompat.getDrawable(context.resources, R.drawable.layout_bg, null)
            }
        }else if(position == 1){
            // At position 1, sectionLayout gets a rect drawable, purple or plain, and
            // backgroundLayout gets layout_bg or layout_bg_rect.
            if(isBgPurple){
                holder.binding.sectionLayout.background =
                    ResourcesCompat.getDrawable(context.resources, R.drawable.layout_bg_purp_rect, null)
                holder.binding.backgroundLayout.background =
                    ResourcesCompat.getDrawable(context.resources, R.drawable.layout_bg, null)
            }else {
                holder.binding.sectionLayout.background =
                    ResourcesCompat.getDrawable(context.resources, R.drawable.layout_bg_rect, null)
                holder.binding.backgroundLayout.background =
                    ResourcesCompat.getDrawable(context.resources, R.drawable.layout_bg_rect, null)
            }
        }

        //choosing element to show
        var catSectionsNode: CatSectionsNode = CatSectionsNode()
        // Same fallback as the color node: without cached JSON, the lookups below run against a
        // default CatSectionsNode.
        val jsonCatSectionsNodeNode = userPreferences.preferences.getString("cat_sections_node_key","")
        if(!jsonCatSectionsNodeNode.equals("")) {
            catSectionsNode = GsonBuilder().create().fromJson(jsonCatSectionsNodeNode, CatSectionsNode::class.java)

        }

        // Element types not listed here get only the common setup above.
        when (holderSection.elementType) {
            "banners" -> {
                // Banner rows hide the title, loading and empty layouts, and show the banner
                // inside containerLayout instead of the list.
                holder.binding.titleLayout.visibility = View.GONE
                holder.binding.loadingLayout.visibility = View.GONE
                holder.binding.emptyLayout.visibility = View.GONE
                val banners = catSectionsNode.banners
                // Takes the first banner whose reference equals this section's reference. With
                // none, the row shows nothing but still records an empty impression list for its
                // position.
                val currentBanner: BannerObject? = banners.stream()
                    .filter { section -> holderSection.reference == section.reference }
                    .findFirst()
                    .orElse(null)

                val baseStatisticItemList = ArrayList<BaseStatisticItem>()
                if(currentBanner != null) {
                    baseStatisticItemList.add(currentBanner)
                }

                currentBanner?.let { carrBanner ->
                    carrBanner.origin = statsOrigin
                    // The banner's own item gets the same origin and section code as the row, but
                    // its action id comes from the three-argument form of getSectionCode.
                    carrBanner.idAction = RegistryStatsSender.getSectionCode(holderSection.reference, 0,"78")
                    carrBanner.idSection = RegistryStatsSender.getSectionCode(holderSection.reference,  1)
                    carrBanner.adobeElementType = "Unico"
                    carrBanner.adobeSectionName = tabName
                    carrBanner.adobeCategoryName = tabName
                    carrBanner.adobeElementAction = "banner"
                    carrBanner.adobeSubCategoryName = tabName
                    carrBanner.adobeElementUbication = position

                    holder.binding.recyclerView.visibility = View.GONE
                    holder.binding.containerLayout.visibility = View.VISIBLE
                    // A new BannerView is built on each bind, but only the first one built for
                    // this holder is added, because the container is non-empty on every later bind
                    // of the same position.
                    val customBannerView = BannerView(activity, carrBanner)

                    if (holder.binding.containerLayout.childCount == 0) {
                        holder.binding.containerLayout.addView(customBannerView)
                    }
                }
                // The banner item, or an empty list, is stored as this position's impressions on
                // every bind.
                collectImpressionsInterface
                    .saveMapImpressions(position, baseStatisticItemList)
            }
            "carrusel" -> {
                // A holder whose list already has a CarrouselAdapter is not set up again. This
                // keeps a rebind from adding another scroll listener, another observer and another
                // data request for the same row, and keeps the card listener set here. The branch is
                // also skipped when the cached node has no carousels at all.
                if(catSectionsNode.carousel.size > 0 && holder.binding.recyclerView.adapter !is CarrouselAdapter) {
                    val carrouselList =  catSectionsNode.carousel
                    // Only the first carousel config with a matching reference is used. With no
                    // match nothing is set up, the list keeps no CarrouselAdapter, and this branch
                    // runs again on the next bind.
                    val carrouselObject: CarouselObject? = carrouselList.stream()
                        .filter { section -> holderSection.reference == section.reference }
                        .findFirst()
                        .orElse(null)
                    carrouselObject?.let {
                        // Element type and action are set before the item reaches the view model,
                        // so the view model sees them.
                        baseStatisticItem.adobeElementType = "Carrusel"
                        baseStatisticItem.adobeElementAction = "banner"

                        // Each reference gets its own view model class from the activity's
                        // ViewModelProvider, which returns the same instance for that class to
                        // every row and every bind while the activity lives. setCarrucelConfig
                        // must come before the setup call, because observeCarousel reads
                        // carouselConfig to start the request. A reference not listed here sets
                        // nothing up, so the guard above lets the branch run again on the next
                        // bind.
                        when (holderSection.reference) {
                            "claroGaming" -> {
                                val viewModelCarrucel = ViewModelProvider(activity).get(ClaroGamingCVM::class.java)
                                viewModelCarrucel.setImpressStatsInterface(collectImpressionsInterface)
                                viewModelCarrucel.setStatisticItem(baseStatisticItem)
                                viewModelCarrucel.initAdapter(
                                    "squareView",
                                    "{\"cardWidth\":320,\"cardHeight\":240,\"imageWidth\":320,\"imageHeight\":176}"
                                )
                                viewModelCarrucel.setCarrucelConfig(carrouselObject)
                                viewModelCarrucel.setCarrucelPosition(position)
                                setupHorizontalCarousel(viewModelCarrucel, holder.binding)

                                holder.binding.cardLayout.setOnClickListener {
                                        v -> onClaroGamingClicked(holderSection, carrouselObject, baseStatisticItem, v) }

                            }
                            "claroMusica" -> {
                                val viewModelCarrucel = ViewModelProvider(activity).get(ClaroMusicCVM::class.java)

                                viewModelCarrucel.setImpressStatsInterface(collectImpressionsInterface)
                                viewModelCarrucel.setStatisticItem(baseStatisticItem)
                                viewModelCarrucel.initAdapter(
                                    "squareView",
                                    "{\"cardWidth\":320,\"cardHeight\":240,\"imageWidth\":320,\"imageHeight\":176}"
                                )
                                viewModelCarrucel.setCarrucelConfig(carrouselObject)
                                viewModelCarrucel.setCarrucelPosition(position)
                                setupHorizontalCarousel(viewModelCarrucel, holder.binding)
                                holder.binding.cardLayout.setOnClickListener {
                                        v -> onMusicClicked(holderSection, carrouselObject, baseStatisticItem, v) }
                            }
                            "claroVideo" -> {
                                val viewModelCarrucel = ViewModelProvider(activity).get(ClaroVideoCVM::class.java)
                                viewModelCarrucel.setImpressStatsInterface(collectImpressionsInterface)
                                viewModelCarrucel.setStatisticItem(baseStatisticItem)
                                viewModelCarrucel.initAdapter(
                                    "squareView",
                                    "{\"cardWidth\":320,\"cardHeight\":240,\"imageWidth\":320,\"imageHeight\":176}"
                                )
                                viewModelCarrucel.setCarrucelConfig(carrouselObject)
                                viewModelCarrucel.setCarrucelPosition(position)
                                setupHorizontalCarousel(viewModelCarrucel, holder.binding)
                                holder.binding.cardLayout.setOnClickListener {
                                        v -> onClaroVideoClicked(holderSection, carrouselObject, baseStatisticItem, v) }
                            }
                            "promosydescuentos" -> {
                                val viewModelCarrucel = ViewModelProvider(activity).get(PromosDescuentosCVM::class.java)
                                viewModelCarrucel.setImpressStatsInterface(collectImpressionsInterface)
                                viewModelCarrucel.setStatisticItem(baseStatisticItem)
                                viewModelCarrucel.initAdapter(
                                    "squareView",
                                    "{\"cardWidth\":320,\"cardHeight\":260,\"imageWidth\":320,\"imageHeight\":176}"
                                )
                                viewModelCarrucel.setCarrucelConfig(carrouselObject)
                                viewModelCarrucel.setCarrucelPosition(position)
                                setupHorizontalCarousel(viewModelCarrucel, holder.binding)
                                viewModelCarrucel.setPageId(pageId)
                                // Only some references call setPageId and setBinding; these view
                                // models receive the row's binding itself.
                                viewModelCarrucel.setBinding(holder.binding)
                                holder.binding.cardLayout.setOnClickListener {  v ->
                                    onPromosClicked(holderSection, carrouselObject, baseStatisticItem, v )
                                }
                            }
                            "ideas" -> {
                                val viewModelCarrucel = ViewModelProvider(activity).get(IdeasCVM::class.java)
                                viewModelCarrucel.setImpressStatsInterface(collectImpressionsInterface)
                                viewModelCarrucel.setStatisticItem(baseStatisticItem)
                                viewModelCarrucel.initAdapter(
                                    "squareView",
                                    "{\"cardWidth\":320,\"cardHeight\":240,\"imageWidth\":320,\"imageHeight\":176}"
                                )
                                viewModelCarrucel.setCarrucelConfig(carrouselObject)
                                viewModelCarrucel.setCarrucelPosition(position)
                                viewModelCarrucel.setPageId(pageId)
                                viewModelCarrucel.setBinding(holder.binding)
                                setupHorizontalCarousel(viewModelCarrucel, holder.binding)
                                holder.binding.cardLayout.setOnClickListener { v ->
                                        onIdeasClicked(holderSection, carrouselObject, baseStatisticItem, v) }

                            }
                            "tiendaLinea" -> {
                                val viewModelCarrucel = ViewModelProvider(activity).get(TiendaLineaCVM::class.java)
                                viewModelCarrucel.setImpressStatsInterface(collectImpressionsInterface)
                                viewModelCarrucel.setStatisticItem(baseStatisticItem)
                                viewModelCarrucel.initAdapter(
                                    "tiendaLineaView",
                                    "{\"cardWidth\":320,\"cardHeight\":240,\"imageWidth\":320,\"imageHeight\":176}"
                                )
                                viewModelCarrucel.setCarrucelConfig(carrouselObject)
                                viewModelCarrucel.setCarrucelPosition(position)
                                setupHorizontalCarousel(viewModelCarrucel, holder.binding)
                            }
                            "holatelcel" -> { //This section opens inApp as a subsection
                                val viewModelCarrucel = ViewModelProvider(activity).get(HolaTelcelCVM::class.java)
                                viewModelCarrucel.setImpressStatsInterface(collectImpressionsInterface)

                                viewModelCarrucel.setStatisticItem(baseStatisticItem)
                                viewModelCarrucel.initAdapter(
                                    "squareView",
                                    "{\"cardWidth\":320,\"cardHeight\":295,\"imageWidth\":320,\"imageHeight\":176}"
                                )
                                viewModelCarrucel.setCarrucelConfig(carrouselObject)
                                viewModelCarrucel.setCarrucelPosition(position)
                                viewModelCarrucel.setPageId(pageId)
                                viewModelCarrucel.setBinding(holder.binding)
                                setupHorizontalCarousel(viewModelCarrucel, holder.binding)
                                // This writes inApp into the shared SectionObject in sectionList.
                                // From then on, every click on this row and every later content
                                // description built for it take the inApp path, whatever redirect
                                // type the section first had.
                                holderSection.redirectType = "inApp"
                                holder.binding.cardLayout.setOnClickListener { v ->
                                    onHolaTelcelClicked(holderSection, carrouselObject, baseStatisticItem, v) }
                            }
                            "promotions" -> {
                                val viewModelCarrucel = ViewModelProvider(activity).get(PromotionsCVM::class.java)
                                viewModelCarrucel.setImpressStatsInterface(collectImpressionsInterface)
                                viewModelCarrucel.setStatisticItem(baseStatisticItem)
                                viewModelCarrucel.initAdapter(
                                    "squareView",
                                    "{\"cardWidth\":320,\"cardHeight\":240,\"imageWidth\":320,\"imageHeight\":176}"
                                )
                                viewModelCarrucel.setCarrucelConfig(carrouselObject)
                                viewModelCarrucel.setCarrucelPosition(position)
                                setupHorizontalCarousel(viewModelCarrucel, holder.binding)
                            }
                            "RecommendedHorizontal" -> {
                                val viewModelCarrucel = ViewModelProvider(activity).get(RecommendedHorizCVM::class.java)
                                viewModelCarrucel.setImpressStatsInterface(collectImpressionsInterface)
                                viewModelCarrucel.setStatisticItem(baseStatisticItem)
                                viewModelCarrucel.initAdapter(
                                    "squareView",
                                    "{\"cardWidth\":320,\"cardHeight\":240,\"imageWidth\":320,\"imageHeight\":176}"
                                )
                                viewModelCarrucel.setCarrucelConfig(carrouselObject)
                                viewModelCarrucel.setCarrucelPosition(position)
                                setupHorizontalCarousel(viewModelCarrucel, holder.binding)
                            }
                            "RecommendedVertical" -> {
                                val viewModelCarrucel = ViewModelProvider(activity).get(RecommendedVertCVM::class.java)
                                viewModelCarrucel.setImpressStatsInterface(collectImpressionsInterface)
                                viewModelCarrucel.setStatisticItem(baseStatisticItem)
                                viewModelCarrucel.initAdapter(
                                    "recommendedView",
                                    "{\"cardWidth\":-1,\"cardHeight\":-2,\"imageWidth\":200,\"imageHeight\":-2}"
                                )
                                viewModelCarrucel.setCarrucelConfig(carrouselObject)
                                viewModelCarrucel.setCarrucelPosition(position)
                                // The vertical list goes through setupVerticalCarousel, which adds
                                // no scroll listener, and observeCarousel attaches no snap helper
                                // to it.
                                setupVerticalCarousel(viewModelCarrucel, holder.binding)
                            }
                            "recompensas" -> {

                                val viewModelCarrucel = ViewModelProvider(activity).get(RecompensasCVM::class.java)
                                viewModelCarrucel.setImpressStatsInterface(collectImpressionsInterface)
                                viewModelCarrucel.setStatisticItem(baseStatisticItem)
                                viewModelCarrucel.initAdapter(
                                    "squareView",
                                    "{\"cardWidth\":320,\"cardHeight\":295,\"imageWidth\":320,\"imageHeight\":176}"
                                )
                                viewModelCarrucel.setCarrucelConfig(carrouselObject)
                                viewModelCarrucel.setCarrucelPosition(position)
                                setupHorizontalCarousel(viewModelCarrucel, holder.binding)


                                holder.binding.cardLayout.setOnClickListener { v ->
                                    onRecompensasClicked(holderSection, carrouselObject, baseStatisticItem, v) }

                            }
                            "participaParaGanar" -> {
                                val viewModelCarrucel = ViewModelProvider(activity).get(ParticipaGanaCVM::class.java)
                                viewModelCarrucel.setImpressStatsInterface(collectImpressionsInterface)

                                viewModelCarrucel.setStatisticItem(baseStatisticItem)
                                viewModelCarrucel.initAdapter(
                                    "squareView",
                                    "{\"cardWidth\":320,\"cardHeight\":260,\"imageWidth\":320,\"imageHeight\":176}"
                                )
                                viewModelCarrucel.setCarrucelConfig(carrouselObject)
                                viewModelCarrucel.setCarrucelPosition(position)
                                setupHorizontalCarousel(viewModelCarrucel, holder.binding)

                                holder.binding.cardLayout.setOnClickListener { v ->
                                    onParticipaClicked(holderSection, carrouselObject, baseStatisticItem, v) }
                            }
                        }


                        LogUtils.LOGV(tag,"carrcuel Object " + carrouselObject)
                    }
                    //Set content Description
                    if(holder.binding.sectionTitleImg.visibility == View.VISIBLE) {
                        val formattedDescription =
                            textFormatAdobeAnalytics(carrouselObject?.campaignName)
                        holder.binding.sectionTitleImg.contentDescription = formattedDescription
                        holder.binding.cardLayout.contentDescription = (
                            context.getString(R.string.ir)  +
                                " " + formattedDescription +
                                " " + typeContentDescription(holderSection.redirectType))
                    }
                }
            }
            "accessButtons" -> {
                // Unlike banner rows, access button rows keep their title layout visible.
                holder.binding.loadingLayout.visibility = View.GONE
                holder.binding.emptyLayout.visibility = View.GONE
                val accessButtons = catSectionsNode.accessButtons
                val currentGroupAccesButtons: AccessButtonsGroup? = accessButtons.stream().filter { section ->
                    holderSection.reference == section.reference }
                    .findFirst()
                    .orElse(null)

                //si encontro un grupo de botones para el elemento de la seccion actual
                currentGroupAccesButtons?.let{ groupBtns ->
                        if(!groupBtns.buttons.isEmpty()){
                            holder.binding.recyclerView.visibility = View.GONE
                            holder.binding.containerLayout.visibility = View.VISIBLE
                            // This overwrites idSection on the row's shared statistics item, so
                            // the default click listener set above also sends the access-button
                            // section code.
                            baseStatisticItem.idSection = RegistryStatsSender.getSectionCode("accessButton", 1)
                            val accessButtonsInstintiveDistribution = groupBtns.buttons

                            // As with the banner, a view is built on each bind, but only the first
                            // one is added to the container.
                            val customAccesButtonsView = AccesButtonsView(activity, position, baseStatisticItem, accessButtonsInstintiveDistribution, collectImpressionsInterface )

                            if (holder.binding.containerLayout.childCount == 0) {
                                holder.binding.containerLayout.addView(customAccesButtonsView)
                            }
                        }
                    }
            }
            "webView" -> {
                holder.binding.loadingLayout.visibility = View.GONE
                holder.binding.emptyLayout.visibility = View.GONE
                // Web view rows hide the background layout and show webViewLayout in its place.
                holder.binding.backgroundLayout.visibility = View.GONE
                holder.binding.webViewLayout.visibility = View.VISIBLE

                // The URL comes from the section at this position.
                val urlRedirect = holderSection.urlRedirect
                // initWebView runs on every bind of this row; the listener's hideBg flag decides
                // the row height through setFullHeight.
                WebViewBuilder(urlRedirect, holder.binding.webView,
                    holder.binding.progressBar).apply {
                    setwebViewListener { hideBg ->
                        setFullHeight(holder, hideBg)
                    }
                }.initWebView()
            }
        }
    }

    //evento click para los carousel y seccion de openSection.
    private fun handleSectionClick(
        holderSection: SectionObject,
        carrouselObject: CarouselObject?,
        baseStatisticItem: StatisticItem) {

            //Set Redirect
            when(holderSection.redirectType) {
                "none" -> LogUtils.LOGV(tag,"redirectType " + RedirectType.none)
                "inApp" -> {
                    // The inApp path opens a screen only when a carousel object is given; a null
                    // object, as from onDefaultItemClicked, opens nothing. Types other than none
                    // and inApp go to Tools.onRedirectClicButton with the section's URL and title.
                    LogUtils.LOGV(tag,"redirectType " + RedirectType.inApp)
                    carrouselObject?.let { carObj ->
                        LogUtils.LOGV(tag,"statItem on next clicl " + baseStatisticItem.origin + " " + baseStatisticItem.idSection + " " +  baseStatisticItem.elementPosition)

                        // The bundle carries origin, section and action ids from the row's
                        // statistics item, the section title, and the carousel object as a
                        // Parcelable. Any screen reading it must use these exact keys, idAcion
                        // included.
                        val bundle = Bundle()
                        bundle.putString("origin", baseStatisticItem.origin)
                        bundle.putString("section",  baseStatisticItem.idSection)
                        bundle.putString("idAcion", baseStatisticItem.idAction)
                        bundle.putString("sectionName", holderSection.title)
                        bundle.putParcelable("carouselObject", carObj)

                        val intentWhichSelectedScreen: Class<out Activity>
                        // The screen is chosen by reference; for example, ideas opens
                        // DynamicSubSectionVC, and any reference not named here opens
                        // SubSectionVC.
                        when (holderSection.reference) {
                            "claroGaming" -> {
                                intentWhichSelectedScreen = ClaroGamingVC::class.java
                            }
                            "ideas", "holatelcel" -> {
                                intentWhichSelectedScreen = DynamicSubSectionVC::class.java
                            }
                            else -> intentWhichSelectedScreen = SubSectionVC::class.java
                        }
                        val intent = Intent(activity, intentWhichSelectedScreen)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
                else -> Tools.onRedirectClicButton(holderSection.redirectType, holderSection.urlRedirect, holderSection.title)
            }

        //Register statistics
        val gson = GsonBuilder().create().toJson(baseStatisticItem)
        // Serializing and reading back with Gson yields a separate StatisticItem, so the changes
        // below never reach the item shared with the row's view model and listeners, and repeated
        // clicks start from the same values. Statistics are sent after the redirect on every path,
        // including none and an inApp click without a carousel object.
        val statisticItem = GsonBuilder().create().fromJson(
            gson,
            StatisticItem::class.java
        )
        // The registry call gets the row's subcategory as the campaign name and action id 53. The
        // subcategory, element type and action are overwritten only after that call, for the
        // tracker call that follows.
        statisticItem.campaingName = baseStatisticItem.adobeSubCategoryName
        statisticItem.idAction = "53"

        RegistryStatsSender().sendRegistryAction(statisticItem)
        statisticItem.adobeSubCategoryName = context.getString(R.string.section_ver_mas)
        statisticItem.adobeElementType = "Unico"
        statisticItem.adobeElementAction = "interaction"
        AdobeAnalytics.getInstance()?.sendTrackAction(statisticItem)

        //BlueKai
        BlueKaiManager.sendSubSection(carrouselObject?.campaignName)
    }

    /**
     * The fallback click handler passes no carousel object, so an inApp redirect opens nothing;
     * the view argument is not used.
     */
    private fun onDefaultItemClicked(holderSection: SectionObject, baseStatisticItem: StatisticItem, v: View){
        handleSectionClick(holderSection, null, baseStatisticItem)
    }

    /**
     * Sets a horizontal LinearLayoutManager and the view model's adapter on the row's list, adds
     * an impression scroll listener, then observes data and starts the request. The adapter guard
     * in onBindViewHolder keeps this to one call per holder; each extra call would add another
     * listener and observer.
     */
    private fun setupHorizontalCarousel(viewModelCarrucel: CarrucelViewModel, binding: SectionBinding) {

        val layoutManager = LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = viewModelCarrucel.getAdapter()

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                LogUtils.LOGV(tag, "onScrollStateChanged newState $newState")

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtils.LOGV(tag, "StatsScroll SCROLL_STATE_IDLE")
                    LogUtils.LOGV(tag, "StatsScroll viewModel ${viewModelCarrucel::class.java.simpleName}")
                    // findLastCompletelyVisibleItemPosition returns -1 when no item is fully
                    // visible, and then nothing is saved. For example, if a scroll stops with
                    // items 3 to 5 fully shown, only item 5 is saved as the impression for the
                    // view model's position.
                    val lastVisiblePosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                    LogUtils.LOGV(tag, "StatsScroll lastVisible: $lastVisiblePosition")
                    if(lastVisiblePosition >= 0) {
                        val list = ArrayList<BaseStatisticItem>()

                        // Reads the view model's current list; while its value is null, nothing is
                        // saved.
                        viewModelCarrucel.recyclerListData.value?.let { data ->
                            list.add(data.items[lastVisiblePosition])
                            collectImpressionsInterface.saveMapImpressions(viewModelCarrucel.position, list)
                        }

                    }
                }
            }
        })
        observeCarousel(viewModelCarrucel, binding)
    }

    //Setea el carrousel vertical
    private fun setupVerticalCarousel(viewModelCarrucel: CarrucelViewModel, binding: SectionBinding){
        // Uses the same adapter and observer as the horizontal setup but adds no scroll listener,
        // so the observer's first item is the only impression recorded for a vertical list.
        val layoutManager = LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = viewModelCarrucel.getAdapter()
        observeCarousel(viewModelCarrucel, binding)
    }

    //observer carousel
    private fun observeCarousel(viewModelCarrucel: CarrucelViewModel, binding: SectionBinding) {

        // The activity is the lifecycle owner, so the observer lives until the activity is
        // destroyed, not until the holder goes away. LiveData hands over its current value, if
        // any, right after observe, so a shared view model that already holds data fills the list
        // at once.
        viewModelCarrucel.getRecyclerListDataObserver().observe(activity, { carrucelItems ->
            LogUtils.LOGV(tag, "Observer Recibiendo respuesta del carrucel ")
            // Null or empty data shows the empty layout and stores an empty impression list.
            // Otherwise the first item is stored as the row's impression, and the list is filled.
            if (carrucelItems != null && carrucelItems.items.size > 0) {
                binding.loadingLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
                LogUtils.LOGV(tag,"Parent Adapter observer Recibiendo items from " +  viewModelCarrucel + ": " + carrucelItems.items)
                val list = ArrayList<BaseStatisticItem>()
                list.add(carrucelItems.items[0])
                collectImpressionsInterface.saveMapImpressions(viewModelCarrucel.position, list)

                when (viewModelCarrucel) {
                    is RecommendedVertCVM -> {
                        viewModelCarrucel.setAdapterData(carrucelItems.items)

                    }
                    else -> {
                        viewModelCarrucel.setAdapterData(carrucelItems.items)
                        // LinearSnapHelper.attachToRecyclerView throws IllegalStateException if
                        // the list already has an OnFlingListener, so the helper is attached only
                        // on the first delivery.
                        if (binding.recyclerView.onFlingListener == null) {
                            LinearSnapHelper().attachToRecyclerView(binding.recyclerView)
                        }
                    }
                }
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.loadingLayout.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
                LogUtils.LOGV(tag, "Observer No hay items")
                val emptyList = ArrayList<BaseStatisticItem>()
                collectImpressionsInterface.saveMapImpressions(viewModelCarrucel.position, emptyList)

            }
        })
        LogUtils.LOGV(
            tag, "carrucelObject.reference "
                    + viewModelCarrucel.carouselConfig.reference)

        // The request starts only after the observer is registered, and it uses the dataUrl of the
        // config the caller set through setCarrucelConfig.
        viewModelCarrucel.executeService(
            viewModelCarrucel.carouselConfig.dataUrl,
            false
        )
    }

    /**
     * This handler and the ones below only forward to handleSectionClick with the row's non-null
     * carousel object; their view argument is not used.
     */
    private fun onRecompensasClicked(holderSection: SectionObject, carrouselObject: CarouselObject, baseStatisticItem: StatisticItem, v: View){
        handleSectionClick(holderSection, carrouselObject, baseStatisticItem)
    }

    private fun onParticipaClicked(holderSection: SectionObject, carrouselObject: CarouselObject, baseStatisticItem: StatisticItem, v: View){
        handleSectionClick(holderSection, carrouselObject, baseStatisticItem)
    }

    private fun onClaroGamingClicked(holderSection: SectionObject, carrouselObject: CarouselObject, baseStatisticItem: StatisticItem, v: View){
        handleSectionClick(holderSection, carrouselObject, baseStatisticItem)
    }

    private fun onMusicClicked(holderSection: SectionObject, carrouselObject: CarouselObject, baseStatisticItem: StatisticItem, v: View){
        handleSectionClick(holderSection, carrouselObject, baseStatisticItem)
    }

    private fun onClaroVideoClicked(holderSection: SectionObject, carrouselObject: CarouselObject, baseStatisticItem: StatisticItem, v: View){
        handleSectionClick(holderSection, carrouselObject, baseStatisticItem)
    }

    private fun onIdeasClicked(holderSection: SectionObject, carrouselObject: CarouselObject, baseStatisticItem: StatisticItem, v: View){
        handleSectionClick(holderSection, carrouselObject, baseStatisticItem)
    }

    private fun onPromosClicked(holderSection: SectionObject, carrouselObject: CarouselObject, baseStatisticItem: StatisticItem, v: View){
        handleSectionClick(holderSection, carrouselObject , baseStatisticItem)
    }

    private fun onHolaTelcelClicked(holderSection: SectionObject, carrouselObject: CarouselObject, baseStatisticItem: StatisticItem, v: View){
        handleSectionClick(holderSection, carrouselObject, baseStatisticItem)
    }

    /**
     * Keeps the inflated binding so that onBindViewHolder can reach every part of the row layout.
     */
    inner class SectionViewHolder(val binding: SectionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return sectionList.size
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position. The childCount and adapter checks in onBindViewHolder depend on
     * this; the cost is that no holder is recycled across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * When the web view callback reports hideBg as false, sectionLayout is stretched to
     * MATCH_PARENT height; true leaves the height unchanged.
     */
    private fun setFullHeight(holder: SectionViewHolder, hideBg: Boolean){
        if(!hideBg) {
            holder.binding.sectionLayout.layoutParams.height =
                ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

}
