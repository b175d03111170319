/*
 * Groups a titled list of SubsectionItem entries with their element type and categories.
 */
package com.ellero.contenedor.dataclassmodels

import java.util.ArrayList

data class SubsectionModel (

        val title: String = "",
        val elements: ArrayList<SubsectionItem> = arrayListOf(),
        val elementType: String = "",
        val cat_category: ArrayList<String> = arrayListOf(),
)
