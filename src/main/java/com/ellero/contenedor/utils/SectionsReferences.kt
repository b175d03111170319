/*
 * Lists section reference names; promotions, experiencias, tiendaLinea, ideas and several others
 * appear, with exact case, as reference values in NAV_TABS_NODE_DEFAULT.
 */
package com.ellero.contenedor.utils

enum class SectionsReferences {
    ideas,
    promotions,
    claroVideo,
    holatelcel,
    claroMusica,
    tiendaLinea,
    claroGaming,
    recompensas,
    experiencias,
    bannerConfig,
    accessButton,
    portabilidad,
    adelantaMegas,
    promosydescuentos,
    participaParaGanar,
    RecommendedVertical,
    RecommendedHorizontal
}
