/*
 * Points to the terms and conditions page, with a Spanish title by default.
 */
package com.ellero.contenedor.dataclassmodels

data class TermsConditionsObject(
        val url: String = "http://terms.example:9582/contenedor/tyc/mx/Terminos_y_condiciones.html",
        val title: String = "Términos y condiciones"
)
