/*
 * Stores the MSISDN string via the Room DAO, doing nothing if dbRoom is null.
 */
package com.ellero.contenedor.persistence

suspend fun updateMsisdn(value: String) {
    ManagerDbRoom.dbRoom?.dao?.updateMsisdn(value)
}
