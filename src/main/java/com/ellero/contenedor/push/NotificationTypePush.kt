/*
 * Schedules and shows two kinds of configured local push, "portabilidad" and "openingIncentive",
 * on repeating alarms that deliver their broadcasts back to this receiver. newMessageTypePush
 * waits six seconds, looks up the type's NotificationsNode through findInfopush and starts the
 * schedule, which reaches setAlarm with request code "-2" or "-3". When an alarm fires, onReceive
 * compares the per-type retry counter with the node's retries, then either cancels the alarm or
 * shows the push and reschedules. State is shared through the preference keys "retrys_push_<type>"
 * (push count) and "date_push_<type>" (next fire time).
 */
package com.ellero.contenedor.push

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.ImageModel
import com.ellero.contenedor.dataclassmodels.NotificationsNode
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ImageLoader
import unnamed.RegistryStatsSender

class NotificationTypePush : BroadcastReceiver() {
    val TAG = NotificationTypePush::class.java.simpleName
    private var mPreferences: UserPreferences? = null
    /**
     * In-memory copy of the persisted "retrys_push_" counter; reloaded in onReceive and setAlarm,
     * incremented in showPush.
     */
    private var countRetrys: Int = 0
    private var limitRetry: Int = 0
    private var context: Context? = null
    /**
     * Push type used to build the preference keys; until onReceive or newMessageTypePush sets it
     * the keys end in "_" with no type.
     */
    private var countName: String = ""
    private var calendar: Calendar? = null
    private var saveDate: Long = 0
    private var enableSmnValue: Boolean = false
    private var backgroundColorSmnValue: String? = null
    private var titleSmnValue: String? = null
    private var messageSmnValue: String? = null
    private var iconSmnValue: String? = null
    private var urlImageSmnValue: String? = null
    /**
     * Node for the current type; setAlarm and showPush dereference it with !!, so a lookup must
     * set it first.
     */
    private var paramsNotification: NotificationsNode? = null
    private var redirectSmnValue: String? = null
    override fun onReceive(context: Context?, intent: Intent?) {
        val typePush = intent!!.getStringExtra("typePush")
        val idPush = intent.getStringExtra("idPush")
        LogUtils.LOGV(
            TAG,
            "NotificationTypePush - onReceive typePush: $typePush :idPush: $idPush"
        )
        this.context = context
        // findInfopush must run before mPreferences is used on the following lines, because it is
        // what creates mPreferences through notificationTypePushParams.
        paramsNotification = findInfopush(typePush!!)
        if (paramsNotification != null) {
            countName = typePush
            limitRetry = paramsNotification!!.retries
            countRetrys = mPreferences!!.retrieveIntForKey("retrys_push_$countName", 0)
            LogUtils.LOGV(
                TAG,
                "NotificationTypePush - countRetrys: $countRetrys"
            )
            // Example: with retries 3, a stored counter of 4 cancels the alarm while 3 still shows
            // the push, so a type can be shown up to retries + 1 times.
            if (countRetrys > limitRetry) {
                cancelRepeatingTimer(idPush)
            } else {
                // Portability is only shown when Tools.isValidOperator is false; otherwise the
                // alarm is rebuilt through startPortabilidad.
                if (typePush == "portabilidad") {
                    if (!Tools.isValidOperator(this.context!!)) {
                        showPush(typePush, idPush!!)
                    } else {
                        startPortabilidad()
                    }
                } else if (typePush == "openingIncentive") {
                    // showPush persists the incremented counter before startIncentivo runs, so
                    // setAlarm reads a counter above 0 and uses the frequency delay rather than
                    // firstTime.
                    showPush(typePush, idPush!!)
                    startIncentivo()
                }
            }
        }
    }
    fun startIncentivo(){
        LogUtils.LOGV(
            TAG,
            "New alarm startIncentivo"
        )
        // Alarm request code reserved for the incentive push
        setAlarm("-3")
    }
    fun startPortabilidad(){
        LogUtils.LOGV(
            TAG,
            "New alarm startPortabilidad"
        )
        // Holds the next fire time stored by setAlarm; it is 0 before the first schedule, so the
        // first call always reaches setAlarm.
        saveDate = mPreferences!!.retrieveLongForKey("date_push_$countName", 0)
        if (System.currentTimeMillis() > saveDate){
            // Alarm request code reserved for the portability push
            setAlarm("-2")
        }
    }
    /**
     * Reloads the limit and the counter from the node and preferences, then replaces any alarm
     * with the same request code with a new repeating one.
     */
    private fun setAlarm(idPush: String) {
        limitRetry = paramsNotification!!.retries
        countRetrys = mPreferences!!.retrieveIntForKey("retrys_push_$countName", 0)
        LogUtils.LOGV(
            TAG,
            "Push: " + countName + " countRetrys number: " + countRetrys + " limitRetry number: " + limitRetry
        )
        if (countRetrys <= limitRetry) {
            cancelRepeatingTimer(idPush)
            LogUtils.LOGV(
                TAG,
                "setAlarm idPush: $idPush"
            )
            val intent = Intent(context, NotificationTypePush::class.java)
            intent.putExtra("typePush", paramsNotification!!.type)
            intent.putExtra("idPush", idPush)
            // The action makes this intent match the one cancelAlarm builds, so the same
            // PendingIntent is found to cancel.
            intent.action = idPush


            val alarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager;
            // The request code is the numeric idPush, e.g. "-2" gives -2; FLAG_UPDATE_CURRENT
            // replaces the extras of an existing PendingIntent with the same code.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                Integer.parseInt(idPush),
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
            // Delay in hours, e.g. firstTime 2 with counter 0 gives 2 hours; otherwise frequency 3
            // gives 3 * 24 = 72 hours.
            var startHour =
                if (paramsNotification!!.firstTime > 0 && countRetrys == 0) paramsNotification!!.firstTime else paramsNotification!!.frequency * 24
            calendar = Calendar.getInstance()
            calendar?.add(Calendar.HOUR, startHour)
            // The stored fire time is what startPortabilidad compares with the current time before
            // rescheduling.
            mPreferences!!.persistLongForKey("date_push_$countName", calendar!!.timeInMillis)
            // After the first trigger the alarm repeats every day until it is cancelled or
            // replaced.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar!!.timeInMillis,
                AlarmManager.INTERVAL_DAY.toLong(),
                pendingIntent
            )
            LogUtils.LOGV(
                TAG,
                "$countName, nueva alarma al dia: " + dateFormat.format(calendar!!.time)
            )

            // Prefetches the image and icon at scheduling time; downLoadImage skips any URL
            // already stored in Room.
            if (paramsNotification!!.image != ""){
                downLoadImage(paramsNotification!!.image)
            }
            if (paramsNotification!!.icon != ""){
                downLoadImage(paramsNotification!!.icon)
            }



        } else {
            LogUtils.LOGV(
                TAG,
                "Limite de reintentos cumplido setAlarm no se pudo asignar: $countName"
            )
        }
    }

    /**
     * Logs the numeric request code and then cancels through cancelAlarm.
     */
    private fun cancelRepeatingTimer(idPush: String?) {
        LogUtils.LOGV(
            TAG,
            "Cancel alarm " + (if (idPush != null) Integer.parseInt(
                idPush
            ) else null)!!
        )
        cancelAlarm(idPush)
    }

    private fun cancelAlarm(idPush: String?) {
        val intent = Intent(context, NotificationTypePush::class.java)
        // the action setAlarm gave the alarm's intent, without which it isn't the same PendingIntent
        intent.action = idPush
        // Same request code, target class and action as in setAlarm, so this resolves to the
        // alarm's PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(
            context, Integer.parseInt(
                idPush!!
            ), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val alarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    /**
     * Reloads the node and copies its fields; nothing happens unless both the global
     * notificacionEnable preference and the node's enabled flag are true.
     */
    private fun showPush(typePush: String, idPush: String) {
        paramsNotification = findInfopush(typePush)
        LogUtils.LOGV(
            TAG,
            "showPush setting parameters - NotificacionEnable " + mPreferences!!.notificacionEnable + " enableSmnValue " + enableSmnValue
        )

        if (paramsNotification != null) {
            enableSmnValue = paramsNotification!!.enabled
            titleSmnValue = paramsNotification!!.title
            backgroundColorSmnValue = paramsNotification!!.fontColor
            messageSmnValue = paramsNotification!!.message
            iconSmnValue = paramsNotification!!.icon
            urlImageSmnValue = paramsNotification!!.image
            redirectSmnValue = paramsNotification!!.redirect
            if (mPreferences!!.notificacionEnable && enableSmnValue) {
                // The counter is persisted here, before the IO coroutine starts, so a setAlarm
                // that follows reads the new value.
                countRetrys++
                mPreferences!!.persistIntForKey("retrys_push_$countName", countRetrys)
                val dateFormat: DateFormat =
                    SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
                calendar = Calendar.getInstance()
                val parsedDate = dateFormat.format(calendar!!.time)

                LogUtils.LOGV(
                    TAG,
                    "setBodyPush - messageSmnValue; " + messageSmnValue + " : calendar: " + parsedDate
                )
                // Fields handed to PushUtils.toPushModel; "ptype", "range" and "format" are fixed
                // values, and "ptoken" carries the push type.
                val params = Bundle()
                    params.putString("id_push",idPush)
                    params.putString("1",redirectSmnValue)
                    params.putString("ptype","PUSH2")
                    params.putString("img_url",urlImageSmnValue)
                    params.putString("datetime",parsedDate)
                    params.putString("range","120")
                    params.putString("title",titleSmnValue)
                    params.putString("text",messageSmnValue)
                    params.putString("ptoken",paramsNotification!!.type)
                    params.putString("url_push_icon",iconSmnValue)
                    params.putString("format","1")

                val pushModel = PushUtils.toPushModel(params)
                // Built here, on the receiver's main thread: as a LifecycleService it needs a Looper.
                val aSync = AsyncTaskPush2()
                // Stores the push first; it is displayed, its count icon is activated and
                // reception is reported only when the insert returns a non-null id.
                CoroutineScope(Dispatchers.IO).launch {
                    var id = ManagerDbRoom.insertNotificationTypePush(
                        AppDelegate.getApplicationContext(),
                        pushModel
                    )
                    if (id == null)
                        LogUtils.LOGV(
                            TAG,
                            "showPush has error "
                        )
                    else {
                        LogUtils.LOGV(
                            TAG,
                            "showPush in display "
                        )
                        aSync.showRichNotification(AppDelegate.getApplicationContext(), idPush)
                        PushUtils.activeCountIconPush(pushModel.id_push)
                        RegistryStatsSender().sendPushReception(pushModel.id_push,pushModel.ptype,"0")
                    }
                }

            }
        }
    }

    /**
     * Downloads through ImageLoader only when Room has no ImageModel for the URL or it can't be
     * turned into a Bitmap; any exception is caught and logged.
     */
    private fun downLoadImage(url : String) {
        CoroutineScope(Dispatchers.IO).launch{
            try {
                val model: ImageModel? = context?.let { ManagerDbRoom.getImageBD(it, url) }
                var Bitmap = model?.let { PushUtils.stringToBitmap(it) }
                if (Bitmap == null){
                    val loader = ImageLoader()
                    loader.download(url)
                }
            } catch (e : Exception){
                LogUtils.LOGE(TAG, "la imagen catch $url ${e.message}")
            }

        }
    }

    /**
     * Returns the first configured node whose type equals namePush, or null when the configs are
     * null or none match.
     */
    fun findInfopush(namePush: String):NotificationsNode?{
        notificationTypePushParams()
        mPreferences?.notificationsConfigs?.let { it ->
            LogUtils.LOGV(TAG,"findInfopush: tiene contenido")
            for (i in it){
                LogUtils.LOGV(TAG,i.type)
                if (i.type == namePush) {
                    LogUtils.LOGV(TAG,"findInfopush: ${i.title}")
                    return i
                }
            }
        }
        return null
    }
    /**
     * Waits 6 seconds, logging once per second, before looking the node up; CountDownTimer posts
     * to the calling thread's Looper, so this must be called from a Looper thread.
     */
    fun newMessageTypePush(namePush: String) {
        val timer = object: CountDownTimer(6000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                LogUtils.LOGV(TAG, "Time to get configs: $millisUntilFinished")
            }
            override fun onFinish() {
                paramsNotification = findInfopush(namePush)
                if (paramsNotification != null && paramsNotification!!.enabled){
                        LogUtils.LOGV(
                            TAG,
                            "Programando push tipo " + paramsNotification!!.type
                        )
                        LogUtils.LOGV(
                            TAG,
                            "Estado de la push " + paramsNotification!!.enabled
                        )
                        if (namePush == "portabilidad"){
                            LogUtils.LOGV(
                                TAG,
                                "newMessageTypePush - onFinish - PORTABILIDAD"
                            )
                            // Set here because no onReceive has set countName on this path, and
                            // setAlarm needs it for the preference keys.
                            countName = "portabilidad"
                            startPortabilidad()
                        }
                        else if (namePush == "openingIncentive"){
                            LogUtils.LOGV(
                                TAG,
                                "newMessageTypePush - onFinish - OPENINGINCENTIVE"
                            )
                            countName = "openingIncentive"
                            startIncentivo()

                        }
                } else {
                    LogUtils.LOGV(
                        TAG,
                        "newMessageTypePush - onFinish - else paramsNotification: enabled"
                    )
                }

            }
        }
        timer.start()
    }
    /**
     * Runs the setup only once per instance, while mPreferences is still null, and takes the
     * context from AppDelegate's application context.
     */
    private fun notificationTypePushParams(){
        if ( mPreferences == null){
            context= AppDelegate.getApplicationContext()?.applicationContext
            mPreferences = UserPreferences()
            calendar = Calendar.getInstance()
        }
    }

}
