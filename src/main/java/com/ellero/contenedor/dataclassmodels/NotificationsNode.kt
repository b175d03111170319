/*
 * Holds the settings for one notification, with a default for every field so an instance can still
 * be built when input leaves fields out.
 */
package com.ellero.contenedor.dataclassmodels

/**
 * enabled defaults to false; type, title, message, subtitle and redirect default to empty strings,
 * while icon, image and fontColor have preset values.
 */
data class NotificationsNode(

    val icon : String = "http://assets.example:9582/contenedor/portabilidad/icon-logo_2.png",
    val type : String = "",
    val title : String = "",
    val image : String = "http://assets.example:9582/contenedor/portabilidad/push_2.jpg",
    val retries : Int = 5,
    val message : String = "",
    val enabled : Boolean = false,
    val subtitle : String = "",
    val redirect : String = "",
    val fontColor : String = "#000000",
    val firstTime : Int = 1,
    val frequency : Int = 7

)
