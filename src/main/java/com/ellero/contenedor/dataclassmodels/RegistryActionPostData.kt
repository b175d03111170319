/*
 * Describes one user action as a request body. Fields about the device, network, user and session
 * fill themselves from app-wide state when an instance is built. Item and placement fields start
 * blank or zero for the caller to set. Gson writes each property under its annotated key, and the
 * class inherits from ServiceParams.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Build
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.network.ConectionStatus
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.Tools
import com.google.gson.annotations.SerializedName

/**
 * Each default expression runs on every constructor call that leaves that argument out, so fecha
 * holds the creation time in epoch milliseconds, and the AppDelegate, UserPreferences and
 * ConectionStatus values are read at that moment; build the object only once that state holds the
 * wanted values. adid and appid both default to the same stored adid, or "" when it is null.
 * iditem and idtype are strings defaulting to "0", while position, itemtype, appinstalled,
 * displayCount and selectedCheck are Ints defaulting to 0. All properties are var, so callers can
 * change them after construction.
 */
data class RegistryActionPostData(
    @SerializedName("ip"         ) var ip         : String  = ConectionStatus.getIPAddress(true),
    @SerializedName("oem") var oem: String = Tools.getOEM(),
    @SerializedName("red") var red: String = ConectionStatus.getConnectivityType(
        AppDelegate.getInstance()).toString(),
    @SerializedName("adid"       ) var adid       : String  = UserPreferences().adid ?: "",
    @SerializedName("pais"       ) var pais       : String  = AppDelegate.getAppData().user_country,
    @SerializedName("appid"      ) var appid      : String  = UserPreferences().adid ?: "",
    @SerializedName("ehpon"      ) var ehpon      : String  = AppDelegate.getAppData().msisdn,
    @SerializedName("fecha"      ) var fecha      : Long    = System.currentTimeMillis(),
    @SerializedName("model"      ) var model      : String  = Tools.getDeviceModel(),
    @SerializedName("iditem"     ) var iditem     : String  = "0",
    @SerializedName("idtype"     ) var idtype     : String  = "0",
    @SerializedName("appname"    ) var appname    : String  = "",
    @SerializedName("version"    ) var version    : String  = Tools.getAppVersion(GetDataByPackageSpecif.getPackageName()),
    @SerializedName("idaccion"   ) var idaccion   : String  = "",
    @SerializedName("appprice"    ) var appprice : String  = "",
    @SerializedName("idorigin") var idorigin: String = "",
    @SerializedName("position") var position: Int = 0,
    @SerializedName("itemtype") var itemtype: Int = 0,
    @SerializedName("idsection") var idsection: String = "",
    @SerializedName("developer") var developer: String = "",
    @SerializedName("idusuario"  ) var idusuario  : String = AppDelegate.getAppData().id_user,
    @SerializedName("profileId"  ) var profileId  : Int    = AppDelegate.getAppData().userProfile,
    @SerializedName("adserverid" ) var adserverid : String = "Unknown",
    @SerializedName("dataControl") var dataControl: String = AppDelegate.getAppData().dataControl,
    @SerializedName("dispositivo") var dispositivo: String = Build.DEVICE,
    @SerializedName("idcontenedor") var idcontenedor: Int = AppDelegate.getAppData().container_id,
    @SerializedName("appinstalled") var appinstalled: Int = 0,
    @SerializedName("displayCount") var displayCount: Int = 0,
    @SerializedName("idsubsection") var idsubsection: String = "",
    @SerializedName("selectedCheck") var selectedCheck: Int = 0,
    @SerializedName("idtransaccion") var idtransaccion: String = AppDelegate.getAppData().current_transaction
    ): ServiceParams()
