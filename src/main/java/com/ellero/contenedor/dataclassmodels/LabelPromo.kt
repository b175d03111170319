/*
 * Immutable pair of strings, derecha and izquierda, both defaulting empty.
 */
package com.ellero.contenedor.dataclassmodels

data class LabelPromo(
    val derecha: String = "",
    val izquierda: String = ""
)
