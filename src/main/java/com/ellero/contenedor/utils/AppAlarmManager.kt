/*
 * Schedules and cancels exact alarms that broadcast an action to WidgetEventsReceiver. Both public
 * methods build the PendingIntent the same way, from the task id and the action, so
 * cancelTaskAlarm only removes an alarm that was scheduled with the same pair. A missing alarm
 * service, a null intent or a past trigger time is logged or skipped rather than raised.
 */
package com.ellero.contenedor.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.AlarmManagerCompat
import com.ellero.widget.WidgetEventsReceiver
import java.util.Calendar

class AppAlarmManager(private val context: Context) {
    private val TAG = javaClass.simpleName

    private fun getAlarmManager(context: Context): AlarmManager? {
        val alarmService = context.getSystemService(Context.ALARM_SERVICE)
        return when (alarmService) {
            is AlarmManager -> alarmService
            else -> null
        }
    }

    private fun cancelAlarm(context: Context, intent: PendingIntent?) {
        if (intent == null) {
            LogUtils.LOGV(TAG, "Widget | cancelAlarm PendingIntent is null")
            return
        }
        getAlarmManager(context)?.cancel(intent)
    }

    /**
     * type 0 is AlarmManager.RTC_WAKEUP, so triggerAtMillis is wall-clock epoch time; a value
     * equal to or before now is dropped, e.g. passing the current millis schedules nothing.
     */
    private fun setExactAlarm(context: Context, triggerAtMillis: Long, intent: PendingIntent?, type: Int = 0) {
        if (triggerAtMillis <= Calendar.getInstance().timeInMillis) {
            LogUtils.LOGV(TAG, "Widget | setExactAlarm It is not possible to set alarm in the past")
            return
        }

        if (intent == null) {
            LogUtils.LOGV(TAG, "Widget | setExactAlarm PendingIntent is null")
            return
        }

        getAlarmManager(context)?.let {
            AlarmManagerCompat.setExactAndAllowWhileIdle(it, type, triggerAtMillis, intent)
        }
    }

    fun cancelTaskAlarm(taskId: Long, intentAction: String) {
        val actionIntent = Intent(context, WidgetEventsReceiver::class.java)
        actionIntent.action = intentAction

        // The request code is taskId.toInt(), so only the low 32 bits count; Android ignores
        // extras when matching PendingIntents, so no bundle is needed to cancel.
        val pendingIntent = PendingIntent.getBroadcast(
            context, taskId.toInt(),
            actionIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        LogUtils.LOGV(TAG, "Widget | cancelTaskAlarm Canceling notification with id '$taskId'")
        cancelAlarm(context, pendingIntent)
    }

    fun scheduleTaskAlarm(taskId: Long, triggerTime: Long, intentAction: String, bundle: Bundle?) {
        val actionIntent = Intent(context, WidgetEventsReceiver::class.java)
        actionIntent.action = intentAction
        bundle?.let {
            actionIntent.putExtras(bundle)
        }

        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, and
        // setting an alarm with the same PendingIntent replaces the earlier one instead of adding
        // a second.
        val pendingIntent = PendingIntent.getBroadcast(
            context, taskId.toInt(),
            actionIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        LogUtils.LOGV(TAG, "Widget | scheduleTaskAlarm Scheduling Alarm for '$taskId' at '$triggerTime'")

        setExactAlarm(context, triggerTime, pendingIntent)
    }

    companion object {
        /**
         * The two ids differ, so their alarms get separate request codes and can be pending at the
         * same time.
         */
        const val pullWidgetContentTaskId: Long = 234
        const val refreshWidgetContentTaskId: Long = 235
    }
}
