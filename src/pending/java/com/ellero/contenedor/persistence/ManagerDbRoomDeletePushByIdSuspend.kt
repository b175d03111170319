/*
 * Deletes one push by id, removing both the stored row and its device notification, after
 * initialising the database from the context; failures are printed and logged instead of thrown.
 */
package com.ellero.contenedor.persistence

import android.content.Context

import com.ellero.contenedor.push.PushUtils
import com.ellero.contenedor.utils.LogUtils

// implementacion con contexto

suspend fun ManagerDbRoom.Companion.deletePushByIdSuspend(id: String, context: Context){
    try {
        LogUtils.LOGI("ManagerDbRoom", "deletePushByIdSuspend : $id")
        dbRoom = initialiseDB(context)
        // Read before the row is deleted so that its ptype can still be passed to the notification
        // removal.
        val push = getPushById(context, id)
        dbRoom?.dao?.deletePushByIdSuspend(id)
        PushUtils.removeSystemDevicePushById(id, push.ptype)
    }catch (e: Exception){
        e.printStackTrace()
        LogUtils.LOGE("ManagerDbRoom", "deletePushById : $id")
    }
}
