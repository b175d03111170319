/*
 * Immutable holder for policy text, title, checkbox settings, button labels, display period,
 * permissions and a terms URL.
 */
package com.ellero.contenedor.dataclassmodels

/**
 * An omitted permissionList calls getDefaultPermissions() on a new SaveConfigInPreferences for
 * each instance.
 */
data class PoliciesObject(

    val text: String = "",
    val title: String = "",
    val checkBoxes: CheckBoxObject = CheckBoxObject(),
    val btnAceptText: String = "",
    val btnCancelText: String = "",
    val displayPeriod: Int = 15, //15 días por default
    val permissionList: ArrayList<PermissionObject> = SaveConfigInPreferences().getDefaultPermissions(),
    val urlTermsOfService: String = ""
)
