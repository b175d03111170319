/*
 * Describes a toolbar entry: an enabled flag, icon and site links, a title, a redirect type and a
 * message, all with defaults.
 */
package com.ellero.contenedor.dataclassmodels

import com.google.gson.annotations.SerializedName

/**
 * Only redirectType is mapped by Gson from a differently named key, RedirectType.
 */
data class ToolbarNode(
    val enabled: Boolean = false,
    val icon: String = "http://apk.content.example:9582/contenedor/icons/tienda-azul-72.png",
    val site: String = "https://www.store.example/personas/equipos",
    val title: String = "Tienda en línea",
    @SerializedName("RedirectType") val redirectType: String = "website",
    val message: String = ""
)
