package com.ellero.contenedor.dataclassmodels

/**
 * A data class holding the configuration values.
 * It contains a nested ConfigurationJson class data.
 * @see ConfigurationJson
 */
data class ConfigurationData(

    /** The ConfigurationJson object. **/
    val json: ConfigurationJson =
        ConfigurationJson(),

    /** ehpone parameter. **/
    val ehpone: String = "",

    /** perfil parameter. **/
    val profile: String = "13",

    /** contenido parameter. **/
    val contenido: Boolean = false,

    /** md5Contenido parameter. **/
    val md5Contenido: String = "",

    /** configuracion parameter. **/
    val configuracion: Boolean = false,

    /** md5Configuracion parameter. **/
    val md5Configuracion: String = ""
)
