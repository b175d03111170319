/*
 * Turns incoming push bundles into PushNotificationModel objects, decides which stored pushes can
 * be shown or have expired, and keeps the tray list, notification badge, image cache and on/off
 * switch in step. toPushModel fills a model from bundle keys. couldShowPush and isExpirationPush
 * then judge its show_time and date, and makeListPagePush and the two counters build on those
 * checks. Images are stored as a bracketed list of byte values: bitmapToString writes that text
 * for saveImagePush, and stringToBitmap reads it back. All members sit in the companion object and
 * share state through UserPreferences, ManagerDbRoom and MainVC.instance.
 */
package com.ellero.contenedor.push

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import com.google.gson.GsonBuilder
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.HelpMenuNode
import com.ellero.contenedor.dataclassmodels.ImageModel
import com.ellero.contenedor.dataclassmodels.PushNotificationModel
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.network.ConectionStatus
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.CommonUtil
import com.ellero.contenedor.utils.DateUtils
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ImoxManager

class PushUtils {
    companion object {
        private const val TAG = "PushUtils - Imox"

        /**
         * The pushes shown in the device's notification tray, kept as JSON in the preferences; null
         * when none was saved.
         */
        fun getTray(context: Context): ArrayList<PushNotificationModel>? {
            val json = UserPreferences().preferences.getString("tray_push_list", "") ?: ""
            // An empty stored string means nothing was ever saved, so the result is null. After
            // saveList(null) the stored value is an empty JSON array, so this returns an empty
            // list instead.
            if (json == "") return null
            return GsonBuilder().create().fromJson(json, Array<PushNotificationModel>::class.java).toCollection(ArrayList())
        }

        fun saveList(context: Context, list: ArrayList<PushNotificationModel>?) {
            // A null list is written as an empty array, so it never clears the key back to the
            // null state that getTray reports.
            UserPreferences().persistStringForKey("tray_push_list", GsonBuilder().create().toJson(list ?: arrayListOf<PushNotificationModel>()))
        }

        /**
         * Logs every field of one push, with show_time and date also shown as formatted text.
         */
        private fun impressionPush(pushNotificationModel: PushNotificationModel) {
            try {
                // The show_time.toLong() inside this expression throws for a "dd/MM/yyyy HH:mm"
                // show_time. In that case only the error line below is logged, not the entry.
                LogUtils.LOGI(
                    TAG,
                    "-----------------------impressionPush---------------------------- \nid:  " + pushNotificationModel.id_push + " \nstartedAt|show_time:  " + pushNotificationModel.show_time + " |  " + convertDate(
                        pushNotificationModel.show_time.toLong()
                    ) + "\nfinalizedAt|date: " + pushNotificationModel.date + " | " + convertDate(
                        pushNotificationModel.date.toLong()
                    ) + "  \ntitle:  " + pushNotificationModel.title + " \nvalue_action: " + pushNotificationModel.value_action + "  \nmessage:  " + pushNotificationModel.message + " \nimg_url: " + pushNotificationModel.img_url + " \nurl_push_icon: " + pushNotificationModel.url_push_icon + " \nid_action: " + pushNotificationModel.id_action + " \nstatus: " + pushNotificationModel.status + " \nformat: " + pushNotificationModel.format + " "
                )
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "impressionPush")
            }
        }

        /**
         * Log-only helper: writes the array size, then one impressionPush entry per element. An
         * empty array logs just the size.
         */
        fun impressionListPush(listPush: Array<PushNotificationModel>) {
            LogUtils.LOGI(TAG, " ListPush size: " + listPush.size + " ")
            if (listPush.isNotEmpty()) {
                for (push in listPush) {
                    impressionPush(push)
                }
            }
        }

        /**
         * Passes the current millis through a Calendar and reads them back, so the result is the
         * same System.currentTimeMillis() value. If the Calendar step fails, the raw value is
         * still returned.
         */
        fun getTimeNow(): Long {
            var timeNow = System.currentTimeMillis()
            try {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = timeNow

                timeNow = calendar.getTimeInMillis()
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "getTimeNow")
            }
            return timeNow
        }

        /**
         * Used for non-IMOX pushes, whose show_time is text in "dd/MM/yyyy HH:mm". It returns true
         * once dateNow has reached the parsed instant. An unparsable date (null) or an exception
         * gives false, so the push stays hidden.
         */
        private fun isShowPushContenedor(dateShow: String, dateNow: Long): Boolean {
            try {
                val showTime: Date? = DateUtils.parse(dateShow, "dd/MM/yyyy HH:mm")
                LogUtils.LOGI(TAG, "isShowPushContenedor|showTime|fecha|showTime: $dateShow ")
                LogUtils.LOGI(TAG, "isShowPushContenedor|showTime|showTime: $showTime ")
                return (showTime != null && dateNow >= showTime.time)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "isShowPushContenedor")
            }
            return false
        }

        /**
         * Used for IMOX pushes, whose show_time is epoch millis. The formatted dates are only
         * logged; the result is just dateNow >= dateShow, and equal times count as showable.
         */
        private fun isShowPushImox(dateShow: Long, dateNow: Long): Boolean {
            try {
                val dataPushStart = DateUtils.formattedSQLLiteDate(dateShow)
                val dateNowStart = DateUtils.formattedSQLLiteDate(dateNow)

                LogUtils.LOGI(
                    TAG,
                    "isShowPushImox|dateNow: $dateNow vs dateShow: $dateShow  "
                )
                LogUtils.LOGI(
                    TAG,
                    "isShowPushImox|fechNow: $dateNowStart vs showTime: $dataPushStart  "
                )
                LogUtils.LOGI(TAG, "isShowPushImox: " + (dateNow >= dateShow) + " ")
                return (dateNow >= dateShow)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "isShowPushImox")
            }
            return false
        }

        /**
         * A push is expired when its date field, read as epoch millis, lies strictly before now.
         * For example, date 1,000 with now 1,001 gives true. A non-numeric date throws inside the
         * try and gives false, so the push is treated as still valid.
         */
        fun isExpirationPush(pushNotificationModel: PushNotificationModel): Boolean {
            try {
                val dataPushFinalized = pushNotificationModel.date.toLong()

                val dateNow = System.currentTimeMillis()

                val dataPushFinalizedStart = DateUtils.formattedSQLLiteDate(dataPushFinalized)
                val dateNowStart = DateUtils.formattedSQLLiteDate(dateNow)

                LogUtils.LOGI(
                    TAG,
                    "isExpirationPush| dateNow: $dateNow vs dataPushFinalized: $dataPushFinalized  "
                )
                LogUtils.LOGI(
                    TAG,
                    "isExpirationPush| fechNow: $dateNowStart vs dataPushFinalized: $dataPushFinalizedStart  "
                )

                return (dataPushFinalized < dateNow)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Formats epoch millis for logs. It returns an empty string if formatting throws.
         */
        fun convertDate(date: Long): String? {
            try {
                return DateUtils.formattedSQLLiteDate(date)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "isShowPushImox")
            }
            return ""
        }


        /**
         * Removes a push from the system tray. IMOX pushes are closed through ImoxManager. Any
         * other push has its notification cancelled under two ids: the numeric value of pushId and
         * pushId.hashCode().
         */
        fun removeSystemDevicePushById(pushId: String, ptype: String) {
            try {
                LogUtils.LOGI(TAG, "removeSystemDevicePushById | pushId: $pushId | pushId.ptype: $ptype")
                // The "null" text check covers ids built with toString() on a missing bundle
                // value, as toPushModel does for id_push.
                if (pushId.isNotEmpty() && pushId != "null" && ptype == "IMOX") {
                    LogUtils.LOGI(TAG,"removeSystemDevicePushById | IMOX | pushId: $pushId | pushId.ptype: $ptype")
                    ImoxManager.sendCloseEvent(pushId)
                } else {
                    LogUtils.LOGI(TAG,"removeSystemDevicePushById |CONTENEDOR |pushId: $pushId | pushId.ptype: $ptype")
                    if (pushId.isNotEmpty() && pushId != "null") {
                        val idPushInt = pushId.hashCode()
                        val notificationManager = AppDelegate.getInstance()!!.getSystemService(
                            Context.NOTIFICATION_SERVICE
                        ) as NotificationManager
                        // A non-numeric pushId throws here and the catch below absorbs it. The
                        // hash-based cancel on the next line therefore runs only for numeric ids.
                        pushId.toInt().let { notificationManager.cancel(it) }
                        notificationManager.cancel(idPushInt)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "removeSystemDevicePushById")
            }
        }


        /**
         * Applies removeSystemDevicePushById to each push in order. The outer try stops the loop
         * at the first exception that escapes, although the called method already catches its own.
         */
        fun removeListPushSystemDevice(lisPush: ArrayList<PushNotificationModel>) {
            try {
                for (push in lisPush) {
                    removeSystemDevicePushById(push.id_push, push.ptype)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "removeListPushSystemDevice")
            }
        }

        /**
         * The default lifetime of a push: 20 days, which is 1,728,000,000 ms. toPushModel adds it
         * to the show time or to the current time to fill push.date.
         */
        public fun getDaysLifeDefault(): Long {
            return TimeUnit.DAYS.toMillis(20)
        }

        /**
         * Any status other than "leida" (for example the "no_leida" that toPushModel sets) gets
         * the unread background color. Read items get a transparent background.
         */
        fun changeViewBackground(textView: View, itemCarrucel: CarrucelItem) {
            try {
                if (itemCarrucel.statusPush != "leida") {
                    textView.setBackgroundColor(
                        CommonUtil.getColor(AppDelegate.getInstance(), R.color.push_no_read)
                    )
                } else {
                    textView.setBackgroundColor(
                        CommonUtil.getColor(AppDelegate.getInstance(), R.color.new_transparent)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Hides the view for read items only. Unread items keep whatever visibility the view
         * already has.
         */
        fun changeView(textView: TextView, itemCarrucel: CarrucelItem) {
            try {
                if (itemCarrucel.statusPush == "leida") {
                    textView.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Encodes the bitmap as lossless PNG and turns the bytes into text with Arrays.toString.
         * For example, bytes {1, -2, 3} become "[1, -2, 3]", the exact layout that stringToBitmap
         * parses. JPEG is tried only when PNG compression reports failure. An empty string means
         * neither compression succeeded or an exception occurred.
         */
        fun bitmapToString(bitmap: Bitmap): String {
            var imageString = ""
            try {
                val byteArrayOutputStream = ByteArrayOutputStream()

                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)) {
                    val imageByteArray = byteArrayOutputStream.toByteArray()
                    LogUtils.LOGI(TAG, "bitmapToString PNG imageByteArray.size: ${imageByteArray.size}")
                    imageString = Arrays.toString(imageByteArray)
                } else if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)) {
                    val imageByteArray = byteArrayOutputStream.toByteArray()
                    LogUtils.LOGI(TAG, "bitmapToString JPEG imageByteArray.size: ${imageByteArray.size}")
                    imageString = Arrays.toString(imageByteArray)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG,"bitmapToString $e")
            }
            return imageString
        }

        /**
         * Runs on the IO dispatcher and returns at once. The row stores the URL, its hashCode as a
         * lookup key, the byte-list text and the same timestamp for both update and last-used
         * dates. Failures are only logged.
         */
        fun saveImagePush(urlImage: String, bitmap: Bitmap) {
            CoroutineScope(IO).launch {
                try {
                    LogUtils.LOGI(TAG, "saveImagePush")
                    val imageModel = ImageModel()
                    val currentTime = System.currentTimeMillis()
                    imageModel.updateDate = currentTime
                    imageModel.lastUsedDate = currentTime
                    imageModel.urlImagen = urlImage
                    imageModel.hashUrl = urlImage.hashCode()
                    imageModel.imgBlob = bitmapToString(bitmap)
                    ManagerDbRoom.insertImagesBD(AppDelegate.getInstance()!!, imageModel)
                } catch (e : Exception){
                    LogUtils.LOGE(TAG,"saveImagePush")
                    e.printStackTrace()
                }
            }
        }

        /**
         * Builds a PushNotificationModel from a push bundle. The first of keys "1" to "5" that
         * holds a value sets id_action to that number and value_action to that value. For example,
         * a bundle with only "3" set gives id_action 3. With none of these keys, id_action is 0
         * and value_action is "null". The ptype key then sets pushType and, for PUSH2, the display
         * fields.
         */
        fun toPushModel(pushBundle: Bundle): PushNotificationModel {
            var action = 0
            var value: String? = null
            val push = PushNotificationModel()
            val keyCONTENEDOR = "1"
            val keyINMOXFIN = "2"
            val keyRICHFIN = "3"
            val keyINTERSTIALFIN = "4"
            val keyINAPPFIN = "5"
            // The keys are checked in order "1", "2", "3", "4", "5", so if several are present the
            // lowest one wins.
            action = if (pushBundle.getString(keyCONTENEDOR) != null) {
                value = pushBundle.getString(keyCONTENEDOR)
                try {
                    // A missing or non-numeric is_wrapper throws and falls back to 0.
                    push.wrapper = pushBundle.getString("is_wrapper")!!.toInt()
                } catch (e: Exception) {
                    push.wrapper = 0
                }
                val idPaquete = pushBundle.getString("id_paquete")
                if (idPaquete != null) {
                    push.id_paquete = idPaquete
                }
                val appTracking = pushBundle.getString("appTracking")
                if (appTracking != null) {
                    push.appTracking = appTracking
                }
                // Only the key "1" branch copies is_wrapper, id_paquete and appTracking. The other
                // branches leave those fields at the model defaults.
                1
            } else if (pushBundle.getString(keyINMOXFIN) != null) {
                value = pushBundle.getString(keyINMOXFIN)
                2
            } else if (pushBundle.getString(keyRICHFIN) != null) {
                value = pushBundle.getString(keyRICHFIN)
                3
            } else if (pushBundle.getString(keyINTERSTIALFIN) != null) {
                value = pushBundle.getString(keyINTERSTIALFIN)
                4
            } else if (pushBundle.getString(keyINAPPFIN) != null) {
                value = pushBundle.getString(keyINAPPFIN)
                5
            } else {
                0
            }
            // The default type is "1". A recognised ptype below replaces it.
            push.pushType = "1"
            push.id_action = action
            push.value_action = value.toString()
            // A missing id_push becomes the text "null", which removeSystemDevicePushById treats
            // like an empty id.
            push.id_push = pushBundle.getString("id_push").toString()
            // Every new push starts unread. The counters only count pushes with this status.
            push.status = "no_leida"

            if (pushBundle.containsKey("url_push_icon")) {
                val pushIcon = Tools.getValidString(pushBundle.getString("url_push_icon"))
                if (pushIcon != null) {
                    push.url_push_icon = pushIcon
                }
            }

            if (pushBundle.containsKey("local_push_icon")) {
                val localPushIcon = Tools.getValidString(pushBundle.getString("local_push_icon"))
                if (localPushIcon != null) {
                    push.local_push_icon = localPushIcon
                }
            }
            if (pushBundle.containsKey("format")) {
                val format = Tools.getValidString(pushBundle.getString("format"))
                if (format != null) {
                    push.format = format
                }
            }
            if (pushBundle.containsKey("ptype")) {
                val pushType = Tools.getValidString(pushBundle.getString("ptype"))
                if (pushType != null) {
                    // The raw ptype is kept as text, while pushType holds the numeric code chosen
                    // below.
                    push.ptype = "" + pushType
                    if (pushType == "PUSH2") {
                        val body = Tools.getValidString(pushBundle.getString("text"))
                        if (body != null) {
                            push.message = body
                        }
                        val img = Tools.getValidString(pushBundle.getString("img_url"))
                        if (img != null) {
                            // pushType becomes "2" only when an image URL is present. A PUSH2
                            // without an image keeps type "1" and imghash 0.
                            push.img_url = img
                            push.imghash = img.hashCode()
                            push.pushType = "2"
                        } else {
                            push.imghash = 0
                        }
                        // For PUSH2, datetime becomes show_time, and date becomes that instant
                        // plus the default lifetime. For example, a parsed time of T ms gives date
                        // T + 1,728,000,000. If datetime does not parse, date stays empty and the
                        // default at the end applies.
                        val showTime = Tools.getValidString(pushBundle.getString("datetime"))
                        if (showTime != null) {
                            push.show_time = showTime
                            val showTimeLong = DateUtils.parse(showTime, "dd/MM/yyyy HH:mm")
                            if (showTimeLong != null) {
                                push.date = (showTimeLong.time + getDaysLifeDefault()).toString()
                            }
                        }

                        val range = Tools.getValidString(pushBundle.getString("range"))
                        if (range != null) {
                            // A non-numeric range throws a NumberFormatException. This method has
                            // no catch around it, so the exception reaches the caller.
                            push.range = range.toInt()
                        } else {
                            push.range = 0
                        }

                        if (pushBundle.containsKey("title")) {
                            val title = Tools.getValidString(pushBundle.getString("title"))
                            if (title != null) {
                                push.title = title
                            }
                        }
                    } else if (pushType == "LANDING") {// RICH
                        push.pushType = "3"
                    } else if (pushType == "INTER") {// INTERSTITIAL
                        push.pushType = "4"
                    } else if (pushType == "INAPP") {
                        push.pushType = "5"
                    } else if (push.isSilent && pushType!="PUSH1") {
                        push.imghash = 0
                        push.range = 0
                        push.pushType = "-1"
                    } else {// CONTENEDOR
                        push.pushType = "1"
                    }
                }
            }

            // Pushes without a datetime are shown from now on. The time is stored as "dd/MM/yyyy
            // HH:mm" text, which is the format isShowPushContenedor parses.
            if (push.show_time == "") {
                push.show_time = formatedTimePushContenedor()
            }

            // With no computed date, the push expires 20 days after it was built.
            if (push.date == "") {
                push.date = (System.currentTimeMillis() + getDaysLifeDefault()).toString()
            }

            return push
        }

        /**
         * Formats the current time with the device's default locale. If formatting throws, it
         * falls back to the raw millis as text, which isShowPushContenedor then cannot parse.
         */
        private fun formatedTimePushContenedor(): String {
            val dateNow : Long = System.currentTimeMillis()
            var dateNowFormated = ""
            try {
                val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
                var calendar = Calendar.getInstance()
                calendar.timeInMillis = dateNow
                dateNowFormated = sdf.format(calendar.getTime()).toString()

                LogUtils.LOGI(TAG, "formatedShowTimePushContenedor|dd/MM/yyyy HH:mm|dateNow: $dateNowFormated ")
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "formatedTimePushContenedor")
                dateNowFormated = dateNow.toString()
            }
            return dateNowFormated
        }

        /**
         * Starts a plain thread that asks ManagerDbRoom to delete images older than a cutoff of
         * now minus 30 days. For example, now = 3,000,000,000 ms gives a cutoff of 408,000,000 ms.
         * The caller does not wait for it.
         */
        public fun deleteOldImage() {
            object : Thread() {
                override fun run() {
                    val currentDate = Date(System.currentTimeMillis())
                    var timeBD = currentDate.time
                    timeBD -= 30 * TimeUnit.DAYS.toMillis(1)
                    LogUtils.LOGI(TAG, "deleteOldImage| time: $timeBD")
                    ManagerDbRoom.deleteImagesOldBD(AppDelegate.getInstance()!!, timeBD)
                }
            }.start()
        }



         /**
          * Decides whether a push's show time has arrived, allowing a 5-second lead. For example,
          * with show_time 10,000 ms and now 6,000 ms, the check compares 11,000 with 10,000 and
          * returns true. IMOX pushes need a numeric show_time, because the toLong() here is
          * outside any catch.
          */
         fun couldShowPush(push: PushNotificationModel): Boolean {
            var showPush = false
            val timeNow = getTimeNow()
            val range = aproxMilliseconds
            val timeNowRange = timeNow + range
            LogUtils.LOGI(TAG, "couldShowPush | push.idPush: ${push.id_push}")
            if (push.ptype == "IMOX") {
                 showPush = isShowPushImox(push.show_time.toLong(), timeNowRange)
             } else {
                 showPush = isShowPushContenedor(push.show_time, timeNowRange)
             }
            return showPush
        }

        /**
         * The 5,000 ms lead added to the current time in couldShowPush.
         */
        private val aproxMilliseconds: Long
            get() = TimeUnit.SECONDS.toMillis(5)


          /**
           * Returns only the pushes that can already be shown and have not expired, each with
           * subSectionPage set to the recent tab title. Expired but showable pushes are given the
           * expired title and are deleted from the database in the background. Pushes not yet due
           * appear in neither list. An empty input returns an empty list.
           */
          fun makeListPagePush(
            listPush: Array<PushNotificationModel>
          ): ArrayList<PushNotificationModel> {
              val listPushExpired: ArrayList<PushNotificationModel> = ArrayList()
              val lisPushRecent: ArrayList<PushNotificationModel> = ArrayList()


                   if (listPush.isNotEmpty()) {
                        for (push in listPush) {
                            if (couldShowPush(push)) {
                                val userPreferences = UserPreferences()
                                var helpMenuNode = HelpMenuNode()
                                // The tab titles come from helpMenuNode.notifications. A
                                // HelpMenuNode built with its defaults is used unless the saved
                                // JSON is parsed on the next line.
                                val stringMenuSave = userPreferences.preferences.getString("help_menu_node_key", "")
                                if (!stringMenuSave.contains("")) {
                                    helpMenuNode = GsonBuilder().create().fromJson(
                                        stringMenuSave,
                                        HelpMenuNode::class.java
                                    )
                                }
                                val tabTexts = helpMenuNode.notifications
                                LogUtils.LOGI(TAG, " push se puede mostrar")
                                if (!isExpirationPush(push)) {
                                    LogUtils.LOGI(
                                        TAG,
                                        "push no esta expirada"
                                    )
                                    push.subSectionPage = tabTexts.tabRecentTitle
                                    lisPushRecent.add(push)
                                } else {
                                    push.subSectionPage = tabTexts.tabExpiredTitle

                                    LogUtils.LOGI(TAG, " push esta expirada")
                                    listPushExpired.add(push)
                                }
                            } else {
                                LogUtils.LOGI(TAG, " push no se puede mmostrar")
                            }
                        }
                        // The delete is launched only when something expired. The returned list
                        // does not wait for it.
                        if (listPushExpired.isNotEmpty()) {
                            CoroutineScope(IO).launch {
                                ManagerDbRoom.deletePushLists(AppDelegate.getInstance()!!, listPushExpired, true)
                            }
                        }
                    }



            return lisPushRecent
        }



        /**
         * Counts on the IO dispatcher and pushes the result to the MainVC toolbar when a MainVC
         * instance exists. Passing a pushId counts that push even before it is stored.
         */
        fun activeCountIconPush(pushId: String)  {
            CoroutineScope(IO).launch {
                try {
                    var count = countRecentAndPostedPush(pushId)
                    val instance: MainVC? = MainVC.instance
                    LogUtils.LOGI(TAG, "activeCountIconPush| count : $count")
                    instance?.notificationToolbarView?.setNotificationsCount(count)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.LOGE(TAG, "activeCountIconPush")
                }

            }
        }

        /**
         * Counts unread pushes whose show time has arrived; expiry is not checked, unlike
         * countPushRecent. It then adds one when idPush is non-empty and no stored push has that
         * id. For example, two such stored pushes plus an unseen idPush give 3. An empty database
         * returns 0, even for a non-empty idPush.
         */
        suspend fun countRecentAndPostedPush(idPush: String): Int = withContext(IO) {
            val pushList =
                ManagerDbRoom.getListPush(AppDelegate.getInstance()!!)
            if (pushList.isEmpty()) {
                LogUtils.LOGI(TAG, "countRecentAndPostedPush: " + 0)

                return@withContext 0
            }

            var count = 0
            var isPushSended = false
            for (push in pushList) {
                if (push.status == "no_leida") {
                    if (PushUtils.couldShowPush(push)) {
                        count++
                    }
                }

                if (idPush.isNotEmpty() && push.id_push == idPush) {
                    isPushSended = true
                }
            }
            if (idPush != "" && !isPushSended) {
                count++
            }

            LogUtils.LOGI(TAG, "countRecentAndPostedPush: $count")
            count
        }

        /**
         * Sets the switch from the stored preference when the app has a non-blank token. When the
         * token is empty or a single space, the switch is shown checked. The switch is only set
         * here; nothing is written.
         */
        fun onOffPush(buttonView: CompoundButton) {
            try {
                val appData = AppDelegate.getAppData()
                val sharedPreferences: UserPreferences = UserPreferences()
                if (appData.token.length > 0 && appData.token != " ") {
                    if (sharedPreferences.notificacionEnable) {
                        LogUtils.LOGI("date setChecked", "true")
                        buttonView.isChecked = true
                    } else {
                        LogUtils.LOGI("date setChecked", "false")
                        buttonView.isChecked = false
                    }
                } else {
                    LogUtils.LOGI("date setChecked", "false sin datos")
                    buttonView.isChecked = true
                }

            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "onOffPush")
            }
        }

        /**
         * Handles a switch change. While the stored updateForNotificationConfiguration time is
         * non-zero and still in the future, the change is refused and the switch is put back to
         * the stored state. Otherwise, when online, the new state is saved with the current time
         * and forwarded to ImoxManager. When offline, a message is shown and the switch is left
         * checked.
         */
        fun onClicOnOff(isChecked: Boolean, buttonView: CompoundButton) {
            try {
                val context: Context = AppDelegate.getInstance()!!
                val data = UserPreferences()
                val timeNow = Date(System.currentTimeMillis()).time
                val date = Date(data.updateForNotificationConfiguration)
                val currentDate = Date()
                val dateWithAdds = currentDate.before(date)


                // A stored value of 0 means the time was never set, so the lock does not apply.
                if (dateWithAdds && data.updateForNotificationConfiguration != 0L) {
                    LogUtils.LOGI(
                        "NotificacionesVC",
                        "date switch_onOffPush.isChecked() " + data.notificacionEnable
                    )
                    if (data.notificacionEnable) {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.alert_message_still_cant_disable_notifications),
                            Toast.LENGTH_LONG
                        ).show()
                        buttonView.isChecked = true
                    } else {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.alert_message_still_cant_enable_notifications),
                            Toast.LENGTH_LONG
                        ).show()
                        buttonView.isChecked = false
                    }
                } else {
                    if (ConectionStatus.isOnline(context)) {
                        if (isChecked) {
                            LogUtils.LOGI("push", "push: active")
                            data.setNotificationEnable(true)
                            data.updateForNotificationConfiguration = timeNow
                            Toast.makeText(
                                context,
                                context.resources.getString(R.string.alert_message_cant_disable_notifications),
                                Toast.LENGTH_LONG
                            ).show()
                            buttonView.isChecked = true
                            ImoxManager.setPushEnabled(true)
                        } else {
                            LogUtils.LOGI("push", "push:desactive")
                            data.setNotificationEnable(false)
                            data.updateForNotificationConfiguration = timeNow
                            Toast.makeText(
                                context,
                                context.resources.getString(R.string.alert_message_cant_enable_notifications),
                                Toast.LENGTH_LONG
                            ).show()
                            buttonView.isChecked = false
                            ImoxManager.setPushEnabled(false)

                        }
                    } else {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.alert_message_cant_enable_disable_notifications),
                            Toast.LENGTH_LONG
                        ).show()
                        // The switch is reset to checked here whatever the user chose and whatever
                        // the stored setting is.
                        buttonView.isChecked = true
                    }
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "onClicOnOff")
            }
        }


        /**
         * First tells ManagerDbRoom about the viewed push id. Then, in the same coroutine and so
         * after that call returns, it recounts with countPushRecent and sets the toolbar badge. It
         * returns quietly when MainVC or its toolbar view is missing.
         */
        fun changePushIdViewToolbar(id: String) {
            CoroutineScope(IO).launch {
                ManagerDbRoom.changePushIdView(AppDelegate.getInstance()!!, id)
                try {
                    val instance: MainVC = MainVC.instance ?: return@launch
                    val mainVC: MainVC = instance
                    val notificationToolbarView = mainVC.notificationToolbarView ?: return@launch
                    notificationToolbarView.setNotificationsCount(countPushRecent())
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.LOGE(TAG, "changePushIdViewToolbar")
                }
            }
        }

        /**
         * Waits 500 ms, then counts unread pushes whose show time has arrived and that have not
         * expired. An empty database gives 0.
         */
        suspend fun countPushRecent(): Int = withContext(IO) {
            delay(500)
            val pushList = ManagerDbRoom.getListPush(AppDelegate.getInstance()!!)
            if (pushList.isEmpty()) {
                LogUtils.LOGI(TAG, "countPushRecent: 0")
                return@withContext 0
            }

            var count = 0
            for (push in pushList) {
                if (push.status == "no_leida") {
                    if (couldShowPush(push) && !isExpirationPush(
                            push
                        )
                    ) {
                        count++
                    }
                }
            }
            LogUtils.LOGI(TAG, "countPushRecent: $count")
            count
        }

        /**
         * Reverses bitmapToString. It strips the first and last characters (the brackets), splits
         * on ", " and parses each part as a byte. For example, "[1, -2, 3]" gives {1, -2, 3}. A
         * successful decode also launches an update of this URL's used date on the IO dispatcher.
         * An empty blob gives null, and any parse or decode failure also gives null.
         */
        fun stringToBitmap(imgModel: ImageModel): Bitmap? {
           try {
               var bitmap: Bitmap? = null
               val str = imgModel.imgBlob
               if (str.isNotEmpty()) {
                   val trimmedString = str.substring(1, str.length - 1);

                   val byteStringArray: Array<String> =
                       trimmedString.split(", ")
                           .toTypedArray()
                   val array = ByteArray(byteStringArray.size)
                   for (i in byteStringArray.indices) {
                       array[i] = byteStringArray[i].toByte()
                   }

                   LogUtils.LOGI(TAG, "stringToBitmap | array.size: " + array.size)

                   // decodeByteArray returns null for bytes it cannot decode, in which case no
                   // used-date update is launched.
                   bitmap = BitmapFactory.decodeByteArray(array, 0, array.size)

               }
               if (bitmap != null) {
                   CoroutineScope(IO).launch {
                       ManagerDbRoom.updateImageUsedDateBD(
                           AppDelegate.getInstance()!!,
                           imgModel.urlImagen
                       )
                   }
               }
               return bitmap
           } catch(e : Exception){
               e.printStackTrace()
               LogUtils.LOGE(TAG,"stringToBitmap $e")
           }
            return null
        }


    }
}
