/*
 * Deletes images older than the given value; if dbRoom or its dao is null, the safe calls make
 * this do nothing.
 */
package com.ellero.contenedor.persistence

import com.ellero.contenedor.utils.LogUtils

suspend fun ManagerDbRoom.Companion.deleteImagesOldBD(date: Long){
    LogUtils.LOGI("ManagerDbRoom", "Room deleteImagesOldBD")
    dbRoom?.dao?.deleteImagesOlderThan(date)
}
