/*
 * Schedules, runs and reschedules image downloads that are triggered by broadcasts. Alarms built
 * by downloadImageByTime send an intent back to onReceive, which checks the shared urls map and
 * hands fixed retry settings to an ImageDownloadWorker on a new thread. retryDownloadImage sets
 * the alarm again with an incremented attempt count until the retry limit is reached. A preference
 * string lists pending downloads; after boot, onReceive replays it through
 * recoverPendingImageDownloads, and each download that starts removes its own entry. getBitmap
 * serves an image from the Room database when one is stored, and otherwise fetches it over HTTP on
 * the IO dispatcher, decodes it and saves it to the database.
 */
package com.ellero.contenedor.receivers

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.push.PushUtils
import com.ellero.contenedor.utils.DateUtils
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.LogUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Collections
import java.util.GregorianCalendar
import java.util.WeakHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ImageDownloadWorker

/**
 * Receives both the boot-completed broadcast and the per-URL alarm broadcasts it schedules for
 * itself; the class has no instance fields, so every receiver instance shares the companion's
 * state.
 */
class ImageDownloader : BroadcastReceiver() {

    companion object {

        private const val TAG = "ImageDownloader"

        /**
         * Intent extra keys that downloadImageByTime writes into the alarm intent and onReceive
         * reads back, so both sides must use these same names.
         */
        private val URL = "url"
        private val TYPE = "type"
        private val LAST_ATTEMPT = "last_attempt"
        private val CUSTOM_ID = "custom_id"
        private val USAGE_DATE = "usage_date"

        /**
         * Serves as both the preference key for the pending list and the token at its start: the
         * stored value reads as this token followed by entries of the form
         * |time;url;type;lastAttempt;customId;usageDate, so index 0 after splitting on | is never
         * an entry.
         */
        private val PENDING_IMAGE_DOWNLOAD = "PendingImageDownload"

        /**
         * Rewrites the pending list without the entries whose URL equals url exactly; the contains
         * check is only a substring pre-filter, and the loop compares whole fields. Example:
         * PendingImageDownload|t1;a;...|t2;b;... with url b is saved as
         * PendingImageDownload|t1;a;.... An entry with fewer than six fields throws, the outer
         * catch logs it, and the stored string stays unchanged. It is synchronized on the
         * companion, so it never interleaves with recoverPendingImageDownloads.
         */
        @Synchronized
        private fun deletePendingImageDownload(url: String) {
            LogUtils.LOGI(TAG, "Clearing pending image download data...")
            try {
                val userPreferences = UserPreferences()
                val data = userPreferences.retrieveStringForKey(PENDING_IMAGE_DOWNLOAD, "")
                if (data == "") {
                    LogUtils.LOGI(TAG, "No data exist")
                } else {
                    LogUtils.LOGI(TAG, "Data recovered: $data")
                    if (data.contains(url)) {
                        LogUtils.LOGI(TAG, "Parsing data...")
                        val dateTimes = data.split("|")
                        if (dateTimes.size <= 1) {
                            LogUtils.LOGI(TAG, "The data was not valid and was cleaned")
                            return
                        }
                        val sb = StringBuffer(PENDING_IMAGE_DOWNLOAD)
                        for (i in 1 until dateTimes.size) {
                            val dateTimeArr = dateTimes[i].split(";")
                            val notificationTime = dateTimeArr[0]
                            val scheduledDownloadURL = dateTimeArr[1]
                            val scheduledDownloadType = dateTimeArr[2]
                            val scheduledDownloadLastAttempt = dateTimeArr[3]
                            val scheduledDownloadCustomId = dateTimeArr[4]
                            val scheduledDownloadUsageDate = dateTimeArr[5]

                            if (url != scheduledDownloadURL) {
                                sb.append("|$notificationTime;$scheduledDownloadURL;$scheduledDownloadType;$scheduledDownloadLastAttempt;$scheduledDownloadCustomId;$scheduledDownloadUsageDate")
                            }
                        }
                        userPreferences.persistStringForKey(PENDING_IMAGE_DOWNLOAD, sb.toString())
                        LogUtils.LOGI(TAG, "The data was deleted successfully")
                    } else {
                        LogUtils.LOGI(TAG, "The requested image download operation cannot be found")
                    }
                }
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "Error while recovering the pending image download data: $e")
            }
        }

        /**
         * Sets a one-shot RTC_WAKEUP alarm that broadcasts back to this receiver at scheduledTime,
         * carrying the download details as extras.
         */
        private fun downloadImageByTime(
            context: Context,
            scheduledTime: Long,
            scheduledURL: String,
            scheduledType: String,
            lastAttempt: Int,
            customID: String?,
            usageDate: Long
        ) {
            val intent = Intent(context, ImageDownloader::class.java)
            intent.putExtra(URL, scheduledURL)
            intent.putExtra(TYPE, scheduledType)

            // A zero attempt count is left out, so onReceive falls back to its default of 1; any
            // other count is passed as it is.
            if (lastAttempt != 0) {
                intent.putExtra(LAST_ATTEMPT, lastAttempt)
            }
            intent.putExtra(CUSTOM_ID, customID)
            intent.putExtra(USAGE_DATE, usageDate)
            // The URL in the action, together with the URL hash as request code, gives each URL
            // its own PendingIntent. Scheduling the same URL again matches the existing
            // PendingIntent, FLAG_UPDATE_CURRENT refreshes its extras, and the new alarm replaces
            // the old one instead of adding a second.
            intent.action = GetDataByPackageSpecif.getPackageName() + ".downloadimage" + scheduledURL

            val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmMgr.set(
                AlarmManager.RTC_WAKEUP,
                scheduledTime,
                PendingIntent.getBroadcast(
                    context,
                    scheduledURL.hashCode(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

            LogUtils.LOGI(
                TAG, "Programando descarga de imagen" +
                        "\n                                            url: $scheduledURL" +
                        "\n                                            type: $scheduledType" +
                        "\n                                            custom_id: $customID" +
                        "\n                                            usage_date: $usageDate" +
                        "\n                                            Ejecución dentro de: ${(scheduledTime - GregorianCalendar().timeInMillis) / 1000 / 60} minutos" +
                        "\n                                            a las: ${DateUtils.formattedSQLLiteDate(scheduledTime)}"
            )
        }

        /**
         * Sets alarms again for every stored pending download, because alarms set with
         * AlarmManager do not survive a reboot. Entries whose time is still ahead keep that time;
         * entries whose time has passed or is blank fire 3 seconds from now. Each entry has its
         * own try, so a malformed one is logged and skipped while the rest are still scheduled.
         * The stored list is not changed here.
         */
        @Synchronized
        private fun recoverPendingImageDownloads() {
            LogUtils.LOGI(TAG, "Recovering pending image download operation data...")
            val userPreferences = UserPreferences()
            try {
                val data = userPreferences.retrieveStringForKey(PENDING_IMAGE_DOWNLOAD, "")
                if (data == "") {
                    LogUtils.LOGI(TAG, "No data exists")
                } else {
                    LogUtils.LOGI(TAG, "Data recovered: $data")
                    LogUtils.LOGI(TAG, "Parsing data...")
                    // Splitting on | leaves the token at index 0 and one entry at each later
                    // index; a value holding only the token gives size 1, and nothing is
                    // scheduled.
                    val dateTimes = data.split("|")
                    if (dateTimes.size > 1) {
                        for (i in 1 until dateTimes.size) {
                            try {
                                val dateTimeArr = dateTimes[i].split(";")
                                val notificationTime = dateTimeArr[0]
                                val scheduledDownloadURL = dateTimeArr[1]
                                val scheduledDownloadType = dateTimeArr[2]
                                val scheduledDownloadLastAttempt = dateTimeArr[3]
                                val scheduledDownloadCustomId = dateTimeArr[4]
                                val scheduledDownloadUsageDate = dateTimeArr[5]

                                // Blank numeric fields become 0; a non-numeric field throws and
                                // drops only this entry.
                                val lastAttempt =
                                    if (scheduledDownloadLastAttempt.isNotEmpty()) Integer.parseInt(
                                        scheduledDownloadLastAttempt
                                    ) else 0
                                val usageDate =
                                    if (scheduledDownloadUsageDate.isNotEmpty()) java.lang.Long.parseLong(
                                        scheduledDownloadUsageDate
                                    ) else 0L

                                if (notificationTime.isNotEmpty()) {
                                    val scheduledTime = java.lang.Long.parseLong(notificationTime)
                                    LogUtils.LOGI(TAG, "notificationTime: $scheduledTime")
                                    // The time is still valid
                                    if (scheduledTime > GregorianCalendar().timeInMillis) {
                                        LogUtils.LOGI(
                                            TAG,
                                            "The time is still valid. The image download will be re-programmed"
                                        )
                                        // Uses the application instance as context because this
                                        // method receives no context; a null instance throws and
                                        // is caught for this entry only.
                                        downloadImageByTime(
                                            AppDelegate.getInstance()!!,
                                            scheduledTime,
                                            scheduledDownloadURL,
                                            scheduledDownloadType,
                                            lastAttempt,
                                            scheduledDownloadCustomId,
                                            usageDate
                                        )
                                        // The time is no longer valid
                                    } else {
                                        LogUtils.LOGI(
                                            TAG,
                                            "The time is no longer valid. Image will be downloaded after 3 seconds"
                                        )
                                        // Example: an entry stored for a moment that has already
                                        // passed is scheduled at now + 3000 ms instead of being
                                        // dropped.
                                        val time = GregorianCalendar().timeInMillis + 3000
                                        downloadImageByTime(
                                            AppDelegate.getInstance()!!,
                                            time,
                                            scheduledDownloadURL,
                                            scheduledDownloadType,
                                            lastAttempt,
                                            scheduledDownloadCustomId,
                                            usageDate
                                        )
                                    }
                                    // Time is empty
                                } else {
                                    LogUtils.LOGI(TAG, "The time is null. Image will be downloaded after 3 seconds")
                                    val time = GregorianCalendar().timeInMillis + 3000
                                    downloadImageByTime(
                                        AppDelegate.getInstance()!!,
                                        time,
                                        scheduledDownloadURL,
                                        scheduledDownloadType,
                                        lastAttempt,
                                        scheduledDownloadCustomId,
                                        usageDate

                                    )
                                }
                            } catch (e: Exception) {
                                LogUtils.LOGE(TAG, "Error while parsing pending image download data: $e")
                            }

                        }
                    } else {
                        LogUtils.LOGI(TAG, "The data was not valid and was cleaned")
                    }
                }
            } catch (e: Exception) {
                LogUtils.LOGE(TAG, "Error while recovering the pending Rich Push data: $e")
                LogUtils.LOGI(TAG, "The data was removed")
            }
        }

        /**
         * Per-URL permission flags shared by the receiver thread and the worker threads, hence the
         * synchronized wrapper. downloadImage sets true when it starts a download, and a 404 in
         * downloadImageFromWeb sets false.
         */
        var urls: MutableMap<String, Boolean> =
            Collections.synchronizedMap(HashMap<String, Boolean>())

        /**
         * A URL with no entry counts as allowed, so only a URL explicitly marked false is refused.
         */
        fun goAhead(url: String): Boolean {
            return urls[url] ?: true
        }

        /**
         * Schedules the next attempt interval seconds from now while the incremented count stays
         * within retries; otherwise it only logs that the limit was reached. Example with retries
         * 3: last_attempt 2 gives 3 <= 3 and schedules attempt 3; last_attempt 3 gives 4 > 3 and
         * stops.
         */
        fun retryDownloadImage(imageParams: ImageParams) {
            LogUtils.LOGI(TAG, "Programando descarga de imagen")
            val enabled = imageParams.enabled
            val url = imageParams.url
            val type = imageParams.type
            val timeout = imageParams.timeout
            val retries = imageParams.retries
            val interval = imageParams.interval
            val last_attempt = imageParams.last_attempt
            val custom_id = imageParams.custom_id
            val usage_date = imageParams.usage_date
            // interval is in seconds; downloadImage passes 10, which gives now + 10000 ms.
            val timeInMillis =
                GregorianCalendar().timeInMillis + interval * 1000
            LogUtils.LOGI(
                TAG,
                """
                                    enabled: $enabled
                                    url: ${url}type: $type
                                    timeout: $timeout
                                    retries: $retries
                                    interval: $interval
                                    last_attempt: $last_attempt
                                    custom_id: $custom_id
                                    usage_date: $usage_date
                                    """.trimIndent()
            )
            if (last_attempt + 1 <= retries) {
                LogUtils.LOGI(
                    TAG,
                    "Se intentará una nueva descarga" +
                            "\n                                                    enabled: $enabled" +
                            "\n                                                    url: ${url}type: $type" +
                            "\n                                                    timeout: $timeout" +
                            "\n                                                    retries: $retries" +
                            "\n                                                    interval: $interval" +
                            "\n                                                    last_attempt: ${last_attempt + 1}" +
                            "\n                                                    custom_id: $custom_id" +
                            "\n                                                    usage_date: $usage_date" +
                            "\n                                                    Ejecución dentro de: ${interval / 60} minutos" +
                            "\n                                                    a las: ${DateUtils.formattedSQLLiteDate(timeInMillis)}"
                )
                // Reuses the context stored in ImageParams, which is the context onReceive was
                // given.
                downloadImageByTime(
                    imageParams.callerContext,
                    timeInMillis,
                    url,
                    type,
                    last_attempt + 1,
                    custom_id,
                    usage_date
                )
            } else LogUtils.LOGI(
                TAG,
                "Límite de intentos alcanzados, no se reintentará la descarga y se tratará de enviar la estadística"
            )
        }

        /**
         * Connect timeout in milliseconds; the read timeout comes from ImageParams.timeout
         * instead.
         */
        private const val CONNECTION_TIMEOUT = 10000

        /**
         * Returns the image for params.url, preferring the copy stored in the database. Any
         * failure on that path falls through to the web, including a missing row, because the !!
         * throws. The web fetch runs only when params.enabled is true, and the method returns null
         * when both sources fail.
         */
        suspend fun getBitmap(params: ImageParams): Bitmap? {
            LogUtils.LOGI(TAG, "getBitmap: ${params.url}")

            // checar si la imagen existe en la base de datos, si existe regresarla convertida a bitmap
            LogUtils.LOGI(TAG, "obteniendo imagen desde base de datos ${params.url}")
            var bitmap: Bitmap? = null
            try {
                // PushUtils.stringToBitmap turns the stored string back into a bitmap; returning
                // from inside the try skips the download entirely.
                val imageBD = ManagerDbRoom.getImageBD(AppDelegate.getInstance()!!, params.url)
                return PushUtils.stringToBitmap(imageBD!!)

            } catch (e: Exception) {
                // si no se puede obtener de la base de datos se intenta descargar
            }

            LogUtils.LOGI(TAG, "la imagen no existe en base de datos ${params.url}")

            // Inicio de descarga de la imagen desde la URL
            if (!params.enabled) {
                LogUtils.LOGI(TAG, "Las Push 2.0 están deshabilitadas")
                return null
            } else {
                // processImageFromWeb saves a successful result to the database, so the next call
                // for the same URL is served by the lookup above.
                return try {
                    LogUtils.LOGI(TAG, "descargando imagen ${params.url}")
                    bitmap = processImageFromWeb(params)
                    if (bitmap != null) {
                        bitmap
                    } else {
                        LogUtils.LOGI(TAG, "no se pudo descargar la imagen ${params.url}")
                        bitmap
                    }
                } catch (e: Exception) {
                    LogUtils.LOGI(TAG, "no se pudo descargar la imagen (hubo una excepción) ${params.url}$e  ".trimIndent())
                    null
                }
            }
        }

        /**
         * Returns a lambda rather than the bytes: withContext covers only creating the lambda, and
         * the HTTP request runs on whichever thread later invokes it, which processImageFromWeb
         * does inside Dispatchers.IO. When invoked, the lambda yields PNG (or JPEG) bytes of the
         * decoded image, or null for an empty URL, a non-200 response or any exception.
         */
        internal suspend fun downloadImageFromWeb(params: ImageParams): () -> ByteArray? {
            return withContext(Dispatchers.IO) {
                { run {
                    LogUtils.LOGI(TAG, "downloadImageFromWeb")

                    var byteArray: ByteArray? = null
                    val start =  java.util.Date().time

                    if (params.url.isNotEmpty() && params.url != "") {
                        var httpURLConnection: HttpURLConnection? = null
                        try {
                            LogUtils.LOGI(TAG, "creando HttpURLConnection")
                            httpURLConnection = (java.net.URL(params.url).openConnection()) as HttpURLConnection
                            httpURLConnection.requestMethod = "GET"
                            // Read timeout in milliseconds, taken from ImageParams; downloadImage
                            // sets 5000.
                            httpURLConnection.readTimeout = params.timeout
                            httpURLConnection.connectTimeout = CONNECTION_TIMEOUT
                            // Asks the server to close the connection after this single response;
                            // with caching turned off, every call goes to the network.
                            httpURLConnection.setRequestProperty("Connection", "close")
                            httpURLConnection.useCaches = false
                            httpURLConnection.connect()
                            val responseCode = httpURLConnection.responseCode
                            if (responseCode == 200) { // Success
                                LogUtils.LOGI(TAG, "descarga exitosa de imagen ${ java.util.Date().time - start}")
                                // The response is decoded and then re-encoded, so the returned
                                // bytes are a fresh encoding of the pixels, not the original file.
                                // A stream that cannot be decoded gives null, and the compress
                                // call below then throws into the catch.
                                val bitmap = BitmapFactory.decodeStream(httpURLConnection.inputStream)
                                val bos = ByteArrayOutputStream()
                                // PNG is tried first; the quality value of 100 matters only for
                                // JPEG, which is used when PNG encoding reports failure.
                                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
                                    byteArray = bos.toByteArray()
                                } else if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                                    byteArray = bos.toByteArray()
                                }
                            } else if (responseCode == 404) {
                                // Marks the URL as refused, so goAhead in onReceive skips a later
                                // alarm for it. The related notification is cancelled when a
                                // custom id is known, and the throw then ends in the catch, which
                                // leaves the result null.
                                urls.put(params.url, false)
                                if (params.custom_id != null) {
                                    Push2.cancelPushNotification(params.callerContext, params.custom_id)
                                }
                                // Problem
                                throw IOException(httpURLConnection.errorStream.toString())
                            } else {
                                // Problem
                                throw IOException(httpURLConnection.errorStream.toString())
                            }
                        } catch (e: Exception) {
                            LogUtils.LOGI(TAG, "error en la descarga de imagen: $e")
                            e.printStackTrace()
                        } finally {
                            // Runs on success and on failure alike and releases the connection.
                            httpURLConnection?.disconnect()
                        }
                    }
                    return@run byteArray
                }}
            }
        }

        /**
         * Runs the download lambda on the IO dispatcher and decodes the bytes. Only when decoding
         * succeeds does it store the bitmap through PushUtils.saveImagePush before returning it.
         */
        private suspend fun processImageFromWeb(params: ImageParams): Bitmap? {
            return withContext(Dispatchers.IO) {
                LogUtils.LOGI(TAG, "obteniendo imagen en bytes ${params.url}")
                val image = downloadImageFromWeb(params)()
                var bitmap: Bitmap? = null
                if (image != null) {
                    LogUtils.LOGI(TAG, "la imagen no es nula, convirtiendo a bitmap ${params.url}")
                    bitmap = convertToBitmap(image)
                }
                if (bitmap != null) {
                    LogUtils.LOGI(TAG, "conversión exitosa, salvando bytes en BD ${params.url}")
                    PushUtils.saveImagePush(params.url, bitmap)
                }
                bitmap
            }
        }


        /**
         * BitmapFactory returns null for bytes it cannot decode, so callers must handle null as
         * well as the logged exception case.
         */
        internal fun convertToBitmap(
            blobImage: ByteArray
        ): Bitmap? {
            LogUtils.LOGI(TAG, "convirtiendo a bitmap")
            var bitmap: Bitmap? = null
            try {
                bitmap = BitmapFactory.decodeByteArray(blobImage, 0, blobImage.size)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.LOGI(TAG, "error al convertir la imagen: $e")
            }
            return bitmap
        }


        /**
         * Public entry point for a first schedule. Attempt 0 is left out of the extras and is
         * received as 1; custom id and usage date are passed as null and 0.
         */
        fun downloadImageByTime(context: Context, scheduledTime: Long, scheduledURL: String, scheduledType: String) {
            downloadImageByTime(context, scheduledTime, scheduledURL, scheduledType, 0, null, 0)
        }

        /**
         * Starts one attempt with fixed settings: a 5000 ms read timeout, 3 retries, a 10 s
         * interval and enabled set to true. It marks the URL as allowed, drops the URL's
         * pending-list entry, and hands the params to ImageDownloadWorker on a new thread, so
         * onReceive returns without waiting.
         */
        private fun downloadImage(
            url: String,
            type: String,
            last_attempt: Int,
            custom_id: String?,
            usage_date: Long,
            context: Context

        ) {
            LogUtils.LOGI(TAG, "downloadImage, el id es $type")
            val timeout = 5000
            val retries = 3
            val interval: Long = 10
            val enabled = true
            LogUtils.LOGI(
                TAG,
                """configuración obtenida: 
retries: $retries
interval: $interval
timeout: $timeout
enabled: $enabled"""
            )
            val params = ImageParams(
                enabled,
                url, type,
                timeout, retries,
                interval, last_attempt,
                custom_id, usage_date,
                context
            )

            // Overwrites any earlier false, so the URL counts as allowed while this attempt runs.
            urls.put(params.url, true)
            deletePendingImageDownload(url)
            // The thread keeps the receiver's context through params.callerContext after onReceive
            // has returned.
            object : Thread() {
                override fun run() {
                    ImageDownloadWorker().execute(params)
                }
            }.start()
        }

    }

    /**
     * Holds everything one download attempt needs; downloadImage builds it, and getBitmap,
     * downloadImageFromWeb and retryDownloadImage read it. timeout is a read timeout in
     * milliseconds, interval is in seconds, and last_attempt is the number of the current attempt.
     */
    class ImageParams(
        val enabled: Boolean,
        val url: String,
        val type: String,
        val timeout: Int,
        val retries: Int,
        val interval: Long,
        val last_attempt: Int,
        val custom_id: String?,
        val usage_date: Long,
        val callerContext: Context
    )


    /**
     * Takes one of two paths: boot completion replays the pending list, and any other action is
     * handled as a scheduled download alarm.
     */
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (action == Intent.ACTION_BOOT_COMPLETED) {
            LogUtils.LOGI(TAG, "Device boot detected")
            recoverPendingImageDownloads()
        } else {
            LogUtils.LOGI(TAG, "Iniciando intento de descarga de imagen")
            val url = intent.getStringExtra(URL)
            val type = intent.getStringExtra(TYPE)
            // Defaults to 1 because downloadImageByTime leaves out the extra for attempt 0, so a
            // first scheduled run counts as attempt 1.
            val last_attempt = intent.getIntExtra(LAST_ATTEMPT, 1)
            val custom_id = intent.getStringExtra(CUSTOM_ID)
            val usage_date = intent.getLongExtra(USAGE_DATE, 0)

            LogUtils.LOGI(TAG,
                """Parámetros obtenidos:
url: $url
type: $type
last_attempt: $last_attempt
custom_id:$custom_id
usage_date:$usage_date"""
            )
            // Broadcasts that lack either the url or the type extra are ignored.
            if (url != null && type != null) {
                LogUtils.LOGI(TAG, "Parámetros url y type válidos")
                if (goAhead(url)) {
                    LogUtils.LOGI(TAG, "Procediendo a descargar la imagen")
                    downloadImage(url, type, last_attempt, custom_id, usage_date, context)
                } else {
                    LogUtils.LOGI(TAG, "No hay permiso para descargar la imagen")
                    // Removing the false flag makes the refusal apply to this one broadcast only;
                    // the next alarm for this URL finds no entry, and goAhead allows it.
                    urls.remove(url)
                }
            }
        }
    }

}
