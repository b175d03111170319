/*
 * Carries the parameters of a configuration request, with a Gson name for each field, and turns
 * them into a URL query string through the ServiceParams override.
 */
package com.ellero.contenedor.dataclassmodels

import com.google.gson.annotations.SerializedName

data class ConfigurationGetData(
    @SerializedName("ehpone")
    var ehpone: String,
    @SerializedName("idContenedor")
    var idContenedor: Int,
    @SerializedName("md5Configuracion")
    var md5Configuracion: String,
    @SerializedName("perfil")
    var perfil: Int,
    @SerializedName("versionapp")
    var versionapp: String
): ServiceParams(){
    override fun getQueryParams(): String {
        val ehpone = "ehpone=${this.ehpone}&"
        val idContenedor = "idContenedor=${this.idContenedor}&"
        val md5Configuracion = "md5Configuracion=${this.md5Configuracion}&"
        val perfil = "perfil=${this.perfil}&"
        val versionapp = "versionapp=${this.versionapp}"

        // Pairs are joined in fixed order with values inserted as they stand, e.g.
        // "?ehpone=a&idContenedor=5&md5Configuracion=x&perfil=13&versionapp=1.0".
        return "?" + ehpone + idContenedor + md5Configuracion + perfil + versionapp
    }
}
