package com.ellero.contenedor.dataclassmodels

import com.google.gson.annotations.SerializedName

/**
 * @param ehpone lada numero
 * @param idContenedor Identificador del contenedor
 * @param md5Configuracion md5 de la configuración
 * @param md5Contenido md5 del contenido
 * @param perfil perfil
 * @param versionapp version de la app
 */
data class VersionData(
        @SerializedName("ehpone")
        var ehpone:String,
        @SerializedName("idContenedor")
        var idContenedor:Int,
        @SerializedName("md5Configuracion")
        var md5Configuracion:String,
        @SerializedName("md5Contenido")
        var md5Contenido:String,
        @SerializedName("perfil")
        var perfil:Int,
        @SerializedName("versionapp")
        var versionapp:String)
