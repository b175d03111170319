/*
 * Describes a splash screen; every field has a default, and enabled defaults to false.
 */
package com.ellero.contenedor.dataclassmodels

data class SplashNode(
        val time: Int = 3,
        val image: String = "http://media.example:9582/contenedor/images/splash1_202101081220.jpg",
        val enabled: Boolean = false,
        val expirationDate: String = "2021-12-31"
)
