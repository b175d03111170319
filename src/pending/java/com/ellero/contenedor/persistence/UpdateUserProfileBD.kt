/*
 * Writes the user profile Int through the DAO, returning without effect if dbRoom or dao is null.
 */
package com.ellero.contenedor.persistence

suspend fun updateUserProfileBD(value: Int) {
    ManagerDbRoom.dbRoom?.dao?.updateUserProfile(value)
}
