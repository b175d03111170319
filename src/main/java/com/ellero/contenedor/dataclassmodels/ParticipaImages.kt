/*
 * Gson maps the JSON key "3x" to x3, since Kotlin names cannot start with a digit.
 */
package com.ellero.contenedor.dataclassmodels

import com.google.gson.annotations.SerializedName

data class ParticipaImages(
    @SerializedName("3x") var x3: String = "",
)
