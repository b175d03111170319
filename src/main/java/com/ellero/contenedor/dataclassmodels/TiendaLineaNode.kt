/*
 * Holds the list of store items under data, empty by default.
 */
package com.ellero.contenedor.dataclassmodels

import java.util.ArrayList

data class TiendaLineaNode(
    val data: ArrayList<TiendaLineaItem> = arrayListOf()
)
