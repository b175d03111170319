/*
 * Holds the nav tab icon colors as hex strings, defaulting to the icono_on and icono_off color
 * resources.
 */
package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.appdelegate.AppDelegate
import com.draralor.contenedor.R

data class NavTabColorsObject(
    var colorOn: String = "#" +
        Integer.toHexString(
            AppDelegate.getApplicationContext()?.resources?.getColor(
                R.color.icono_on,
                null
            ) ?: 0x00000000
        ),
    var colorOff: String = "#" +
        Integer.toHexString(
            AppDelegate.getApplicationContext()?.resources?.getColor(
                R.color.icono_off,
                null
            ) ?: 0x00000000
        )
)
