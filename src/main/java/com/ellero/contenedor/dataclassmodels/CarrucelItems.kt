/*
 * Wraps a mutable list of carousel items, which is empty by default.
 */
package com.ellero.contenedor.dataclassmodels

import java.util.ArrayList

data class CarrucelItems(
    var items: ArrayList<CarrucelItem> = arrayListOf()
)
