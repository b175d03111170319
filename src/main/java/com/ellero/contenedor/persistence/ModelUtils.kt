package com.ellero.contenedor.persistence

/**
 * Null-safe list checks of the persistence code.
 */
object ModelUtils {
    fun isListEmpty(list: List<*>?): Boolean = list.isNullOrEmpty()

    fun isListNotEmpty(list: List<*>?): Boolean = !list.isNullOrEmpty()
}
