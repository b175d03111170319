package com.ellero.contenedor.network

import com.ellero.contenedor.utils.LogUtils
import java.util.Hashtable

/**
 * Decides which network operations may run: an operation already running is refused for up to
 * OPER_LIFE, except the statistics operations 3, 4 and 9, which may run side by side (as in
 * AppDelegate.doNetworkOperation).
 */
class ConnectionLockManager {

    private val networkOperationsCalled = Hashtable<Int, Long>()

    fun allowed(operationType: Int): Boolean {
        if (operationType in concurrentOperations) return true
        val now = System.currentTimeMillis()
        val began = networkOperationsCalled[operationType]
        // A clock set back (now before began) lets the operation run again.
        if (began != null && now >= began && now - began <= OPER_LIFE) {
            LogUtils.LOGE(TAG, "Se deniega la operación: $operationType")
            return false
        }
        networkOperationsCalled[operationType] = now
        return true
    }

    fun removeCallingOperation(operationType: Int) {
        networkOperationsCalled.remove(operationType)
    }

    companion object {
        private const val TAG = "ConnectionLockManager"
        private const val OPER_LIFE = 60 * 1000L
        private val concurrentOperations = setOf(3, 4, 9)
    }
}
