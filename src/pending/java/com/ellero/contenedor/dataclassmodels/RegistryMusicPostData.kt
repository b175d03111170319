package com.ellero.contenedor.dataclassmodels

import com.google.gson.annotations.SerializedName
import com.ellero.contenedor.appdelegate.AppDelegate
import unnamed.DeviceIdProvider

/**
 * Each default is read from the shared session or device ID when an instance is built, not when it
 * is sent. Build it only once the user and transaction are set, or overwrite the vars.
 */
data class RegistryMusicPostData(
    @SerializedName("element"     ) var element     : String = "",
    @SerializedName("idorigin"    ) var idorigin    : String = "",
    @SerializedName("idusuario"   ) var idusuario   : String = AppDelegate.getAppSharedInstance().id_user,
    @SerializedName("profileId"   ) var profileId   : Int    = AppDelegate.getAppSharedInstance().userProfile,
    @SerializedName("idsection"   ) var idsection   : String = "",
    @SerializedName("dispositivo" ) var dispositivo : String = DeviceIdProvider.id(),
    @SerializedName("dataControl" ) var dataControl : String = AppDelegate.getAppSharedInstance().dataControl,
    @SerializedName("idsubsection") var idsubsection: String = "",
    @SerializedName("idtransaccion" ) var idtransaccion : String = AppDelegate.getAppSharedInstance().current_transaction
): ServiceParams()
