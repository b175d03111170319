/*
 * Data classes for response payloads, nested in ResponseModels; every property has a default, so
 * each class can also be built with no arguments.
 */
package com.ellero.contenedor.dataclassmodels

import java.util.ArrayList

class ResponseModels {
    /**
     * codigoRespuesta defaults to -1 here and in UserResponse, to 0 in UpdateStatusResponse and
     * AdelantaMegasResponse, and is a String in GetTycUrlResponse.
     */
    data class GetProfileResponse(
        val mensajeRespuesta: String = "",
        val codigoRespuesta: Int = -1,
        val resultado: Resultado = Resultado(),
    )

    data class Resultado(
        val perfil: String = "",
        val region: String = ""
    )

    data class MailResponse(
        val message: String = "",
        val response: String = ""
    )


    /**
     * terminos is a java.util.ArrayList (hence the import) and starts empty.
     */
    data class GetTycUrlResponse(
        val terminos: ArrayList<TerminosObject> = arrayListOf(),
        val codigoRespuesta: String = "",
        val mensajeRespuesta: String = "",
        val mensajeErrorGenerico: String = "",
    )

    data class TerminosObject(
        val url: String = "",
        val pais: String = "",
        val fecha: String = ""
    )

    data class UpdateStatusResponse(
        val codigoRespuesta: Int= 0,
        val mensajeRespuesta: String= ""
    )

    data class AdelantaMegasResponse(
        val candidato: Boolean = false,
        val codigoRespuesta :  Int = 0,
        val mensajeRespuesta : String = ""
    )

    data class UserResponse(
        val data: UserData = UserData(),
        val codigoRespuesta : Int = -1,
        val mensajeRespuesta: String = "",
    )

    /**
     * status defaults to 1, unlike perfil and idUsuario, which default to 0.
     */
    data class UserData(
        val perfil: Int= 0,
        val status: Int = 1,
        val idUsuario: Int = 0,
    )
}
