/*
 * Orders CarrucelItem values by ascending priority, for sorting calls that take a Comparator.
 */
package com.ellero.contenedor.utils

import com.ellero.contenedor.dataclassmodels.CarrucelItem

class IndexSortet : Comparator<CarrucelItem> {
    override fun compare(o1: CarrucelItem, o2: CarrucelItem): Int {
        return o1.priority.compareTo(o2.priority)
    }
}
