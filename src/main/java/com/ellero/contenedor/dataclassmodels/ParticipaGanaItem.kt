/*
 * Holds one listing entry with mutable fields, so it can be filled in after construction.
 */
package com.ellero.contenedor.dataclassmodels

import java.util.ArrayList

data class ParticipaGanaItem(
    var url: String = "",
    var title: String = "",
    var images_highlights: ParticipaImages = ParticipaImages(),
    var publish: String = "",
    var category: ArrayList<String> = ArrayList(),
    var validity: String = "",
    var highligth: Boolean = false
)
