package com.ellero.contenedor.persistence

import android.content.Context
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.AppDataModel
import com.ellero.contenedor.dataclassmodels.ImageModel
import com.ellero.contenedor.dataclassmodels.PushNotificationModel
import com.ellero.contenedor.push.PushUtils
import com.ellero.contenedor.utils.EncryptionUtil
import com.ellero.contenedor.utils.LogUtils

class ManagerDbRoom {

    companion object {
        var dbRoom: HelperDbRoom? = null

        suspend fun getAppDataBD(context: Context) {

            dbRoom = initialiseDB(context)
            val appDataModel: AppDataModel? = dbRoom?.dao?.getAppData()
            if (appDataModel != null) {
                LogUtils.LOGI("ManagerDbRoom", " Room si hay BD getAppDataBD: $appDataModel")
                // A short msisdn is still stored in plain text, so it gets encrypted here
                if (appDataModel!!.msisdn.length < 20) {
                        LogUtils.LOGV("ManagerDbRoom","AppDelegate_tag_unique_id_user Room se recupera valor getAppData() : ${appDataModel!!.msisdn}")
                        appDataModel.msisdn = EncryptionUtil().Code(appDataModel.msisdn, "CONTENEDOR_KEY_PLACEHOLDER")
                        LogUtils.LOGV("ManagerDbRoom","AppDelegate_tag_unique_id_user Room  e encriptado valor getAppData(): ${appDataModel.msisdn}")
                }

                // misComplete 0 sets misCompleteBool to true; any other value leaves the flag as
                // loaded.
                if (appDataModel.misComplete == 0)
                    appDataModel.misCompleteBool = true
                if (appDataModel.countryCode != "") {
                    val countryCodeArrayInt: MutableList<Int> = mutableListOf()
                    for (country in appDataModel.countryCode.split(","))
                        // Each comma-separated entry is trimmed before parsing, so "52, 1" gives
                        // [52, 1]. An empty or non-numeric entry, as in "52,", throws
                        // NumberFormatException out of this method.
                        countryCodeArrayInt.add(country.trim().toInt())
                    appDataModel.countryCodeList = countryCodeArrayInt
                }
                // AppDelegate gets a copy, so later reassignments of this object's fields do not
                // reach it.
                AppDelegate.setAppData(appDataModel.copy())
            } else {
                LogUtils.LOGI("ManagerDbRoom",  "Room no hay BD getAppDataBD")
                // On first run a default row is stored and AppDelegate is left unchanged.
                dbRoom?.dao?.insertAppData(AppDataModel())
            }
        }

        suspend fun getImageBD(context: Context, url: String): ImageModel {
            dbRoom = initialiseDB(context)
            LogUtils.LOGI("ManagerDbRoom","getImagesBD url: $url || url.hashCode() : ${url.hashCode()}")
            // Images are looked up by url.hashCode(), so different URLs with equal hashes share a
            // key. The !! throws if dbRoom or the lookup result is null.
            return dbRoom?.dao?.getImageByHash(url.hashCode())!!
        }

        suspend fun getImageAllBd(context: Context): Array<ImageModel> {
            try {
                LogUtils.LOGI("ManagerDbRoom",  "getImageAllBd")
                dbRoom = initialiseDB(context)
                return dbRoom?.dao?.getAllImages() ?: arrayOf()
            } catch (e : Exception) {
                return arrayOf()
            }
        }

        suspend fun insertImagesBD(imageModel: ImageModel) {
            LogUtils.LOGI("ManagerDbRoom",  "insertImagesBD")
            // This does not call initialiseDB, so nothing is stored while dbRoom is still null.
            dbRoom?.dao?.insertImage(imageModel)
        }

        suspend fun getListPush(context: Context): Array<PushNotificationModel> {
            try {
                LogUtils.LOGI("ManagerDbRoom",  "Room getListPush")
                dbRoom = initialiseDB(context)
                var listPush = dbRoom?.dao?.getPushList()
                if (listPush != null) {
                    return listPush
                } else {
                    // A null list is routed into the catch, which returns an empty array.
                    throw  NullPointerException()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE("ManagerDbRoom",   "Room getListPush")
                return arrayOf()
            }
        }

        suspend fun deletePushListsThread(context: Context, listPush : ArrayList<PushNotificationModel>, isExpirates : Boolean): String {
            try {
                LogUtils.LOGV("ManagerDbRoom",  "deletePushList ")
                dbRoom = initialiseDB(context)
                dbRoom?.dao?.deletePushList(listPush)
                // Expired entries are only deleted from the database; others are also removed from
                // the device.
                if(!isExpirates) {
                    PushUtils.removeListPushSystemDevice(listPush)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGE("ManagerDbRoom",  "deletePushList ")
            }
            // Failures are only logged and the result is always "".
            return ""
        }

        suspend fun getPushByUrlImage(context: Context, url : String): PushNotificationModel {
            LogUtils.LOGI("ManagerDbRoom",  "Room getPushData")
            dbRoom = initialiseDB(context)
            return dbRoom?.dao?.getPushByUrlImage(url)!!
        }

        suspend fun getPushById(id : String, context: Context): PushNotificationModel {
            LogUtils.LOGI("ManagerDbRoom",  "Room getPushData id: $id")
            dbRoom = initialiseDB(context)
            return dbRoom?.dao?.getPushById(id)!!
        }

    }
}
