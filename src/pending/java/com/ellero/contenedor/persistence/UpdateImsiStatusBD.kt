/*
 * Writes the IMSI status value through the Room DAO; no-op if the database or DAO is null.
 */
package com.ellero.contenedor.persistence

suspend fun updateImsiStatusBD(value: Int) {
    ManagerDbRoom.dbRoom?.dao?.updateImsiStatus(value)
}
