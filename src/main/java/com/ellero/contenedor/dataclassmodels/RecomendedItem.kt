/*
 * Holds one recommended entry's display, link, notification and banner fields as a read-only data
 * class.
 */
package com.ellero.contenedor.dataclassmodels

/**
 * Callers must pass shortDescription and fullDescription, while every other property has a
 * default; each instance gets its own new empty banners list, so adding to one item's list leaves
 * the others unchanged.
 */
data class RecomendedItem(
    val id: String = "",
    val itemId: Int = 0,
    val name: String = "",
    val urlIcon: String = "",
    val version: String = "",
    val urlApp: String = "",
    val addAId: Boolean = false,
    val urlSite: String = "",
    val description: String = "",
    val descrptionNew: String = "",
    val type: String = "",
    val developer: String = "",
    val date: String = "",
    val notification: String = "",
    val shortDescription:String ,
    val fullDescription: String,
    val banner:String="",
    val cost:String="",
    val notificationType:String="",
    val block:String="",
    val expirationDate:String = "2020-12-31",
    val itemType:String="",
    val banners:ArrayList<RecomendedBanners>  = arrayListOf()
)
