/*
 * Sends usage statistics to a backend. Each public method builds a post-data object from its
 * arguments, launches a coroutine on the IO dispatcher and hands the object to sendStatistics.
 * sendStatistics passes the object, with a numeric service id, to the app delegate's network call.
 * Callers return at once, and only the widget path looks at the response. Before the device-status
 * send, measureNetworkSpeed times a download of a fixed image and records timestamps in the shared
 * startTime and endTime fields, which sendRegistryStatusDevice then reads.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.RegistryActionPostData
import com.ellero.contenedor.dataclassmodels.RegistryMusicPostData
import com.ellero.contenedor.dataclassmodels.RegistryPushActionPostData
import com.ellero.contenedor.dataclassmodels.RegistryPushReceptionPostData
import com.ellero.contenedor.dataclassmodels.RegistryStatusDevicePostData
import com.ellero.contenedor.dataclassmodels.RegistryStatusWidgetPostData
import com.ellero.contenedor.dataclassmodels.RegistryViewPostData
import com.ellero.contenedor.dataclassmodels.ServiceParams
import com.ellero.contenedor.dataclassmodels.StatisticsData
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection
import java.net.URL

/**
 * Besides the logger tag, the only state is the two timestamps of the latest speed measurement.
 * Each send runs in its own coroutine scope, which is created inline and not kept, so it cannot be
 * cancelled from here.
 */
class RegistryStatsSender constructor() {

    private val tag = RegistryStatsSender::class.java.simpleName
    private val measureUrl = "http://speedtest.example:9582/stats/cr/pixel.jpg"
    /**
     * Set by measureNetworkSpeed after the image has been downloaded and re-encoded, so it holds
     * the later of the two timestamps.
     */
    private var startTime: Long = 0
    /**
     * Set just before the download starts. sendRegistryStatusDevice subtracts it from startTime to
     * get the elapsed milliseconds.
     */
    private var endTime: Long = 0

    companion object SectionCodes{
        /**
         * Looks up a section's pair of codes and returns the generic code when idType is 1, and
         * the other code for any other idType. For example, "ideas" with idType 1 gives "5", and
         * with idType 2 gives "4". An unknown section gives "66" for idType 1 and genericId
         * otherwise, which is empty by default.
         */
        fun getSectionCode(section : String, idType: Int, genericId: String = "")  = run{
            // Starts as genericId because the else branch overrides only generic, so the caller's
            // id passes through for unknown sections.
            var code = genericId
            // Default generic code; it is kept only by the one branch that sets code alone.
            var generic = "62"
            when (section) {
                "RecommendedHorizontal" -> {
                    generic = "4"
                    code = "5"
                }
                "RecommendedVertical" -> {
                    generic = "4"
                    code = "5"
                }
                "claroMusica" -> {
                    generic = "22"
                    // This branch clears code, so any idType other than 1 yields an empty string
                    // for this section.
                    code = ""
                }
                "ideas" -> {
                    generic = "5"
                    code = "4"
                }
                "holatelcel" -> {
                    generic = "48"
                    code = "72"
                }
                "portabilidad" -> {
                    generic = "55"
                    code = "62"
                }
                "tiendaLinea" -> {
                    generic = "54"
                    code = "52"
                }
                "claroVideo" -> {
                    generic = "60"
                    code = "66"
                }
                "claroGaming" -> {
                    generic = "59"
                    code = "65"
                }
                "bannerConfig" -> {
                    generic = "57"
                    code = "55"
                }
                "accessButton" -> {
                    generic = "53"
                    code = "51"
                }
                "recompensas" -> {
                    generic = "61"
                    code = "67"
                }
                "promotions" -> {
                    generic = "56"
                    code = "54"
                }
                "promosydescuentos" -> {
                    generic = "63"
                    code = "69"
                }
                "participaParaGanar" -> {
                    code = "68"
                }
                "experiencias" -> {
                    generic = "51"
                    code = "46"
                }
                "adelantaMegas" -> {
                    generic = "58"
                    code = "60"
                }
                else -> {
                    generic = "66"
                }
            }
            if(idType == 1) generic else code
        }
    }

    /**
     * Switches to the IO dispatcher and passes the service id, the params and the fixed arguments
     * 2 and true to the delegate's network call. The response string is returned; a null delegate
     * or null response throws a NullPointerException inside the calling coroutine.
     */
    private suspend fun sendStatistics(statServiceId: Int, statsParams: ServiceParams):String {
       return withContext(Dispatchers.IO) {
           AppDelegate.getInstance()?.doNetworkOperation(statServiceId, 2, statsParams, true)!!
       }
    }

    /**
     * Sends the widget status under service 16. Only if the response text contains "OK" does it
     * store true under spKey; on any other response the preference is left untouched.
     */
    fun sendRegistryStatusWidget(registryStatusWidgetPostData: RegistryStatusWidgetPostData, spKey: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = sendStatistics(16, registryStatusWidgetPostData)
            LogUtils.LOGV(tag, "Widget | senRegistryStatusWidget result = $result")
            if (result.contains("OK")){
                UserPreferences().persistBooleanForKey(spKey, true)
            }
        }
    }

    fun sendPushAction(statPushActionParams: RegistryPushActionPostData) {
        CoroutineScope(Dispatchers.IO).launch {
            // For pushGen "2", the caller's object is changed in place: its token is overwritten
            // with the stored service token before sending.
            if (statPushActionParams.pushGen == "2") {
                val preferences = UserPreferences()
                statPushActionParams.token = preferences.serviceToken
            }
            sendStatistics(10, statPushActionParams)
        }
    }

    fun sendPushReception(pushId: String, pushType: String, pushGen: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Inside apply, the stat on the right-hand side is the new object's initial value. The
            // posted stat is therefore pushId, pushType, that initial value and pushGen, joined by
            // pipes.
            val params = RegistryPushReceptionPostData().apply {
                stat = "$pushId|$pushType|$stat|$pushGen"
            }
            sendStatistics(9, params)
        }
    }

    fun sendRegistryAction(itemAction: BaseStatisticItem) {
        CoroutineScope(Dispatchers.IO).launch {
            // Items in section "22" go to the music endpoint unless their action is "53". Every
            // other combination, including section "22" with action "53", is posted as a generic
            // action under service 3.
            if (itemAction.idSection == "22" && itemAction.idAction != "53") {
                sendActionMusic(itemAction)
            } else {
                val registryActionPostData = RegistryActionPostData()
                registryActionPostData.iditem = itemAction.getIdItem()
                registryActionPostData.idtype = itemAction.idtype
                registryActionPostData.appname = itemAction.campaignStatName
                registryActionPostData.idaccion = itemAction.idAction
                registryActionPostData.idorigin = itemAction.origin
                registryActionPostData.itemtype = itemAction.itemtype
                registryActionPostData.position = itemAction.elementPosition
                registryActionPostData.idsection = itemAction.idSection
                registryActionPostData.displayCount = itemAction.displayCount
                registryActionPostData.idsubsection = itemAction.idSubsection

                registryActionPostData.selectedCheck = itemAction.selectedCheck
                sendStatistics(3, registryActionPostData)
            }
        }
        // Runs on the caller's thread right after the coroutine is launched, for both branches, so
        // it neither waits for nor depends on the statistics send.
        BlueKaiManager.sendTagButton(itemAction)
    }

    /**
     * Batches all items into one post under service 4 instead of sending one request per item. An
     * empty list still sends a post with no entries.
     */
    fun sendRegistryViews(impressionItems: ArrayList<BaseStatisticItem>) {
        CoroutineScope(Dispatchers.IO).launch {
            val registryViewPostData = RegistryViewPostData()
            for (item in impressionItems) {
                val statisticsData = StatisticsData()
                // Each entry is stamped with the current milliseconds while the batch is being
                // built, so entries in one batch can carry slightly different times.
                statisticsData.fecha = System.currentTimeMillis().toString()
                statisticsData.idtype = item.idtype
                statisticsData.itemtype = item.itemtype
                statisticsData.position = item.elementPosition.toString()
                statisticsData.idorigin = item.origin
                statisticsData.idsection = item.idSection
                statisticsData.creativeid = item.creativeid
                statisticsData.campaignname = item.campaignStatName
                statisticsData.displayCount = item.displayCount
                statisticsData.idsubsection = item.idSubsection
                registryViewPostData.estadisticas.add(statisticsData)
            }
            sendStatistics(4, registryViewPostData)
        }
    }

    /**
     * Downloads the image at measureUrl, decodes it and re-encodes it as JPEG at quality 99, then
     * returns the byte length of that re-encoding as a decimal string. The two timestamps bracket
     * both the download and the re-encoding. Any exception, including compress on a null bitmap
     * when decoding fails, makes it return an empty string.
     */
    private suspend fun measureNetworkSpeed(): String {
        return withContext(Dispatchers.IO) {
            endTime = System.currentTimeMillis()
            LogUtils.LOGV(tag, "SpeedTest - doInBackground: StartTime: ${Tools.getCurrentDate(endTime, "dd/MM/yyyy hh:mm:ss.SSS")}")
            try {
                val url = URL(measureUrl)
                val conn = url.openConnection() as HttpURLConnection
                val myBitmap = try {
                    val input = conn.inputStream
                    input.use { BitmapFactory.decodeStream(it) }
                } finally {
                    conn.disconnect()
                }
                val stream = ByteArrayOutputStream()
                myBitmap.compress(Bitmap.CompressFormat.JPEG, 99, stream)
                val byteArray = stream.toByteArray()
                val networkSpeed = byteArray.size
                startTime = System.currentTimeMillis()
                LogUtils.LOGV(tag, "SpeedTest - doInBackground: EndTIme :${Tools.getCurrentDate(startTime, "dd/MM/yyyy hh:mm:ss.SSS")}")
                "" + networkSpeed
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * Measures the speed first, appends it to the post's existing stat after a pipe, and sends
     * under service 11. If the measurement fails, the stat ends with a bare pipe.
     */
    fun sendRegistryStatusDevice() {
        CoroutineScope(Dispatchers.IO).launch {
            val registryStatusDevicePostData = RegistryStatusDevicePostData()
            var networkSpeed: String = measureNetworkSpeed()
            if (networkSpeed != "") {
                // Bytes divided by one million, and below, milliseconds divided by 1000 to get
                // seconds. Both divisions are exact, so they need no scale.
                var datasize = BigDecimal(networkSpeed)
                datasize = datasize.divide(BigDecimal(1000000))
                LogUtils.LOGV(tag, "SpeedTest -  onPostExecute: datasize: " + datasize.toPlainString() + " Mb")
                var time = BigDecimal(startTime - endTime)
                time = time.divide(BigDecimal(1000))
                LogUtils.LOGV(tag, "onPostExecute: time: ${time.toPlainString()} s")
                // For example, 2,000,000 bytes in 500 ms gives 2 / 0.5 = 4.000000.
                var speedInMbPs = datasize.divide(time, 6, RoundingMode.HALF_UP)
                // Rounds to two decimals for display. For example, 500,000 bytes over 2,000 ms
                // gives 0.5 / 2 = 0.250000 and the text "0.25 Mb/second".
                networkSpeed = String.format("%.2f", speedInMbPs) + " Mb/second"
                LogUtils.LOGV(tag, "networkSpeed: $networkSpeed")
            }
            registryStatusDevicePostData.stat = registryStatusDevicePostData.stat + "|" + networkSpeed
            sendStatistics(11, registryStatusDevicePostData)
        }
    }

    /**
     * Posts only the name, origin, section and subsection under service 5. It launches its own
     * coroutine from inside sendRegistryAction's coroutine, so the two run independently.
     */
    private fun sendActionMusic(item: BaseStatisticItem) {
        CoroutineScope(Dispatchers.IO).launch {
            val registryMusicPostData = RegistryMusicPostData()
            registryMusicPostData.element = item.campaignStatName
            registryMusicPostData.idorigin = item.origin
            registryMusicPostData.idsection = item.idSection
            registryMusicPostData.idsubsection = item.idSubsection
            sendStatistics(5, registryMusicPostData)
        }
    }
}
