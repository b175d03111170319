/*
 * Reply data from the OTP service; any absent value defaults to an empty string or false.
 */
package com.ellero.contenedor.dataclassmodels

data class OtpResponse(
    val request_id:String = "",
    var access_token:String = "",
    val mfa_required:Boolean = false,
    val error:String = "",
    val error_description:String = ""
)
