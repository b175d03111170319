/*
 * Marks one push as read by id after first initialising the database from the given context; any
 * exception is printed and logged, never thrown to the caller.
 */
package com.ellero.contenedor.persistence

import android.content.Context

import com.ellero.contenedor.utils.LogUtils

// implementacion con contexto
suspend fun ManagerDbRoom.Companion.changePushIdViewThread(context: Context, id: String) {
    try {
        LogUtils.LOGV("ManagerDbRoom", "changePushIdView")
        // Overwrites the shared companion dbRoom, so the other extension functions that read
        // dbRoom use this instance afterwards.
        dbRoom = this.initialiseDB(context)
        dbRoom?.dao?.updatePushStatus(id, "leida")
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.LOGE("ManagerDbRoom", "changePushIdView")
    }
}
