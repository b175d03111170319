/*
 * Groups widget elements under one category, and is Parcelable so it can be passed in Android
 * bundles.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.util.ArrayList

/**
 * Both fields default to empty, so an instance can be built with no arguments.
 */
@Parcelize
data class WidgetDataModel(
    var category: String = "",
    var elements: ArrayList<WidgetElement> = ArrayList()
) : Parcelable
