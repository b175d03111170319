/*
 * Sets each given push's status to "leida" in memory, which also changes the caller's objects,
 * then saves the whole list with one DAO update.
 */
package com.ellero.contenedor.persistence

import com.ellero.contenedor.dataclassmodels.PushNotificationModel

suspend fun ManagerDbRoom.Companion.changeListPushRecentByViews(listPush: ArrayList<PushNotificationModel>) {
    for (push in listPush) {
        push.status = "leida"
    }
    dbRoom?.dao?.updatePushes(listPush)
}
