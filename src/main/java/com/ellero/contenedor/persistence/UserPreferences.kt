/*
 * Keeps the app's flags, counters, dates, tokens and server-sent configuration lists in the
 * default SharedPreferences of the context held by the companion object. Typed properties and
 * getter/setter pairs all go through the persist/retrieve helpers or through preferences directly.
 * The configuration lists are parsed with Gson from a stored JSON string, or from a built-in JSON
 * default, on every read. Reading terms acceptance can itself write: the first read while the
 * stored alerts node enables the policy checkboxes resets acceptance once. Construction records
 * the object as the companion instance, and the companion needs AppDelegate's instance to exist
 * before its first use.
 */
package com.ellero.contenedor.persistence

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.AlertsNode
import com.ellero.contenedor.dataclassmodels.NavTabNode
import com.ellero.contenedor.dataclassmodels.NotificationsNode
import com.ellero.contenedor.dataclassmodels.SdksNode
import com.ellero.contenedor.dataclassmodels.SocialMediaNode
import com.ellero.contenedor.dataclassmodels.StatisticsNode
import com.ellero.contenedor.dataclassmodels.ToolbarNode

/**
 * Each construction overwrites the companion instance with the newest object, so a later
 * construction replaces what instance returns.
 */
class UserPreferences {
    init {
        instance = this
    }

    private fun setDisplayDisclosoureCount(value: Int) {
        persistIntForKey("display_disclosoure_count", value)
    }

    // Returns the stored count and increments it for the next call.
    fun getDisplayDisclosoureCount(): Int {
        // Default 1: on a fresh install the first call returns 1 and stores 2, and the next call
        // returns 2, so every read counts as one more display.
        val count = retrieveIntForKey("display_disclosoure_count", 1)
        this.setDisplayDisclosoureCount(count + 1)
        return count
    }

    private fun setDisplayOtpCount(value: Int) {
        persistIntForKey("display_otp_count", value)
    }

    // Returns the stored count and increments it for the next call.
    fun getDisplayOtpCount(): Int {
        // Same read-then-increment scheme as the disclosure counter, kept under its own key so the
        // two counts never affect each other.
        val count = retrieveIntForKey("display_otp_count", 1)
        this.setDisplayOtpCount(count + 1)
        return count
    }

    var firstBootExcecuted
        get() = retrieveBooleanForKey("has_firstboot_executed", false)
        set(value) = persistBooleanForKey("has_firstboot_executed", value)

    private fun setFirstNewDisclosoure(value: Boolean) {
        persistBooleanForKey("is_first_new_disclosoure", value)
    }

    /**
     * Defaults to true; the only write of false is the reset inside isTermsAccepted, so the flag
     * stays true until that reset has run once.
     */
    fun isFirstNewDisclosoure(): Boolean {
        return retrieveBooleanForKey("is_first_new_disclosoure", true)
    }

    /**
     * An empty string means no version has been stored yet.
     */
    var currentVersionApp
        get() = retrieveStringForKey("current_verion_app", "")
        set(version) = persistStringForKey("current_verion_app", version)


    var widgetContetDownloaded
        get() = retrieveBooleanForKey("widget_content_downloaded", false)
        set(value) = persistBooleanForKey("widget_content_downloaded", value)

    var appReviewAllowed
        get() = retrieveIntForKey("allow_app_review_alert", 0)
        set(value) = persistIntForKey("allow_app_review_alert", value)

    var appReviewEndDate
        get() = retrieveLongForKey("app_review_date_terms", 0)
        set(value) = persistLongForKey("app_review_date_terms", value)

    /**
     * Defaults to true until something stores false.
     */
    var novedadesAllowed
        get() = retrieveBooleanForKey("allow_novedades_screen", true)
        set(value) = persistBooleanForKey("allow_novedades_screen", value)

    var batteryLevel
        get() = retrieveIntForKey("levelBattery", 0)
        set(value) = persistIntForKey("levelBattery", value)

    var adelantaMegasAttemp
        get() = retrieveStringForKey("adelanta_modal_last_attemp", "")
        set(nextAttemp) = persistStringForKey("adelanta_modal_last_attemp", nextAttemp)

    /**
     * A null assignment is stored as an empty string, so the getter returns "" rather than null
     * when unset or cleared.
     */
    var adIdImox: String?
        get() = retrieveStringForKey("ad_id_imox", "")
        set(value) = persistStringForKey("ad_id_imox", value ?: "")

    /** The ad id the statistics send: the one stored as adIdImox (nothing stores another). */
    var adid: String?
        get() = adIdImox
        set(value) { adIdImox = value }

    /**
     * Defaults to false; this is the second acceptance that isPoliciesAccepted requires when the
     * alerts node enables policy checkboxes.
     */
    fun isPoliticsAccepted(): Boolean {
        return retrieveBooleanForKey("politics_accepted", false)
    }

    fun setPoliticsAccepted(value: Boolean) = persistBooleanForKey("politics_accepted", value)

    fun isTermsAccepted(): Boolean {
        // Runs at most once per install: the first flag is cleared in the same step. For example,
        // if the user had accepted terms and the alerts node later turns checkboxes on, the next
        // read stores false for both keys and returns false. After that, reads are plain.
        if (this.isFirstNewDisclosoure() && this.isNewDisclosoureEnable()) {
            this.setTermsAccepted(false)
            this.setFirstNewDisclosoure(false)
        }

        // apply() updates the in-memory map at once, so this read already sees the false written
        // just above.
        return retrieveBooleanForKey("terms_accepted", false)
    }

    fun isPoliciesAccepted(): Boolean {
        // With checkboxes enabled both acceptances are needed, otherwise terms alone; either
        // branch calls isTermsAccepted, so this check can trigger the one-time reset.
        return if (this.isNewDisclosoureEnable()) this.isTermsAccepted() && this.isPoliticsAccepted() else this.isTermsAccepted()
    }

    /**
     * Defaults to true until setFirstOpen(false) is stored.
     */
    fun isFirstOpen(): Boolean {
        return retrieveBooleanForKey("first_open", true)
    }

    fun setFirstOpen(value: Boolean) = persistBooleanForKey("first_open", value)

    fun setTermsAccepted(value: Boolean) = persistBooleanForKey("terms_accepted", value)

    fun setTermsEndDate(value: Long) = persistLongForKey("end_date_terms", value)

    /**
     * Yields 0 when no end date has been stored; the value comes from getLong and is not null
     * despite the nullable type.
     */
    fun getTermsEndDate(): Long? {
        return retrieveLongForKey("end_date_terms", 0L)
    }

    fun setOtpEndDate(value: Long) = persistLongForKey("end_date_otp", value)

    /**
     * Same 0 default as the terms end date, under its own key.
     */
    fun getOtpEndDate(): Long? {
        return retrieveLongForKey("end_date_otp", 0L)
    }

    /**
     * Looked up on every access from mContext; every key in this class lives in that one default
     * preferences file.
     */
    val preferences: SharedPreferences
        get() {
            val preferences: SharedPreferences
            preferences = PreferenceManager.getDefaultSharedPreferences(mContext)
            return preferences
        }

    fun persistStringForKey(key: String, value: String) {
        // apply() changes memory immediately and writes to disk in the background, so a following
        // read in the same process sees the new value.
        preferences.edit().putString(key, value).apply()
    }

    /**
     * A missing key yields the given default.
     */
    fun retrieveStringForKey(key: String, default: String): String {
        val value = preferences.getString(key, default)
        return value!!
    }

    fun retrieveBooleanForKey(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun persistBooleanForKey(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun persistIntForKey(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    /**
     * The second argument is the default returned when the key is missing.
     */
    fun retrieveIntForKey(key: String, value: Int): Int {
        return preferences.getInt(key, value)
    }

    fun persistLongForKey(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    /**
     * The second argument is the default returned when the key is missing.
     */
    fun retrieveLongForKey(key: String, value: Long): Long {
        return preferences.getLong(key, value)
    }

    fun isSdkEnable(sdkId: String): Boolean {
        var enable = false
        // Scans the whole list without stopping, so if two entries share an id the later one
        // decides; no match leaves the result false. Each call parses sdkConfigs anew.
        for (sdkConfig in this.sdkConfigs) {
            if (sdkId == sdkConfig.id) {
                enable = sdkConfig.enabled
            }
        }
        return enable
    }

    private fun isNewDisclosoureEnable(): Boolean {
        val config = AlertsNode()
        // A missing key and an empty stored string both fall back to a freshly built AlertsNode,
        // so the result then depends only on that object's defaults.
        val value = preferences.getString("alerts_node_key", "")
        val node: AlertsNode
        node = if (!value.equals("", ignoreCase = false)) {
            GsonBuilder().create().fromJson(value, AlertsNode::class.java)
        } else {
            config
        }
        // The single field read here decides both the one-time terms reset and whether policy
        // acceptance is required.
        return node.policies.checkBoxes.enabled
    }

    /**
     * Parses the stored JSON, or the built-in default when the key is missing, into a new list on
     * each access; changing the returned list stores nothing. Gson throws on malformed stored
     * JSON.
     */
    val sdkConfigs: ArrayList<SdksNode>
        get() {
            val gson = Gson()
            val value = preferences.getString("sdk_node_key", "[{\"enabled\": \"false\", \"id\": \"analytics\", \"configs\": {} }, {\"enabled\": \"false\", \"id\": \"krux\", \"configs\": {\"orionUrl\": \"https://idsyncmxedge.com/requestCMI-SF.html\", \"siteConfigId\": \"YOUR_SITE_CONFIG_ID\"} }, {\"enabled\": \"false\", \"id\": \"startTrigger\", \"configs\": {\"firstRetryTimeToInstall\": 1, \"retriesToInstall\": 7, \"retryTimeToInstall\": 24 } }, {\"enabled\": \"false\", \"id\": \"imox\", \"configs\": {} }, {\"enabled\": \"false\", \"id\": \"dt\", \"configs\": {} }, {\"enabled\": \"false\", \"id\": \"smart\", \"configs\": {\"smartAdServerUrl\": \"https://ww1325.smartadserver.com\", \"siteid\": \"YOUR_SITE_ID\", \"pageid_inicio\": \"YOUR_PAGE_ID\", \"pageid_recomendados\": \"YOUR_PAGE_ID\", \"pageid_ideas\": \"YOUR_PAGE_ID\", \"pageid_musica\": \"YOUR_PAGE_ID\", \"prefetch\": true, \"formatid_intersticial\": \"46274\"}}]")
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // SdksNode objects instead of maps.
            val type = object : TypeToken<ArrayList<SdksNode?>?>() {}.type
            return gson.fromJson(value, type)
        }
    /**
     * Same parse-on-read pattern as sdkConfigs, with its own key and default list.
     */
    val socialMEdiaConfigs: ArrayList<SocialMediaNode>
        get() {
            val gson = Gson()
            val value = preferences.getString("social_media_node_key", "[{\"title\": \"Twitter\", \"icon\": \"https://cdn.icon-icons.com/icons2/1211/PNG/72/1491579583-yumminkysocialmedia02_83111.png\", \"urlRedirect\": \"https://twitter.com/orbital_example\"}, {\"title\": \"Facebook\", \"icon\": \"https://cdn.icon-icons.com/icons2/836/PNG/72/Facebook_icon-icons.com_66805.png\", \"urlRedirect\": \"https://www.facebook.com/OrbitalExample?_rdc=2&_rdr\"}, {\"title\": \"YouTube\", \"icon\": \"https://cdn.icon-icons.com/icons2/195/PNG/72/YouTube_23392.png\", \"urlRedirect\": \"https://www.youtube.com/channel/YOUR_CHANNEL_ID\"}, {\"title\": \"Orbital Ayuda\", \"icon\": \"https://cdn.icon-icons.com/icons2/2072/PNG/72/crime_finger_fingerprint_identity_internet_print_security_icon_127061.png\", \"urlRedirect\": \"https://help.orbital.example/\"} ]")
            val type = object : TypeToken<ArrayList<SocialMediaNode?>?>() {}.type
            return gson.fromJson(value, type)
        }

    /**
     * Defaults to an empty string when no token has been stored.
     */
    var serviceToken
        get() = retrieveStringForKey("service_token", "")
        set(token) = persistStringForKey("service_token", token)

    /**
     * Same parse-on-read pattern; each access returns a new list, so callers that need several
     * entries should read it once.
     */
    val statisticsConfigs: ArrayList<StatisticsNode>
        get() {
            val gson = Gson()
            val value = preferences.getString("statistics_node_key", "[{\"id\":\"RegistryPushByPackageId\",\"url\":\"http://contenedor.example:8280/estadisticas/1.0.0/RegistryPushByPackageId\",\"retries\":0,\"interval\":300,\"timeout\":5000,\"enabled\":3,\"frequency\":0},{\"id\":\"Usuario\",\"url\":\"http://contenedor.example:8280/services_users/1.0.0/usuario\",\"retries\":0,\"interval\":1440,\"timeout\":60000,\"enabled\":1,\"frequency\":2073600},{\"id\":\"registryViews\",\"url\":\"http://contenedor.example:8280/estadisticas/1.0.0/RegistryViews\",\"retries\":0,\"interval\":43200000,\"timeout\":30000,\"enabled\":9,\"frequency\":43200000},{\"id\":\"RegistryPushReception\",\"url\":\"http://203.0.113.10:80/contenedorBackend_PN/service/RegistryPushReception/\",\"retries\":3,\"interval\":300,\"timeout\":5000,\"enabled\":9,\"frequency\":1},{\"id\":\"RegistryStatusDevice\",\"url\":\"https://contenedor.example:2443/estadisticas/1.0.0/RegistryStatusDevice\",\"frequency\":0,\"enabled\":0},{\"id\":\"RegistryAction\",\"url\":\"http://contenedor.example:8280/estadisticas/1.0.0/RegistryAction\",\"frequency\":0},{\"id\":\"RegistrySdkStart\",\"url\":\"http://contenedor.example:8280/estadisticas/1.0.0/RegistrySdkStart\",\"enabled\":0,\"frequency\":0},{\"id\":\"RegistryStatusWidget\",\"url\":\"http://contenedor.example:8280/estadisticas/1.0.0/RegistryStatusWidget\",\"enabled\":0,\"frequency\":0}]")
            val type = object : TypeToken<ArrayList<StatisticsNode?>?>() {}.type
            return gson.fromJson(value, type)
        }

    // The setter stores the given time plus 300000.
    var updateForNotificationConfiguration: Long
        get() = preferences.getLong("date_notification_config", 0L)
        set(value) = persistLongForKey("date_notification_config", value + 300000)

    /**
     * Same parse-on-read pattern as the other configuration lists.
     */
    val notificationsConfigs: ArrayList<NotificationsNode>
        get() {
            val gson = Gson()
            val value = preferences.getString("notifications_node_key", "[{\"type\": \"portabilidad\", \"enabled\": true, \"title\": \"Orbital Ahora\", \"subtitle\": \"Promociones\", \"message\": \"Cambiate a Orbital con tu mismo numero\", \"fontColor\": \"#000000\", \"icon\": \"http://apk.ctn.example:9582/contenedor/portabilidad/icon-logo_orbital_2.png\", \"image\": \"http://apk.ctn.example:9582/contenedor/portabilidad/push-orbital_2.jpg\", \"redirect\": \"https://www.orbital.example/personas/telefonia/portabilidad#!pasos-para-portarte\", \"firstTime\": 1, \"frequency\": 7, \"retries\": 5 }, {\"type\": \"openingIncentive\", \"enabled\": true, \"title\": \"Promociones\", \"subtitle\": \"\u00c2\u00a1Te extra\u00c3\u00b1amos!\", \"message\": \"Ingresa ahora y conoce todo lo nuevo que tenemos para ti\", \"fontColor\": \"#000000\", \"icon\": \"\", \"image\": \"\", \"redirect\": \"contenedor://returnToApp\", \"firstTime\": 0, \"frequency\": 30, \"retries\": 5 } ]")
            val type = object : TypeToken<ArrayList<NotificationsNode?>?>() {}.type
            return gson.fromJson(value, type)
        }


    /**
     * Reads through preferences directly instead of the helper, with the same 0 default.
     */
    var fbRetries: Int
        get() = preferences.getInt("fb_retries", 0)
        set(value) = persistIntForKey("fb_retries", value)

    /**
     * Defaults to true; it is read-only here and changed only through setNotificationEnable.
     */
    val notificacionEnable
        get() = retrieveBooleanForKey("notification_config", true)

    fun setNotificationEnable(value: Boolean) = persistBooleanForKey("notification_config", value)

    var imoxTokenSend
        get() = retrieveBooleanForKey("ImoxTokenSend", false)
        set(value) = persistBooleanForKey("ImoxTokenSend", value)

    /**
     * Same parse-on-read pattern, with a one-entry default list.
     */
    val toolbarConfigs: ArrayList<ToolbarNode>
        get() {
            val gson = Gson()
            val value = preferences.getString("tool_bar_node_key", "[{\"icon\": \"http://apk.ctn.example:9582/contenedor/icons/tienda-azul-72.png\", \"title\": \"Tienda en l\u00c3\u00adnea\", \"site\": \"https://www.orbital.example/personas/equipos\", \"RedirectType\": \"website\"} ]")
            val type = object : TypeToken<ArrayList<ToolbarNode?>?>() {}.type
            return gson.fromJson(value, type)
        }

    /**
     * Same parse-on-read pattern; the default list nests sections inside each tab, and Gson fills
     * them through the NavTabNode types.
     */
    val navTabsConfigs: ArrayList<NavTabNode>
        get() {
            val gson = Gson()
            val value = preferences.getString("nav_tabs_node_key", "[{\"name\": \"Orbital\", \"icon\": \"http://apk.ctn.example:9582/contenedor/icons/home.png\", \"idTab\": \"0\", \"sections\": [{\"id\": 1, \"reference\": \"promotions\", \"elementType\": \"carrusel\", \"titleType\": \"text\", \"title\": \"Promociones\", \"redirectType\": \"\", \"urlRedirect\": \"\"}, {\"id\": 2, \"reference\": \"\", \"elementType\": \"accesButtons\", \"titleType\": \"text\", \"title\": \"\u00c2\u00bfQu\u00c3\u00a9 deseas hacer?\", \"redirectType\": \"\", \"urlRedirect\": \"\"}, {\"id\": 3, \"reference\": \"experiencias\", \"elementType\": \"banners\", \"titleType\": \"text\", \"title\": \"\u00c2\u00bfQu\u00c3\u00a9 deseas hacer?\", \"redirectType\": \"\", \"urlRedirect\": \"\"}, {\"id\": 4, \"reference\": \"tiendaLinea\", \"elementType\": \"carrusel\", \"titleType\": \"text\", \"title\": \"Tienda en L\u00c3\u00adnea\", \"redirectType\": \"\", \"urlRedirect\": \"\"} ] }, {\"name\": \"Promociones\", \"icon\": \"http://apk.ctn.example:9582/contenedor/icons/promociones.png\", \"idTab\": \"8\", \"sections\": [] }, {\"name\": \"Ideas\", \"icon\": \"http://apk.ctn.example:9582/contenedor/icons/ideas.png\", \"idTab\": \"2\", \"sections\": [{\"id\": 1, \"reference\": \"ideas\", \"elementType\": \"carrusel\", \"titleType\": \"text\", \"title\": \"Contenido para t\u00c3\u00ad\", \"redirectType\": \"inApp\", \"urlRedirect\": \"\"}, {\"id\": 2, \"reference\": \"claroGaming\", \"elementType\": \"carrusel\", \"titleType\": \"text\", \"title\": \"Claro Gaming\", \"redirectType\": \"\", \"urlRedirect\": \"\"}, {\"id\": 3, \"reference\": \"claroVideo\", \"elementType\": \"carrusel\", \"titleType\": \"text\", \"title\": \"Claro Video\", \"redirectType\": \"\", \"urlRedirect\": \"\"}, {\"id\": 4, \"reference\": \"claroMusica\", \"elementType\": \"carrusel\", \"titleType\": \"img\", \"title\": \"Claro M\u00c3\u00basica\", \"redirectType\": \"\", \"urlRedirect\": \"\"} ] } ]")
            val type = object : TypeToken<ArrayList<NavTabNode?>?>() {}.type
            return gson.fromJson(value, type)
        }

    /**
     * An empty string means no checksum has been stored.
     */
    var mD5Config
        get() = retrieveStringForKey("config_md5_configuracion_key", "")
        set(version) = persistStringForKey("config_md5_configuracion_key", version)

    /**
     * Inline and reified so T::class.java is available; generic arguments of T are erased, so this
     * suits plain classes such as AlertsNode rather than lists. A missing or empty value returns
     * defaultValue, as in isNewDisclosoureEnable.
     */
    inline fun <reified T> getObject(key: String, defaultValue: T): T {
        val value = preferences.getString(key, "")
        return if (!value.equals("", ignoreCase = false)) {
            val mapper = GsonBuilder().create()
            mapper.fromJson(value, T::class.java)
        } else {
            defaultValue
        }
    }

    fun <T> setObject(obj: T, key: String) {
        // Serializes with Gson into a string under the key, so getObject with the same key and
        // class reads it back; a null object is stored as the JSON text null.
        val value = GsonBuilder().create().toJson(obj)
        preferences.edit().putString(key, value).apply()
    }

    companion object {
        /**
         * Null until the first construction; after that it holds the most recently constructed
         * object.
         */
        var instance: UserPreferences? = null
        /**
         * Evaluated once, when the companion is first used, and the !! throws if AppDelegate has
         * no instance yet. Because construction writes instance, building this class too early
         * fails the same way.
         */
        val mContext: Context = AppDelegate.getInstance()!!
    }
}
