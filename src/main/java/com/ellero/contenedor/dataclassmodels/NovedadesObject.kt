/*
 * Holds a heading text and a flag that defaults to false.
 */
package com.ellero.contenedor.dataclassmodels

data class NovedadesObject(

    val text: String = "Novedades en esta versión",
    val enable: Boolean = false,

    )
