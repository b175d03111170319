/*
 * Groups entries into two lists, items and itemsCarousel, alongside a list of category strings.
 */
package com.ellero.contenedor.dataclassmodels

import java.util.ArrayList

data class ParticipaGanaModel(
    var items: ArrayList<ParticipaGanaItem> = ArrayList(),
    var cat_category: ArrayList<String> = ArrayList(),
    var itemsCarousel : ArrayList<ParticipaGanaItem> = ArrayList()
)
