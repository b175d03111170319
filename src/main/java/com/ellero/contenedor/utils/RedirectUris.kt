/*
 * Enumerates redirect targets, grouped by a tab or sub prefix. Lookups by name through valueOf
 * need the exact casing.
 */
package com.ellero.contenedor.utils

enum class RedirectUris{
    tabInicio,
    tabPromos,
    tabIdeas,
    tabRecomendados,
    subClaroVideo,
    subClaroGaming,
    subClaroMusica,
    subRecompensas,
    subParticipaGanar,
    subContenidoParaTi,
    subDescuentosPromos
}
