/*
 * Holds the Spanish-language texts for a sheet that asks the user for a phone number and explains
 * verification by security code.
 */
package com.ellero.contenedor.dataclassmodels

/**
 * All properties are read-only, and any of them can be replaced through the constructor; the two
 * text-box hints have no default wording.
 */
data class RequestNumSheet(
    val header: String = "Por favor proporciónanos tu número Nubecel",
    val body: String = "Es necesario para poder ofrecerte ofertas, obtener promociones personalizadas ¡y mucho más!",
    val requestNumberBody: String = "Verifica tu línea. Una vez realizada la confirmación, enviaremos a tu celular un Código de seguridad.",
    val textBoxTitle: String = "Número Nubecel",
    val textBoxPlaceholder: String = "",
    val textBoxValidationError: String = ""
)
