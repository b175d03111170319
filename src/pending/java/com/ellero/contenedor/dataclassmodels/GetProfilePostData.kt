package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.appdelegate.AppDelegate

import unnamed.JsonKey

/**************************************************************************************************
 * Clase para empaquetar los datos necesarios para llamar los servicios mediante POST
 *************************************************************************************************/

data class GetProfilePostData (

    /**
     * Numero telefonico de la persona que quiere consultar sus datos
     */

    @field:JsonKey("ehpone")
    var ehpone: String,

    @field:JsonKey("idContenedor")
    var idContenedor: Int = AppDelegate.appData.container_id

    ) : ServiceParams()
