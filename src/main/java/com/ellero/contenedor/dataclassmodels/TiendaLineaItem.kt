/*
 * Describes one store item as flat string fields plus nested color, promo label and top label
 * objects, each with a default.
 */
package com.ellero.contenedor.dataclassmodels

/**
 * isFreeShipping is text, defaulting to "false", not a Boolean; msi, modelo, precio and promocion
 * are var so they can be reassigned after creation.
 */
data class TiendaLineaItem(
    var msi: String = "",
    val color: ColorObject = ColorObject(),
    val marca: String = "",
    var modelo: String = "",
    val imagen: String = "",
    var precio: String = "",
    val bundle: String = "",
    val amigoKit: String = "",
    val idEquipo: String = "",
    val capacidad: String = "",
    var promocion: String = "",
    val urlCompra: String = "",
    val labelPromo: LabelPromo = LabelPromo(),
    val urlDetalle: String = "",
    val isFreeShipping: String = "false",
    val nombreComercial: String = "",
    val etiquetaSuperior: LabelObject = LabelObject()
)
