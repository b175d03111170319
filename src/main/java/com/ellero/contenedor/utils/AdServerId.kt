/*
 * Gives each ad server entry a fixed Int id and logs every read of it.
 */
package com.ellero.contenedor.utils

enum class AdServerId(private val value: Int) {
    DT(1),
    Unknown(0);

    fun getValue(): Int {
        LogUtils.LOGI("AdServerId getId", " $value")
        return value
    }
}
