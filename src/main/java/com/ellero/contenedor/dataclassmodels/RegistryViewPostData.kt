/*
 * Builds a request body for a view event. It combines device and network details, user and
 * container identifiers from AppDelegate's app data, a stored adid, and a list of StatisticsData
 * entries. Gson writes each property under the key given in its SerializedName.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.network.ConectionStatus
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.Tools

/**
 * Each default is computed when the constructor runs without that argument, so IP, network type
 * and transaction id reflect creation time rather than send time. adid becomes an empty string
 * when the stored preference is null. estadisticas is a new empty list per instance for callers to
 * fill. idcontenedor stays an Int here, unlike the String container id in the widget status body.
 */
data class RegistryViewPostData(
    @SerializedName("ip")
        var ip: String = ConectionStatus.getIPAddress(true),
    @SerializedName("red")
        var red: String = ConectionStatus.getConnectivityType(AppDelegate.getInstance()).toString(),
    @SerializedName("oem")
        var oem: String = Tools.getOEM(),
    @SerializedName("pais")
        var pais: String = AppDelegate.getAppData().user_country,
    @SerializedName("adid")
        var adid: String = UserPreferences().adid ?: "",
    @SerializedName("model")
        var model: String = Tools.getDeviceModel(),
    @SerializedName("ehpon")
        var ehpon: String = AppDelegate.getAppData().msisdn,
    @SerializedName("version")
        var version: String = Tools.getAppVersion(GetDataByPackageSpecif.getPackageName()),
    @SerializedName("profileId")
        var profileId: Int = AppDelegate.getAppData().userProfile,
    @SerializedName("idusuario")
        var idusuario: String = AppDelegate.getAppData().id_user,
    @SerializedName("dataControl")
        var dataControl: String = AppDelegate.getAppData().dataControl,
    @SerializedName("dispositivo")
        var dispositivo: String = Build.DEVICE,
    @SerializedName("idcontenedor")
        var idcontenedor: Int = AppDelegate.getAppData().container_id,
    @SerializedName("estadisticas")
        var estadisticas: ArrayList<StatisticsData> = ArrayList(),
    @SerializedName("idtransaccion")
        var idtransaccion: String = AppDelegate.getAppData().current_transaction
) : ServiceParams()
