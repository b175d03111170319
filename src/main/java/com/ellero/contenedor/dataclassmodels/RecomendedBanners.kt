/*
 * Pairs a banner's url with its resolution; both default to empty.
 */
package com.ellero.contenedor.dataclassmodels

data class RecomendedBanners(
    val url: String="",
    val resolution: String=""
)
