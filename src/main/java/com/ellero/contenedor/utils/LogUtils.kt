/*
 * Wraps android.util.Log so that every level prefixes the caller's tag with APP_TAG and writes
 * only when isDebugOn is set.
 */
package com.ellero.contenedor.utils

import android.util.Log

object LogUtils {

    //Ajusta este valor para habilitar y deshabilitar logs por las clasess a travez de Logs
    val isDebugOn = GetDataByPackageSpecif.isDebug()

    private const val APP_TAG = "Contenedor"

    fun LOGD(tag: String, msg: String?) {
        // isDebugOn is computed once when the object initializes, from whether the build type
        // contains debug, and it stays fixed for the process.
        if (isDebugOn) {
            // A caller tag of Main becomes "Contenedor Main".
            val TAG = "$APP_TAG ${tag}"
            Log.d(TAG, msg!!)
        }
    }

    fun LOGE(tag: String, msg: String?) {
        if (isDebugOn) {
            val TAG = "$APP_TAG ${tag}"
            Log.e(TAG, msg!!)
        }
    }

    fun LOGI(tag: String, msg: String?) {
        if (isDebugOn) {
            val TAG = "$APP_TAG ${tag}"
            Log.i(TAG, msg!!)
        }
    }

    fun LOGV(tag: String, msg: String?) {
        if (isDebugOn) {
            val TAG = "$APP_TAG ${tag}"
            Log.v(TAG, msg!!)
        }
    }

    fun LOGW(tag: String, msg: String?) {
        if (isDebugOn) {
            val TAG = "$APP_TAG ${tag}"
            Log.w(TAG, msg!!)
        }
    }
}
