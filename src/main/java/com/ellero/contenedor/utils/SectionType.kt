/*
 * Lists section kinds; carrusel and banners appear as elementType values in NAV_TABS_NODE_DEFAULT.
 */
package com.ellero.contenedor.utils

enum class SectionType {
    grid,
    banners,
    webView,
    carrusel,
    accessButtons
}
