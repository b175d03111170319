/*
 * Holds a token reply; every field, including expires_in, is a String defaulting to empty.
 */
package com.ellero.contenedor.dataclassmodels

data class SsoTokenResponse(
        var error_message: String = "",
        var access_token: String = "",
        var refresh_token: String = "",
        var token_type: String = "",
        var expires_in: String = ""
)
