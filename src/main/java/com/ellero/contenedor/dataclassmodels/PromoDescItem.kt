/*
 * Mutable promo entry with image, date, category and highlight fields; highlight holds the text
 * "false" by default, not a Boolean.
 */
package com.ellero.contenedor.dataclassmodels

data class PromoDescItem(

    var url: String = "",
    var title: String = "",
    var images: ImagesItem = ImagesItem(),
    var endDate: String = "",
    var category: ArrayList<String> = arrayListOf(),
    var highlight: String = "false",
    var startDate: String = ""
)
