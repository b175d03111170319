/*
 * Stores the user country string via the DAO; nothing happens when dbRoom is null.
 */
package com.ellero.contenedor.persistence

suspend fun updateUserCountryBD(value: String) {
    ManagerDbRoom.dbRoom?.dao?.updateUserCountry(value)
}
