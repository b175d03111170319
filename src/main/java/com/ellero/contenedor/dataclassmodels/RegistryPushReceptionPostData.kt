/*
 * Request body whose stat field packs container id, country, connectivity type, user id, epoch
 * milliseconds and app version into one pipe-delimited string, next to the control value from app
 * data.
 */
package com.ellero.contenedor.dataclassmodels

import com.google.gson.annotations.SerializedName
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.network.ConectionStatus
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.Tools

/**
 * All six parts are read when the default runs, so the timestamp marks construction time.
 */
data class RegistryPushReceptionPostData(
    @SerializedName("stat" ) var stat     : String = AppDelegate.getAppData().container_id.toString()+"|"+ AppDelegate.getAppData().user_country+"|"+ ConectionStatus.getConnectivityType(
        AppDelegate.getApplicationContext()
    )+"|"+ AppDelegate.getAppData().id_user+"|"+System.currentTimeMillis()+"|"+
            Tools.getAppVersion(GetDataByPackageSpecif.getPackageName()),
    @SerializedName("dataControl") var dataControl : String = AppDelegate.getAppData().dataControl
): ServiceParams()
