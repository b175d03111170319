/*
 * Groups banner, carousel and access-button lists, each defaulting to its own new empty list.
 */
package com.ellero.contenedor.dataclassmodels

data class CatSectionsNode(
    val banners: ArrayList<BannerObject> = arrayListOf(),
    val carousel: ArrayList<CarouselObject> = arrayListOf(),
    val accessButtons: ArrayList<AccessButtonsGroup> = arrayListOf()
)
