package com.ellero.contenedor.dataclassmodels

import android.os.Build

import com.ellero.contenedor.appdelegate.AppDelegate

import unnamed.DeviceUtils
import unnamed.JsonKey

/**************************************************************************************************
 * Clase para empaquetar los datos necesarios para llamar los servicios para obtener terminos y
 * condiciones
 *************************************************************************************************/

data class GetTycUrlPostData (

    // Version del sistema operativo

    @field:JsonKey("so")
    var so: String = Build.VERSION.RELEASE,

    // Pais de consulta

    @field:JsonKey("pais")
    var pais: String = AppDelegate.appData.user_country,

    // Version de la aplicacion

    @field:JsonKey("version")
    var version: String = "",

    // Identificador del dispositivo

    @field:JsonKey("deviceId")
    var deviceId: String = Build.DEVICE,

    // Identificador de usuario de aplicacion

    @field:JsonKey("idUsuario")
    var idUsuario: String = AppDelegate.appData.id_user,

    // Nombre del dispositivo

    @field:JsonKey("dispositivo")
    var dispositivo: String = DeviceUtils.getDeviceName(),

    @field:JsonKey("idContenedor")
    var idContenedor: Int = AppDelegate.appData.container_id

) : ServiceParams()
