/*
 * Builds an SSO add request whose parameter list starts with one default Parameter.
 */
package com.ellero.contenedor.dataclassmodels

data class SsoAddRequest(
        var source: String = "Contenedor",
        var user: User = User(),
        var parameters: ArrayList<Parameter> = arrayListOf(Parameter())
) : ServiceParams()
