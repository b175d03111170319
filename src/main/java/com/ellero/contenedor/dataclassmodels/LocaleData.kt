/*
 * Mutable holder for a container id, locale and time-zone settings, plus a group of string keys
 * and credentials. Every field has a default (0 for the id, an empty string for the rest), so an
 * instance can be built with no arguments and filled in later.
 */
package com.ellero.contenedor.dataclassmodels

data class LocaleData(var container_id : Int = 0,
                      var access_token : String = "",
                      var countryCode : String = "",
                      var userPreferredLanguage : String = "",
                      var locale : String = "",
                      var timeZone : String = "",
                      var uaGcmSender : String = "",
                      var uaDevelopmentAppKey : String = "",
                      var uaDevelopmentAppSecret : String = "",
                      var uaProductionAppKey : String = "",
                      var uaProductionAppSecret : String = "",
                      var clid : String = "",
                      var clisec : String = "",
                      var basiccli : String = "",
                      var basicsec : String= "")
