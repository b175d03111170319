/*
 * Holds a button color, which defaults to the primary button color resource written as hex.
 */
package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.appdelegate.AppDelegate
import com.draralor.contenedor.R

/**
 * Without an application context, the color falls back to "#0".
 */
data class IconTypeButtonsObject (
    var color : String = "#" + Integer.toHexString(AppDelegate.getApplicationContext()?.resources?.getColor(R.color.btn_primary, null) ?: 0)
)
