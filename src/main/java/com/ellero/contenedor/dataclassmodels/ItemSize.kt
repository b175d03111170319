/*
 * Mutable card and image sizes; every value must be passed in.
 */
package com.ellero.contenedor.dataclassmodels

data class ItemSize(
        var cardWidth : Int,
        var cardHeight : Int,
        var imageWidth: Int,
        var imageHeight : Int
)
