package com.ellero.contenedor.persistence

// implementacion con base en una corrutina
suspend fun ManagerDbRoom.Companion.changePushIdView(id: String){
    // Does nothing when the database has not been initialised.
    dbRoom?.dao?.updatePushStatus(id, "leida")
}
