package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.appdelegate.AppDelegate

import com.google.gson.annotations.SerializedName

/**************************************************************************************************
 * Clase para empaquetar los datos necesarios para llamar los servicios mediante POST
 *************************************************************************************************/

data class GetProfilePostData (

    /**
     * Numero telefonico de la persona que quiere consultar sus datos
     */

    @field:SerializedName("ehpone")
    var ehpone: String,

    @field:SerializedName("idContenedor")
    var idContenedor: Int = AppDelegate.getAppData().container_id

    ) : ServiceParams()
