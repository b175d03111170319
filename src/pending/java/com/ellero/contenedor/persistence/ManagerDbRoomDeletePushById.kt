/*
 * Deletes a stored push by id, then removes its device notification using the type read
 * beforehand.
 */
package com.ellero.contenedor.persistence

import android.content.Context

import com.ellero.contenedor.push.PushUtils

suspend fun ManagerDbRoom.Companion.deletePushById(context: Context, id: String){
    // Fetched before the delete so that ptype is still at hand for the notification removal.
    val push = getPushById(context, id)
    dbRoom?.dao?.deletePushById(id)
    PushUtils.removeSystemDevicePushById(id, push.ptype)
}
