/*
 * Settings for a virtual assistant entry, disabled by default.
 */
package com.ellero.contenedor.dataclassmodels

data class BotObject(
    val title:String="Asistente Virtual",
    val enable:Boolean=false,
    val redirectUrl:String="https://www.google.com/maps/"
)
