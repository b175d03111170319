/*
 * Keeps widget content fresh by reacting to broadcasts. When the exact-alarm permission state
 * changes, it schedules a content pull alarm and a refresh alarm. When the pull alarm fires, it
 * forwards an update broadcast to WidgetActionsReceiver. When the refresh alarm fires, it sends
 * the ids of the matching widget provider's instances to WidgetActionsReceiver and schedules the
 * next refresh alarm, so refreshes continue as a chain. The refresh branch depends on the incoming
 * intent carrying the widget type in its widgetType extra.
 */
package com.ellero.widget

import com.ellero.widget.WidgetController.WidgetUtils
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.utils.LogUtils

/**
 * Escucha los eventos de sistema para programar las alarmas de actualización
 */
class WidgetEventsReceiver : BroadcastReceiver() {

    private val tag: String = WidgetEventsReceiver::class.java.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {

        LogUtils.LOGV(tag, "Widget | onReceive ${intent?.action}")

        // Read once up front with a fallback, so a missing intent, missing extras or a missing key
        // never throws; only the refresh branch uses this value, because the permission branch
        // declares its own widgetType.
        val widgetType = intent?.extras?.getString("widgetType") ?: ""

        when (intent?.action) {

            AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED -> {

                LogUtils.LOGV(tag, "Widget | onReceive RECEIVED ALARM PERMISSION")
                // The context parameter is nullable, so every scheduling call falls back to the
                // application context.
                WidgetUtils.scheduleContentPull(
                    context ?: AppDelegate.getApplicationContext(),
                    234,
                    "com.ellero.contenedor.PULL_ALARM_COMPLETE"
                )
                // Below Android S the type is left at its initial value; from S on, it is derived
                // from the installed widget providers.
                val widgetType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val appWidgetManager = AppWidgetManager.getInstance(AppDelegate.getInstance())
                    val providerInfos = appWidgetManager.installedProviders
                    var type = ""
                    // installedProviders lists the providers of every app on the device, so the
                    // match is made on the full provider class name; if both classes match, the
                    // one visited last wins.
                    providerInfos.forEach { providerInfo ->
                        if(providerInfo.activityInfo.name == "com.ellero.widget.AppWidget"){
                            type = "Normal"
                        } else if(providerInfo.activityInfo.name == "com.ellero.widget.AppWidgetMedium"){
                             type = "Medium"
                        }
                    }
                    type
                } else {
                    ""
                }
                // The refresh alarm is scheduled with the type found above, which is what the
                // REFRESH_ALARM_COMPLETE branch later reads back from the widgetType extra.
                WidgetUtils.scheduleRefreshAlarm(
                    context ?: AppDelegate.getApplicationContext(),
                    235,
                    "com.ellero.contenedor.REFRESH_ALARM_COMPLETE",widgetType
                )
            }

            "com.ellero.contenedor.PULL_ALARM_COMPLETE" -> {

                LogUtils.LOGV(tag, "Widget | onReceive UPDATE_ALARM_COMPLETE")
                // An explicit intent to WidgetActionsReceiver; if context is null, nothing is sent
                // and the pull result is dropped.
                val updateIntent = Intent(context, WidgetActionsReceiver::class.java).apply {
                    action = "com.ellero.contenedor.UPDATE_WIDGET_CONTENT"
                }
                context?.sendBroadcast(updateIntent)

            }

            "com.ellero.contenedor.REFRESH_ALARM_COMPLETE" -> {

                LogUtils.LOGV(tag, "Widget | onReceive REFRESH_ALARM_COMPLETE")

                var widgetTypeName = ""
                // Turns the type into a provider class name; any other type leaves the name at its
                // initial value.
                when(widgetType){
                    "Normal" -> widgetTypeName = "com.ellero.widget.AppWidget"
                    "Medium" -> widgetTypeName = "com.ellero.widget.AppWidgetMedium"
                }
                // Collects the ids of every placed instance of that provider, so one broadcast
                // refreshes all widgets of that type.
                val entities = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(ComponentName(
                        context ?: AppDelegate.getApplicationContext(),
                        widgetTypeName))
                val refreshIntent = Intent(context, WidgetActionsReceiver::class.java).apply {
                    action = "com.ellero.contenedor.REFRESH_WIDGET_CONTENT"
                }
                // Carries both the ids and the type, so WidgetActionsReceiver can act on exactly
                // these widgets.
                val bundle = Bundle()
                bundle.putIntArray("appWidgetIds", entities)
                bundle.putString("widgetType", widgetType)
                refreshIntent.putExtras(bundle)
                context?.sendBroadcast(refreshIntent)

                // Reschedule the alarm for the next update
                WidgetUtils.scheduleRefreshAlarm(
                    context ?: AppDelegate.getApplicationContext(),
                    235,
                    "com.ellero.contenedor.REFRESH_ALARM_COMPLETE",widgetType
                )

            }
            else -> {}
        }
    }

    companion object

}
