/*
 * Handles widget taps and scheduled broadcasts by matching the intent action. Each branch uses the
 * shared extras (the widget id array and widget type) and takes one of three paths. It hands
 * content work to WidgetUtils or WidgetViewModel, reports analytics events, or flips the widget's
 * grid to the next or previous page through RemoteViews. Refresh taps store a preference flag
 * before asking WidgetUtils for an update, and grid flips report the newly shown page to Adobe
 * Analytics.
 */
package com.ellero.widget

import com.ellero.widget.WidgetController.WidgetUtils
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.WidgetStatisticItem
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.LogUtils
import com.draralor.contenedor.R
import unnamed.WidgetViewModel

/**
 * Receives an intent sent by a widget and performs an action according the intent action
 */
class WidgetActionsReceiver : BroadcastReceiver() {

    companion object

    private val TAG = WidgetActionsReceiver::class.java.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtils.LOGV(TAG,"Widget | WidgetActionsReceiver onReceive intent action = ${intent?.action}")
        val extras = intent?.extras
        // Missing ids give an empty array. A missing type gives "", which the grid branches treat
        // as the Normal layout.
        val appWidgetIds = extras?.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS) ?: intArrayOf()
        val widgetType = extras?.getString("widgetType") ?: ""
        when (intent?.action) {
            "com.ellero.contenedor.ON_ITEM_CLICK" -> {
                LogUtils.LOGV(TAG,"Widget | WidgetActionsReceiver OnItemClick")
                // This action requires the widgetStatisticItem extra, because the non-null cast
                // fails when it is absent.
                val widgetStatisticItem = extras?.getParcelable<WidgetStatisticItem>("widgetStatisticItem") as WidgetStatisticItem
                LogUtils.LOGV(TAG,"Widget | WidgetActionsReceiver widgetStatisticItem $widgetStatisticItem")
                // A null receiver context falls back to the application context.
                WidgetUtils.onItemClick(context ?: AppDelegate.getApplicationContext(),widgetStatisticItem)
            }
            "com.ellero.contenedor.UPDATE_WIDGET_CONTENT" -> {
                LogUtils.LOGV(TAG,"Widget | WidgetActionsReceiver PullWidgetContentAlarm")
                WidgetViewModel().pullWidgetContent(
                    context ?: AppDelegate.getApplicationContext()
                )
            }
            "com.ellero.contenedor.DOWNLOAD_WIDGET_CONTENT" -> {
                LogUtils.LOGV(TAG,"Widget | WidgetActionsReceiver DownloadWidgetContent")
                // The download starts before the statistic item is read, so a missing item does
                // not stop it.
                WidgetViewModel().downloadAndSetContent(appWidgetIds, widgetType)
                // A missing statistic item makes the cast throw NullPointerException, which is
                // caught here so only the tracking call is skipped.
                try {
                    val widgetStatisticItem = extras?.getParcelable<WidgetStatisticItem>("widgetStatisticItem") as WidgetStatisticItem
                    AdobeAnalytics().sendTrackAction(widgetStatisticItem)
                } catch (e: NullPointerException) {
                    LogUtils.LOGV(TAG,"Widget | WidgetActionsReceiver DownloadWidgetContent error ${e.message}")
                }
            }
            "com.ellero.contenedor.REFRESH_WIDGET_CONTENT" -> {
                LogUtils.LOGV(TAG,"Widget | WidgetActionsReceiver RefreshWidgetContentAlarm")
                WidgetUtils.sendUpdateBroadcast(context,true,appWidgetIds,widgetType)
            }
            "com.ellero.contenedor.ON_REFRESH_CLICK" -> {
                LogUtils.LOGV(TAG,"Widget | WidgetActionsReceiver OnRefreshClick")
                // The flag is stored before the update broadcast goes out, so it is already saved
                // when that update runs.
                UserPreferences().persistBooleanForKey("widget_is_from_intent_key",true)
                // As with item clicks, this action requires the widgetStatisticItem extra.
                val widgetStatisticItem = extras?.getParcelable<WidgetStatisticItem>("widgetStatisticItem") as WidgetStatisticItem
                AdobeAnalytics().sendTrackAction(widgetStatisticItem)
                WidgetUtils.sendUpdateBroadcast(context,true,appWidgetIds,widgetType)
            }
            "com.ellero.contenedor.ON_GRID_NEXT_CLICK" -> {
                LogUtils.LOGV(TAG,"Widget | WidgetActionsReceiver ON_GRID_NEXT_CLICK")

                // The page is reported 1-based. For example, nextPos 2 sends "widgetActive|3".
                val nextPos = intent.extras?.getInt("nextPos",0) ?:0
                // impressionItems must be present as a list of BaseStatisticItem, or the cast
                // fails.
                val impressionItems = intent.extras?.get("impressionItems") as ArrayList<BaseStatisticItem>
                AdobeAnalytics.getInstance()?.sendTrackState(impressionItems,"widgetActive|${nextPos+1}", "Widget", "")

                // Medium widgets use their own layout. Any other type, including "", uses the
                // Normal layout.
                val newView = when (widgetType) {
                    "Medium" -> R.layout.widget_medium_layout
                    else -> R.layout.widget_layout
                }
                val refreshRemoteViews = RemoteViews(
                    context!!.packageName, newView
                )
                // showNext only works on animator views, so widget_grid_view must be one in both
                // layouts.
                refreshRemoteViews.showNext(R.id.widget_grid_view)
                // The target widget comes from the single EXTRA_APPWIDGET_ID extra, defaulting to
                // 0, not from the ids array. The partial update applies only the page flip to the
                // existing views.
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(
                    intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,0),
                    refreshRemoteViews
                )
            }

            "com.ellero.contenedor.ON_GRID_PREV_CLICK" -> {
                LogUtils.LOGV(TAG,"Widget | WidgetActionsReceiver ON_GRID_PREV_CLICK")

                // prevPos is reported 1-based in the same way as in the next branch.
                val nextPos = intent.extras?.getInt("prevPos",0) ?:0
                val impressionItems = intent.extras?.get("impressionItems") as ArrayList<BaseStatisticItem>
                AdobeAnalytics.getInstance()?.sendTrackState(impressionItems, "widgetActive|${nextPos+1}", "Widget", "")

                val newView = when (widgetType) {
                    "Medium" -> R.layout.widget_medium_layout
                    else -> R.layout.widget_layout
                }
                val refreshRemoteViews = RemoteViews(
                    context!!.packageName, newView
                )
                // The view steps back one page on the same grid view as the next branch.
                refreshRemoteViews.showPrevious(R.id.widget_grid_view)
                // updateAppWidget sends these views as the widget's full state, unlike the partial
                // update used by the next branch.
                AppWidgetManager.getInstance(context).updateAppWidget(
                    intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,0),
                    refreshRemoteViews
                )
            }
        }

    }

}
