/*
 * Pairs the color settings for a tab in its on and off states.
 */
package com.ellero.contenedor.dataclassmodels

data class NotificationsColorsObject(
    var tabOn: ColorsElement = ColorsElement(),
    var tabOff: ColorsElement = ColorsElement()
)
