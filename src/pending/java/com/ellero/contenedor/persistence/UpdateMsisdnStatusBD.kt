/*
 * Suspending wrapper passing the MSISDN status Int to the DAO, silently skipped without a
 * database.
 */
package com.ellero.contenedor.persistence

suspend fun updateMsisdnStatusBD(value: Int) {
    ManagerDbRoom.dbRoom?.dao?.updateMsisdnStatus(value)
}
