/*
 * Holds text, stroke and background colours as hex strings, each defaulting to a colour resource
 * read through the application context.
 */
package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.appdelegate.AppDelegate
import com.draralor.contenedor.R

/**
 * Defaults are computed on each construction: an opaque colour 0xFF123456 becomes "#ff123456", and
 * with no context the value falls back to 0, giving "#0".
 */
data class ColorsElement (
    var text: String = "#" + Integer.toHexString(
        AppDelegate.getApplicationContext()?.resources?.getColor(
            R.color.new_strong_gray,
            null
        ) ?: 0
    ),
    var strocke: String = "#" + Integer.toHexString(
        AppDelegate.getApplicationContext()?.resources?.getColor(
            R.color.new_light_gray,
            null
        ) ?: 0
    ),
    var background: String = "#" + Integer.toHexString(
        AppDelegate.getApplicationContext()?.resources?.getColor(
            R.color.new_light_gray,
            null
        ) ?: 0
    )
)
