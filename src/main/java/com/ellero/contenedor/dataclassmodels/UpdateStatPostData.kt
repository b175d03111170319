/*
 * Gson request parameters sent under the given keys. Defaults are read from AppDelegate data,
 * Tools and GetDataByPackageSpecif when the object is constructed, so that data must be available
 * first.
 */
package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.Tools
import com.google.gson.annotations.SerializedName

data class UpdateStatPostData(
    @SerializedName("so") var so : String = "1",
    @SerializedName("pais") var pais : String = AppDelegate.getAppData().user_country,
    @SerializedName("device") var device : String = Tools.getDeviceModel(),
    @SerializedName("version") var version : String = Tools.getAppVersion(GetDataByPackageSpecif.getPackageName()),
    @SerializedName("aplicacion") var aplicacion : String = GetDataByPackageSpecif.getPackageName()
):ServiceParams()
