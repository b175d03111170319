/*
 * Holds an SSO add reply: status code, reason and an Error.
 */
package com.ellero.contenedor.dataclassmodels

data class SsoAddResponse(
        var statusReason: String = "",
        var error: Error = Error(),
        var statusCode: Int = 0
)
