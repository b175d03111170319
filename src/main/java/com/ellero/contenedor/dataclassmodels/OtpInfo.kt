/*
 * Bundles OTP sheet contents, service error lists and configuration into one object; every part
 * has a default, so OtpInfo() needs no arguments.
 */
package com.ellero.contenedor.dataclassmodels

data class OtpInfo(
    val requestNumSheet: RequestNumSheet = RequestNumSheet(),
    val requestOtpSheet: RequestOtpSheet = RequestOtpSheet(),
    val confirmSheet: ConfirmSheetValues = ConfirmSheetValues(),
    val serviceErrors: OtpServiceErrors = OtpServiceErrors(),
    val configurations: OtpConfigurations = OtpConfigurations(),
)
