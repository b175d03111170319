/*
 * Keeps the app data record, cached images and push notifications in a Room database in step with
 * the AppData held by AppDelegate and with the push tray kept by PushUtils. Most setters first
 * write the new value into AppDelegate's AppData. They then launch a coroutine on Dispatchers.IO
 * that stores the same value through the DAO, so readers of AppData see the change before the
 * database does, and callers never wait. The suspend functions instead run inside
 * withContext(Dispatchers.IO) and return a status string, a model or an empty result that callers
 * can await. Before touching the DAO, the methods refresh the shared dbRoom field through
 * initialiseDB, and initManagerDbRoom starts loading the stored AppData into AppDelegate at
 * start-up.
 */
package com.ellero.contenedor.persistence

import android.content.Context
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.AppDataModel
import com.ellero.contenedor.dataclassmodels.ImageModel
import com.ellero.contenedor.dataclassmodels.PushNotificationModel
import com.ellero.contenedor.dataclassmodels.Status
import com.ellero.contenedor.push.PushUtils
import com.ellero.contenedor.utils.LocaleTools
import com.ellero.contenedor.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ManagerDbRoom {
    companion object {
        private const val TAG = "ManagerDbRoom"
        /**
         * Shared by the whole companion. Each method reassigns it from initialiseDB before use,
         * and a launched coroutine reads the field when it runs, not when it is launched.
         */
        private var dbRoom: HelperDbRoom? = null
        /**
         * Stored values of misComplete. getAppDataBD turns COMPLETE into misCompleteBool = true,
         * and updateStatusUniqueUserBD writes COMPLETE or PENDING back from misCompleteBool, so
         * the flag round-trips through the database as 0 or -1.
         */
        private const val COMPLETE = 0
        private const val PENDING = -1

        // Logs the current app data (unless it is still the default one) and returns the shared database.
        private fun initialiseDB(context: Context): HelperDbRoom {
            val appData = AppDelegate.getAppData()
            if (appData != AppDataModel()) {
                // access_token is the only field masked: the line shows **** when it is set and
                // nothing when it is null or empty. The other fields, token and msisdn among them,
                // are logged as they are.
                val letsPrint = "" +
                        " token: " + appData.token +
                        " upro id_user: " + appData.id_user +
                        "  access_token: " + (if (appData.access_token.isNullOrEmpty()) "" else "****") +
                        "  useragent: " + appData.useragent +
                        "  userProfile: " + appData.userProfile +
                        "  msisdnStatus: " + appData.msisdnStatus +
                        "  msisdn: " + appData.msisdn +
                        "  tokenStatus: " + appData.tokenStatus +
                        "  imeiStatus: " + appData.imeiStatus +
                        "  imsiStatus: " + appData.imsiStatus +
                        "  misComplete: " + appData.misComplete +
                        "  current_transaction: " + appData.current_transaction + " "

                LogUtils.LOGI("Statistics_AppData", letsPrint)
            }

            // The !! turns a null result from HelperDbRoom.getInstance into a NullPointerException
            // here, so the caller stops before any DAO call.
            return (
                    HelperDbRoom.getInstance(
                        context
                    )!!
                    )
        }

        // countryCode is a comma-separated list; each entry is trimmed before parsing, so "52, 1"
        // gives [52, 1]. A blank or non-numeric entry throws NumberFormatException.
        private fun parseCountryCodes(countryCode: String): List<Int> =
            countryCode.split(",").map { it.trim().toInt() }

        /**
         * Hands time to the DAO's deleteImagesBefore on Dispatchers.IO and returns at once. As in
         * every launched method below, the try covers only getting the database and launching the
         * coroutine, so an error raised by the DAO call inside the coroutine does not reach this
         * catch.
         */
        fun deleteImagesOldBD(
            context: Context,
            time: Long
        ) {
            try {
                dbRoom = initialiseDB(context)

                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().deleteImagesBefore(time)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGI(TAG, "Room deleteImagesOldBD")
            }

        }

        /**
         * Pattern shared by the setters below: the in-memory AppData changes first and
         * synchronously, so AppDelegate.getAppData() returns the new id_user at once, and the
         * database row is written later on Dispatchers.IO. If getAppData() returns null, the !!
         * throws, the catch logs it and nothing reaches the database.
         */
        fun updateIdUsuarioBD(context: Context, value: String) {
            try {
                LogUtils.LOGI(TAG, "Room updateUserProfileBD->  $value")

                AppDelegate.getAppData()!!.id_user = value
                dbRoom = initialiseDB(context)

                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setIdUser(value)

                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "updateIdUsuarioBD")
            }

        }

        /**
         * Same two-step write for token. Both log lines print the token value itself, unlike
         * updateAccesTokenBD, which masks its value.
         */
        fun updateTokenBD(context: Context, value: String) {
            try {
                LogUtils.LOGI(TAG, "Room updateTokenBD->  $value")

                AppDelegate.getAppData()!!.token = value
                dbRoom = initialiseDB(context)

                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setToken(value)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "Room updateTokenBD->  $value")
            }

        }

        /**
         * Same two-step write for useragent; the value is stored as given, with no check for empty
         * text.
         */
        fun updateUserAgentBD(context: Context, value: String) {
            try {
                LogUtils.LOGI(TAG, "Room updateUserAgentBD->  $value")

                AppDelegate.getAppData()!!.useragent = value
                dbRoom = initialiseDB(context)

                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setUseragent(value)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "Room updateUserAgentBD->  $value")
            }

        }

        /**
         * userProfile is written as given; no range check happens here.
         */
        fun updateUserProfileBD(context: Context, userProfile: Int) {
            try {
                LogUtils.LOGI(TAG, "Room updateUserProfileBD->  $userProfile")

                AppDelegate.getAppData()!!.userProfile = userProfile
                dbRoom = initialiseDB(context)

                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setUserProfile(userProfile)
                }
            } catch (e: Exception) {
                e.printStackTrace()

                LogUtils.LOGE(TAG, "updateUserProfileBD")
            }

        }

        /**
         * Private, and reached only through updateStatusUniqueUserBD, which calls it just when
         * msisdnStatus equals Status.Sent.value.
         */
        private fun updateMsisdnStatusBD(context: Context, status: Int) {
            try {
                LogUtils.LOGI(TAG, "Room updateMsisdnStatusBD->  $status")

                AppDelegate.getAppData()!!.msisdnStatus = status
                dbRoom = initialiseDB(context)

                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setMsisdnStatus(status)

                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "updateMsisdnStatusBD")
            }

        }

        /**
         * Unlike updateImeiBD and updateImsiBD, an empty value is still written to both AppData
         * and the database. getAppDataBD then stops counting msisdn as sent.
         */
        fun updateMsisdn(context: Context, value: String) {
            try {
                LogUtils.LOGI(TAG, "Room updateMsisdn->  $value")

                AppDelegate.getAppData()!!.msisdn = value
                dbRoom = initialiseDB(context)
                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setMsisdn(value)

                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "Room updateMsisdn->  $value")
            }

        }

        /**
         * Private. Called only from updateStatusUniqueUserBD, and only when tokenStatus equals
         * Status.Sent.value.
         */
        private fun updateTokenStatusBD(context: Context, status: Int) {
            try {
                LogUtils.LOGI(TAG, "Room updateTokenStatusBD->  $status")
                AppDelegate.getAppData()!!.tokenStatus = status
                dbRoom = initialiseDB(context)

                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setTokenStatus(status)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "updateTokenStatusBD")
            }

        }

        /**
         * Private. Called only from updateStatusUniqueUserBD when imeiStatus equals
         * Status.Sent.value; updateImeiBD stores imeiStatus through the DAO directly instead.
         */
        private fun updateImeiStatusBD(context: Context, status: Int) {
            try {
                LogUtils.LOGI(TAG, "Room updateImeiStatusBD->  $status")
                AppDelegate.getAppData()!!.imeiStatus = status
                dbRoom = initialiseDB(context)
                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setImeiStatus(status)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "updateImeiStatusBD")
            }

        }

        /**
         * dataControl is not among the fields initialiseDB logs, so this log line is the only
         * trace of the new value.
         */
        fun updateDataControl(context: Context, value: String) {
            try {
                LogUtils.LOGI(TAG, "Room updateDataControl->  $value")
                AppDelegate.getAppData()!!.dataControl = value
                dbRoom = initialiseDB(context)
                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setDataControl(value)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "updateDataControl")
            }

        }

        /**
         * Private. Called only from updateStatusUniqueUserBD when imsiStatus equals
         * Status.Sent.value.
         */
        private fun updateImsiStatusBD(context: Context, status: Int) {
            try {
                LogUtils.LOGI(TAG, "Room updateImsiStatusBD->  $status")

                AppDelegate.getAppData()!!.imsiStatus = status
                dbRoom = initialiseDB(context)
                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setImsiStatus(status)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "updateImsiStatusBD")
            }

        }

        /**
         * AppData always takes both imei and status, but the database is written only when imei is
         * non-empty. For example, updateImeiBD(ctx, "", 2) sets imeiStatus to 2 in memory while
         * the stored imei and imeiStatus keep their old values.
         */
        fun updateImeiBD(context: Context, imei: String, status: Int) {
            try {
                LogUtils.LOGI(TAG, "Room updateImeiBD->  $imei  imeiStatus: $status")

                AppDelegate.getAppData()!!.imei = imei
                AppDelegate.getAppData()!!.imeiStatus = status
                if (!(imei == "")) {
                    dbRoom = initialiseDB(context)

                    CoroutineScope(Dispatchers.IO).launch {

                        // These two calls run in order inside one coroutine. The imei is stored
                        // before its status, and if setImei throws, the status is not stored.
                        dbRoom!!.getDao().setImei(imei)
                        dbRoom!!.getDao().setImeiStatus(status)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()

                LogUtils.LOGE(TAG, "Room updateImeiBD->  $imei  imeiStatus: $status")
            }

        }

        /**
         * Mirrors updateImeiBD for imsi: memory is always updated, and the database only for a
         * non-empty imsi, with setImsi before setImsiStatus.
         */
        fun updateImsiBD(context: Context, imsi: String, status: Int) {
            try {
                LogUtils.LOGI(TAG, "Room updateImsiBD->  $imsi  imsiStatus: $status")

                AppDelegate.getAppData()!!.imsi = imsi
                AppDelegate.getAppData()!!.imsiStatus = status
                if (!(imsi == "")) {
                    dbRoom = initialiseDB(context)
                    CoroutineScope(Dispatchers.IO).launch {
                        dbRoom!!.getDao().setImsi(imsi)
                        dbRoom!!.getDao().setImsiStatus(status)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "Room updateImsiBD->  $imsi  imsiStatus: $status")
            }

        }

        /**
         * Both log lines mask the token. The value itself goes unchanged into AppData and into the
         * database.
         */
        fun updateAccesTokenBD(context: Context, value: String) {
            try {
                LogUtils.LOGI(TAG, "Room updateAccesTokenBD->  ****")

                AppDelegate.getAppData()!!.access_token = value
                dbRoom = initialiseDB(context)

                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setAccessToken(value)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "Room updateAccesTokenBD->  ****")
            }

        }

        /**
         * saveLocaleData also sets container_id, taken from the locale data together with the
         * other country settings.
         */
        fun updateContainerIdBD(context: Context, container_id: Int) {
            try {

                LogUtils.LOGI(TAG, "Room updateContainerIdBD->  $container_id")

                AppDelegate.getAppData()!!.container_id = container_id
                dbRoom = initialiseDB(context)

                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setContainerId(container_id)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "Room updateContainerIdBD->  $container_id")
            }

        }

        /**
         * Changes user_country alone. saveLocaleData is the path that also replaces the
         * locale-dependent fields for a new country.
         */
        fun updateUserCountryBD(context: Context, value: String) {
            try {
                LogUtils.LOGI(TAG, "Room updateUserCountryBD->  $value")
                AppDelegate.getAppData()!!.user_country = value
                dbRoom = initialiseDB(context)
                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setUserCountry(value)
                }
            } catch (e: Exception) {
                e.printStackTrace()

                LogUtils.LOGE(TAG, "Room updateUserCountryBD->  $value")
            }

        }

        /**
         * Copies the settings LocaleTools returns for mUserCountry into AppData field by field,
         * then makes one DAO write. If parseCountryCodes throws, for a countryCode such as
         * "52,,1", the fields assigned before it have already changed in memory, the later ones
         * keep their old values, and the catch skips the database write.
         */
        fun saveLocaleData(context: Context, mUserCountry: String) {
            try {
                var localeData =
                    LocaleTools.getLocaleData(
                        mUserCountry
                    )
                LogUtils.LOGI(
                    TAG,
                    "Room selector de pais | saveLocaleData->  $localeData| mUserCountry : $mUserCountry "
                )
                AppDelegate.getAppData()!!.user_country = mUserCountry
                AppDelegate.getAppData()!!.container_id =
                    localeData.container_id
                AppDelegate.getAppData()!!.access_token =
                    localeData.access_token

                AppDelegate.getAppData()!!.countryCode =
                    localeData.countryCode

                AppDelegate.getAppData()!!.userPreferredLanguage =
                    localeData.userPreferredLanguage
                AppDelegate.getAppData()!!.locale =
                    localeData.locale
                AppDelegate.getAppData()!!.timeZone =
                    localeData.timeZone

                // The parsed list sits next to the raw string in memory only: it is not passed to
                // updateAppData, and getAppDataBD rebuilds it from countryCode when loading.
                AppDelegate.getAppData()!!.countryCodeList =
                    parseCountryCodes(localeData.countryCode)

                AppDelegate.getAppData()!!.ua_gcm_sender =
                    localeData.uaGcmSender

                AppDelegate.getAppData()!!.ua_development_app_key =
                    localeData.uaDevelopmentAppKey
                AppDelegate.getAppData()!!.ua_development_app_secret =
                    localeData.uaDevelopmentAppSecret
                AppDelegate.getAppData()!!.ua_production_app_key =
                    localeData.uaProductionAppKey
                AppDelegate.getAppData()!!.ua_production_app_secret =
                    localeData.uaProductionAppSecret

                AppDelegate.getAppData()!!.clid =
                    localeData.clid
                AppDelegate.getAppData()!!.clisec =
                    localeData.clisec
                AppDelegate.getAppData()!!.basiccli =
                    localeData.basiccli
                AppDelegate.getAppData()!!.basicsec =
                    localeData.basicsec


                // The coroutine passes mUserCountry and localeData rather than reading AppData
                // back, so the database gets the values computed above even if AppData changes
                // before the write runs.
                dbRoom = initialiseDB(context)

                CoroutineScope(Dispatchers.IO).launch {
                    // The DAO stores the country and the locale values copied into AppData above,
                    // all but the client credentials, for which the table has no columns.
                    dbRoom!!.getDao().updateAppData(
                        mUserCountry, localeData.container_id, localeData.access_token,
                        localeData.countryCode, localeData.userPreferredLanguage, localeData.locale,
                        localeData.timeZone, localeData.uaGcmSender, localeData.uaDevelopmentAppKey,
                        localeData.uaDevelopmentAppSecret, localeData.uaProductionAppKey,
                        localeData.uaProductionAppSecret
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "Room selector de pais | saveLocaleData ")
            }

        }

        /**
         * The image is matched by imgUrl.hashCode(), the same Int getImageBD looks up. Its
         * last-used time becomes the current epoch milliseconds taken when the coroutine runs, not
         * when this method is called.
         */
        fun updateImageUsedDateBD(context: Context, imgUrl: String) {
            try {
                dbRoom = initialiseDB(context)

                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().updateImageLastUsed(System.currentTimeMillis(), imgUrl.hashCode())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGI(TAG, "Room updateImageUsedDateBD")
            }

        }

        /**
         * Returns before the row is written, so a getImageBD issued right after this call may
         * still return null for the same image.
         */
        fun insertImagesBD(context: Context, imageModel: ImageModel) {
            try {
                dbRoom = initialiseDB(context)
                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().insertImage(imageModel)
                }
            } catch (e: Exception) {
                e.printStackTrace()

                LogUtils.LOGE(TAG, "insertImagesBD")
            }

        }

        /**
         * Clears the push rows only. The tray kept by PushUtils is left as it is, unlike
         * deletePushById, which also drops the matching entry from the tray.
         */
        fun deletePushAll(context: Context) {
            LogUtils.LOGI(TAG, "deletePushAll")

            dbRoom = initialiseDB(context)

            CoroutineScope(Dispatchers.IO).launch {
                dbRoom!!.getDao().deleteAllPush()
            }
        }

        /**
         * Launched twin of deletePushByIdSuspend: it makes the same database delete and tray edit,
         * without waiting and without a result. Only the first tray entry whose id_push matches is
         * removed, so duplicates stay in the tray.
         */
        fun deletePushById(context: Context, id: String) {
            try {
                LogUtils.LOGI(TAG, "deletePushById : $id")

                dbRoom = initialiseDB(context)

                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().deletePushByIdPush(id)

                    // The tray is read up to three times: once for the emptiness test, once for
                    // the match test, and once more for the copy that is edited and saved.
                    if (ModelUtils.isListNotEmpty(
                            PushUtils.getTray(context)
                        ) &&
                        PushUtils.getTray(context)!!
                            .any { item -> item.id_push == id }
                    ) {
                        val listTray =
                            PushUtils.getTray(
                                context
                            )

                        val toRemove =
                            listTray!!.find { item -> item.id_push == id }
                        listTray.remove(toRemove)

                        PushUtils.saveList(
                            context,
                            listTray
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()

                LogUtils.LOGE(TAG, "deletePushById : $id")
            }

        }

        /**
         * updateStatusUniqueUserBD passes only COMPLETE (0) or PENDING (-1). When loading,
         * getAppDataBD sets misCompleteBool only for 0.
         */
        fun updateMisCompleteBD(context: Context, value: Int) {
            try {
                LogUtils.LOGI(TAG, "Room updateMisCompleteBD->  $value")
                AppDelegate.getAppData()!!.misComplete = value
                dbRoom = initialiseDB(context)
                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().setMisComplete(value)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "updateMisCompleteBD")
            }


        }

        /**
         * Persists only the statuses of appData that equal Status.Sent.value, each with its own
         * write, and leaves the other statuses untouched in both places. For example, a sent
         * tokenStatus and an unsent imeiStatus lead to a write of tokenStatus alone. misComplete
         * is always written: COMPLETE when misCompleteBool is true, PENDING otherwise. Each helper
         * also copies its value into AppDelegate's AppData.
         */
        fun updateStatusUniqueUserBD(context: Context, appData: AppDataModel) {
            try {

                if (appData.msisdnStatus == Status.Sent.value)
                    updateMsisdnStatusBD(
                        context,
                        appData.msisdnStatus
                    )

                if (appData.tokenStatus == Status.Sent.value)
                    updateTokenStatusBD(context, appData.tokenStatus)
                if (appData.imeiStatus == Status.Sent.value)
                    updateImeiStatusBD(context, appData.imeiStatus)

                if (appData.imsiStatus == Status.Sent.value)
                    updateImsiStatusBD(context, appData.imsiStatus)

                if (appData.misCompleteBool) updateMisCompleteBD(
                    context,
                    COMPLETE
                ) else updateMisCompleteBD(context, PENDING)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "updateStatusUniqueUserBD")
            }

        }

        /**
         * Sets status "leida" on every push in listPush within one coroutine, one DAO update per
         * item, in list order. A null id_push throws at that item, and the items after it are not
         * updated. The tray is not touched.
         */
        fun changeListPushRecentByViews(
            context: Context,
            listPush: ArrayList<PushNotificationModel>
        ) {
            try {
                LogUtils.LOGV(TAG, "changeListPushRecentByViews")
                dbRoom = initialiseDB(context)
                CoroutineScope(Dispatchers.IO).launch {
                    listPush.forEach {
                        dbRoom!!.getDao().updatePushStatus(it.id_push!!, "leida")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "changeListPushRecentByViews")
            }
        }

        /**
         * Launched twin of changePushIdViewThread: it writes the same status value and gives no
         * result.
         */
        fun changePushIdView(context: Context, id: String) {
            try {
                LogUtils.LOGV(TAG, "changePushIdView")
                dbRoom = initialiseDB(context)
                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom!!.getDao().updatePushStatus(id, "leida")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "changePushIdView")
            }
        }

        /**
         * Removes every push in listPush from the database and from the tray. The tray is read
         * once, with the application context from AppDelegate rather than the context argument.
         * Each match is removed from that local copy, and the copy is saved once after the loop.
         */
        fun deletePushLists(
            context: Context,
            listPush: ArrayList<PushNotificationModel>,
            isExpires: Boolean = false
        ) {
            try {
                LogUtils.LOGV(TAG, "deletePushList ")
                dbRoom = initialiseDB(context)
                CoroutineScope(Dispatchers.IO).launch {
                    val iterator = listPush.iterator()
                    var listTray = PushUtils.getTray(AppDelegate.getApplicationContext()!!)
                    while (iterator.hasNext()) {
                        val item = iterator.next()

                        if (isExpires)
                            // With isExpires, each item goes through deletePushByIdSuspend, which
                            // deletes the row and edits the tray before the loop continues. The
                            // local listTray edits below hold the same removals.
                            deletePushByIdSuspend(AppDelegate.getApplicationContext()!!, item.id_push!!)
                        else
                            dbRoom!!.getDao().deletePushByIdPush(item.id_push!!)

                        // A null or empty tray skips the lookup. Otherwise only the first entry
                        // with the item's id_push is removed.
                        if (ModelUtils.isListNotEmpty(listTray) &&
                            listTray!!.any() { push -> push.id_push == item.id_push }
                        ) {
                            val toRemove = listTray.find { push -> push.id_push == item.id_push }
                            listTray.remove(toRemove)

                        }
                    }
                    PushUtils.saveList(
                        AppDelegate.getApplicationContext()!!,
                        listTray
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "deletePushList ")
            }
        }

        /**
         * Starts the load and returns at once: the read, the parsing and AppDelegate.setAppData
         * all run inside the coroutine. With no stored row, a default AppDataModel is inserted and
         * AppDelegate's data stays as it was.
         */
        fun getAppDataBD(context: Context) {
            try {
                LogUtils.LOGI(TAG, "Room getAppDataBD")
                CoroutineScope(Dispatchers.IO).launch {
                    dbRoom = initialiseDB(context)
                    var count = 0
                    val model = dbRoom!!.getDao().getAppData()
                    if (model == null) {
                        LogUtils.LOGI(TAG, "Room no hay BD getAppDataBD")
                        dbRoom!!.getDao().insertAppData(AppDataModel())
                        return@launch
                    }
                    // COMPLETE in misComplete sets misCompleteBool to true. Any other value leaves
                    // the flag as the loaded model has it.
                    if (model.misComplete == COMPLETE) model.misCompleteBool = true
                    if (model.countryCode != "") {
                        // Each comma-separated entry is trimmed before parsing, so "52, 1" gives
                        // [52, 1]. An empty or non-numeric entry throws NumberFormatException.
                        model.countryCodeList = parseCountryCodes(model.countryCode)
                    }
                    // setAppData runs before the count check, so the check below writes its flag
                    // through AppDelegate.getAppData().
                    AppDelegate.setAppData(model)
                    // count reaches 4 only when the msisdn, token, imei and imsi statuses all
                    // equal Status.Sent.value and msisdn is non-empty; misCompleteBool then
                    // becomes true even if misComplete held PENDING. With only three of the four
                    // sent, count is 3 and the flag stays as set above.
                    if (model.msisdnStatus == Status.Sent.value && model.msisdn != "") count++
                    if (model.tokenStatus == Status.Sent.value) count++
                    if (model.imeiStatus == Status.Sent.value) count++
                    if (model.imsiStatus == Status.Sent.value) count++
                    if (count >= 4) AppDelegate.getAppData().misCompleteBool = (
                        true
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "Room getAppDataBD")
            }

        }

        /**
         * Saves push and may put it in the tray. An existing row with the same id_push is found
         * through getPushById, and its id is copied into push before insertPush, so the insert
         * carries the stored id instead of none. A failed lookup gives null and the push is
         * inserted without that id. Returns "insertTypePush_ok", or "insertTypePush_error" after
         * any exception, a null id_push included.
         */
        suspend fun insertPushModel(context: Context, push: PushNotificationModel): String {
            return withContext(Dispatchers.IO) {
                runCatching {
                    val id = getPushById(context, push.id_push!!)?.id
                    LogUtils.LOGI(TAG, "Room PUSH : $push | Id: $id ")
                    if (id != null) {
                        push.id = id
                    }
                    dbRoom = initialiseDB(context)
                    dbRoom!!.getDao().insertPush(push)

                    push.let {
                        // isSaleable is true only for an empty tray, so a push is added only to an
                        // empty tray. With isIsNotfyUnica and isSaleableLocally both true and no
                        // tray entries, the saved tray holds just this push; with one entry
                        // already present, the tray stays as it is.
                        val isSaleable = (ModelUtils.isListEmpty(PushUtils.getTray(context)))
                        LogUtils.LOGI(
                            TAG,
                            "Room insert | saleable: $isSaleable | Id: $id |$push "
                        )
                        if (it.isIsNotfyUnica && (isSaleable && it.isSaleableLocally)) {
                            val listTray =
                                PushUtils.getTray(
                                    context
                                ) ?: arrayListOf()

                            listTray.add(it)

                            PushUtils.saveList(
                                context,
                                listTray
                            )

                        }
                    }
                    "insertTypePush_ok"
                }
                    .onFailure { Utils.logError(it, TAG, "insertNotificationTypePush | PUSH : $push") }
                    .getOrElse { "insertTypePush_error" }
            }
        }

        /**
         * Awaitable form of deletePushLists with the same loop and tray handling.
         */
        suspend fun deletePushListsThread(
            context: Context,
            listPush: ArrayList<PushNotificationModel>,
            isExpirates: Boolean = false
        ): String {
            return withContext(Dispatchers.IO) {
                // Becomes "deletePushList" only after every delete and the final saveList finish.
                // An exception partway keeps the deletes already done, skips the final saveList
                // and returns this error value.
                var result = "deletePushList_Error"

                runCatching {
                    LogUtils.LOGV(TAG, "deletePushList ")
                    dbRoom = initialiseDB(context)

                    val iterator = listPush.iterator()
                    var listTray = PushUtils.getTray(AppDelegate.getApplicationContext()!!)
                    while (iterator.hasNext()) {
                        val item = iterator.next()

                        if (isExpirates)
                            // Same as in deletePushLists: with isExpirates, the delete runs
                            // through deletePushByIdSuspend and is awaited here.
                            deletePushByIdSuspend(AppDelegate.getApplicationContext()!!, item.id_push!!)
                        else
                            dbRoom!!.getDao().deletePushByIdPush(item.id_push!!)

                        if (ModelUtils.isListNotEmpty(listTray) &&
                            listTray!!.any() { push -> push.id_push == item.id_push }
                        ) {
                            val toRemove = listTray.find { push -> push.id_push == item.id_push }
                            listTray.remove(toRemove)

                        }
                    }
                    PushUtils.saveList(
                        AppDelegate.getApplicationContext()!!,
                        listTray
                    )
                    result = "deletePushList"
                }
                    .onFailure { Utils.logError(it, TAG, "deletePushList ") }
                result
            }
        }

        // Updates the stored push when one with the same id_push exists, otherwise inserts it.
        suspend fun insertNotificationTypePush(context: Context, push: PushNotificationModel): Long? {
            try {
                LogUtils.LOGI(TAG, "Room insertNotificationTypePush->  $push")
                dbRoom = initialiseDB(context)
                // A found row whose id_push is "0" is not updated; push is inserted as a new row
                // instead. Unlike the other suspend functions here, this one does not wrap its
                // work in withContext(Dispatchers.IO).
                val model = dbRoom?.getDao()?.getPushByIdPush(push.id_push)
                if (model != null && model.id_push != "0") {
                    LogUtils.LOGI(TAG, "Room   insertNotificationTypePush->  UPDATE | $model")
                    push.id = model.id
                    // Returns the DAO's update result widened to Long when updating, and
                    // insertPush's result otherwise. Any exception makes the method return null.
                    return dbRoom?.getDao()?.updatePushNotification(push)?.toLong()
                }
                return dbRoom?.getDao()?.insertPush(push)!!
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "Room insertNotificationTypePush->  $push")
                return null
            }
        }

        /**
         * Three outcomes: "deleteByIdPush_TrayPush" when the tray held the id and was saved
         * without it. "error" when the database delete ran but no tray entry matched, so the row
         * is still gone. "deleteByIdPushError" when an exception was thrown.
         */
        suspend fun deletePushByIdSuspend(context: Context, id: String): String {
            return withContext(Dispatchers.IO) {
                runCatching {
                    LogUtils.LOGI(TAG, "deletePushById : $id")

                    dbRoom = initialiseDB(context)

                    dbRoom!!.getDao().deletePushByIdPush(id)

                    // As in deletePushById, the tray is read up to three times, and only the first
                    // matching entry is removed before the tray is saved.
                    if (ModelUtils.isListNotEmpty(
                            PushUtils.getTray(
                                context
                            )
                        ) &&
                        PushUtils.getTray(context)!!
                            .any { item -> item.id_push == id }
                    ) {
                        val listTray =
                            PushUtils.getTray(
                                context
                            )

                        val toRemove =
                            listTray!!.find { item -> item.id_push == id }
                        listTray.remove(toRemove)

                        PushUtils.saveList(
                            context,
                            listTray
                        )
                        "deleteByIdPush_TrayPush"
                    } else
                        "error"
                }
                    .onFailure {
                        Utils.logError(it, TAG, "deletePushById : $id")

                    }
                    .getOrElse { "deleteByIdPushError" }
            }
        }

        /**
         * Returns "changePushIdViewById" once the status update has run, and
         * "changePushIdViewById_error" after an exception.
         */
        suspend fun changePushIdViewThread(context: Context, id: String): String {
            return withContext(Dispatchers.IO) {
                runCatching {
                    LogUtils.LOGV(TAG, "changePushIdView")
                    dbRoom = initialiseDB(context)
                    dbRoom!!.getDao().updatePushStatus(id, "leida")
                    "changePushIdViewById"

                }
                    .onFailure {
                        Utils.logError(it, TAG, "changePushIdView")

                    }
                    .getOrElse { "changePushIdViewById_error" }
            }
        }


        /**
         * An exception gives an empty array, so callers cannot tell a failed read from a table
         * with no push rows.
         */
        suspend fun getListPush(context: Context): Array<PushNotificationModel> {
            return withContext(Dispatchers.IO) {
                runCatching {
                    dbRoom = initialiseDB(context)
                    dbRoom!!.getDao().getAllPush()
                }
                    .onFailure { Utils.logError(it, TAG, "getListPush") }
                    .getOrElse { arrayOf() }
            }
        }

        /**
         * null means either that no push has this id_push or that the query failed; the failure is
         * only logged. insertPushModel relies on this to tell an update from a new push.
         */
        suspend fun getPushById(context: Context, id: String): PushNotificationModel? {
            return withContext(Dispatchers.IO) {
                runCatching {
                    dbRoom = initialiseDB(context)
                    dbRoom!!.getDao().getPushByIdPush(id)
                }
                    .onFailure { Utils.logError(it, TAG, "getPushById | idPush: $id") }
                    .getOrNull()
            }
        }

        /**
         * Matches on the URL text itself, while the image lookups match on url.hashCode().
         */
        suspend fun getPushByUrlImage(context: Context, url: String): PushNotificationModel? {
            return withContext(Dispatchers.IO) {
                runCatching {
                    dbRoom = initialiseDB(context)
                    dbRoom!!.getDao().getPushByImgUrl(url)
                }
                    .onFailure { Utils.logError(it, TAG, "updateImageUsedDateBD | imgUrl $url") }
                    .getOrNull()
            }
        }

        /**
         * An exception gives an empty array, the same result as a table with no images.
         */
        suspend fun getImageAllBd(context: Context): Array<ImageModel> {
            return withContext(Dispatchers.IO) {
                runCatching {
                    dbRoom = initialiseDB(context)
                    dbRoom!!.getDao().getAllImages()
                }
                    .onFailure { Utils.logError(it, TAG, "getImageAllBd") }
                    .getOrElse { arrayOf() }
            }
        }

        /**
         * The lookup uses url.hashCode() alone, the same Int updateImageUsedDateBD uses, and never
         * compares the URL text.
         */
        suspend fun getImageBD(context: Context, url: String): ImageModel? {
            return withContext(Dispatchers.IO) {
                runCatching {
                    dbRoom = initialiseDB(context)
                    dbRoom!!.getDao().getImageByHash(url.hashCode())
                }
                    .onFailure { Utils.logError(it, TAG, "getImageBD | imgUrl $url") }
                    .getOrNull()
            }
        }

        /**
         * Used for logging only: it reads every push and logs the count and the list. Since
         * getListPush returns an empty array on failure, a failed read logs size 0 instead of
         * reaching this catch.
         */
        suspend fun getAllPushList() {
            try {
                val listAingr: Array<PushNotificationModel> =
                    getListPush(AppDelegate.getApplicationContext()!!)

                val list = listAingr.toCollection(ArrayList())
                LogUtils.LOGI(TAG, "getAllPushList | list.size ${list.size}")
                LogUtils.LOGI(TAG, "PushList $list"
                )
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE(TAG, "Room getAllPushList")
            }

        }
    }

    /**
     * Instance member outside the companion, called from initManagerDbRoom. It logs one line per
     * stored image, in array order, with URL, both dates and hash.
     */
    private suspend fun getAllImageList() {
        try {
            val listAingr: Array<ImageModel> = getImageAllBd(AppDelegate.getApplicationContext()!!)

            val list = listAingr.toCollection(ArrayList())

            LogUtils.LOGI(TAG, "getAllImageList | list.size ${list.size}")
            for (i in 0 until list.size) {
                LogUtils.LOGI(
                    TAG,
                    "$i list[i].urlImagen} ${list[i].urlImagen} | updateDate : ${list[i].updateDate} | " +
                            "lastUsedDate : ${list[i].lastUsedDate} | hashUrl : ${list[i].hashUrl}"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.LOGE(TAG, "Room initManagerDbRoom")
        }


    }

    /**
     * Start-up order: getAppDataBD launches the AppData load and returns at once,
     * PushUtils.deleteOldImage runs next, and then a separate coroutine logs the stored pushes and
     * images. The load and the logging run independently, so AppDelegate may still hold its
     * earlier AppData when this method returns.
     */
    fun initManagerDbRoom(context: Context) {
        try {
            LogUtils.LOGI(TAG, "Room initManagerDbRoom")
            getAppDataBD(context)

            PushUtils.deleteOldImage()
            CoroutineScope(Dispatchers.IO).launch {
                getAllPushList()
                getAllImageList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.LOGE(TAG, "Room initManagerDbRoom")
        }

    }
}
