/*
 * Request body for a push-related record. The caller supplies the token, push ids and flags. The
 * phone number, user, profile, control value, container id and transaction default to
 * AppDelegate's app data, and the operator name comes from Tools using the application context.
 */
package com.ellero.contenedor.dataclassmodels

import com.google.gson.annotations.SerializedName
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.utils.Tools

/**
 * flgrich defaults to 1, and container_id is converted with toString, so idcontenedor is
 * serialized as text whatever its stored type.
 */
data class RegistryPushActionPostData(
    @SerializedName("token"        ) var token        : String  = "",
    @SerializedName("ehpon"        ) var ehpon        : String  = AppDelegate.getAppData().msisdn,
    @SerializedName("idpush"       ) var idpush       : String  = "",
    @SerializedName("flgrich"      ) var flgrich      : Int     = 1,
    @SerializedName("pushGen"      ) var pushGen      : String  = "",
    @SerializedName("operador"     ) var operador     : String  = Tools.getOperatorName(
        AppDelegate.getApplicationContext()
    ),
    @SerializedName("idusuario"    ) var idusuario    : String  = AppDelegate.getAppData().id_user,
    @SerializedName("profileId"    ) var profileId    : Int     = AppDelegate.getAppData().userProfile,
    @SerializedName("dataControl"  ) var dataControl  : String  = AppDelegate.getAppData().dataControl,
    @SerializedName("idcontenedor" ) var idcontenedor : String  = AppDelegate.getAppData().container_id.toString(),
    @SerializedName("idtransaccion"   ) var idtransaccion    : String = AppDelegate.getAppData().current_transaction
): ServiceParams()
