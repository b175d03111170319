/*
 * Saves the token string through the DAO; callers must run it in a coroutine.
 */
package com.ellero.contenedor.persistence

suspend fun updateTokenBD(value: String) {
    ManagerDbRoom.dbRoom?.dao?.updateToken(value)
}
