/*
 * Holds OTP settings; numberLength is the only var, so it alone can change after construction.
 */
package com.ellero.contenedor.dataclassmodels

data class OtpConfigurations(
    val enabled : Boolean = false,
    val frequency : Int = 15,
    var numberLength : Int = 0,
    val termsEnabled : Boolean = false,
    val termsAndConditionsUrl : String = "",
)
