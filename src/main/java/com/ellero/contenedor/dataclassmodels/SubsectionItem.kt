/*
 * Holds one subsection entry; its dates stay plain strings and are never parsed here.
 */
package com.ellero.contenedor.dataclassmodels

import java.util.ArrayList

/**
 * Each field defaults to an empty string or an empty list.
 */
data class SubsectionItem (
        val title: String = "",
        val image: String = "",
        val endDate : String = "",
        val category : ArrayList<String> = arrayListOf(),
        val startDate : String = "",
        val description : String = "",
        val urlRedirect : String = "",

)
