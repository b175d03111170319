/*
 * Holds the texts and switch for a required-update prompt, disabled by default with zero validity.
 */
package com.ellero.contenedor.dataclassmodels

data class MandatoriaObject(
    val title: String = "Actualización necesaria",
    val enabled: Boolean = false,
    val message: String = "Es necesario actualizar la App Nexacom para brindarle un mejor servicio.",
    val textBtn1: String = "Actualizar ahora",
    val validity: Int = 0
)
