/*
 * Parcelable section entry with title, reference and redirect fields. Every field has a default,
 * and only redirectType can change after construction.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SectionObject(
   val id: Int = 1,
   val title: String = "",
   val reference: String = "",
   val titleType: String = "",
   val urlRedirect: String = "",
   val elementType: String = "",
   var redirectType: String = ""
) : Parcelable
