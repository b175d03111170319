/*
 * Carries ad-server settings as strings, and any setting not passed defaults to empty.
 */
package com.ellero.contenedor.dataclassmodels

data class SmartNode(
    val smartAdServerUrl: String = "",
    val formatidIntersticial: String = "",
    val siteId: String = "",
    val target: String = "",
    val supplyChainObject: String = ""
)
