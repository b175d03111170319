/*
 * Mutable data holder whose every field defaults to an empty string or zero.
 */
package com.ellero.contenedor.dataclassmodels

data class ImageModel(
    var hashUrl: Int = 0,
    var urlImagen : String       = "",
    var imgBlob : String         = "",
    var updateDate: Long         = 0L,
    var lastUsedDate: Long      = 0L,
    var visible: Int = 0
)
