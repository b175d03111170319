/*
 * Writes the token status Int via the DAO; a null dbRoom or dao drops the update.
 */
package com.ellero.contenedor.persistence

suspend fun updateTokenStatusBD(value: Int) {
    ManagerDbRoom.dbRoom?.dao?.updateTokenStatus(value)
}
