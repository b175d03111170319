/*
 * Pairs the color settings used for a chip's on and off states.
 */
package com.ellero.contenedor.dataclassmodels

data class ChipButtonsObject(
    var on: ColorsElement = ColorsElement(),
    var off: ColorsElement = ColorsElement()
)
