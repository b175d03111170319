/*
 * Groups promo items with category names; items stays fixed, while cat_category can be reassigned.
 */
package com.ellero.contenedor.dataclassmodels

data class PromosDescuentosModel(

    val items: ArrayList<PromoDescItem> = arrayListOf(),
    var cat_category: ArrayList<String> = arrayListOf()
)
