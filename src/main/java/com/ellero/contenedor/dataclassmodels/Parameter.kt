/*
 * Describes a typed key-value parameter whose defaults describe a version setting.
 */
package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.utils.GetDataByPackageSpecif

/**
 * The default value is computed from GetDataByPackageSpecif each time no value is passed, choosing
 * between two labels.
 */
data class Parameter(
    var key: String = "Version",
    var value: String = if (GetDataByPackageSpecif.isTelcel()) "Legacy" else "Standar",
    var type: String = "java.lang.String"
)
