/*
 * Request body of identifiers plus user, profile, device, control and transaction values, which
 * Gson writes under the annotated keys.
 */
package com.ellero.contenedor.dataclassmodels

import android.os.Build
import com.google.gson.annotations.SerializedName
import com.ellero.contenedor.appdelegate.AppDelegate

/**
 * Defaults run at each construction that omits them, so changes to app data reach only later
 * instances; the four identifiers default to empty strings.
 */
data class RegistryMusicPostData(
    @SerializedName("element"     ) var element     : String = "",
    @SerializedName("idorigin"    ) var idorigin    : String = "",
    @SerializedName("idusuario"   ) var idusuario   : String = AppDelegate.getAppData().id_user,
    @SerializedName("profileId"   ) var profileId   : Int    = AppDelegate.getAppData().userProfile,
    @SerializedName("idsection"   ) var idsection   : String = "",
    @SerializedName("dispositivo" ) var dispositivo : String = Build.DEVICE,
    @SerializedName("dataControl" ) var dataControl : String = AppDelegate.getAppData().dataControl,
    @SerializedName("idsubsection") var idsubsection: String = "",
    @SerializedName("idtransaccion" ) var idtransaccion : String = AppDelegate.getAppData().current_transaction
): ServiceParams()
