/*
 * Deletes the given pushes from the database and, only when isExpirates is false, also removes
 * their notifications from the device.
 */
package com.ellero.contenedor.persistence

import com.ellero.contenedor.dataclassmodels.PushNotificationModel
import com.ellero.contenedor.push.PushUtils

suspend fun ManagerDbRoom.Companion.deletePushLists(listPush: ArrayList<PushNotificationModel>, isExpirates: Boolean){
    dbRoom?.dao?.deletePushes(listPush)
    if(isExpirates == false)
        PushUtils.removeListPushSystemDevice(listPush)
}
