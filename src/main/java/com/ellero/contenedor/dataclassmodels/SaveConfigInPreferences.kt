/*
 * Saves server configuration into UserPreferences in two ways. saveConfigs takes a parsed
 * ConfigurationData, writes the phone value to the Room database and overwrites every node key
 * with the new node. saveConfigsFromSilent takes raw JSON text and routes each top-level key by
 * substring. It replaces the config node, or merges sdk and statistics entries into the lists
 * already stored and writes them back under the keys saveConfigs uses. getDefaultPermissions
 * builds a fallback permission list from embedded JSON.
 */
package com.ellero.contenedor.dataclassmodels

import com.google.common.reflect.TypeToken
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.LogUtils
import org.json.JSONException
import org.json.JSONObject
import unnamed.JsonMapper
import unnamed.GsonHelper

class SaveConfigInPreferences {
   private val TAG = SaveConfigInPreferences::class.java.simpleName

   /**
    * Returns the string at aKey, or aValorDefecto when the key is missing (the error is logged) or
    * the text is empty or the literal "null". For example, {"x":"null"} gives the default.
    * Android's getString also turns nested arrays and objects into their JSON text, which the
    * silent path parses again.
    */
   private fun retrieveString(aJsonObj: JSONObject, aKey: String, aValorDefecto: String): String {
      var valor = aValorDefecto
      try {
         valor = aJsonObj.getString(aKey)
         if (valor.isEmpty() || valor == "null") {
            valor = aValorDefecto
         }
      } catch (e: JSONException) {
         LogUtils.LOGE(TAG, "Error obteniendo valor retrieveString: ${e.message} ")
      }

      return valor
   }

   /**
    * Merges by id. Each stored node whose id appears in newSdk takes the configs and enabled flag
    * of the first matching incoming node. Stored nodes with no match stay as they were, and ids
    * that appear only in newSdk are not added. The whole currentSdks list is then written back.
    */
   private fun updateSdksConf(currentSdks: ArrayList<SdksNode>, newSdk: ArrayList<SdksNode>, preferences: UserPreferences) {
      //actualizar los valores de configuración de los nodos actuales
      currentSdks.forEach { sdk ->
         val node = newSdk.stream().filter { it.id == sdk.id }.findFirst().orElse(null)
         if (node != null) {
            //actualizar configuración
            sdk.configs = node.configs
            sdk.enabled = node.enabled
         }
      }

      //persistir los configs actualizados
      preferences.setObject(currentSdks, "sdk_node_key")
   }

   /**
    * Uses the same id merge as updateSdksConf, here copying url, retries, enabled, timeout,
    * interval and frequency from the first matching incoming node.
    */
   private fun updateStatisticsConf(currentStatistics: ArrayList<StatisticsNode>, newStatistics: ArrayList<StatisticsNode>, preferences: UserPreferences) {
      //actualizar los valores de configuración de los nodos actuales
      currentStatistics.forEach { statistic ->
         val node = newStatistics.stream().filter { it.id == statistic.id }.findFirst().orElse(null)
         if (node != null) {
            //actualizar configuración
            statistic.url = node.url
            statistic.retries = node.retries
            statistic.enabled = node.enabled
            statistic.timeout = node.timeout
            statistic.interval = node.interval
            statistic.frequency = node.frequency
         }
      }

      //persistir los configs actualizados
      preferences.setObject(currentStatistics, "statistics_node_key")
   }

   /**
    * Parses four embedded entries, each with an icon, title and description. The TypeToken keeps
    * the generic element type so that the mapper produces PermissionObject items.
    */
   fun getDefaultPermissions(): ArrayList<PermissionObject> {
      val defaultJson = "[{\"icon\":\"http://static.example:8007/contenedor/pruebas/1-SO.png\",\"title\":\"Sistema Operativo\",\"description\":\"Se usa para saber la compatibilidad de la aplicación en le dispositivo y conocer sus configuraciones como fecha y hora\"},{\"icon\":\"http://static.example:8007/contenedor/pruebas/2-WIFI.png\",\"title\":\"Información de red\",\"description\":\"Se usa para determinar el tipo de conexión (Wifi/Datos)\"},{\"icon\":\"http://static.example:8007/contenedor/pruebas/3-CEL.png\",\"title\":\"Números de teléfono\",\"description\":\"Se usa para conocer el perfil de cobro de la línea y ofrecer codigo diferenciado\"},{\"icon\":\"http://static.example:8007/contenedor/pruebas/4-CELLPHONE.png\",\"title\":\"Datos de uso\",\"description\":\"Se usa para conocer la versión de la aplicación, informe de errores, caracteristicas generales de la misma e información de las apps instaladas en el dispositivo, con el fin de ofrecer contenido de a cuerdo a los intereses del usuario\"}]"
      val myType = object : TypeToken<ArrayList<PermissionObject>>() {}.type
      return JsonMapper().fromJson<Any>(defaultJson, myType) as ArrayList<PermissionObject>
   }

   fun saveDefaultConfigs() {
   }

   /**
    * Replaces stored configuration outright: nothing is merged, and each node overwrites whatever
    * was under its key. AppDelegate.getInstance() is force-unwrapped, so it throws before any
    * preference is written if the instance is null.
    */
   fun saveConfigs(configurationData: ConfigurationData) {
      val preferences = UserPreferences()
      LogUtils.LOGV(TAG, "salvando configuraciones")

      ManagerDbRoom.updateMsisdn(AppDelegate.getInstance()!!, configurationData.ehpone)

      preferences.persistStringForKey("config_profile_key", configurationData.profile)
      preferences.persistBooleanForKey("config_contenido_key", configurationData.contenido)
      preferences.persistStringForKey("config_md5_contenido_key", configurationData.md5Contenido)
      preferences.persistBooleanForKey("config_configuracion_key", configurationData.configuracion)
      // The configuration MD5 is stored through the mD5Config property rather than through a keyed
      // persist call like the content MD5.
      preferences.mD5Config = configurationData.md5Configuracion

      preferences.setObject(configurationData.json.otp, "otp_node_key")
      preferences.setObject(configurationData.json.sdk, "sdk_node_key")
      preferences.setObject(configurationData.json.chat, "chat_node_key")
      preferences.setObject(configurationData.json.config, "config_node_key")
      preferences.setObject(configurationData.json.splash, "splash_node_key")
      preferences.setObject(configurationData.json.alerts, "alerts_node_key")
      preferences.setObject(configurationData.json.navTabs, "nav_tabs_node_key")
      preferences.setObject(configurationData.json.toolBar, "tool_bar_node_key")
      preferences.setObject(configurationData.json.helpMenu, "help_menu_node_key")
      preferences.setObject(configurationData.json.services, "services_node_key")
      preferences.setObject(configurationData.json.novedades, "novedades_node_key")
      preferences.setObject(configurationData.json.onBoarding, "onboarding_node_key")
      preferences.setObject(configurationData.json.statistics, "statistics_node_key")
      preferences.setObject(configurationData.json.catSections, "cat_sections_node_key")
      preferences.setObject(configurationData.json.socialMedia, "social_media_node_key")
      preferences.setObject(configurationData.json.notifications, "notifications_node_key")
      preferences.setObject(configurationData.json.floatingButton, "floating_button_node_key")
      preferences.setObject(configurationData.json.colorSpecifications, "color_specifications_node_key")

      LogUtils.LOGV(TAG, "fin de salvado de configuraciones")
   }

   //este método se utiliza cuando se recibe el envio silencioso
   fun saveConfigsFromSilent(confJson: String) {
      // One try wraps the whole loop, so a failure on one key (bad JSON or a failed cast) is
      // logged and skips all remaining keys. Writes already made stay in place.
      try {
         val jsonSerializer = JsonMapper()
         val preferences = UserPreferences()
         val gsonBuilder = GsonHelper().create()

         val configJsonObject = JSONObject(confJson)
         val configList = configJsonObject.keys()
         // Only top-level keys are read. Keys that match no branch below are ignored.
         configList.forEach { key ->
            val value = retrieveString(configJsonObject, key, "")
            LogUtils.LOGV("SaveConfigInPreferences", "Value = " + value)
            // Branch order matters: a key such as sdk_config contains both words and takes the sdk
            // branch, because when stops at the first true condition.
            when {
               key.contains("sdk") -> {
                  val type = object : TypeToken<ArrayList<SdksNode>>() {}.type
                  val confList = jsonSerializer.fromJson<Any>(value, type) as ArrayList<SdksNode>
                  updateSdksConf(preferences.sdkConfigs, confList, preferences)
               }
               key.contains("config") -> {
                  // Unlike the sdk and statistics lists, the config node is replaced whole.
                  preferences.setObject(gsonBuilder.fromJson(value, ConfigNode::class.java), "config_node_key")
               }
               key.contains("statistics") -> {
                  val type = object : TypeToken<ArrayList<StatisticsNode>>() {}.type
                  val confList = jsonSerializer.fromJson<Any>(value, type) as ArrayList<StatisticsNode>
                  updateStatisticsConf(preferences.statisticsConfigs, confList, preferences)
               }
            }
         }
      } catch (e: Exception) {
         LogUtils.LOGE(TAG, "Error in saveConfigsFromSilent: ${e.message} ")
      }
   }
}
