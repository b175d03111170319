/*
 * Immutable pair of a privacy-policy page URL and title, both defaulted.
 */
package com.ellero.contenedor.dataclassmodels

data class PrivacyPolicyObject(

    val url: String = "http://policies.example:9582/contenedor/tyc/mx/politicas.html",
    val title: String = "Aviso de Privacidad"
)
