package com.ellero.contenedor.persistence

import com.ellero.contenedor.utils.LogUtils

/**
 * Logging of the persistence code's failures.
 */
object Utils {
    fun logError(error: Throwable, tag: String, message: String) {
        error.printStackTrace()
        LogUtils.LOGE(tag, "Room $message: ${error.message}")
    }
}
