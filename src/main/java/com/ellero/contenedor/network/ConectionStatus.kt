package com.ellero.contenedor.network

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The device's network state as the statistics and screens read it.
 */
object ConectionStatus {

    fun isOnline(context: Context?): Boolean {
        val info = connectivity(context)?.activeNetworkInfo
        return info != null && info.isConnectedOrConnecting
    }

    /**
     * "WIFI" or "MOBILE" for the active network, "" when there is none.
     */
    fun getNetType(context: Context?): String {
        val info = connectivity(context)?.activeNetworkInfo ?: return ""
        return if (info.type == ConnectivityManager.TYPE_WIFI) "WIFI" else "MOBILE"
    }

    /**
     * The ConnectivityManager type of the active network (TYPE_WIFI 1, TYPE_MOBILE 0), -1 when
     * there is none.
     */
    fun getConnectivityType(context: Context?): Int {
        val info = connectivity(context)?.activeNetworkInfo ?: return -1
        return info.type
    }

    /**
     * The first non-loopback address of the device's interfaces, IPv4 or else IPv6; "" if none.
     */
    fun getIPAddress(useIPv4: Boolean): String {
        try {
            for (networkInterface in NetworkInterface.getNetworkInterfaces()) {
                for (address in networkInterface.inetAddresses) {
                    if (address.isLoopbackAddress) continue
                    val isIPv4 = address is Inet4Address
                    if (useIPv4 == isIPv4) return address.hostAddress ?: ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun connectivity(context: Context?): ConnectivityManager? =
        context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
}
