/*
 * Widget provider for the "Medium" widget type, with the same flow as AppWidget but passing
 * "Medium" to WidgetUtils. Update and resize go through WidgetUtils with the current
 * downloadContent flag. Enable and disable toggle statistic sending and report activation to Adobe
 * Analytics. onReceive captures the flag from the broadcast extras before super dispatches to the
 * other callbacks.
 */
package com.ellero.widget

import com.ellero.widget.WidgetController.WidgetUtils
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.gson.GsonBuilder
import com.ellero.contenedor.dataclassmodels.WidgetModel
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.LogUtils

class AppWidgetMedium: AppWidgetProvider() {

    private val TAG = AppWidgetMedium::class.java.simpleName
    /**
     * Set in onReceive for each broadcast. It stays false when the extra is absent.
     */
    private var downloadContent = false

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        LogUtils.LOGV(TAG,"Widget | onUpdate")
        WidgetUtils.onWidgetUpdate(context, appWidgetManager, appWidgetIds, downloadContent, "Medium")
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        LogUtils.LOGV(TAG,"Widget | onAppWidgetOptionsChanged")
        if (context != null && appWidgetManager != null) {
            val prefs = UserPreferences()
            // A resize re-renders from the last saved content JSON. An empty value leaves a blank
            // WidgetModel.
            var content = prefs.preferences.getString("widget_current_content_key", "")
            var widgetModel = WidgetModel()
            if (content != "")  widgetModel = GsonBuilder().create().fromJson(content,WidgetModel::class.java)

            WidgetUtils.buildWidgetView(context, appWidgetManager, appWidgetId, widgetModel, downloadContent, "Medium")
        }

    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        LogUtils.LOGV(TAG,"Widget | onEnabled")
        // onEnabled fires for the first placed instance of this widget, and onDisabled fires after
        // the last one is removed.
        WidgetUtils.enableStatisticSend()
        AdobeAnalytics.getInstance()?.sendTrackState(arrayListOf(),"widgetActive", "Widget", "")
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        LogUtils.LOGV(TAG,"Widget | onDisabled")
        WidgetUtils.disableStatisticSend()
        AdobeAnalytics.getInstance()?.sendTrackState(arrayListOf(),"widgetDesactive", "Widget", "")
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        // The extra key "donwnloadContent" must match the sender's spelling. It is read before
        // super.onReceive calls onUpdate.
        downloadContent = intent?.extras?.getBoolean("donwnloadContent") ?: false
        LogUtils.LOGV(TAG,"Widget | onReceive donwnloadContent $downloadContent")
        super.onReceive(context, intent)
    }
}
