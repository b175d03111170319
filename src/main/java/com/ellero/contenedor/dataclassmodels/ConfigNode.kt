/*
 * Bundles connection and timing settings, mostly as strings with built-in defaults; only port is
 * computed, by Tools.getCountryPort when each instance is built.
 */
package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.utils.Tools

/**
 * Numeric settings such as pushTime and reviewTime are kept as strings, so readers must parse
 * them.
 */
data class ConfigNode (
        val url : String = "config.example",
        val port: String = Tools.getCountryPort(),
        val token: String = "1",
        val https: String = "0",
        val pushTime: String = "60",
        val reviewTime: String = "7",
        val timeoutWidget: String = "5",
        val connectionClose : Boolean = false,
        val musicaRotation2: String = "3600",
        val versionContenedor: String = "12.8.1",
        val notificationsDaysLife: String = "10",
        val widgetIdeasFrequency: String = "7"
)
