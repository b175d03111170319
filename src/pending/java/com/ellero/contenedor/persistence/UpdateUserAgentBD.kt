/*
 * Persists the user agent string through the Room DAO, ignored if no database exists.
 */
package com.ellero.contenedor.persistence

suspend fun updateUserAgentBD(value: String) {
    ManagerDbRoom.dbRoom?.dao?.updateUserAgent(value)
}
