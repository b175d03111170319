/*
 * Immutable pair; codigo defaults to a fixed string, nombre to empty.
 */
package com.ellero.contenedor.dataclassmodels

data class LabelObject(
    val codigo: String = "#9e007c",
    val nombre: String = ""
)
