package com.ellero.contenedor.persistence

import com.ellero.contenedor.dataclassmodels.AppDataModel
import com.ellero.contenedor.dataclassmodels.ImageModel
import com.ellero.contenedor.dataclassmodels.PushNotificationModel

/**
 * The queries of HelperDbRoom over the Image, PushNotification and AppData tables; Room's
 * generated implementation is unnamed.RoomAppDataDao.
 */
interface AppDataDao {
    fun insertImage(image: ImageModel)

    suspend fun deleteImagesBefore(timestamp: Long)

    fun updateImageLastUsed(timestamp: Long, hashUrl: Int)

    suspend fun getImageByHash(hashUrl: Int): ImageModel?

    fun getAllImages(): Array<ImageModel>

    suspend fun insertPush(push: PushNotificationModel): Long

    suspend fun deletePushNotifications(pushes: List<PushNotificationModel>)

    suspend fun updatePushNotification(push: PushNotificationModel): Int

    suspend fun updatePushNotifications(pushes: List<PushNotificationModel>): Int

    fun deleteAllPush()

    suspend fun getPushByImgUrl(imgUrl: String): PushNotificationModel?

    suspend fun getPushByIdPush(idPush: String): PushNotificationModel?

    suspend fun getAllPush(): Array<PushNotificationModel>

    fun deletePushByIdPush(idPush: String)

    suspend fun deletePushByIdPushSuspend(idPush: String)

    suspend fun updatePushStatus(idPush: String, status: String)

    fun updateAppData(
        user_country: String, container_id: Int, access_token: String, countryCode: String,
        userPreferredLanguage: String, locale: String, timeZone: String, ua_gcm_sender: String,
        ua_development_app_key: String, ua_development_app_secret: String,
        ua_production_app_key: String, ua_production_app_secret: String
    )

    fun setToken(value: String)

    fun setUseragent(value: String)

    fun setContainerId(value: Int?)

    fun setUserCountry(value: String)

    fun setMsisdn(value: String)

    fun setImsi(value: String)

    fun setImsiStatus(value: Int?)

    fun setImei(value: String)

    fun setImeiStatus(value: Int?)

    fun setDataControl(value: String)

    fun setAccessToken(value: String)

    fun setUserProfile(value: Int)

    fun setIdUser(value: String)

    fun setMsisdnStatus(value: Int)

    fun setTokenStatus(value: Int)

    fun setMisComplete(value: Int)

    fun getAppData(): AppDataModel?

    fun insertAppData(data: AppDataModel)
}
