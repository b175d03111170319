/*
 * Pairs an error code with a message; leaving message out reads a string resource through
 * AppDelegate.getInstance(), which must then be non-null.
 */
package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.appdelegate.AppDelegate
import com.draralor.contenedor.R

data class OtpError(
    val code : String = "",
    val message : String = AppDelegate.getInstance()!!.resources.getString(R.string.otp_generic_error)
)
