package com.ellero.contenedor.dataclassmodels

import androidx.annotation.Keep

/**
 * Color expresado por su código.
 * @property codigo código del color
 */
@Keep
data class ColorObject(
    val codigo: String = ""
)
