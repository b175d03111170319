/*
 * Carries a title, an enabled flag and a redirect URL, each with a default value.
 */
package com.ellero.contenedor.dataclassmodels

data class CacsObject (
    val title: String = "Centros de atención a Clientes",
    val enable: Boolean = false,
    val redirectUrl: String = "https://www.google.com/maps/"
)
