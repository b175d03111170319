/*
 * Lists five carousel layout kinds; ordinals follow declaration order, so gridView is 0.
 */
package com.ellero.contenedor.utils

enum class CarrucelViewType {
    gridView,
    squareView,
    horizontalView,
    recommendedView,
    tiendaLineaView,
}
