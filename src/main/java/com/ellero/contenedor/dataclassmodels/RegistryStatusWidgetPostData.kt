/*
 * Builds a Gson-serializable request body that reports a widget status along with the app version,
 * container id and user profile taken from shared app state.
 */
package com.ellero.contenedor.dataclassmodels

import com.google.gson.annotations.SerializedName
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.Tools

/**
 * Defaults run at each construction, so an instance captures app state at that moment; callers set
 * statusWidget.
 */
data class RegistryStatusWidgetPostData(

    @SerializedName("appVersion")
    var appVersion: String = Tools.getAppVersion(GetDataByPackageSpecif.getPackageName()),

    @SerializedName("idContainer")
    var idContainer: String = AppDelegate.getAppData().container_id.toString(),

    @SerializedName("userProfile")
    var userProfile: Int = AppDelegate.getAppData().userProfile,

    @SerializedName("statusWidget")
    var statusWidget: String = ""

): ServiceParams()
