package com.ellero.contenedor.dataclassmodels

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Modulo con los contenidos de Claro video.
 *
 * @property response Lista de contenido
 */
@Keep
@Parcelize
data class ClaroVideoModel(
        val response: ItemsList = ItemsList()
):Parcelable
