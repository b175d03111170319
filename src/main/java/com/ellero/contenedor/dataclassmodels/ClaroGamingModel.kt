/*
 * Holds title, image_url, read_more and description strings, each empty by default.
 */
package com.ellero.contenedor.dataclassmodels

data class ClaroGamingModel(
    val title: String = "",
    val image_url: String = "",
    val read_more: String = "",
    val description: String = ""
)
