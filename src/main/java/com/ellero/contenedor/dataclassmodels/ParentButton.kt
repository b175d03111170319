/*
 * Holds read-only button settings: an icon address, hex color strings, a beat time and effect
 * switches.
 */
package com.ellero.contenedor.dataclassmodels

/**
 * Starts disabled by default.
 */
data class ParentButton(
    val icon: String = "http://assets.contenedor.example:9582/contenedor/btnFt/fab_icon.png",
    val color: String = "#7a1fa2",
    val enabled: Boolean = false,
    val beatTime: Int = 5,
    val focusedColor: String = "#ad4dd4",
    val beatEffectEnabled: Boolean = true,
    val scrollEffectEnabled: Boolean = true
)
