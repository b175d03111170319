/*
 * Pairs configuration data with a response code and message, all defaulted.
 */
package com.ellero.contenedor.dataclassmodels

data class ConfigurationList(
    val resultado: ConfigurationData = ConfigurationData(),
    val codigoRespuesta: String = "",
    val mensajeRespuesta: String = "",
)
