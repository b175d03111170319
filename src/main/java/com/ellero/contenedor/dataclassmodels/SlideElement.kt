/*
 * Describes one parcelable slide in which every field has a default. Only type and position stay
 * mutable after construction.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SlideElement(val text:String = "", var type: String = "", val title: String = "", val source: String = "", var position: Int = 0, val textJumpBtn : String = "") : Parcelable
