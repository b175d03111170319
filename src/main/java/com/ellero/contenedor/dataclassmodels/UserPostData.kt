package com.ellero.contenedor.dataclassmodels

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * Información básica del usuario
 * @param so sistema operativo
 * @param date fecha
 * @param ehpon numero del dispositivo
 * @param device modelo del dispositivo
 * @param devGeo geolocalización del dispositivo
 * @param version version de la app
 * @param operator operador telefonico
 * @param versionSo Version del sistema operativo
 * @param tokenPush token del dispositivo [UserTokenPush]
 * @param dataControl Dato de control
 * @param idcontenedor identificador del contenedor
 */
data class UserPostData(
        @SerializedName("so")
        var so:String,
        @SerializedName("date")
        var date:String,
        @SerializedName("ehpon")
        var ehpon:String,
        @SerializedName("device")
        var device:String,
        @SerializedName("devGeo")
        var devGeo:String,
        @SerializedName("version")
        var version:String,
        @SerializedName("operator")
        var operator:String,
        @SerializedName("versionSo")
        var versionSo:String,
        @SerializedName("tokenPush")
        var tokenPush:ArrayList<UserTokenPush>,
        @SerializedName("dataControl")
        var dataControl:String,
        @SerializedName("idcontenedor")
        var idcontenedor:Int):ServiceParams()
