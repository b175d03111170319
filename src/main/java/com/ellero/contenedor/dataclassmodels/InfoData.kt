/*
 * Collects device and app details for Gson serialization, and each SerializedName repeats the
 * Kotlin property name. Every default is evaluated again each time an instance is built without
 * that argument. At that moment it reads AppDelegate, CommonUtil, Tools and the Build constants.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.utils.CommonUtil
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.Tools

data class InfoData(

    @SerializedName(value = "userId")
    var userId             : String  = AppDelegate.getAppData().id_user,
    @SerializedName(value = "device")
    var device             : String  = Build.DEVICE,
    @SerializedName(value = "soVersion")
    var soVersion         : String  = "Android.${android.os.Build.VERSION.SDK_INT.toString()}",
    @SerializedName(value = "userAgent")
    var userAgent          : String  =  AppDelegate.getAppData().useragent,
    @SerializedName(value = "versionCode")
    var versionCode         : Int     =  CommonUtil.getVersionCode(AppDelegate.getInstance()),
    @SerializedName(value = "versionName")
    var versionName        : String  = Tools.getAppVersion(GetDataByPackageSpecif.getPackageName())

)
