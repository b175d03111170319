/*
 * Holds separate OTP error lists for the add, send, verify and obtenerPerfil steps.
 */
package com.ellero.contenedor.dataclassmodels

/**
 * Default arguments are evaluated on each construction, so every instance built with defaults gets
 * its own empty mutable lists.
 */
data class OtpServiceErrors(
    val addErrors: ArrayList<OtpError> = arrayListOf(),
    val sendOtpErrors: ArrayList<OtpError> = arrayListOf(),
    val verifyOtpErrors: ArrayList<OtpError> = arrayListOf(),
    val obtenerPerfilErrors: ArrayList<OtpError> = arrayListOf()
)
