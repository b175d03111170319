/*
 * Holds the OTP form fields; each starts empty and is mutable, so callers fill them in before
 * building the maps.
 */
package com.ellero.contenedor.dataclassmodels

data class OtpRequest(
    var grant_type:String = "",
    var username:String = "",
    var request_id:String = "",
    var otp_code:String = ""
):ServiceParams()
