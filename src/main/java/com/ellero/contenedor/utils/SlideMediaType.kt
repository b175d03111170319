package com.ellero.contenedor.utils

/**
 * SlideMediaType
 *
 * Lista de tipos de media, en el momento se puede usar html, video e imagen
 *
 * */
enum class SlideMediaType {
    /**
     * Lowercase names, imagen included, are what a name-based lookup must match.
     */
    html,
    video,
    imagen
}
