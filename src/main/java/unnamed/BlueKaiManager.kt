/*
 * Collects app usage events and forwards them as key-value pairs to the BlueKai SDK, keeping all
 * state in the companion object. initialize stores the application context and the activity and
 * runs initSdk, which reloads the enabled flag, site id and Orion url from UserPreferences, builds
 * the BlueKai instance and then drops the activity. After that, the send methods slugify screen
 * names, button labels and carousel titles and put them under fixed keys. Each send does nothing
 * while the SDK is disabled or the instance is null. lastActivity and the pending-send flag are
 * shared by sendActivity, sendSubSection and sendTabMore to skip repeated or suppressed screen
 * events, while sendApplicationOpening acts at most once and also starts syncOrion, which pings
 * the Orion url on a background thread.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.bluekai.sdk.BlueKai
import com.bluekai.sdk.listeners.DataPostedListener
import com.ellero.contenedor.dataclassmodels.AccessButtonsObject
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.CarrucelItem
import com.ellero.contenedor.dataclassmodels.ChildButton
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.LogUtils.LOGE
import com.ellero.contenedor.utils.LogUtils.LOGI
import java.net.HttpURLConnection
import java.net.URL
import java.text.Normalizer
import java.util.Calendar

class BlueKaiManager {

    /**
     * Every field and method sits in the companion, so callers use BlueKaiManager.sendX() and
     * share one copy of the state. Nothing here is synchronized, and the thread started by
     * syncOrion reads orionUrl only when it runs.
     */
    companion object {

        /**
         * Passed to BlueKai.getInstance as the app version and logged; the class never reassigns
         * it.
         */
        private var appVersion: String = "bluekai-2.1.8"
        private val tag: String = "BlueKai"

        private val dataPostedListener: DataPostedListener? = null
        private var handler: Nothing? = null
        /**
         * Holds the application context taken in initialize, so keeping it does not keep an
         * activity alive; initSdk requires it to be non-null.
         */
        private var context: Context? = null
        private var activity: Activity? = null

        /**
         * Null until initSdk succeeds; resume2 and every send method check it and do nothing while
         * it is null.
         */
        private var blueKai: BlueKai? = null
        private var orionUrl: String = ""
        /**
         * Raw, unslugified name of the last screen seen by sendActivity, sendSubSection or
         * sendTabMore; the next raw name is compared against it to drop repeats.
         */
        private var lastActivity: String = ""
        private var siteId: String = ""

        private var isHttpsEnabled: Boolean = true
        /**
         * One-shot suppression flag: while it is true, the next sendActivity, sendSubSection or
         * sendTabMore call skips its actividad put and resets the flag to false.
         */
        private var isPendingSend: Boolean = false
        /**
         * Set only by loadBluekaiConfigs, so it is false until the first initSdk and every send is
         * a no-op before then.
         */
        private var isSdkEnabled: Boolean = false
        private var isSendData: Boolean = false
        private var isDevMode: Boolean = false
        /**
         * Cleared by sendApplicationOpening after its first call, whatever the outcome, so the
         * opening event is attempted at most once while this companion lives.
         */
        private var isSendOpening: Boolean = true

        private fun loadBluekaiConfigs() {
            // Called at the start of every initSdk, so preferences changed since the last call are
            // picked up on the next init.
            try {
                val mPreference = UserPreferences()
                // The enabled flag is stored before the config scan. If the scan throws, the SDK
                // can end up enabled while orionUrl and siteId keep their previous values, which
                // are empty on the first load.
                isSdkEnabled = mPreference.isSdkEnable("bluekai")

                // Each entry with id "bluekai" is applied in turn, so when there are several the
                // last one wins; entries with other ids are ignored.
                mPreference.sdkConfigs.forEach {
                    if (it.id == "bluekai") {
                        orionUrl = it.configs["orionUrl"].asString
                        siteId = it.configs["siteConfigId"].asString
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LOGE(tag, "getConfigsBluekai")
            }
        }

        /**
         * Keeps the integer part before the first dot and replaces its last three digits with
         * zeros, so "15999.00" becomes "15999" and then "15000". A price of three digits or fewer
         * becomes all zeros, as "999.50" gives "000". Returns "" for null or empty input, and also
         * when there is no dot, because indexOf returns -1, substring throws and the catch
         * swallows it.
         */
        private fun formatPrice(priceBuy: String?): String {
            var formattedPrice = ""
            try {
                if (priceBuy != null && priceBuy.isNotEmpty()) {
                    val cleanPrice = priceBuy.substring(0, priceBuy.indexOf("."))
                    formattedPrice = cleanPrice.toCharArray().apply {
                        for (i in indices) {
                            // The condition is true for the last three indices only; for size 5
                            // those are indices 2, 3 and 4.
                            if (i > size - 4) {
                                this[i] = '0'
                            }
                        }
                    }.let { String(it) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return formattedPrice
        }

        /**
         * Turns free text into a lowercase token: accents are split off and dropped, the listed
         * punctuation is deleted and each space becomes an underscore. For example, "Próximo
         * Evento (Nuevo)!" gives "proximo_evento_nuevo". Hyphens and underscores already in the
         * text are removed before spaces are converted, so "e-sports day" gives "esports_day".
         */
        private fun slugify(word: String): String {
            val listReplaceString = arrayOf(
                arrayOf("{", ""),
                arrayOf("}", ""),
                arrayOf("[", ""),
                arrayOf("]", ""),
                arrayOf("(", ""),
                arrayOf(")", ""),
                arrayOf("-", ""),
                arrayOf("_", ""),
                arrayOf("!", ""),
                arrayOf("¡", ""),
                arrayOf("¿", ""),
                arrayOf("?", ""),
                arrayOf(",", ""),
                arrayOf(":", ""),
                arrayOf(";", ""),
                arrayOf("#", ""),
                arrayOf("$", ""),
                arrayOf(".", ""),
                arrayOf("%", "")
            )

            // NFD splits a letter such as "é" into "e" plus a combining mark, so the regex can
            // strip the mark and keep the base letter; non-ASCII characters with no ASCII base are
            // dropped completely.
            val normalize = Normalizer.normalize(word, Normalizer.Form.NFD)
            var result = normalize.replace("[^\\p{ASCII}]".toRegex(), "")

            for (replacement in listReplaceString) {
                // String.replace with String arguments matches literally, so "$", "." and "[" need
                // no escaping; each pair removes every occurrence.
                result = result.replace(replacement[0], replacement[1])
            }

            // Each single space becomes one underscore, so two spaces give "__"; tabs and other
            // ASCII whitespace are left in place.
            return result.replace(" ", "_").lowercase()
        }

        /**
         * Returns at once, because the request runs on a new thread on each call, so repeated
         * calls start requests in parallel. Response bodies are never read; only status codes are
         * checked.
         */
        fun syncOrion() {
            try {
                LOGI(tag, "Llamando a : OrionSync2")
                // Read on the calling thread and captured by the thread below, whereas orionUrl is
                // read again only when that thread runs.
                val advertisingId = UserPreferences().adIdImox

                LOGI(tag, "url Orion: $orionUrl ")
                LOGI(tag, "Advertising Id: $advertisingId ")

                // The request is made only when an advertising id other than the two excluded
                // values is present and an Orion url has been loaded.
                if (advertisingId != "" && advertisingId != "00000000-0000-0000-0000-000000000000" && orionUrl != "") {
                    // Calls the Orion url and follows up to two redirects
                    object : Thread() {
                        override fun run() {
                            var lastConnection: HttpURLConnection? = null
                            var urlConnection: HttpURLConnection? = null
                            var deviceConnection: HttpURLConnection? = null
                            try {
                                // The id is appended to the query as it is, without URL encoding,
                                // next to the fixed sitename and type parameters.
                                val deviceUrl = URL(orionUrl + "?input=$advertisingId&sitename=CPTApp&type=1")
                                urlConnection = deviceUrl.openConnection() as HttpURLConnection
                                // Each of the up to three connections gets a 10 s read timeout and
                                // a 15 s connect timeout.
                                urlConnection.setReadTimeout(10000)
                                urlConnection.setConnectTimeout(10000 + 5000)
                                urlConnection.setRequestMethod("GET")
                                urlConnection.setDoInput(true)
                                urlConnection.connect()
                                // Only status 302 leads to another hop, and any other code ends
                                // the chain. A missing Location header makes URL throw, and the
                                // catch below prints that exception.
                                if (urlConnection.getResponseCode() == 302) {
                                    val newUrl = URL(urlConnection.getHeaderField("Location"))
                                    deviceConnection = newUrl.openConnection() as HttpURLConnection
                                    deviceConnection.setReadTimeout(10000)
                                    deviceConnection.setConnectTimeout(10000 + 5000)
                                    deviceConnection.setRequestMethod("GET")
                                    deviceConnection.setDoInput(true)
                                    deviceConnection.connect()
                                    if (deviceConnection.getResponseCode() == 302) {
                                        val newUrl2 = URL(deviceConnection.getHeaderField("Location"))
                                        lastConnection = newUrl2.openConnection() as HttpURLConnection
                                        lastConnection.setReadTimeout(10000)
                                        lastConnection.setConnectTimeout(10000 + 5000)
                                        lastConnection.setRequestMethod("GET")
                                        lastConnection.setDoInput(true)
                                        lastConnection.connect()
                                        // The status is read only so the final request completes;
                                        // its value is ignored.
                                        lastConnection.getResponseCode()
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                // All three connections are disconnected whatever happened, and
                                // the safe calls skip the ones that were never opened.
                                urlConnection?.disconnect()
                                deviceConnection?.disconnect()
                                lastConnection?.disconnect()
                            }
                        }
                    }.start()
                }
            } catch (e: Exception) {
                // Catches failures on the calling thread, such as reading preferences or starting
                // the thread; errors inside the thread are handled by its own catch.
                e.printStackTrace()
            }
        }

        /**
         * Initialize Bluekai
         */
        fun initSdk() {
            try {
                LOGI(tag, "wait ..... sdk Blue-kay ")
                // Configs are reloaded before the enabled check, so disabling the SDK in
                // preferences takes effect on the next init, but an existing blueKai instance is
                // kept.
                loadBluekaiConfigs()
                LOGI(tag, "mEnabledSdk : $isSdkEnabled")

                // activity is non-null only while initialize runs, so calling initSdk directly
                // outside initialize logs the enabled flag and creates nothing.
                if (isSdkEnabled && activity != null && context != null) {
                    LOGI(tag, "Init sdk Blue-kay |  getInstance ")

                    // isDevMode, isHttpsEnabled and isSendData keep their declared values of
                    // false, true and false, because nothing in the class changes them.
                    blueKai = BlueKai.getInstance(
                        activity, context, isDevMode, isHttpsEnabled, siteId,
                        appVersion, dataPostedListener, handler, isSendData
                    )
                    BlueKai.setDevMode(isDevMode)
                    LOGI(tag, "devMode: $isDevMode ")
                    LOGI(tag, "httpsEnabled : $isHttpsEnabled")
                    LOGI(tag, "siteId : $siteId")
                    LOGI(tag, "appVersion : $appVersion")
                    // Opt-in is set to true on every successful init.
                    blueKai!!.setOptInPreference(true)
                    LOGI(tag, "isSendData : true ")
                    LOGI(tag, "orionUrl : $orionUrl ")
                    LOGI(tag, "Init Blue-kay Successfully !!")
                }
            } catch (e: Exception) {
                // Any failure, including one from getInstance, leaves blueKai as it was, so sends
                // stay no-ops if it was still null.
                LOGE(tag, "Failed: ${e.message}")
            }
        }

        /**
         * The activity is held only while initSdk() runs, and the application context is kept
         * for the life of the process and replaced on each call.
         */
        fun initialize(act: Activity, ctx: Context) {
            LOGI(tag, "initAppsContainer ")
            activity = act
            context = ctx.applicationContext
            initSdk()
            activity = null
        }

        /**
         * Forwards resume to the SDK instance; it does nothing before a successful init or while
         * the SDK is disabled.
         */
        fun resume2() {
            try {
                if (isSdkEnabled && blueKai != null) {
                    blueKai!!.resume()
                    LOGI(tag, "resume()")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LOGE(tag, "resume() ${e.message}")
            }
        }

        fun sendActivity(activity: String) {
            // "ayuda" is ignored here: nothing is sent and lastActivity is not updated. Going back
            // from it to the previous screen therefore counts as a repeat and is not sent again.
            if (isSdkEnabled && activity != "ayuda") {
                try {
                    // sendActivity("Inicio") called twice puts "inicio" only once. With the
                    // pending flag set, the first call puts nothing but still records "Inicio" and
                    // clears the flag.
                    if (lastActivity != activity && !isPendingSend() && blueKai != null) {

                        val auxActivity = slugify(activity)
                        blueKai!!.put("actividad", auxActivity)
                        LOGI(tag, "sendActivity : $auxActivity")
                    }
                    // Updated even when the put was skipped because of the pending flag or a null
                    // instance, so that name is not sent on the next call either.
                    lastActivity = activity
                    if (isPendingSend()) {
                        setPendingSend(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LOGE(tag, "Error en sendActivity$e")
                }
            }
        }

        fun sendApplicationOpening() {
            try {
                // Calendar gives DAY_OF_WEEK from 1 for Sunday to 7 for Saturday and HOUR_OF_DAY
                // from 0 to 23, so a Tuesday at 14:30 gives dia_semana "3" and hora "14".
                if (isSdkEnabled && isSendOpening && blueKai != null) {
                    val mBundle = HashMap<String, String>()
                    val calendar = Calendar.getInstance()
                    mBundle["dia_semana"] = calendar[Calendar.DAY_OF_WEEK].toString()
                    mBundle["hora"] = calendar[Calendar.HOUR_OF_DAY].toString()
                    mBundle["notificaciones"] =
                        if (UserPreferences().notificacionEnable) "1" else "0"
                    blueKai!!.putAll(mBundle)

                    // Within this class, syncOrion is started only from here, after the opening
                    // data has been put, and only once because of isSendOpening.
                    syncOrion()

                    LOGI(tag, "sendApplicationOpening $mBundle")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LOGE(tag, "Error en sendApplicationOpening$e")
            }
            // This runs outside the try and the enabled check, so a call made while disabled,
            // before init or after a failure still uses up the single opening event.
            isSendOpening = false
        }

        fun sendPush(campana: String) {
            try {
                // The slugified campaign name goes under the same "notificaciones" key that
                // sendApplicationOpening fills with "1" or "0".
                if (isSdkEnabled && blueKai != null) {
                    val mBundle = HashMap<String, String>()
                    val auxPushName = slugify(campana)
                    mBundle["notificaciones"] = auxPushName
                    blueKai!!.putAll(mBundle)
                    LOGI(tag, "sendPush | $mBundle")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LOGE(tag, "sendPush ")
            }
        }

        fun sendSubSection(section: String?) {
            // Follows the same rules as sendActivity, and a null section is also ignored without
            // touching lastActivity.
            if (isSdkEnabled && section != null && section != "ayuda") {
                try {
                    if (lastActivity != section && !isPendingSend() && blueKai != null) {
                        val activity = slugify(section)
                        blueKai!!.put("actividad", activity)
                        LOGI(tag, "sendSubSections :  $activity")
                    }
                    lastActivity = section
                    if (isPendingSend()) {
                        setPendingSend(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LOGE(tag, "Error en sendSubSections $e")
                }
            }
        }

        fun sendTabMore(activity: String, isVisible: Boolean) {
            try {
                // The actividad put needs isVisible, a new name and no pending flag; the
                // btn_clk_desc put below needs none of these.
                if (isVisible && lastActivity != activity && !isPendingSend() && isSdkEnabled && blueKai != null) {
                    val auxActivity = slugify(activity)
                    blueKai!!.put("actividad", auxActivity)
                    LOGI(tag, "sendTabMore | activity : $auxActivity")
                }

                // Runs for every name except "ayuda", even for repeats and hidden tabs, so the
                // same label can be sent many times.
                if (activity != "ayuda" && isSdkEnabled && blueKai != null) {
                    val option = slugify(activity)
                    LOGI(tag, "sendTabMore| HELP | option: $option ")
                    blueKai!!.put("btn_clk_desc", option)
                }
                // Unlike sendActivity, this method also records "ayuda" in lastActivity.
                lastActivity = activity
                if (isPendingSend()) {
                    setPendingSend(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LOGE(tag, "Error : sendTabMore$e")
            }
        }

        /**
         * Chooses keys from the item's runtime type and idSection and sends the slugified title or
         * name under them; an idSection with no branch sends nothing.
         */
        fun sendTagButton(itemAction: BaseStatisticItem) {
            try {
                if (isSdkEnabled && blueKai != null) {
                    // ChildButton is checked first and returns, so its idSection is never looked
                    // at.
                    if (itemAction is ChildButton) {
                        val option = slugify(itemAction.name)
                        blueKai!!.put("btn_clk_desc", option)
                        LOGI(tag, "sendTagButton | btnFloating | name: $option ")
                        return
                    }
                    when (itemAction.idSection) {
                        "53" -> {
                            // Unchecked cast: if an item with idSection "53" is not an
                            // AccessButtonsObject, the ClassCastException is caught below and
                            // nothing is sent.
                            val title = slugify((itemAction as AccessButtonsObject).text)
                            blueKai!!.put("btn_clk_desc", title)
                            LOGI(tag, "sendTagButton | btnAccess | title:  $title ")
                        }

                        "63" -> if (itemAction is CarrucelItem) {
                            // An empty idSubsection sends the general category. Otherwise only
                            // "16" and "17" send, and any other subsection builds a map that is
                            // never put.
                            if (itemAction.idSubsection == "") {
                                val mBundle = HashMap<String, String>()
                                val auxTitle = slugify(itemAction.title)
                                mBundle["promocion"] = auxTitle
                                mBundle["cat_promo"] = "descuentos_y_promos"
                                blueKai!!.putAll(mBundle)
                                LOGI(tag, "sendTagButton | descuentos_y_promos  $mBundle")
                            } else {
                                val mBundle = HashMap<String, String>()
                                val auxTitle = slugify(itemAction.title)
                                when (itemAction.idSubsection) {
                                    "16" -> {
                                        mBundle["promocion"] = auxTitle
                                        mBundle["cat_promo"] = "nuevos_descuentos"
                                        blueKai!!.putAll(mBundle)
                                        LOGI(tag, "sendTagButton | nuevos_descuentos $mBundle")
                                    }

                                    "17" -> {
                                        mBundle["promocion"] = auxTitle
                                        mBundle["cat_promo"] = "todos_los_descuentos"
                                        blueKai!!.putAll(mBundle)
                                        LOGI(tag, "sendTagButton | todos_los_descuentos $mBundle")
                                    }
                                }
                            }
                        }

                        "56" -> {
                            // Unchecked cast, as in "53": a non-CarrucelItem here ends in the
                            // catch with nothing sent.
                            val item = itemAction as CarrucelItem
                            val mBundle = HashMap<String, String>()
                            val auxTitle = slugify(item.title)
                            mBundle["promocion"] = auxTitle
                            mBundle["cat_promo"] = "mejores_ofertas"
                            blueKai!!.putAll(mBundle)
                            LOGI(tag, "sendTagButton | CarruselPromociones-MejoresOfertas Home | map:  $mBundle")
                        }

                        "61" -> if (itemAction is CarrucelItem) {
                            // Same pattern as section "63", with "12" and "13" as the only
                            // subsections that send.
                            if (itemAction.idSubsection == "") {
                                val mBundle = HashMap<String, String>()
                                val auxTitle = slugify(itemAction.title)
                                mBundle["promocion"] = auxTitle
                                mBundle["cat_promo"] = "recompensas"
                                blueKai!!.putAll(mBundle)
                                LOGI(tag, "sendTagButton | CarruselRecompensas map $mBundle")
                            } else {
                                val mBundle = HashMap<String, String>()
                                val auxTitle = slugify(itemAction.title)
                                when (itemAction.idSubsection) {
                                    "12" -> {
                                        mBundle["promocion"] = auxTitle
                                        mBundle["cat_promo"] = "nuevas_recompensas"
                                        blueKai!!.putAll(mBundle)
                                        LOGI(tag, "sendTagButton | RecompensasNuevas $mBundle")
                                    }
                                    "13" -> {
                                        mBundle["promocion"] = auxTitle
                                        mBundle["cat_promo"] = "todas_las_recompensas"
                                        blueKai!!.putAll(mBundle)
                                        LOGI(tag, "sendTagButton | RecompenzasTodas $mBundle")
                                    }
                                }
                            }
                        }

                        "62" -> if (itemAction is CarrucelItem) {
                            // Same pattern again, with "14" and "15" as the only subsections that
                            // send.
                            if (itemAction.idSubsection == "") {
                                val mBundle = HashMap<String, String>()
                                val auxTitle = slugify(itemAction.title)
                                mBundle["promocion"] = auxTitle
                                mBundle["cat_promo"] = "participa_para_ganar"
                                blueKai!!.putAll(mBundle)
                                LOGI(tag, "sendTagButton | participa_para_ganar map $mBundle")
                            } else {
                                val mBundle = HashMap<String, String>()
                                val auxTitle = slugify(itemAction.title)
                                when (itemAction.idSubsection) {
                                    "14" -> {
                                        mBundle["promocion"] = auxTitle
                                        mBundle["cat_promo"] = "experiencias_recientes"
                                        blueKai!!.putAll(mBundle)
                                        LOGI(tag, "sendTagButton | sendTagButton | experiencias_recientes $mBundle")
                                    }
                                    "15" -> {
                                        mBundle["promocion"] = auxTitle
                                        mBundle["cat_promo"] = "las_mejores_experiencias"
                                        blueKai!!.putAll(mBundle)
                                        LOGI(tag, "sendTagButton | las_mejores_experiencias $mBundle")
                                    }
                                }
                            }
                        }

                        "60" -> if (itemAction is CarrucelItem) {
                            val mBundle = HashMap<String, String>()
                            val auxTitle = slugify(itemAction.title)
                            mBundle["pelicula"] = auxTitle
                            blueKai!!.putAll(mBundle)
                            LOGI(tag, "sendTagButton | claro_video  $mBundle")
                        }

                        "59" -> if (itemAction is CarrucelItem) {
                            if (itemAction.idSubsection == "") {
                                val mBundle = HashMap<String, String>()
                                val auxTitle = slugify(itemAction.title)
                                mBundle["servicio"] = auxTitle
                                blueKai!!.putAll(mBundle)
                                LOGI(tag, "sendTagButton | Claro Gaming:  $mBundle")
                            } else {
                                val mBundle = HashMap<String, String>()
                                val auxTitle = slugify(itemAction.title)
                                mBundle["servicio"] = auxTitle
                                // Unlike the other carousels, an unmatched subsection here still
                                // sends servicio, only without cat_servicio.
                                when (itemAction.idSubsection) {
                                    "4" -> mBundle["cat_servicio"] = "e_sports"
                                    "5" -> mBundle["cat_servicio"] = "juegos_destacados"
                                    "6" -> mBundle["cat_servicio"] = "eventos_e_sports"
                                    "7" -> mBundle["cat_servicio"] = "novedades_e_sports"
                                }
                                blueKai!!.putAll(mBundle)
                                LOGI(tag, "sendTagButton | Claro Gaming:  $mBundle")
                            }
                        }

                        "48" -> if (itemAction is CarrucelItem) {
                            val option = slugify(itemAction.title)
                            blueKai!!.put("tendencia", option)
                            LOGI(tag, "sendTagButton | Tendencias Tecnologicas : ${itemAction.title}")
                        }

                        "22" -> if (itemAction is CarrucelItem) {
                            val mBundle = HashMap<String, String>()
                            val auxTitle = slugify(itemAction.title)
                            mBundle["cancion"] = auxTitle
                            // The description is sent as the artista value, slugified the same way
                            // as the title.
                            mBundle["artista"] = slugify(itemAction.description)
                            blueKai!!.putAll(mBundle)
                            LOGI(tag, "sendTagButton | claro_musica : $mBundle")
                        }

                        "50" -> {
                            // Unchecked cast, as in "53": an item that is not a StatisticItem ends
                            // in the catch with nothing sent.
                            val campaingName = (itemAction as StatisticItem).campaingName
                            blueKai!!.put("btn_clk_desc", slugify(campaingName))
                            LOGI(tag, "sendTagButton | ToolbarIcon : $campaingName")
                        }

                        "54" -> if (itemAction is CarrucelItem) {
                            val tiendaLineaItem = itemAction.tiendaLinea
                            val mBundle = HashMap<String, String>()
                            val auxProudctName = slugify(tiendaLineaItem.nombreComercial)
                            // Prices go through formatPrice and then slugify, so precio "15999.00"
                            // is sent as price_reg "15000", and a precio without a dot is sent as
                            // "".
                            val auxPrice = slugify(formatPrice(tiendaLineaItem.precio))
                            mBundle["dispositivo"] = auxProudctName
                            mBundle["price_reg"] = auxPrice
                            // price_desc is added only when the promotional price text is
                            // non-empty, and it is truncated the same way as the regular price.
                            if (tiendaLineaItem.promocion.isNotEmpty()) {
                                val auxPriceProm = slugify(formatPrice(tiendaLineaItem.promocion))
                                mBundle["price_desc"] = auxPriceProm
                            }
                            blueKai!!.putAll(mBundle)
                            LOGI(tag, "sendTagButton | TiendaLinea | map : $mBundle")
                        }

                        "4", "5" -> if (itemAction is CarrucelItem) {
                            // Sections "4" and "5" share this branch, and both send under "idea".
                            val option = slugify(itemAction.title)
                            blueKai!!.put("idea", option)
                            LOGI(tag, "sendTagButton | Ideas : ${itemAction.title}")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LOGE(tag, "Error en sendTagButton$e")
            }
        }

        /**
         * Read by sendActivity, sendSubSection and sendTabMore before each actividad put.
         */
        fun isPendingSend(): Boolean {
            return isPendingSend
        }

        fun setPendingSend(isPendingSend: Boolean) {
            // The parameter shadows the property, so this refers to the companion and the
            // assignment updates the shared flag.
            this.isPendingSend = isPendingSend
        }
    }
}
