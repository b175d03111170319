/*
 * Holds two text color values as hex strings with fixed defaults.
 */
package com.ellero.contenedor.dataclassmodels

data class TextLinkObject(
    var primaryText: String = "#EA1A0E",
    var secondaryText: String = "#747584"
)
