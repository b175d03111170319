/*
 * Holds the text, button label and number for a phone contact; the defaults supply Spanish text
 * and leave it disabled.
 */
package com.ellero.contenedor.dataclassmodels

data class PhoneContactObject(
    val title: String = "Contacto telefonico",
    val button: String = "Marcar",
    val enable: Boolean = false,
    val number: String = "*555",
    val paragraph: String = "Para recibir asistencia marca *555 desde tu Celumax"
)
