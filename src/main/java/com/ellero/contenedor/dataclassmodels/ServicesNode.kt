/*
 * Holds the service endpoints the app calls. Every field has a default, so a ServicesNode built
 * with no arguments is complete, and any endpoint can be overridden by name.
 */
package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.utils.GetDataByPackageSpecif

/**
 * The urlWidget default is evaluated on each construction that omits it.
 * GetDataByPackageSpecif.isTelcel() picks between two paths that differ only in their region
 * segment.
 */
data class ServicesNode (
        val urlWidget : String = if (GetDataByPackageSpecif.isTelcel()) "http://widgets.example:9582/contenedor/json/mx/v2Widget/" else "http://widgets.example:9582/contenedor/json/claro/v2Widget/",
        val addService : String = "",
        val tokenService : String = "",
        val obtenerPerfil : String = "http://172.26.126.33:8094/obtenerPerfil",
        val sendOtpService : String = "",
        val verifyOtpService: String = "",
        val urlAdelantaMegas : String = "http://stats.example:8280/estadisticas/1.0.0/adelantaMegas",
        val carouselPromoHost : String = "http://203.0.113.174",
        val claroVideoRedirect: String = "https://www.clarovideo.com/mexico/vcard/"
)
