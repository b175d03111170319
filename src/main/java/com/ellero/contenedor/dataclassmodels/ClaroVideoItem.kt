package com.ellero.contenedor.dataclassmodels

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Video que se lista en home.
 * @property id Id del video
 * @property title Titulo del video
 * @property image_large Imagen del video
 * @property format_types Tipo de formato
 */
@Keep
@Parcelize
data class ClaroVideoItem(
    val id: String = "",
    val title: String = "",
    val image_large: String = "",
    val format_types: String = ""
):Parcelable
