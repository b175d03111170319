/*
 * Sends user actions and screen states to the Adobe Mobile SDK, adding a shared set of user and
 * device context values to each one. getInstance must run first, because it reads the "analytics"
 * SDK flag into shared companion state. Until then, setContext, sendTrackAction and sendTrackState
 * only log. setContext registers the SDK extensions and marks the SDK as initialised. After a
 * one-second delay it also sends the onboarding action and the queued states held in the
 * companion. Companion helpers turn numeric section and subsection ids into localized names for
 * the category fields.
 */
package com.ellero.contenedor.sdk

import android.app.Application
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.NavTabNode
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.network.ConectionStatus
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.TabsIds
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Instances hold no state of their own, since every flag and queue lives in the companion, so all
 * instances share them.
 */
class AdobeAnalytics {
    /**
     * The constant names match the literal strings "banner" and "interaction" that sendTrackAction
     * compares against adobeElementAction.
     */
    enum class AdobeElementAction{
        banner,
        interaction
    }

    enum class AdobeItemType{
        Carrusel,
        Unico,
        Lista,
        Mosaico,
        PopUp
    }

    /**
     * Each read builds a new map, so callers can add keys to the result without affecting later
     * events.
     */
    private val newDefaults: HashMap<String, String?>
        get() {
            val contextData: HashMap<String, String?> = HashMap<String, String?>()
                    contextData.put("userId", AppDelegate.getAppData().id_user)
                    contextData.put("perfil", AppDelegate.getAppData().userProfile.toString())
                    contextData.put("canal", "App Contenedor")
                    contextData.put("notificacionesHabilitadas", Tools.isNotificacionesHabilitadas())
                    contextData.put("countryCode", AppDelegate.getAppData().user_country)
                    // Chooses between the two service families with no third case, so any device
                    // that fails the Google check is reported as "hms".
                    contextData.put("servicioSO", if (GetDataByPackageSpecif.isGoogleServices()) "gms" else "hms")
                    // Only a net type exactly equal to "WIFI" gives "Wifi", and every other value,
                    // including no connection, is reported as "Datos".
                    contextData.put(
                        "conectividad",
                        if (ConectionStatus.getNetType(AppDelegate.getApplicationContext()) == "WIFI") "Wifi" else "Datos"
                    )
            return contextData
    }

    /**
     * Silently does nothing when the shared enabled flag is false, and logs any exception instead
     * of throwing, so a failed event never reaches the caller.
     */
    fun sendTrackAction(itemAction: BaseStatisticItem) {
        try {
            if (isAdobeAnalyticsEnabled) {
                val contextData = newDefaults
                // The comparison is case-sensitive and exact, so a section named "widget" does not
                // add estadoWidget.
                if (itemAction.adobeSectionName.equals("Widget")) {
                    contextData.put("estadoWidget", "Activado")
                }
                contextData.put("seccion", itemAction.adobeSectionName)
                contextData.put("subseccion", itemAction.adobeSubSectionName)
                // The formatted campaign name is the default event name, and it is also the last
                // field of the banner string below.
                var eventName = Tools.textFormatAdobeAnalytics(itemAction.campaignStatName)
                if (itemAction.adobeElementAction.equals("banner")) {
                    contextData.put("clicBanners", "1")
                    // Builds a pipe-separated record, for example type "Carrusel", ubication 0,
                    // position 2, category "Home", formatted subcategory S and event name E give
                    // "Carrusel|Principal|2|Home|S|E".
                    contextData.put(
                        "banners",
                        itemAction.adobeElementType +
                                pipe + adobeItemUbication(itemAction.adobeElementUbication) +
                                pipe + itemAction.elementPosition + pipe +
                                itemAction.adobeCategoryName + pipe +
                                Tools.textFormatAdobeAnalytics(itemAction.adobeSubCategoryName) +
                                pipe + eventName
                    )
                } else if (itemAction.adobeElementAction.equals("interaction")) {
                    // For interactions the event name becomes the name formatted again, a colon,
                    // and the formatted subcategory, and no banner keys are added.
                    eventName = (Tools.textFormatAdobeAnalytics(eventName) + ":" +
                            Tools.textFormatAdobeAnalytics(itemAction.adobeSubCategoryName))
                }
                // Any other adobeElementAction value still sends the event, using only the
                // defaults, the section keys and the plain formatted name.
                MobileCore.l(eventName, contextData)
                LogUtils.LOGI(TAG, "llamando Analytics.trackAction($eventName)\ncontextData: $contextData")
            }
        } catch (e: Exception) {
            LogUtils.LOGE(TAG, "Error en sendTrackAction: " + e.message)
        }
    }

    /**
     * The error text only matters when no items are given and pageName contains "Error", and it
     * then defaults to "Servicio no disponible".
     */
    fun sendTrackState(
        statisticItems: ArrayList<BaseStatisticItem>,
        pageName: String,
        adobeSection: String,
        adobeSubSection: String,
        error: String = "Servicio no disponible",
    ) {
        try {
            if (isAdobeAnalyticsEnabled) {
                val contextData = newDefaults
                contextData.put("seccion", adobeSection)
                contextData.put("subseccion", adobeSubSection)
            

                // Checks substrings, so a page name such as "homeWidgetActive" would not match
                // because of letter case. If both substrings appear, "widgetActive" wins.
                if (pageName.contains("widgetActive")) {
                    contextData.put("estadoWidget", "Activado")
                } else if (pageName.contains("widgetDesactive")) {
                    contextData.put("estadoWidget", "Desactivado")
                }
                // With items present, the error branch is skipped even when pageName contains
                // "Error", so banner impressions and tipoError never appear together.
                if (statisticItems.size > 0) {
                    contextData.put("impresionBanners", "1")
                    var banners = ""
                    for (i in statisticItems.indices) {
                        // Orden de las propiedades "elementType|elementUbication|elementPosition|adobeCategoryName|adobeSubCategoryName|campaignStatName"
                        // Separar elementos con una ","
                        val elementType = statisticItems[i].adobeElementType
                        // Each item adds one record of the same shape as a banner click, and
                        // records are joined by commas.
                        val ubication = adobeItemUbication(statisticItems[i].adobeElementUbication)
                        val position = statisticItems[i].elementPosition.toString()
                        val adobeCategoryName = statisticItems[i].adobeCategoryName
                        val adobeSubCategoryName =
                            Tools.textFormatAdobeAnalytics(statisticItems[i].adobeSubCategoryName)
                        // The trailing comma is part of each record, which is why the final comma
                        // is removed once the loop ends.
                        val insignia = Tools.textFormatAdobeAnalytics(statisticItems[i].campaignStatName)+","

                        // Items whose idSection is "53" are left out of the string, but
                        // impresionBanners is still "1". If every item is skipped, banners ends up
                        // empty.
                        if (statisticItems[i].idSection != "53") {
                            banners += elementType + pipe + ubication + pipe + position + pipe + adobeCategoryName +
                                    pipe + adobeSubCategoryName + pipe + insignia
                        }
                    }
                    // Quitar última coma de la cadena de banners
                    banners = banners.removeSuffix(",")
                    contextData.put("banners", banners)
                } else if (pageName.contains("Error")) {
                    contextData.put("tipoError", Tools.textFormatAdobeAnalytics(error))
                }
                // The page name is formatted before it is sent, while the log line shows the raw
                // page name.
                MobileCore.m(Tools.textFormatAdobeAnalytics(pageName), contextData)
                LogUtils.LOGI(TAG, "llamando MobileCore.trackState(" + "\"" + pageName + "\"" + "\ncontextData: " + contextData)
            }
        } catch (e: Exception) {
            LogUtils.LOGE(TAG, "Error en sendTrackState: " + e.message)
        }
    }

    /**
     * The application and the debug log level are set before the enabled check, so they run even
     * when analytics is disabled.
     */
    fun setContext(application: Application?) {
        MobileCore.setApplication(application)
        MobileCore.setLogLevel(LoggingMode.DEBUG)
        try {
            // The flag read here is only updated by getInstance, so calling setContext before
            // getInstance always takes the disabled branch.
            if (isAdobeAnalyticsEnabled) {
                Analytics.d()
                UserProfile.b()
                Identity.b()
                Lifecycle.b()
                Signal.b()
                MobileCore.k {
                    MobileCore.c("YOUR_ADOBE_LAUNCH_ENVIRONMENT_ID")
                }
                LogUtils.LOGW(TAG, "Adobe Analytics está inicializado")
                // This is set only after every registration call returns. Any exception above
                // leaves isAdobeInit false and skips the pending replay.
                isAdobeInit = true
                sendPendingStats()
            } else {
                LogUtils.LOGW(TAG, "Adobe Analytics está desactivado no se inicializo")
            }
        } catch (e: Exception) {
            // Errors are logged rather than rethrown, so application startup continues without
            // analytics.
            LogUtils.LOGE(TAG, "Error en setContext: $e")
        }
    }


    /**
     * Maps a placement code to a label, for example -3 gives "Superior Derecha", and any unlisted
     * value, including positive ones, gives "Medio".
     */
    private fun adobeItemUbication(value: Int): String {
        return when (value) {
            0 -> "Principal"
            -1 -> "Inferior"
            -5 -> "Inferior Derecha"
            -4 -> "Inferior Izquierda"
            -2 -> "Superior Izquierda"
            -3 -> "Superior Derecha"
            else -> "Medio"
        }
    }

    /**
     * Runs on the main dispatcher in a new scope that nothing cancels, so the replay still happens
     * if the caller goes away.
     */
    private fun sendPendingStats() {
        CoroutineScope(Dispatchers.Main).launch {
            // Waits one second after initialisation before sending anything.
            delay(1000)
            LogUtils.LOGW(TAG, "Adobe Analytics sendPendingAction")
            // Sends through sendTrackAction, so the enabled check and exception handling there
            // still apply.
            onBoardingStatitem?.let { sendTrackAction(it) }
            // Each queued item becomes a state with no banners, using campaignStatName as the page
            // name, adobeSectionName as the section and an empty subsection.
            for (trackState in pendingTrackStates) {
                sendTrackState(
                    ArrayList(),
                    trackState.campaignStatName,
                    trackState.adobeSectionName,
                    ""
                )
            }
        }
    }

    companion object {
        private const val TAG: String = "AdobeAnalytics"
        /**
         * Private and rewritten on every getInstance call, so the latest preference read controls
         * every instance.
         */
        private var isAdobeAnalyticsEnabled: Boolean = false
        /**
         * Public and set by setContext, so code outside this class can see whether initialisation
         * finished.
         */
        var isAdobeInit = false
        /**
         * Read only by the delayed replay, so it must be assigned before setContext runs for it to
         * be sent.
         */
        var onBoardingStatitem: StatisticItem? = null
        const val pipe: String = "|"
        /**
         * Read once when the companion first loads, so tab configurations saved later are not seen
         * by getTabSectionById.
         */
        private val navTabNode: ArrayList<NavTabNode> = UserPreferences().navTabsConfigs
        /**
         * Holds items for the delayed replay. Items must be added before that coroutine iterates
         * the list to be sent.
         */
        var pendingTrackStates: ArrayList<BaseStatisticItem> = ArrayList()

        /**
         * Creates a new instance on each enabled call rather than reusing one, and returns null
         * when the preference is off.
         */
        @Synchronized
        fun getInstance(): AdobeAnalytics? {
            isAdobeAnalyticsEnabled = UserPreferences().isSdkEnable("analytics")
            return if (isAdobeAnalyticsEnabled) {
                val analytics = AdobeAnalytics()
                LogUtils.LOGI(TAG, "Adobe Analytics está activado - Inicializando")
                analytics
            } else {
                LogUtils.LOGW(TAG, "Adobe Analytics está desactivado")
                null
            }
        }

        fun getTabSectionById(id:String ) : String?{
            val tabId: String?
            if(id == TabsIds.Help.getIdTab()){
                // The Help tab never uses the saved tab list and always resolves to the
                // tab_help_key string.
                tabId = AppDelegate.getApplicationContext().getString(R.string.tab_help_key)
            }else {
                // Uses the first node whose idTab equals the id, and duplicate ids after it are
                // ignored.
                val optional = navTabNode.stream()
                    .filter { n -> id.equals(n.idTab) }
                    .findFirst()
                val name = optional.orElse(NavTabNode()).name
                // If no node matches, a default NavTabNode's name is used. Whenever the resulting
                // name is empty, the id itself is returned.
                tabId = if (name != "") name else id

            }
            return tabId
        }
        /**
         * Returns the input unchanged when it is not a listed number. For example, "54" gives the
         * section_tienda_linea_key string, "99" gives "99", and "abc" fails to parse and also
         * gives "abc".
         */
        fun getCategoryById(section: String): String {
            var nameCategory = section
            try {
                // Parsing happens inside the try, so a NumberFormatException from a non-numeric or
                // empty id is caught and logged.
                when (section.toInt()) {

                    0 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_null)
                    8 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_pu)
                    4 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.tab_recomendados)
                    54 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_tienda_linea_key)
                    44 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_btn_float)
                    22 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.tab_claro_m)
                    59 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.tab_claro_g)
                    60 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.tab_claro_v)
                    42 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_tc)
                    5 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.tab_ideas)
                    20 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_push)
                    13 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.tab_help_key)
                    56 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.tab_promociones)
                    30 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_notificaciones)
                    57 ->nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_banner_configurable)
                    49 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_lanzamientos_key)
                    55 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_portabilidad)
                    63 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_promos_desc)
                    51 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.tab_experiencias)
                    61 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_recompensas)
                    62 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_participa_gana)
                    58 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_adelanta_megas)
                    47 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_chatbot_key)
                    53 -> nameCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_access_button)
                }
            } catch (e: Exception) {
                // Logs the failing input next to the message so bad ids can be traced, and the raw
                // section is still returned.
                LogUtils.LOGE(TAG, "getCategoryById - " + e.message + " , " + section)
            }
            return nameCategory
        }

        /**
         * Uses its own id table, so the same number can name different things here and in
         * getCategoryById. For example, 4 is section_gaming_esports here but tab_recomendados
         * there.
         */
        fun getSubCategoryById(section: String): String {
            var nameSubCategory = section
            try {
                // Only ids 4 through 17 are mapped, and any other number, or text that fails to
                // parse, is returned as given.
                when (section.toInt()) {
                    4 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_gaming_esports)
                    5 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_gaming_destacados)
                    6 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_gaming_eventos)
                    7 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_gaming_novedades)
                    8 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_video_ciclos)
                    9 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_video_novedades)
                    10 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_musica_novedades)
                    11 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_musica_ahora)
                    12 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_recompensas_nuevas)
                    13 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_recompensas_todas)
                    14 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_gana_exp_recientes)
                    15 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_gana_exp_mejores)
                    16 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_promo_desc_nuevos)
                    17 -> nameSubCategory =
                        AppDelegate.getApplicationContext().getString(R.string.section_promo_desc_todos)
                }
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "getSubCategoryById - " + e.message + " , " + section)
            }
            return nameSubCategory
        }
    }
}
