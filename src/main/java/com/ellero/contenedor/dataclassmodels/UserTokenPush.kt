package com.ellero.contenedor.dataclassmodels

import com.google.gson.annotations.SerializedName

/**
 * @param token token push
 * @param pushGen tipo de push
 */
data class UserTokenPush(
        @SerializedName("token")
        var token:String,
        @SerializedName("pushGen")
        var pushGen:Int
)
