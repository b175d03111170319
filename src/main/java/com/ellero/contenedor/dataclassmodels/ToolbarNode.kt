package com.ellero.contenedor.dataclassmodels

/**
 * Disabled by default. The other defaults describe a store website link with its icon and title.
 */
data class ToolbarNode(
    val enabled: Boolean = false,
    val icon: String = "http://apk.content.example:9582/contenedor/icons/tienda-azul-72.png",
    val site: String = "https://www.store.example/personas/equipos",
    val title: String = "Tienda en línea",
    val RedirectType: String = "website",
    val message: String = ""
)
