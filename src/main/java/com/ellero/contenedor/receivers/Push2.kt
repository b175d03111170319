/*
 * Schedules and cancels local push notifications through AlarmManager and receives the resulting
 * broadcasts. schedulePush builds a broadcast Intent to this receiver whose action ends in the
 * push id and sets it as an RTC_WAKEUP alarm. cancelPushNotification rebuilds the same Intent from
 * the stored push so AlarmManager can match and cancel it, then deletes the stored row. When an
 * alarm fires, onReceive passes the Intent to AsyncTaskPush2.
 */
package com.ellero.contenedor.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ellero.contenedor.dataclassmodels.PushNotificationModel
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.push.AsyncTaskPush2
import com.ellero.contenedor.utils.DateUtils
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.LogUtils
import java.util.GregorianCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Push2 : BroadcastReceiver() {
    companion object {
        private const val TAG = "Push2"
        fun cancelPushNotification(context: Context, id_push: String) {
            LogUtils.LOGI(TAG, "Cancelando Push Notification con el id: $id_push ...")
            // Runs in a new IO-dispatcher scope, so the call returns before the lookup, cancel and
            // delete finish; if the row is missing or not a PushNotificationModel, the cast throws
            // and the delete is skipped.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val pushBD = ManagerDbRoom.getPushById(context, id_push) as PushNotificationModel
                    val myIntent = Intent(context, Push2::class.java)
                    myIntent.putExtra("id_push", id_push)
                    myIntent.putExtra("text", pushBD.message)
                    myIntent.putExtra("img_url", pushBD.img_url)
                    myIntent.action = GetDataByPackageSpecif.getPackageName() + "showlocalpush." + id_push
                    // PendingIntent matching compares action, component and request code but not
                    // extras, so this equals the PendingIntent schedulePush made for the same
                    // id_push.
                    val pendingIntent = PendingIntent.getBroadcast(context, id_push.hashCode(), myIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    alarmManager.cancel(pendingIntent)
                    ManagerDbRoom.deletePushById(context, id_push)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.LOGE(TAG, "Cancelando Push Notification con el id: $id_push ...")
                }
            }
        }

        fun schedulePush(
                context: Context,
                timeInMillis: Long,
                id_push: String,
                text: String,
                img_url: String?
        ) {
            val myIntent = Intent(context, Push2::class.java)
            myIntent.putExtra("id_push", id_push)
            myIntent.putExtra("text", text)
            myIntent.putExtra("img_url", img_url)
            myIntent.action = GetDataByPackageSpecif.getPackageName() + "showlocalpush." + id_push
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The request code is id_push.hashCode() and the action carries id_push, so each id
            // gets its own PendingIntent; scheduling an id again updates its extras via
            // FLAG_UPDATE_CURRENT and replaces its alarm.
            val pendingIntent = PendingIntent.getBroadcast(context, id_push.hashCode(), myIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            alarmManager[AlarmManager.RTC_WAKEUP, timeInMillis] = pendingIntent
            // Used only for the log: integer division truncates, so an alarm 90,500 ms ahead logs
            // 1 minute, and a past time logs a negative count.
            val minutes = (timeInMillis - GregorianCalendar().timeInMillis) / 1000 / 60
            LogUtils.LOGI(TAG,
                    """
                            Programando push 2.0:
                                                        id_push: $id_push
                                                        text: $text
                                                        imageUrl: $img_url
                                                        Ejecución dentro de: $minutes minutos
                                                        a las: ${DateUtils.formattedSQLLiteDate(timeInMillis)}
                        """.trimIndent())
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        AsyncTaskPush2().onReceive(context, intent)
    }
}
