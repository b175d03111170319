/*
 * Holds icon, title and description text, each defaulting to an empty string.
 */
package com.ellero.contenedor.dataclassmodels

data class PermissionObject(
    val icon: String = "",
    val title: String = "",
    val description: String = ""
)
