/*
 * Pairs an error code with its description; the code defaults to empty.
 */
package com.ellero.contenedor.dataclassmodels

data class Error(
     var code: String = "",
     var description: String = "Error al generar Add"
)
