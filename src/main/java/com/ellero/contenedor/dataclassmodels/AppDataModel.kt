/*
 * Holds identifiers, status codes, keys and locale settings in one mutable record, with a default
 * for every property so it can be built with no arguments.
 */
package com.ellero.contenedor.dataclassmodels

/**
 * Being a data class, equals, hashCode, toString and copy are generated from all constructor
 * properties.
 */
data class
/**
 * Every property is var, so a shared instance can change after creation; misComplete starts at -1
 * and userProfile at 13 rather than zero.
 */
AppDataModel(
    var container_id: Int = 0,
    var msisdn: String= "",
    var msisdnStatus:Int= 0,
    var current_transaction: String = "1",
    var useragent:String = "",
    var token: String ="",
    var tokenStatus: Int = 0,
    var id_user: String = "",
    var access_token: String = "",
    var imei: String = "",
    var imeiStatus: Int = 0,
    var simid: String = "",
    var imsi: String = "",
    var imsiStatus: Int = 0,
    var misComplete: Int = -1,
    var user_country: String = "",
    var ua_gcm_sender: String = "",
    var ua_development_app_key: String = "",
    var ua_development_app_secret: String = "",
    var ua_production_app_key: String = "",
    var ua_production_app_secret: String = "",
    var userProfile: Int = 13,
    var dataControl: String = "",
    var countryCode: String = "",
    var userPreferredLanguage: String = "",
    var locale: String = "",
    var timeZone: String ="",
    var misCompleteBool: Boolean = false,
    var adverstingId: String = "",
    var countryCodeList: List<Int> = listOf(),
    var clid:String= "",
    var clisec:String= "",
    var basiccli:String= "",
    var basicsec:String= ""
)
