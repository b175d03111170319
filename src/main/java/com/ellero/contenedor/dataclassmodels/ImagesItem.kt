/*
 * Holds a single mutable string field that defaults to empty.
 */
package com.ellero.contenedor.dataclassmodels

data class ImagesItem(
    var fileReference720x450: String = ""
)
