/*
 * Forwards an Int to the DAO's updateMisComplete; skipped when dbRoom or dao is null.
 */
package com.ellero.contenedor.persistence

suspend fun updateMisCompleteBD(value: Int) {
    ManagerDbRoom.dbRoom?.dao?.updateMisComplete(value)
}
