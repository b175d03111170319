package com.ellero.contenedor.persistence

import android.content.Context
import com.ellero.contenedor.dataclassmodels.LocaleData
import com.ellero.contenedor.dataclassmodels.PushNotificationModel
import com.ellero.contenedor.push.PushUtils
import com.ellero.contenedor.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ManagerDbRoom {

    companion object {
        /**
         * Set only by insertPushModel. Until that has run once, every other method here finds it
         * null and silently does nothing.
         */
        private var dbRoom: HelperDbRoom? = null

        suspend fun insertPushModel(
            push: PushNotificationModel,
            context: Context
        ): String {
            // Returns an empty string on success and on failure alike; errors are only logged.
            return withContext(Dispatchers.IO) {
                try {
                    LogUtils.LOGI("ManagerDbRoom","Room insertPushModel->  $push")
                    dbRoom = initialiseDB(context)


                    val pushOld = dbRoom?.getDao()?.getPushByIdPush(push.id_push)
                    // A stored row with the same id_push is updated in place, and copying its id
                    // makes the update hit that row. An id_push of "0" always inserts a new row.
                    if(pushOld != null && pushOld.id_push != "0"){
                        LogUtils.LOGI("ManagerDbRoom","Room   insertPushModel->  UPDATE | $pushOld")
                        push.id = pushOld.id
                        dbRoom?.getDao()?.updatePush(push)
                    }else{
                        // If dbRoom or its DAO is null, the !! throws and the catch below swallows
                        // it.
                        dbRoom?.getDao()?.insertPush(push)!!
                    }

                    ""
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.LOGE("ManagerDbRoom","Room insertPushModel->  $push")
                    ""
                }
            }
        }

        /* ROOM LocaleData */
        suspend fun saveLocaleData(userCountry:String, localeData:LocaleData){
            withContext(Dispatchers.IO) {
                dbRoom?.getDao()?.saveLocaleData(
                    userCountry,
                    localeData.container_id,
                    localeData.access_token,

                    localeData.countryCode,
                    localeData.userPreferredLanguage,
                    localeData.locale,
                    localeData.timeZone,

                    localeData.uaGcmSender,
                    localeData.uaDevelopmentAppKey,
                    localeData.uaDevelopmentAppSecret,

                    localeData.uaProductionAppKey,
                    localeData.uaProductionAppSecret
                )
            }
        }

        suspend fun updateContainerIdBD(value: Int) {
            withContext(Dispatchers.IO) {
                dbRoom?.getDao()?.updateContainerId(value)
            }
        }

        suspend fun updateImeiStatusBD(value: Int) {
            withContext(Dispatchers.IO) {
                dbRoom?.getDao()?.updateImeiStatus(value)
            }
        }

        suspend fun updateIdUsuarioBD(value: String) {
            withContext(Dispatchers.IO) {
                dbRoom?.getDao()?.updateIdUsuario(value)
            }
        }

        suspend fun updateAccesTokenBD(value: String) {
            withContext(Dispatchers.IO) {
                dbRoom?.getDao()?.updateAccessToken(value)
            }
        }

        suspend fun updateDataControl(value: String) {
            withContext(Dispatchers.IO) {
                dbRoom?.getDao()?.updateDataControl(value)
            }
        }

        suspend fun updateImageUsedDateBD(imgUrl: String) {
            withContext(Dispatchers.IO) {
                LogUtils.LOGI("ManagerDbRoom","Room updateImageUsedDateBD")
                // The image row is matched by the URL's String.hashCode, not by the URL itself.
                dbRoom?.getDao()?.updateImageUsedDate(PushUtils.getTimeNow(), imgUrl.hashCode())
            }
        }

        suspend fun updateImeiBD(imei: String, imeiStatus: Int) {
            withContext(Dispatchers.IO) {
                // These are two separate writes, and the status is written after the value.
                dbRoom?.getDao()?.updateImei(imei)
                dbRoom?.getDao()?.updateImeiStatus(imeiStatus)
            }
        }

        suspend fun updateImsiBD(imsi: String, imsiStatus: Int) {
            withContext(Dispatchers.IO) {
                dbRoom?.getDao()?.updateImsi(imsi)
                dbRoom?.getDao()?.updateImsiStatus(imsiStatus)
            }
        }

    }
}
