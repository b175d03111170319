package com.ellero.contenedor.dataclassmodels

import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.network.ConectionStatus
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.Tools
import unnamed.DeviceIdProvider
import unnamed.z33

/**
 * Each default is evaluated anew on every construction, so an instance captures the IP,
 * connectivity, user data, transaction and timestamp of the moment it is built, not of when it is
 * sent. appid and adid both start from the same stored adid. Because it is a data class, equals
 * compares every field, including fecha in milliseconds, so two otherwise identical instances
 * built at different times are not equal.
 */
data class RegistryActionPostData(
    @z33("ip"         ) var ip         : String  = ConectionStatus.getIPAddress(true),
    @z33("oem") var oem: String = Tools.getOEM(),
    @z33("red") var red: String = ConectionStatus.getConnectivityType(
        AppDelegate.getInstance()).toString(),
    @z33("adid"       ) var adid       : String  = UserPreferences().adid,
    @z33("pais"       ) var pais       : String  = AppDelegate.getAppData().user_country,
    @z33("appid"      ) var appid      : String  = UserPreferences().adid,
    @z33("ehpon"      ) var ehpon      : String  = AppDelegate.getAppData().msisdn,
    @z33("fecha"      ) var fecha      : Long    = System.currentTimeMillis(),
    @z33("model"      ) var model      : String  = Tools.getDeviceModel(),
    @z33("iditem"     ) var iditem     : String  = "0",
    @z33("idtype"     ) var idtype     : String  = "0",
    @z33("appname"    ) var appname    : String  = "",
    @z33("version"    ) var version    : String  = Tools.getAppVersion(GetDataByPackageSpecif.getPackageName()),
    @z33("idaccion"   ) var idaccion   : String  = "",
    @z33("appprice"    ) var appprice : String  = "",
    @z33("idorigin") var idorigin: String = "",
    @z33("position") var position: Int = 0,
    @z33("itemtype") var itemtype: Int = 0,
    @z33("idsection") var idsection: String = "",
    @z33("developer") var developer: String = "",
    @z33("idusuario"  ) var idusuario  : String = AppDelegate.getAppData().id_user,
    @z33("profileId"  ) var profileId  : Int    = AppDelegate.getAppData().userProfile,
    @z33("adserverid" ) var adserverid : String = "Unknown",
    @z33("dataControl") var dataControl: String = AppDelegate.getAppData().dataControl,
    @z33("dispositivo") var dispositivo: String = DeviceIdProvider.getDeviceId(),
    @z33("idcontenedor") var idcontenedor: Int = AppDelegate.getAppData().container_id,
    @z33("appinstalled") var appinstalled: Int = 0,
    @z33("displayCount") var displayCount: Int = 0,
    @z33("idsubsection") var idsubsection: String = "",
    @z33("selectedCheck") var selectedCheck: Int = 0,
    @z33("idtransaccion") var idtransaccion: String = AppDelegate.getAppData().current_transaction
    ): ServiceParams()
