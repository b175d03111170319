/*
 * Builds the string maps of form fields for the OTP request and verify steps.
 */
package com.ellero.contenedor.dataclassmodels

fun OtpRequest.getOtpMap():Map<String,String> = mapOf(
    "grant_type" to grant_type,
    "username" to username
)

/**
 * The verify map adds request_id and otp_code, and keeps keys whose values are empty.
 */
fun OtpRequest.verifyOtpMap():Map<String,String> = mapOf(
    "grant_type" to grant_type,
    "username" to username,
    "request_id" to request_id,
    "otp_code" to otp_code
)
