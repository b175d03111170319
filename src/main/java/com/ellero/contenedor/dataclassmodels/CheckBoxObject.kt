/*
 * Carries a checkbox flag, off by default, plus the Spanish terms and privacy texts with their
 * link labels.
 */
package com.ellero.contenedor.dataclassmodels

data class CheckBoxObject(
    val enabled: Boolean = false,
    val termsText: String = "Acepto los",
    val termsTextLink: String = "Términos y condiciones de uso del servicio",
    val politicsText: String = "Autorizo el tratamiento de mis datos personales conforme a la",
    val politicsTextLink: String = "Politica de Privacidad"
)
