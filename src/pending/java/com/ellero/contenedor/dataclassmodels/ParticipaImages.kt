package com.ellero.contenedor.dataclassmodels

import unnamed.JsonKey

/**
 * The JSON key "3x" cannot be a Kotlin property name, hence the mapping.
 */
data class ParticipaImages(
    @JsonKey("3x") var x3: String = "",
)
