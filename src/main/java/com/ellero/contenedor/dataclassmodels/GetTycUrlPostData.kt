package com.ellero.contenedor.dataclassmodels

import android.os.Build

import com.ellero.contenedor.appdelegate.AppDelegate

import com.google.gson.annotations.SerializedName

/**************************************************************************************************
 * Clase para empaquetar los datos necesarios para llamar los servicios para obtener terminos y
 * condiciones
 *************************************************************************************************/

data class GetTycUrlPostData (

    // Version del sistema operativo

    @field:SerializedName("so")
    var so: String = Build.VERSION.RELEASE,

    // Pais de consulta

    @field:SerializedName("pais")
    var pais: String = AppDelegate.getAppData().user_country,

    // Version de la aplicacion

    @field:SerializedName("version")
    var version: String = "",

    // Identificador del dispositivo

    @field:SerializedName("deviceId")
    var deviceId: String = Build.DEVICE,

    // Identificador de usuario de aplicacion

    @field:SerializedName("idUsuario")
    var idUsuario: String = AppDelegate.getAppData().id_user,

    // Nombre del dispositivo

    @field:SerializedName("dispositivo")
    var dispositivo: String = Build.DEVICE,

    @field:SerializedName("idContenedor")
    var idContenedor: Int = AppDelegate.getAppData().container_id

) : ServiceParams()
