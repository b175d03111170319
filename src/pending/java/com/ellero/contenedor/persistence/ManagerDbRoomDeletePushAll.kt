package com.ellero.contenedor.persistence

import com.ellero.contenedor.utils.LogUtils

suspend fun ManagerDbRoom.Companion.deletePushAll(){
    // solo se omite el borrado cuando la lista guardada existe y esta vacia
    if(dbRoom?.dao?.getAllPush()?.isEmpty() != true){
        LogUtils.LOGI("ManagerDbRoom", "eliminar Bd")
        // With no open database the check passes but the delete does nothing.
        dbRoom?.dao?.deleteAllPush()
    }
}
