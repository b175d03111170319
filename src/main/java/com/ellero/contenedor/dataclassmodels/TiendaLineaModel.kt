/*
 * Wraps a TiendaLineaNode under a data field, defaulting to an empty node.
 */
package com.ellero.contenedor.dataclassmodels

data class TiendaLineaModel(
    val data: TiendaLineaNode = TiendaLineaNode()
)
