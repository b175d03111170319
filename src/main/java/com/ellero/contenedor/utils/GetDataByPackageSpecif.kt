/*
 * Picks per-build values from BuildConfig. The package name, app name and color string depend on
 * whether the flavor contains FLAVOR_TELCEL, and two more flags report whether the flavor or the
 * build type contains a marker. Each call reads BuildConfig again rather than caching a result.
 */
package com.ellero.contenedor.utils

import com.ellero.contenedor.BuildConfig

object GetDataByPackageSpecif {

    private const val FLAVOR_TELCEL = "telcel"
    private const val FLAVOR_GMS = "Gms"
    private const val BUILD_TYPE_DEBUG = "debug"


    fun getPackageName(): String {
        return if (BuildConfig.FLAVOR.contains(FLAVOR_TELCEL)) "com.draralor.contenedor" else "com.claroColombia.contenedor"
    }

    fun getAppName() : String{
        return if(BuildConfig.FLAVOR.contains(FLAVOR_TELCEL)) "Telcel" else "Claro"
    }

    fun getColor01(): String {
        return if (BuildConfig.FLAVOR.contains(FLAVOR_TELCEL)) "#6EC3F8" else "#D52B1E"
    }

    fun isGoogleServices(): Boolean {
        // This is a case-sensitive substring match, so any flavor whose name contains Gms counts.
        return BuildConfig.FLAVOR.contains(FLAVOR_GMS)
    }

    fun isDebug(): Boolean {
        return BuildConfig.BUILD_TYPE.contains(BUILD_TYPE_DEBUG)
    }

    fun isTelcel(): Boolean {
        return BuildConfig.FLAVOR.contains(FLAVOR_TELCEL)
    }

}
