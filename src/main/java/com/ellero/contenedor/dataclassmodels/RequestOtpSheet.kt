/*
 * Holds the texts for a sheet that asks for a security code, with Spanish defaults for the prompt
 * and the terms agreement.
 */
package com.ellero.contenedor.dataclassmodels

data class RequestOtpSheet(val requestCodeBody: String = "Ingresa el C\u00f3digo de seguridad que enviamos al n\u00famero celular proporcionado.",
val termsAndCondition: String = "He le\u00eddo y estoy de acuerdo con los",
val termsAndConditionTextLink: String = "T\u00e9rminos y Condiciones de Uso del Servicio.",
val textBoxValidationError: String = "" )
