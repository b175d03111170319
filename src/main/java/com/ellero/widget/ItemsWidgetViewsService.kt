/*
 * Hands the collection widget its item factory. The system binds to this service, which creates a
 * WidgetRemoteViewsFactory from the widget id and type carried in the intent.
 */
package com.ellero.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.RemoteViewsService
import com.ellero.contenedor.utils.LogUtils

class ItemsWidgetViewsService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        LogUtils.LOGV("widget", "onGetViewFactory intent $intent")
        // A missing id becomes 0, and a missing type becomes an empty string.
        val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
        val widgetType = intent.getStringExtra("widgetType") ?: ""
        LogUtils.LOGV("widget", "onGetViewFactory widgetId $widgetId")
        return WidgetRemoteViewsFactory(this.applicationContext, widgetId,widgetType)
    }
}
