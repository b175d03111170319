/*
 * Builds the slides of a collection widget, where each slide shows one item from each of four
 * sections, along with dot indicators, previous/next buttons and per-item click fill-in intents.
 * onDataSetChanged reloads the widget model, preloads section images and rebuilds four per-section
 * item lists. getCount and getViewAt then read those lists, so they must be rebuilt before any
 * slide is drawn. A slide position indexes all four lists in parallel, and previous/next wrap
 * around the slide count. A stored first-set flag makes the first slide drawn after it is set send
 * one impression event.
 */
package com.ellero.widget

import com.ellero.widget.WidgetController.WidgetUtils
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.ellero.contenedor.dataclassmodels.WidgetModel
import com.ellero.contenedor.dataclassmodels.WidgetSection
import com.ellero.contenedor.dataclassmodels.WidgetStatisticItem
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.LogUtils
import com.draralor.contenedor.R
import unnamed.ImageLoader

/**
 * appWidgetId and widgetType are copied into the previous/next fill-in intents, so the receiving
 * side knows which widget and which kind of widget was tapped.
 */
class WidgetRemoteViewsFactory(
        private val context: Context,
        private val appWidgetId: Int,
        private val widgetType: String): RemoteViewsService.RemoteViewsFactory {

    /**
     * Holds a default model until the first onDataSetChanged; getCount and getViewTypeCount read
     * numeroSlides from whichever model is current.
     */
    private var widgetModel = WidgetModel()

    /**
     * These lists are assigned only in onDataSetChanged; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var section2Elements: ArrayList<WidgetStatisticItem>
    private lateinit var section3Elements: ArrayList<WidgetStatisticItem>
    private lateinit var section4Elements: ArrayList<WidgetStatisticItem>
    private lateinit var section5Elements: ArrayList<WidgetStatisticItem>
    /**
     * These are screen heights in pixels that choose the title text size in getViewAt.
     */
    private var smallHeightThreshold: Int = 1200
    private var mediumHeightThreshold: Int = 1500

    override fun onCreate() {}

    override fun onDestroy() {}

    override fun onDataSetChanged() {

        LogUtils.LOGV("widget2","ItemsWidgetRemoteViewsFactory onDataSetChanged")
        widgetModel = WidgetUtils.loadWidgetContent()
        LogUtils.LOGV("widget","onGetViewFactory widgetContent $widgetModel")

        // Images are preloaded here so that the synchronous ImageLoader calls in getViewAt can
        // find them.
        WidgetUtils.preloadImages(context,widgetModel.section2.elements)
        WidgetUtils.preloadImages(context,widgetModel.section3.elements)
        WidgetUtils.preloadImages(context,widgetModel.section4.elements)
        WidgetUtils.preloadImages(context,widgetModel.section5.elements)

        // Fresh lists are created on each reload, so items from an earlier model are never mixed
        // in.
        section2Elements = arrayListOf()
        section3Elements = arrayListOf()
        section4Elements = arrayListOf()
        section5Elements = arrayListOf()

        // The negative numbers are passed through unchanged as each section's sectionPosition for
        // its statistic items.
        addSectionItems(widgetModel.section2,section2Elements,-2)
        addSectionItems(widgetModel.section3,section3Elements,-3)
        addSectionItems(widgetModel.section4,section4Elements,-4)
        addSectionItems(widgetModel.section5,section5Elements,-5)



    }

    /**
     * There are only eight indicator dots; any position above 7 falls back to the first dot.
     * getViewAt makes dots 0..count-1 visible and then tints the dot for the current position.
     */
    private fun indicatorViewId(position: Int): Int {
        return when (position) {
            0 -> R.id.widget_indicator1
            1 -> R.id.widget_indicator2
            2 -> R.id.widget_indicator3
            3 -> R.id.widget_indicator4
            4 -> R.id.widget_indicator5
            5 -> R.id.widget_indicator6
            6 -> R.id.widget_indicator7
            7 -> R.id.widget_indicator8
            else -> R.id.widget_indicator1
        }
    }

    /**
     * The count comes from numeroSlides, not from the list sizes, so each section must hold at
     * least numeroSlides elements or getViewAt goes out of bounds.
     */
    override fun getCount() : Int {
        LogUtils.LOGV("widget2","getCount ${widgetModel.numeroSlides}")
        return widgetModel.numeroSlides
    }

    override fun getViewAt(position: Int): RemoteViews {

        LogUtils.LOGV("widget2","getViewAt() $position")
        val remoteView = RemoteViews(
            context.packageName,
            R.layout.widget_item_layout
        )
        // heightPixels reflects the current orientation, so the category can change when the
        // device is rotated.
        val metrics = context.resources.displayMetrics
        val height = metrics.heightPixels

        // For example, a height of 1400 is above 1200 and at most 1500, so it is "medium"; 1600 is
        // "large".
        val resolutionCategory = when {
            height <= smallHeightThreshold -> "small"
            height <= mediumHeightThreshold -> "medium"
            else -> "large"
        }

        // This value is used directly as the title size in pixels: small gives 10.8, medium gives
        // 24 and large gives 28.8.
        val sizeToDivideBy = when {
            resolutionCategory == "small" -> 9 * 1.2
            resolutionCategory == "medium" -> 4 * 6
            else -> 6 * 4.8
        }

        LogUtils.LOGV("************", "resolutionCategory: $resolutionCategory sizeToDivideBy: $sizeToDivideBy")

        // The same position selects the item in each of the four sections, so the sections advance
        // together.
        val sec2Item = section2Elements[position]
        remoteView.setTextViewText(R.id.widget_sec2_title,widgetModel.section2.title)
        remoteView.setTextViewTextSize(R.id.widget_sec2_title, TypedValue.COMPLEX_UNIT_PX, sizeToDivideBy.toFloat())
        // A new loader is created per image; if the bitmap is null, the layout's own image is
        // kept.
        var bitmap = ImageLoader().loadBitmap(context, WidgetUtils.sanitizeImagePath(sec2Item.image))
        if (bitmap != null) remoteView.setImageViewBitmap(R.id.widget_sec2_img, bitmap)
        remoteView.setContentDescription(R.id.widget_sec2_img,"Seccion ${widgetModel.section2.title}")

        val sec3Item = section3Elements[position]
        remoteView.setTextViewText(R.id.widget_sec3_title,widgetModel.section3.title)
        remoteView.setTextViewTextSize(R.id.widget_sec3_title, TypedValue.COMPLEX_UNIT_PX, sizeToDivideBy.toFloat())
        bitmap = ImageLoader().loadBitmap(context, WidgetUtils.sanitizeImagePath(sec3Item.image))
        if (bitmap != null) remoteView.setImageViewBitmap(R.id.widget_sec3_img, bitmap)
        remoteView.setContentDescription(R.id.widget_sec3_img,"Seccion ${widgetModel.section3.title}")

        val sec4Item = section4Elements[position]
        remoteView.setTextViewText(R.id.widget_sec4_title,widgetModel.section4.title)
        remoteView.setTextViewTextSize(R.id.widget_sec4_title, TypedValue.COMPLEX_UNIT_PX, sizeToDivideBy.toFloat())
        bitmap = ImageLoader().loadBitmap(context, WidgetUtils.sanitizeImagePath(sec4Item.image))
        if (bitmap != null) remoteView.setImageViewBitmap(R.id.widget_sec4_img, bitmap)
        remoteView.setContentDescription(R.id.widget_sec4_img,"Seccion ${widgetModel.section4.title}")

        val sec5Item = section5Elements[position]
        remoteView.setTextViewText(R.id.widget_sec5_title,widgetModel.section5.title)
        remoteView.setTextViewTextSize(R.id.widget_sec5_title, TypedValue.COMPLEX_UNIT_PX, sizeToDivideBy.toFloat())
        bitmap = ImageLoader().loadBitmap(context, WidgetUtils.sanitizeImagePath(sec5Item.image))
        if (bitmap != null) remoteView.setImageViewBitmap(R.id.widget_sec5_img, bitmap)
        remoteView.setContentDescription(R.id.widget_sec5_img,"Seccion ${widgetModel.section5.title}")


        (0 until count).forEach { slide ->
            remoteView.setViewVisibility(indicatorViewId(slide), View.VISIBLE)
        }

        // Highlight the selected dot
        remoteView.setInt(
                indicatorViewId(position), "setColorFilter", context.resources.getColor(R.color.widget_actions, null)
        )

        //CLICKS ON ITEMS
        val sec2ClickIntent = WidgetUtils.createItemClickIntent(context, sec2Item)
        // These fill-in intents open the tapped item and are attached to the section images
        // further down.
        val sec3ClickIntent = WidgetUtils.createItemClickIntent(context, sec3Item)
        val sec4ClickIntent = WidgetUtils.createItemClickIntent(context, sec4Item)
        val sec5ClickIntent = WidgetUtils.createItemClickIntent(context, sec5Item)

        //PREV CLICK
        val prevPos = if (position == 0) count-1 else position-1
        // Wraps backwards: with a count of 5, position 0 gives prevPos 4. The four items of that
        // target slide go along as impressionItems.
        val prevDataMap = arrayListOf<WidgetStatisticItem>()
        prevDataMap.add(section2Elements[prevPos])
        prevDataMap.add(section3Elements[prevPos])
        prevDataMap.add(section4Elements[prevPos])
        prevDataMap.add(section5Elements[prevPos])

        // The base intent is empty because the platform merges fill-in intents into the
        // collection's pending intent template.
        val prevClickIntent = Intent()
        prevClickIntent.putExtra("prevPos", prevPos)
        prevClickIntent.putExtra("widgetType",widgetType)
        prevClickIntent.putExtra("impressionItems",prevDataMap)
        prevClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        prevClickIntent.action = "com.ellero.contenedor.ON_GRID_PREV_CLICK"
        remoteView.setInt(R.id.widget_item_prev, "setColorFilter", context.resources.getColor(R.color.widget_actions, null))
        remoteView.setOnClickFillInIntent(R.id.widget_item_prev,prevClickIntent)

        //NEXT CLICK
        val nextPos = if (position+1 == count) 0 else position+1
        // Wraps forwards: with a count of 5, position 4 gives nextPos 0.
        val nextDataMap = arrayListOf<WidgetStatisticItem>()
        nextDataMap.add(section2Elements[nextPos])
        nextDataMap.add(section3Elements[nextPos])
        nextDataMap.add(section4Elements[nextPos])
        nextDataMap.add(section5Elements[nextPos])

        val nextClickIntent = Intent()
        nextClickIntent.putExtra("nextPos", nextPos)
        nextClickIntent.putExtra("widgetType",widgetType)
        nextClickIntent.putExtra("impressionItems",nextDataMap)
        nextClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        nextClickIntent.action = "com.ellero.contenedor.ON_GRID_NEXT_CLICK"
        remoteView.setInt(R.id.widget_item_next, "setColorFilter", context.resources.getColor(R.color.widget_actions, null))
        remoteView.setOnClickFillInIntent(R.id.widget_item_next,nextClickIntent)


        // Color.parseColor throws IllegalArgumentException for an unparseable string, so each
        // section background must be a valid color string.
        remoteView.setInt(R.id.widget_sec2_bkgd, "setColorFilter",
            Color.parseColor(widgetModel.section2.background))
        remoteView.setInt(R.id.widget_sec3_bkgd, "setColorFilter",
            Color.parseColor(widgetModel.section3.background))
        remoteView.setInt(R.id.widget_sec4_bkgd, "setColorFilter",
            Color.parseColor(widgetModel.section4.background))
        remoteView.setInt(R.id.widget_sec5_bkgd, "setColorFilter",
            Color.parseColor(widgetModel.section5.background))

        remoteView.setOnClickFillInIntent(R.id.widget_sec2_img, sec2ClickIntent)
        remoteView.setOnClickFillInIntent(R.id.widget_sec3_img, sec3ClickIntent)
        remoteView.setOnClickFillInIntent(R.id.widget_sec4_img, sec4ClickIntent)
        remoteView.setOnClickFillInIntent(R.id.widget_sec5_img, sec5ClickIntent)


        // The flag defaults to false and is cleared before the event is sent, so only the first
        // slide drawn after it is set reports an impression.
        val isFirstSet = UserPreferences()
            .retrieveBooleanForKey("widget_first_set_key", false)
        if(isFirstSet){
            UserPreferences()
                .persistBooleanForKey("widget_first_set_key", false)
            val impressionDataMap = arrayListOf<BaseStatisticItem>()
            impressionDataMap.add(sec2Item)
            impressionDataMap.add(sec3Item)
            impressionDataMap.add(sec4Item)
            impressionDataMap.add(sec5Item)
            LogUtils.LOGV("widget2","impressionItems() $impressionDataMap")
            // The slide number in the state name is 1-based (position 0 becomes "widgetActive|1");
            // if getInstance returns null, nothing is sent.
            AdobeAnalytics
                .getInstance()?.sendTrackState(
                    impressionDataMap,
                    "widgetActive|${position+1}",
                    "Widget",
                    ""
                )
        }

        return remoteView
    }

    /**
     * The loading placeholder is the bare item layout without text, images or click handlers.
     */
    override fun getLoadingView(): RemoteViews {
        return RemoteViews(
                context.packageName,
                R.layout.widget_item_layout
        )
    }

    /**
     * This returns the slide count as the number of view types, the same value that getCount
     * returns.
     */
    override fun getViewTypeCount(): Int {
        LogUtils.LOGV("widget2","getViewTypeCount ${widgetModel.numeroSlides}")
        return widgetModel.numeroSlides
    }

    /**
     * Each id is just the position; hasStableIds below declares these ids stable.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * Builds one statistic item per section element, passing its 1-based index (i+1), the section
     * number and the section title; elementList is appended to and never cleared here.
     */
    private fun addSectionItems(widgetSection: WidgetSection,
                                elementList: ArrayList<WidgetStatisticItem>, sectionPosition: Int) {
        widgetSection.elements.forEachIndexed { i, _ ->
            elementList.add(
                    WidgetUtils.createStatisticItem(
                            context,
                            i+1,
                            sectionPosition,
                            widgetSection.title,
                            widgetSection.elements[i]
                    )
            )
        }
    }

}
