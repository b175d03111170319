/*
 * Request body pairing an InfoData with a message and the user's mail, using Gson keys equal to
 * the property names.
 */
package com.ellero.contenedor.dataclassmodels

import com.google.gson.annotations.SerializedName

data class MailCommentsPostData (
    @SerializedName("info") var info:InfoData = InfoData(),
    @SerializedName("message") var message:String = "",
    @SerializedName("userMail") var userMail:String = ""
): ServiceParams()
