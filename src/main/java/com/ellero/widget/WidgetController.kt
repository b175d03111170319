/*
 * Builds and refreshes the home-screen widget from JSON content kept in user preferences, with
 * bundled raw defaults as the fallback. onWidgetUpdate is the entry point. When a widget is first
 * created, it stores default content, broadcasts a download request, and schedules a content-pull
 * alarm and a midnight refresh alarm. When the update came through sendUpdateBroadcast, it calls
 * loadWidgetContent and then buildWidgetView for each widget ID. loadWidgetContent fills sections
 * 2 to 5 with one element per slide and records a statistic item for each in the shared
 * statisticItems list; it also sets the companion field numberOfSlides before buildSectionElements
 * reads it. buildWidgetView turns the content into RemoteViews whose PendingIntents target
 * WidgetActionsReceiver, and onItemClick later opens the click target and reports it.
 */
package com.ellero.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import com.google.gson.reflect.TypeToken
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.RegistryStatusWidgetPostData
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.dataclassmodels.WidgetDataModel
import com.ellero.contenedor.dataclassmodels.WidgetElement
import com.ellero.contenedor.dataclassmodels.WidgetModel
import com.ellero.contenedor.dataclassmodels.WidgetSection
import com.ellero.contenedor.dataclassmodels.WidgetStatisticItem
import com.ellero.contenedor.gui.activities.AppsContainerActivity
import com.ellero.contenedor.network.RetroInstance
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.AppAlarmManager
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.TabsIds
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R

import java.util.Calendar

import kotlin.random.Random

import org.json.JSONObject

import unnamed.GsonHelper
import unnamed.ImageLoader
import unnamed.RegistryStatsSender

/**
 * All behaviour lives in the companion object, so callers reach it as WidgetController.method or
 * through the companion name WidgetUtils; the class itself holds no state.
 */
internal class WidgetController {
    companion object WidgetUtils {
        /**
         * Evaluated inside the companion, so it holds the companion's simple name, WidgetUtils,
         * which prefixes every log line written here.
         */
        private val tag = this::class.java.simpleName
        /**
         * Shared, public and mutable: loadWidgetContent replaces it with an empty list, then
         * buildSectionElements appends one item per slide of sections 2 to 5, so two slides leave
         * eight items in it.
         */
        var statisticItems = ArrayList<BaseStatisticItem>()
        /**
         * Copied from the stored content's numeroSlides by loadWidgetContent before
         * buildSectionElements reads it; every section's element list must hold at least this many
         * entries or the indexing there throws IndexOutOfBoundsException.
         */
        private var numberOfSlides = 1

        /**
         * Checks whether exact alarms may be scheduled (always true before Android 12).
         */
        private fun canScheduleAlarms(context: Context): Boolean {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // canScheduleExactAlarms exists only from API level S, so older versions skip the call
            // and report true.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                alarmManager.canScheduleExactAlarms()
            }else{
                true
            }
        }

        private fun createBroadcastIntent(
            context: Context?,
            widgetStatistic: WidgetStatisticItem
        ): PendingIntent {
            val intent = createItemClickIntent(context, widgetStatistic)
            // The intent's hash code serves as request code. PendingIntent matching ignores
            // extras, and the five button intents share component and action, so a single fixed
            // code would make them resolve to one PendingIntent carrying one statistic item.
            // FLAG_MUTABLE states mutability explicitly, which Android 12 and later require.
            return PendingIntent.getBroadcast(
                context,
                intent.hashCode(),
                intent,
                PendingIntent.FLAG_MUTABLE
            )
        }

        /**
         * Parses a stored JSON array of WidgetDataModel with the shared Gson instance. Any
         * exception, such as malformed JSON, yields an empty list, and pickElement then falls back
         * to the section default for every Random slot.
         */
        private fun parseSectionData(sectionData: String): ArrayList<WidgetDataModel> {
            return try {
                val type = object : TypeToken<ArrayList<WidgetDataModel?>?>() {}.type
                RetroInstance.gson.fromJson<ArrayList<WidgetDataModel>>(sectionData, type)
            } catch (e: Exception) {
                ArrayList()
            }
        }

        /**
         * Produces one element per slide for a section and, as a side effect, appends a matching
         * statistic item to statisticItems.
         */
        private fun buildSectionElements(
            sectionData: ArrayList<WidgetDataModel>,
            section: WidgetSection,
            itemDefault: WidgetElement,
            elementUbication: Int
        ): ArrayList<WidgetElement>{
            val elements = ArrayList<WidgetElement>()
            // Example: with numberOfSlides 3 it reads section.elements[0] to [2] and records
            // positions 1, 2 and 3 with the section's ubication code (-2 to -5 from
            // loadWidgetContent), which createStatisticItem tags as a banner. The same sectionData
            // list is passed on every pass, so elements that pickElement removes stay removed for
            // later slides.
            for (slideIndex in 0 until numberOfSlides) {
                // build the section element
                val element = pickElement(sectionData,
                    section.elements[slideIndex],
                    itemDefault)

                // add element to the section elements
                elements.add(element)

                // add element associate statistic item to the statistic items used to create the pending intents
                statisticItems.add(createStatisticItem(AppDelegate.getApplicationContext(), slideIndex + 1,
                    elementUbication,
                    section.title,
                    element))
            }
            return elements
        }

        /**
         * Loads the bundled default widget content from one of three raw JSON resources;
         * loadWidgetContent uses it for per-section fallbacks and onWidgetUpdate stores it before
         * any download.
         */
        private fun loadDefaultWidgetModel(): WidgetModel {
            val resources = AppDelegate.getApplicationContext().resources
            // The first check picks widget_json_default. Otherwise a country code of "br" picks
            // widget_json_default_pt, and every remaining case picks widget_json_default_claro.
            val inputStream = if(GetDataByPackageSpecif.isTelcel()) {
                resources.openRawResource(R.raw.widget_json_default)
            }
            else if(!GetDataByPackageSpecif.isTelcel() && AppDelegate.getAppData().countryCode == "br") {
                resources.openRawResource(R.raw.widget_json_default_pt)
            }
            else{
                resources.openRawResource(R.raw.widget_json_default_claro)
            }
            // Reads the stream into a buffer sized by available(); use closes the stream even if
            // the read throws.
            val b : ByteArray = inputStream.use { stream ->
                ByteArray(stream.available()).also { stream.read(it) }
            }
            // Parsing into a JSONObject first throws JSONException unless the resource holds a
            // JSON object. Its text is then mapped onto WidgetModel by Gson, and nothing in this
            // method catches either failure.
            val jsonObject = JSONObject(String(b, Charsets.UTF_8))
            return GsonHelper().create().fromJson(jsonObject.toString(),
                WidgetModel::class.java)
        }

        /**
         * Decides what one slide slot shows; every case that does not return early ends with
         * elementDefault.
         */
        private fun pickElement(sectionData: ArrayList<WidgetDataModel>,
                                element: WidgetElement,
                                elementDefault: WidgetElement
        ): WidgetElement {
            // Random takes the first data model whose category equals the slot's category and
            // draws one of its elements uniformly; with three elements, Random.nextInt(3) gives
            // index 0, 1 or 2. A missing category or an empty list falls through to the default.
            if (element.type == "Random") {
                val sectionItems = sectionData.stream().filter {
                    it.category == element.category
                }?.findFirst()?.orElse(null)
                sectionItems?.let { sItems ->
                    if (sItems.elements.size > 0) {
                        val idx = Random.nextInt(sItems.elements.size)
                        val selectedElement = sItems.elements[idx]
                        // An element drawn outside its date range is not redrawn, and the slot
                        // gets the default. A valid one is removed so that a later slide of the
                        // same section cannot draw it again.
                        if (isWithinValidity(selectedElement)) {
                            sItems.elements.remove(selectedElement)
                            return selectedElement
                        }
                    }
                }
            } else if (element.type == "Static") {
                if (isWithinValidity(element)) {
                    return element
                }
            }
            return elementDefault
        }

        /**
         * Chooses the layout by widget type: "Medium" gets widget_medium_layout and every other
         * value, including "Normal", gets widget_layout.
         */
        private fun createRemoteViews(context: Context,
                                      appWidgetId: Int,
                                      widgetType: String): RemoteViews {
            LogUtils.LOGV(tag, "Widget | getWidgetRemoteView widgetType: $widgetType")
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Rows and columns come from the widget's reported minimum size and feed only the log
            // lines below; they do not affect which layout is returned.
            val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
            val minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
            val minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
            val rows = calculateRows(minHeight)
            val columns = calculateRows(minWidth)
            LogUtils.LOGV(tag, "Widget | getWidgetRemoteView minWidth = $minWidth")
            LogUtils.LOGV(tag, "Widget | getWidgetRemoteView minHeight = $minHeight")
            LogUtils.LOGV(tag, "Widget | getWidgetRemoteView rows = $rows x columns = $columns")
            return if (widgetType == "Normal") {
                RemoteViews(context.packageName, R.layout.widget_layout)
            } else if (widgetType == "Medium") {
                RemoteViews(context.packageName, R.layout.widget_medium_layout)
            } else {
                RemoteViews(context.packageName, R.layout.widget_layout)
            }
        }

        /**
         * Both checks use Tools.validateExpirationDate with the dd/MM/yyyy format. The start date
         * passes when that call returns false, the expiration date passes when it returns true,
         * and an empty string on either side counts as passing. The element is valid only if both
         * pass.
         */
        private fun isWithinValidity(widgetElement: WidgetElement): Boolean {
            var datePodWork = false
            var expirationDateWork = false
            datePodWork = if (widgetElement.startDate != "") {
                !Tools.validateExpirationDate(widgetElement.startDate, "dd/MM/yyyy")
            } else {
                true
            }
            expirationDateWork = if (widgetElement.expirationDate != "") {
                Tools.validateExpirationDate(widgetElement.expirationDate, "dd/MM/yyyy")
            } else {
                true
            }
            return datePodWork && expirationDateWork
        }

        /**
         * Builds the complete RemoteViews for one widget and pushes it with updateAppWidget;
         * downloadContent is not read here. Section 1 elements become up to five access buttons,
         * and the grid for the other content is bound to ItemsWidgetViewsService only after
         * content has been downloaded.
         */
        fun buildWidgetView(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, widgetContent: WidgetModel, downloadContent: Boolean, widgetType: String){
            LogUtils.LOGV(tag, "Widget | buildWidgetView")
            LogUtils.LOGV(tag, "Widget | buildWidgetView widgetContent $widgetContent")

            //setting the carousel adapter for the widget layout
            val serviceIntent = Intent(context, ItemsWidgetViewsService::class.java)
            serviceIntent.putExtra("widgetType", widgetType)
            serviceIntent.putExtra("appWidgetId", appWidgetId)
            // Setting the intent's own URI as its data makes intents for different widget IDs
            // unequal under Intent.filterEquals, which ignores extras; otherwise the system could
            // reuse one adapter binding for every widget.
            serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))

            //setting the intent to receive onClick events in the widget layout items
            val toastIntent = Intent(context, WidgetActionsReceiver::class.java)
            // Serves as the grid's click template. A template must be mutable so that item fill-in
            // intents can be merged into it, and one template with request code 0 is shared by the
            // whole grid.
            toastIntent.data = Uri.parse(toastIntent.toUri(Intent.URI_INTENT_SCHEME))
            val toastPendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                toastIntent,
                PendingIntent.FLAG_MUTABLE
            )
            val appWidgetIds = intArrayOf(appWidgetId)
            // Only section 1 is drawn directly here, taken as-is from the content passed in rather
            // than rebuilt by buildSectionElements.
            val elements: ArrayList<WidgetElement> = widgetContent.section1.elements

            //creating the remote views for the widget layout
            val views = createRemoteViews(context, appWidgetId, widgetType)
            views.setTextViewText(R.id.widget_title_txt, widgetContent.title)
            // The empty-state image and the refresh icon are both tinted with the widget_actions
            // color.
            views.setInt(
                R.id.widget_empty_img,
                "setColorFilter",
                context.resources.getColor(R.color.widget_actions, null)
            )
            views.setInt(
                R.id.widget_refresh_img,
                "setColorFilter",
                context.resources.getColor(R.color.widget_actions, null)
            )

            // setting slider background
            views.setInt(
                R.id.widget_sec1_bkgd, "setColorFilter",
                Color.parseColor(widgetContent.section1.background)
            )


            //setting the intent to receive onClickEvents in widget refresh button
            var refreshIntent = Intent(context, WidgetActionsReceiver::class.java)

            // creating a custom statistic item since is a refresh button not a widget element
            val refreshWidgetStatisticItem = createStatisticItem(
                context,
                1,
                -6,
                "",
                WidgetElement().also { it.title = "Refresh" }
            )
            // The refresh bundle carries the widget type, the one-element ID array and a statistic
            // item with ubication -6, which createStatisticItem names Refresh.
            val refreshDataBundle = Bundle().also {
                it.putString("widgetType", widgetType)
                it.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
                it.putParcelable("widgetStatisticItem", refreshWidgetStatisticItem)
            }
            refreshIntent.also { intent ->
                intent.putExtras(refreshDataBundle)
                // The action string is what tells WidgetActionsReceiver this is a refresh, since
                // the download intent below targets the same receiver.
                intent.action = "com.ellero.contenedor.ON_REFRESH_CLICK"
            }
            // Refresh and download both use the widget ID as request code. Their different actions
            // keep the two PendingIntents distinct, and the ID separates each widget's pair from
            // those of other widgets.
            val refreshPendingIntent = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                refreshIntent,
                PendingIntent.FLAG_MUTABLE
            )
            views.setOnClickPendingIntent(R.id.widget_refresh_img, refreshPendingIntent)


            //setting the intent to receive onClickEvents in widget download button
            refreshIntent = Intent(context, WidgetActionsReceiver::class.java)

            // creating a custom statistic item since is a download button not a widget element
            val downloadWidgetStatisticItem = createStatisticItem(
                context,
                1,
                -7,
                "",
                WidgetElement().also { it.title = "Download" }
            )
            // Same shape as the refresh bundle, but with ubication -7 so that createStatisticItem
            // names the item Download.
            val downloadDataBundle = Bundle().also {
                it.putString("widgetType", widgetType)
                it.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
                it.putParcelable("widgetStatisticItem", downloadWidgetStatisticItem)
            }
            // The refreshIntent variable now holds a new Intent, so this download action does not
            // overwrite the refresh intent already wrapped above.
            refreshIntent.also { intent ->
                intent.putExtras(downloadDataBundle)
                intent.action = "com.ellero.contenedor.DOWNLOAD_WIDGET_CONTENT"
            }
            val downloadPendingIntent = PendingIntent.getBroadcast(
                context,
                appWidgetId,
                refreshIntent,
                PendingIntent.FLAG_MUTABLE
            )
            // Download is bound to the empty-state button, the control shown while the grid has
            // nothing to display.
            views.setOnClickPendingIntent(R.id.widget_empty_button, downloadPendingIntent)


            // hiding all buttons
            views.setViewVisibility(R.id.widget_access_button1_ly, View.GONE)
            views.setViewVisibility(R.id.widget_access_button2_ly, View.GONE)
            views.setViewVisibility(R.id.widget_access_button3_ly, View.GONE)
            views.setViewVisibility(R.id.widget_access_button4_ly, View.GONE)
            views.setViewVisibility(R.id.widget_access_button5_ly, View.GONE)


            // sets each button individually base on the number of section1 elements
            for (keyIterator in elements.indices) {
                val element : WidgetElement = elements[keyIterator]
                when(keyIterator) {
                    0 -> {
                        views.setViewVisibility(R.id.widget_access_button1_ly, View.VISIBLE)
                        views.setTextViewText(R.id.widget_access_button1_txt, element.title)
                        // Color.parseColor throws IllegalArgumentException for an unrecognised
                        // color string, here and for the section background above. Nothing in this
                        // method catches it, so updateAppWidget would not be reached.
                        views.setInt(
                            R.id.widget_access_button1_bkgd,
                            "setColorFilter",
                            Color.parseColor(element.color)
                        )
                        ImageLoader().loadWidgetImage(element.icon, views, R.id.widget_access_button1_img, appWidgetIds)

                        // Each button gets its own broadcast PendingIntent carrying a statistic
                        // item for that element and position.
                        createStatisticItem(context,1, -1,"WidgetAcces", element).also {
                            views.setOnClickPendingIntent(R.id.widget_access_button1_ly, createBroadcastIntent(context, it))
                        }

                    }
                    1 -> {
                        views.setViewVisibility(R.id.widget_access_button2_ly, View.VISIBLE)
                        views.setTextViewText(R.id.widget_access_button2_txt, element.title)
                        views.setInt(
                            R.id.widget_access_button2_bkgd,
                            "setColorFilter",
                            Color.parseColor(element.color)
                        )
                        ImageLoader().loadWidgetImage(element.icon, views, R.id.widget_access_button2_img, appWidgetIds)
                        createStatisticItem(context, 2, -1,"WidgetAcces", element).also {
                            views.setOnClickPendingIntent(R.id.widget_access_button2_ly, createBroadcastIntent(context,it))
                        }
                    }
                    2 -> {
                        views.setViewVisibility(R.id.widget_access_button3_ly, View.VISIBLE)
                        views.setTextViewText(R.id.widget_access_button3_txt, element.title)
                        views.setInt(
                            R.id.widget_access_button3_bkgd,
                            "setColorFilter",
                            Color.parseColor(element.color)
                        )
                        ImageLoader().loadWidgetImage(element.icon, views, R.id.widget_access_button3_img, appWidgetIds)
                        createStatisticItem(context,3,-1,"WidgetAcces", element).also {
                            views.setOnClickPendingIntent(R.id.widget_access_button3_ly, createBroadcastIntent(context,it))
                        }
                    }
                    3 -> {
                        views.setViewVisibility(R.id.widget_access_button4_ly, View.VISIBLE)
                        views.setTextViewText(R.id.widget_access_button4_txt, element.title)
                        views.setInt(
                            R.id.widget_access_button4_bkgd,
                            "setColorFilter",
                            Color.parseColor(element.color)
                        )
                        ImageLoader().loadWidgetImage(element.icon, views, R.id.widget_access_button4_img, appWidgetIds)
                        createStatisticItem(context, 4, -1, "WidgetAcces", element).also {
                            views.setOnClickPendingIntent(R.id.widget_access_button4_ly, createBroadcastIntent(context,it))
                        }
                    }
                    4 -> {
                        views.setViewVisibility(R.id.widget_access_button5_ly, View.VISIBLE)
                        views.setTextViewText(R.id.widget_access_button5_txt, element.title)
                        views.setInt(
                            R.id.widget_access_button5_bkgd,
                            "setColorFilter",
                            Color.parseColor(element.color)
                        )
                        ImageLoader().loadWidgetImage(element.icon, views, R.id.widget_access_button5_img, appWidgetIds)
                        createStatisticItem(context, 5, -1, "WidgetAcces", element).also {
                            views.setOnClickPendingIntent(R.id.widget_access_button5_ly, createBroadcastIntent(context,it))
                        }
                    }
                }
            }
            val prefClass = UserPreferences()
            val disableStatisticsSend = prefClass.widgetContetDownloaded
            // The flag read here is widgetContetDownloaded; the grid adapter, empty view and click
            // template are attached only when it is set. Until then this method gives the grid no
            // adapter and does not make the refresh icon visible.
            if (disableStatisticsSend) {
                LogUtils.LOGV(tag, "Widget | buildWidgetView setting Adapter")
                views.setViewVisibility(R.id.widget_refresh_img, View.VISIBLE)
                views.setRemoteAdapter(R.id.widget_grid_view, serviceIntent)
                views.setEmptyView(R.id.widget_grid_view, R.id.widget_empty_view)
                views.setPendingIntentTemplate(R.id.widget_grid_view, toastPendingIntent)
                // Asks the collection service to reload the grid's items for this widget, so a
                // rebuild shows fresh slide content rather than cached rows.
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_grid_view)
            }

            LogUtils.LOGV(tag, "Widget | buildWidgetView updateAppWidget / appWidgetId $appWidgetId ")
            // This is the final push; changes made to views after this call would not reach the
            // widget.
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }

        fun sanitizeImagePath(imagePath: String): String {
            return Regex("[$,./:-]").replace(imagePath, "")
        }

        /**
         * Builds the broadcast that an access-button click delivers to WidgetActionsReceiver, with
         * the statistic item as a Parcelable extra under "widgetStatisticItem".
         */
        fun createItemClickIntent(context: Context?, widgetStatisticItem: WidgetStatisticItem): Intent{
            val bundle = Bundle()
            bundle.putParcelable("widgetStatisticItem", widgetStatisticItem)
            val clickIntent = Intent(context, WidgetActionsReceiver::class.java)
            clickIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            clickIntent.action = "com.ellero.contenedor.ON_ITEM_CLICK"
            clickIntent.putExtras(bundle)
            return clickIntent
        }

        /**
         * Copies the element's image, redirect URL, title and redirect type into a new statistic
         * item and fills the analytics section fields. elementUbication then decides the campaign
         * name and the action.
         */
        fun createStatisticItem(context: Context?,
                                position: Int,
                                elementUbication: Int,
                                sectionName: String,
                                widgetElement: WidgetElement
        ): WidgetStatisticItem {
            val addonStatItem = WidgetStatisticItem().also {
                it.image = widgetElement.image
                it.origin = TabsIds.Widget.getIdTab()
                it.urlRedirect = widgetElement.urlRedirect
                it.campaingName = widgetElement.title
                it.redirectType = widgetElement.redirectType
                it.elementPosition = position
                it.adobeSectionName = "Widget"
                it.adobeCategoryName = "Widget"
                it.adobeSubCategoryName = sectionName
                it.adobeElementUbication = elementUbication
            }
            // -6 and -7 mark the refresh and download buttons built in buildWidgetView; they get
            // fixed campaign names, and the next when leaves their action unset.
            when(elementUbication){
                -6 -> addonStatItem.campaingName = "Refresh"
                -7 -> addonStatItem.campaingName = "Download"
            }
            when (elementUbication) {
                -6, -7 -> {}
                -1 -> {
                    // -1 marks an access button: the campaign name becomes the
                    // section_access_button string, a colon and the title, and the action is the
                    // title. Every other code, including -2 to -5 for sections, gets the action
                    // banner.
                    addonStatItem.also {
                        it.campaingName = "${context?.getString(R.string.section_access_button)}:${widgetElement.title}"
                        it.adobeElementAction = widgetElement.title
                    }
                }
                else -> {
                    addonStatItem.adobeElementAction = "banner"
                }
            }
            return addonStatItem
        }

        /**
         * Assembles what the widget shows, in an order that matters: reset statisticItems, read
         * stored content, load defaults, set numberOfSlides, parse each section's candidates,
         * rebuild sections 2 to 5, then save.
         */
        fun loadWidgetContent(): WidgetModel{
            val prefClass = UserPreferences()
            // A fresh list drops items from earlier builds. onWidgetUpdate calls this once per
            // widget ID, so after several widgets only the last build's items remain.
            statisticItems = ArrayList<BaseStatisticItem>()
            val widgetData = WidgetModel()

            //loading widget content
            val content = prefClass.preferences
                .getString("widget_content_key", "")

            // content from previous Json parsed before Pull
            val previousContent : WidgetModel = if (!content.equals("")) {
                // Content stored under widget_content_key, which onWidgetUpdate fills with the
                // defaults before any download; with nothing stored, an empty WidgetModel is used.
                GsonHelper().create().fromJson(content, WidgetModel::class.java)
            } else {
                widgetData
            }

            // get default section items, if section items or elements are not set, default are use
            val defaultWidgetModel = loadDefaultWidgetModel()

            // get the widget current number of slides
            numberOfSlides = previousContent.numeroSlides

            // settings the elements to be created for each slide
            val sectionData2 = prefClass.retrieveStringForKey("widget_section2_items_key", "")
            // Each section's candidate items come from their own preference key; an empty or
            // unparseable value gives an empty list, so every Random slot in that section uses the
            // default.
            val sectionItems2: ArrayList<WidgetDataModel> = parseSectionData(sectionData2)

            val sectionData3 = prefClass.retrieveStringForKey("widget_section3_items_key", "")
            val sectionItems3: ArrayList<WidgetDataModel> = parseSectionData(sectionData3)

            val sectionData4 = prefClass.retrieveStringForKey("widget_section4_items_key", "")
            val sectionItems4: ArrayList<WidgetDataModel> = parseSectionData(sectionData4)

            val sectionData5 = prefClass.retrieveStringForKey("widget_section5_items_key", "")
            // The first element of each section in the bundled defaults is that section's
            // fallback, so the default JSON must contain at least one element per section or the
            // indexing below throws.
            val sectionItems5: ArrayList<WidgetDataModel> = parseSectionData(sectionData5)



            // build section 2 section for every slide
            previousContent.section2.elements = buildSectionElements(sectionItems2,
                previousContent.section2,
                defaultWidgetModel.section2.elements[0],
                -2)

            // build section 3 section for every slide
            previousContent.section3.elements = buildSectionElements(sectionItems3,
                previousContent.section3,
                defaultWidgetModel.section3.elements[0],
                -3)

            // build section 4 section for every slide
            previousContent.section4.elements = buildSectionElements(sectionItems4,
                previousContent.section4,
                defaultWidgetModel.section4.elements[0],
                -4)

            // build section 5 section for every slide
            previousContent.section5.elements = buildSectionElements(sectionItems5,
                previousContent.section5,
                defaultWidgetModel.section5.elements[0],
                -5)

            // save built WidgetModel
            prefClass.setObject(previousContent, "widget_current_content_key")
            // The result is saved under widget_current_content_key, not the key it was read from.
            // The Random removals touch only parsed copies, so each call draws again from the full
            // stored lists.
            return previousContent
        }

        /**
         * Opens the target recorded in the statistic item, then reports the click to analytics and
         * to the registry.
         */
        fun onItemClick(context: Context, widgetStatistic: WidgetStatisticItem){
            LogUtils.LOGV(tag, "Widget | itemClickAction $widgetStatistic")
            try {
                // "app" opens AppsContainerActivity with the redirect URL as data, "website" hands
                // the URL to whatever handles ACTION_VIEW, and any other type opens
                // AppsContainerActivity without data. FLAG_ACTIVITY_NEW_TASK is needed because the
                // context may not be an activity.
                when (widgetStatistic.redirectType) {
                    "app" -> {
                        Intent(
                            AppDelegate.getApplicationContext(),
                            AppsContainerActivity::class.java
                        ).also {
                            it.data = Uri.parse(widgetStatistic.urlRedirect)
                            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            it.putExtra("origin", TabsIds.Widget.getIdTab())
                            context.startActivity(it)
                        }
                    }
                    "website" -> {
                        Intent(Intent.ACTION_VIEW, Uri.parse(widgetStatistic.urlRedirect)).also {
                            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            it.putExtra("origin", TabsIds.Widget.getIdTab())
                            context.startActivity(it)
                        }
                    }
                    else -> {
                        Intent(
                            AppDelegate.getApplicationContext(),
                            AppsContainerActivity::class.java
                        ).also {
                            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            it.putExtra("origin", TabsIds.Widget.getIdTab())
                            context.startActivity(it)
                        }
                    }
                }
                // Reporting follows the launch inside the same try. If startActivity throws, for
                // example ActivityNotFoundException when nothing handles the URL, no statistics
                // are sent and only a log line remains.
                val adobeAnalytics = AdobeAnalytics()
                adobeAnalytics.sendTrackAction(widgetStatistic)
                // The registry record takes its campaign name from campaignStatName and marks its
                // origin as the widget tab.
                val statsRegistry = StatisticItem().apply {
                    campaingName = widgetStatistic.campaignStatName
                    origin = TabsIds.Widget.getIdTab()
                    idAction = "1"
                    idSection = "24"
                }
                val sender = RegistryStatsSender()
                sender.sendRegistryAction(statsRegistry)
            }
            catch (ex: Exception){
                // Every exception is caught and logged only; the caller receives no signal that
                // the click failed.
                LogUtils.LOGV(tag, "Widget | Exception in itemClickAction ${ex.message}")
            }
        }

        /**
         * Asks ImageLoader to preload each element's image ahead of display; elements whose image
         * is an empty string are skipped.
         */
        fun preloadImages(context: Context, sectionItems: ArrayList<WidgetElement>) {
            for (element in sectionItems) {
                if (element.image != "") {
                    ImageLoader().preloadImage(context, element.image)
                }
            }
        }

        /**
         * Persists false under widget_disable_statistic_send_key, then sends status N to
         * RegistryStatsSender, passing the same key along with it.
         */
        fun disableStatisticSend() {
            val userPref = UserPreferences()
            userPref.persistBooleanForKey("widget_disable_statistic_send_key", false)
            val registryStatusWidgetPostData = RegistryStatusWidgetPostData()
            registryStatusWidgetPostData.statusWidget = "N"
            RegistryStatsSender().sendRegistryStatusWidget(registryStatusWidgetPostData,
                "widget_disable_statistic_send_key")
        }

        /**
         * Mirrors disableStatisticSend with its own key and status Y.
         */
        fun enableStatisticSend() {
            val userPref = UserPreferences()
            userPref.persistBooleanForKey("widget_enable_statistic_send_key", false)
            val registryStatusWidgetPostData = RegistryStatusWidgetPostData()
            registryStatusWidgetPostData.statusWidget = "Y"
            RegistryStatsSender().sendRegistryStatusWidget(registryStatusWidgetPostData,
                "widget_enable_statistic_send_key")
        }

        /**
         * Requests a widget rebuild through the standard APPWIDGET_UPDATE broadcast, addressed to
         * the provider class that matches the widget type.
         */
        fun sendUpdateBroadcast(
            context: Context?,
            downloadContent: Boolean,
            ids: IntArray,
            widgetType: String
        ) {
            LogUtils.LOGV(tag, "Widget | sendUpdateBroadcast downloadContent = $downloadContent")
            val prefClass = UserPreferences()
            // The flag is persisted before the broadcast so that onWidgetUpdate takes its rebuild
            // branch rather than the creation branch; onWidgetUpdate clears it again afterwards.
            prefClass.persistBooleanForKey("widget_is_from_intent_key", true)

            //building broadcast to update the widget content
            var updateIntent: Intent? = null
            // Only "Normal" and "Medium" map to a provider; any other type leaves updateIntent
            // null, and nothing is sent.
            if (widgetType == "Normal") {
                updateIntent = Intent(context, AppWidget::class.java)
            } else if (widgetType == "Medium") {
                updateIntent = Intent(context, AppWidgetMedium::class.java)
            }
            // takeIf is used only for its side effects, since the block always returns true. The
            // extra key is spelled donwnloadContent, and readers must use that exact spelling.
            updateIntent?.takeIf {
                it.action = "android.appwidget.action.APPWIDGET_UPDATE"
                it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                it.putExtra("donwnloadContent", downloadContent)
                true
            }

            // sending the update broadcast
            context?.takeIf {
                context != null && updateIntent != null
            }?.sendBroadcast(updateIntent)
        }

        /**
         * Schedules the next content pull nextCallInDays days from now at the current time of day;
         * for example, 7 at 14:05 gives 14:05 seven days later. Without exact-alarm permission it
         * only logs an error.
         */
        fun scheduleContentPull(
            context: Context,
            requestCode: Long,
            intentAction: String
        ) {
            if(canScheduleAlarms(context)) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = System.currentTimeMillis()
                val prefClass = UserPreferences()
                val widgetData = WidgetModel()
                val content = prefClass.preferences
                    .getString("widget_content_key", "")
                // nextCallInDays comes from the stored content, or from a fresh WidgetModel when
                // nothing is stored.
                val widgetModel: WidgetModel = if (!content.equals("")) GsonHelper().create()
                    .fromJson(content, WidgetModel::class.java) else widgetData
                // sets the time of next pull call
                cal.add(Calendar.DATE, widgetModel.nextCallInDays)
                val appAlarmManager = AppAlarmManager(context)
                appAlarmManager.scheduleTaskAlarm(requestCode, cal.timeInMillis, intentAction, null)
                LogUtils.LOGV(tag, "Widget | setWidgetAlarmPullContent Setting Alarm with action: $intentAction")
            }
            else {
                LogUtils.LOGE(tag, "Widget | setWidgetAlarmPullContent Alarms permission not granted")
            }
        }

        /**
         * Schedules the refresh alarm for the next local midnight and passes the widget type as an
         * extra so the handler knows which layout to rebuild.
         */
        fun scheduleRefreshAlarm(context: Context,
                                 requestCode: Long,
                                 intentAction: String,
                                 widgetType: String) {
            if(canScheduleAlarms(context)) {
                val intentExtras = Bundle().also {
                    it.putString("widgetType", widgetType)
                }
                val cal = Calendar.getInstance()
                cal.timeInMillis = System.currentTimeMillis()
                // Truncating to 00:00:00.000 and adding one day gives the coming midnight. At
                // 15:20 this yields 00:00 of the following day, and even exactly at midnight it
                // yields the next one.
                cal[Calendar.HOUR_OF_DAY] = 0
                cal[Calendar.MINUTE] = 0
                cal[Calendar.SECOND] = 0
                cal[Calendar.MILLISECOND] = 0
                cal.add(Calendar.DATE, 1)
                val appAlarmManager = AppAlarmManager(context)
                appAlarmManager.scheduleTaskAlarm(
                    requestCode,
                    cal.timeInMillis,
                    intentAction,
                    intentExtras
                )
                LogUtils.LOGV(tag, "Widget | setWidgetAlarmRefreshContent Setting Alarm with action: $intentAction")
            }
            else {
                LogUtils.LOGE(tag, "Widget | setWidgetAlarmRefreshContent Alarms permission not granted")
            }
        }


        /**
         * Handles every widget update; the widget_is_from_intent_key flag set by
         * sendUpdateBroadcast chooses between rebuilding and first-time setup.
         */
        fun onWidgetUpdate(context: Context?,
                           manager: AppWidgetManager?,
                           ids: IntArray?,
                           downloadContent: Boolean,
                           widgetType: String
        ){
            val prefClass = UserPreferences()
            // the update was requested through sendUpdateBroadcast
            if (prefClass.retrieveBooleanForKey("widget_is_from_intent_key", false)) {
                LogUtils.LOGV(tag, "Widget | widgetUpdateEvent is From Intent")
                // loadWidgetContent runs once per ID, so each widget gets its own Random draws.
                // With a null context or manager nothing is built, but widget_first_set_key is
                // still set.
                ids?.forEach { appWidgetId ->
                    context?.let {
                        manager?.let { appWidgetManager ->
                            buildWidgetView(
                                it,
                                appWidgetManager,
                                appWidgetId,
                                loadWidgetContent(),
                                downloadContent,
                                widgetType
                            )
                        }
                    }
                    UserPreferences().persistBooleanForKey("widget_first_set_key", true)
                }
                // Clearing the flag sends the next update that does not come from
                // sendUpdateBroadcast to the creation branch.
                prefClass.persistBooleanForKey("widget_is_from_intent_key", false)
            } else {
                /*
                    if the update is not from Intent - Is from Created then
                    store the default content while the json content is not downloaded
                    and request the widget content download
                 */
                LogUtils.LOGV(tag, "Widget | widgetUpdateEvent is From Create")
                // Defaults are stored only while no downloaded content exists, so a re-created
                // widget keeps content that was already downloaded.
                if (!prefClass.widgetContetDownloaded) {
                    prefClass.setObject(loadDefaultWidgetModel(), "widget_content_key")
                }

                // Asks WidgetActionsReceiver to download content for these IDs, using the same
                // action as the empty-state download button.
                val serviceIntent = Intent(context, WidgetActionsReceiver::class.java)
                serviceIntent.action = "com.ellero.contenedor.DOWNLOAD_WIDGET_CONTENT"
                val b = Bundle()
                b.putString("widgetType", widgetType)
                b.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                serviceIntent.putExtras(b)
                context?.sendBroadcast(serviceIntent)

                // resets content pull and daily update for refresh before the json content is downloaded
                scheduleContentPull(context?: AppDelegate.getApplicationContext(),
                    234,
                    "com.ellero.contenedor.PULL_ALARM_COMPLETE")

                // The pull and refresh alarms are rescheduled on every creation-branch update with
                // fixed, distinct request codes, and a null context falls back to the application
                // context.
                scheduleRefreshAlarm(context?: AppDelegate.getApplicationContext(),
                    235,
                    "com.ellero.contenedor.REFRESH_ALARM_COMPLETE",
                    widgetType)
            }

        }

        // number of widget cells that fit in the given size in dp
        private fun calculateRows(size: Int): Int {
            // Returns the largest n for which n times 70 minus 30 is below size, and never less
            // than 1. For example, 110 gives 1, 180 gives 2 and 250 gives 3.
            var cells = 2
            while (cells * 70 - 30 < size) {
                cells++
            }
            return cells - 1
        }
    }
}
