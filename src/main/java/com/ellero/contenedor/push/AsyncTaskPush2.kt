/*
 * Posts notifications for stored push records, either text only or with a big picture, and handles
 * pending rich pushes again after the device boots. onReceive runs in the service's lifecycle
 * coroutine scope. For a normal delivery it reads the id, text and image URL extras and routes to
 * showRichNotification or showTextNotification. On BOOT_COMPLETED it reads the pending list from
 * UserPreferences and either reschedules each future entry through Push2.schedulePush or shows it
 * at once. Both show methods load the full record from ManagerDbRoom by id, post it under
 * id_push.hashCode() and then remove that id from the pending list. The rich path falls back to
 * the text path when the stored image cannot be turned into a bitmap.
 */
package com.ellero.contenedor.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.media.RingtoneManager
import android.os.Build
import android.util.TypedValue

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope

import com.ellero.contenedor.dataclassmodels.CustomNotificationBuilder
import com.ellero.contenedor.dataclassmodels.PushNotificationModel
import com.ellero.contenedor.gui.activities.NotificationTrampolineActivityContenedor
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.receivers.Push2
import com.ellero.contenedor.receivers.PushNotificationFactory
import com.ellero.contenedor.utils.CommonUtil
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R

import java.util.ArrayList
import java.util.GregorianCalendar
import java.util.Hashtable

import kotlinx.coroutines.launch

/**
 * Extends LifecycleService, which supplies the lifecycleScope that onReceive launches its suspend
 * calls in; that work is cancelled when the service's lifecycle is destroyed.
 */
class AsyncTaskPush2 : LifecycleService() {

    companion object {
        /**
         * These keys name the four ';'-separated fields of one pending record, in stored order:
         * idPush, notifTime, textMessage, urlImage. They key each Hashtable that
         * recoverPendingRichPushes returns and onReceive reads.
         */
        private const val ID_PUSH        = "idPush"
        private const val NOTIF_TIME     = "notifTime"
        private const val TEXT_MESSAGE   = "textMessage"
        private const val URL_IMAGE      = "urlImage"

        /**
         * UserPreferences key of the pending rich push list. deletePendingRichPush also writes it
         * as the first '|'-separated token, for example "PendingRichPush|a1;5000;Hola;img".
         */
        private const val PENDING_RICH_PUSH   = "PendingRichPush"

        private const val TAG = "AsyncTaskPush2"

        /**
         * Channel id built from the package name plus ".idPush". Both show methods create this
         * channel through PushNotificationFactory.createChannel before posting on Android 8 and
         * later.
         */
        private val NOTIFICATION_CHANNEL = GetDataByPackageSpecif.getPackageName() + ".idPush"
    }

    /**
     * Everything runs in a coroutine launched in lifecycleScope, which lets it call the suspend
     * show methods; each call starts its own coroutine.
     */
    fun onReceive(context: Context, intent: Intent) {
       lifecycleScope.launch {

            //si el dispositivo notifica que es reiniciado
            if (intent.action != Intent.ACTION_BOOT_COMPLETED) {

                LogUtils.LOGI(TAG, "Show Rich Push Notification requested")

                //obtener el id con el que se relaciona al push, en caso de ser nulo detener.
                val idPush: String? = intent.getStringExtra("id_push")
                val messageText: String? = intent.getStringExtra("text")
                val imageUrl : String? = intent.getStringExtra("img_url")

                LogUtils.LOGI(TAG, "idPush: " + idPush + "\n" + "messageText" + messageText  + "\n" + "imageUrl" + imageUrl)

                // Both the id and the text are required, while a missing image URL only downgrades
                // to a text notification. Example: extras id_push "a1", text "Hola" and no img_url
                // lead to showTextNotification(context, "a1", null), which then loads the icon
                // itself.
                if (idPush != null && messageText != null) {

                    //Iniciamos el proceso para refrescar el numero de push para ese momento
                    PushUtils.activeCountIconPush(idPush)
                    //Dependiendo de si existe la url de imagen se crea una notificación simple o se espera la siguiente para
                    //mostrar la imagen...
                    if (imageUrl != null) {//NOTIFICATION MIGHT HOLD AN IMAGE
                        // Only the id is passed, because showRichNotification rereads the image
                        // reference from the stored push record instead of using this extra.
                        showRichNotification(context, idPush)
                    }
                    else{
                        showTextNotification(context, idPush, null)
                    }

                }

            } else {

                LogUtils.LOGI(TAG, "Device boot detected")

                // In the boot branch, each pending record is either rescheduled or shown at once,
                // depending on its stored time.
                val pendingRichPushes = recoverPendingRichPushes()
                // Null stands for no stored data, a list with only the header token, or any parse
                // exception, and each of these ends the coroutine here.
                if (pendingRichPushes == null) return@launch

                val total = pendingRichPushes!!.size

                for (i in 0 until total) {

                    // If the id, time or text comes back null, the record is skipped. Nothing here
                    // deletes it, so it stays in the stored list.
                    val idPush = Tools.getValidString(pendingRichPushes[i][ID_PUSH])
                    val notifTime = Tools.getValidString(pendingRichPushes[i][NOTIF_TIME])
                    val messageText = Tools.getValidString(pendingRichPushes[i][TEXT_MESSAGE])
                    val imageUrl = Tools.getValidString(pendingRichPushes[i][URL_IMAGE])

                    LogUtils.LOGI(TAG, "Recovered pending Rich Push: " + idPush + "\n" + "messageText" + messageText  + "\n" + "imageUrl" + imageUrl)

                    if (idPush != null && notifTime != null && messageText != null) {

                        // 0 is the fallback when notifTime is not a number. Because 0 is before
                        // now, such a record is shown immediately instead of rescheduled; for
                        // example notifTime "abc" gives 0 and takes the else branch below.
                        var notificationTime: Long = 0

                        try {
                            notificationTime = notifTime.toLong()
                        }
                        catch(e:Exception){
                            LogUtils.LOGI(TAG,"Error notifTime.toLong() " + e.message)
                        }

                        LogUtils.LOGE(TAG, "notificationTime: " + notificationTime)

                        // Only a time strictly later than now is rescheduled; a time equal to now
                        // or in the past is shown now.
                        if (notificationTime > GregorianCalendar().timeInMillis) {

                            LogUtils.LOGI(TAG, "Te time is still valid. The notification will be re-programmed")

                            // Rescheduling hands the stored fields to Push2. This record is not
                            // removed from the pending list here.
                            Push2.schedulePush(context, notificationTime, idPush, messageText, imageUrl)

                        } else {

                            LogUtils.LOGI(TAG, "Te time is no longer valid. Showing the notification right now")

                            //Iniciamos el proceso para refrescar el numero de push para ese momento
                            PushUtils.activeCountIconPush(idPush)
                            //Dependiendo de si existe la url de imagen se crea una notificación simple o se espera al después de la descarga para
                            //mostrar la imagen...
                            if (imageUrl != null) {//NOTIFICATION MIGHT HOLD AN IMAGE
                                showRichNotification(context, idPush)
                            }
                            else{
                                showTextNotification(context, idPush, null)
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Muestra la notificación de texto del push indicado. Si no se recibe el icono, se obtiene antes de
     * construir la notificación.
     * @param ctx Context
     * @param id_push idPush
     * @param iconBitmap icono en el caso de contenedor
     */
    suspend fun showTextNotification(ctx: Context, id_push: String, iconBitmap:Bitmap?) {

        LogUtils.LOGI(TAG, "showTextNotification ctx: id_push: " + id_push)

        LogUtils.LOGI(TAG, "Recuperando push con el id: "+ id_push +" ...")

        val push : PushNotificationModel
        try {
            // The !! turns a missing record into an exception. A database failure and an unknown
            // id therefore both end the method with no notification, and the pending entry stays
            // in place.
            push = ManagerDbRoom.getPushById(ctx, id_push)!!
        }catch(e:Exception){
            e.printStackTrace()
            LogUtils.LOGE(TAG,"Error --> ManagerDbRoom.getPushById");
            return
        }

        LogUtils.LOGI(TAG, "Push obtenida: " + push)

        LogUtils.LOGI(TAG, "Recuperando imagen desde base de datos...")

        // Tapping the notification opens the trampoline activity with this id.
        // addNextIntentWithParentStack also puts that activity's declared parent chain on the back
        // stack.
        val intentParaMandarEnPush = Intent(ctx, NotificationTrampolineActivityContenedor::class.java)
        intentParaMandarEnPush.putExtra("id_push", id_push)

        val stackBuilder = TaskStackBuilder.create(ctx)
        stackBuilder.addNextIntentWithParentStack(intentParaMandarEnPush)
        // The request code is the hash of id_push, so each push gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT then refreshes its extras with this id_push.
        val intentSend = stackBuilder.getPendingIntent(id_push.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // An icon supplied by the caller is reused; showRichNotification passes the one it already
        // loaded. Otherwise the icon is fetched from the push's URL or local icon reference.
        var iconBitmap2 = iconBitmap
        if(iconBitmap == null){
            iconBitmap2 = PushNotificationFactory.getIconImage(push.url_push_icon, push.local_push_icon, ctx)
        }

        // The push title is used only when getValidString accepts it; otherwise the app name
        // becomes the title.
        var title = Tools.getValidString(push.title)
        if (title == null) title = GetDataByPackageSpecif.getAppName()

        val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val builder: NotificationCompat.Builder

        LogUtils.LOGI(TAG,"showTextNotification Se construira Notificación")
        // On Android 8 and later, the channel is created first and the builder is configured
        // through CustomNotificationBuilder. Earlier versions have no channels, so priority,
        // vibration, category and visibility are set on the builder itself.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            //ANDROID 8

            //Builder con CustomNotificationBuilder
            val builderCustom = CustomNotificationBuilder().apply {
                channelId = NOTIFICATION_CHANNEL
                importance = NotificationManager.IMPORTANCE_DEFAULT
            }

            PushNotificationFactory.createChannel(notificationManager, builderCustom)

            builderCustom.smallIcon = R.drawable.icon_app
            builderCustom.contentTitle = title
            builderCustom.msg = push.message
            builderCustom.autoCancel = true
            builderCustom.pendingIntent = intentSend


            builder = PushNotificationFactory.getNotificationBuilder(ctx, builderCustom)
            builder.setLargeIcon(iconBitmap2)
            LogUtils.LOGI(TAG,"showTextNotification Builder Android O")
        }
        else{

            //ANTERIOR A ANDROID 8

            builder = CommonUtil.getNotificationBuilderPrevious26(ctx)

            builder.setContentTitle(title)
            builder.setContentText(push.message)
            builder.setLargeIcon(iconBitmap2)
            builder.setSmallIcon(R.drawable.icon_app)
            builder.setContentIntent(intentSend!!)
            builder.setAutoCancel(true)
            builder.setPriority(Notification.PRIORITY_HIGH)
            builder.setDefaults(Notification.DEFAULT_VIBRATE)
            builder.setCategory("alarm")
            builder.setVisibility(Notification.VISIBILITY_PUBLIC)

        }

        val notification = builder.build()

        // Using the same id as the PendingIntent request code means a later post for this push
        // replaces the earlier notification, including a rich one for the same id.
        notificationManager.notify(id_push.hashCode(), notification)

        // This runs only after notify, so a push whose record failed to load stays pending.
        deletePendingRichPush(id_push)
    }

    /**
     * Composes a fixed 478x239 ARGB bitmap in three layers: the push image stretched to fill it, a
     * dark gradient over the bottom third, and the push message in white. The text baseline sits
     * at the middle of that third, with a margin that depends on density. It is called only for
     * pushes whose format is "2".
     */
    private fun buildRichPushBitmap(image: Bitmap, push: PushNotificationModel, ctx: Context): Bitmap {
        val dm = ctx.resources.displayMetrics
        val bmDensity = dm.density

        val mWidth = 478
        val mHeight = 239

        LogUtils.LOGI(TAG, "buildRichPushBitmap: widht: " + mWidth + " height: " + mHeight)
        LogUtils.LOGI(TAG, "Density:" + bmDensity)

        val baseFontSize: Float
        val spaceProportion: Float
        // Only exact matches count: densities 4, 3 and 2 get their own sizes. Any other value,
        // such as 2.625 or 1.5, falls through to 20sp with a 1/13 margin. The sp value is later
        // scaled by density, so higher densities start from a smaller base on this fixed pixel
        // canvas.
        if (bmDensity.toDouble() == 4.0) {
            baseFontSize = 7f
            spaceProportion = 14f
        } else if (bmDensity.toDouble() == 3.0) {
            baseFontSize = 9f
            spaceProportion = 13f
        } else if (bmDensity.toDouble() == 2.0) {
            baseFontSize = 12.5f
            spaceProportion = 14f
        } else {
            baseFontSize = 20f
            spaceProportion = 13f
        }

        LogUtils.LOGI(TAG, "Font Size:" + baseFontSize)
        LogUtils.LOGI(TAG, "SpaceProportion: " + spaceProportion)

        var newImage = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(newImage)
        val paint = Paint()

        // Integer arithmetic gives 239 * 2 / 3 = 159, so the gradient and text band spans y 159 to
        // 239.
        val textpositionY = canvas.height * 2 / 3
        // The gradient runs from almost transparent black (alpha 0x0c) at y 159 to opaque black at
        // the bottom. MIRROR only affects points outside that range, and the rectangle below never
        // reaches them.
        val backgroundGradient = LinearGradient(
            0f, textpositionY.toFloat(), 0f, canvas.height.toFloat(),
            Color.argb(0x0c, 0x00, 0x00, 0x00), Color.BLACK, Shader.TileMode.MIRROR
        )

        val matrix = Matrix()
        // FILL scales x and y independently, so an image whose aspect ratio is not 2:1 is
        // stretched rather than cropped.
        matrix.setRectToRect(
            RectF(0f, 0f, image.width.toFloat(), image.height.toFloat()),
            RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()),
            Matrix.ScaleToFit.FILL
        )

        paint.isDither = true
        paint.flags = Paint.ANTI_ALIAS_FLAG
        canvas.drawBitmap(image, matrix, paint)


        paint.shader = backgroundGradient

        //Degradado oscuro en el tercio inferior, detrás del texto
        canvas.drawRect(0.toFloat(), textpositionY.toFloat(), canvas.width.toFloat(), canvas.height.toFloat(), paint)

        // Converts sp to pixels with the display metrics, so the user's font scale applies; at
        // density 3 and font scale 1, 9sp becomes 27px.
        var fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, baseFontSize, dm)

        LogUtils.LOGI(TAG, "Adjusted Font Size:" + fontSize)

        // reset clears the gradient shader set above. Without it, the text would be painted with
        // the gradient instead of plain white.
        paint.reset()
        paint.color = Color.WHITE
        paint.textSize = fontSize
        paint.flags = Paint.ANTI_ALIAS_FLAG

        var textWidth = paint.measureText(push.message)
        // This is the midpoint of the bottom band, 159 + (239 - 159) / 2 = 199, and it is used as
        // the text baseline.
        var textY = (textpositionY + (canvas.height - textpositionY) / 2).toFloat()
        // The left margin is a fraction of the width, for example 478 / 14 ≈ 34.1px. The loop
        // below reserves the same margin on the right.
        val textX = canvas.width / spaceProportion


        LogUtils.LOGI(TAG, "buildRichPushBitmap - Text Position: " + textX + ", " + textY)

        //Se reduce la fuente hasta que el texto, con sus márgenes, quepa en el ancho de la imagen
        while (textX * 2 + textWidth > newImage.width) {
            // Worked case at density 2: the margin is 478 / 14 ≈ 34.1, so the text may measure at
            // most about 409.7px. Each pass lowers the size by one pixel and measures again until
            // the text fits.
            fontSize = fontSize - 1
            paint.textSize = fontSize
            textWidth = paint.measureText(push.message)
        }

        // A single drawText call puts the message on one line, so a long message only shrinks and
        // never wraps.
        canvas.drawText(push.message, textX, textY, paint)

        return newImage
    }
    /**
     * Removes every record whose id equals idPush from the '|'-separated list in UserPreferences
     * and writes the rest back. It is synchronized on this instance, so it does not interleave
     * with recoverPendingRichPushes on the same service. Any exception, including a record with
     * fewer than four ';' fields, is logged and leaves the stored string unchanged.
     */
    @Synchronized
    fun deletePendingRichPush(idPush: String) {
        LogUtils.LOGI(TAG, "Clearing pending Rich Push data...")
        try {
            val preferences = UserPreferences()
            val pendingRichPushString = preferences.retrieveStringForKey(PENDING_RICH_PUSH, "")

            if ("" == pendingRichPushString) {
                LogUtils.LOGI(TAG, "No data exist")
                return
            }

            LogUtils.LOGI(TAG, "Data recovered: " + pendingRichPushString)
            // This substring test is only a quick filter; the exact comparison against each
            // record's id below decides what is removed. An id that only appears inside another
            // field leads to a rewrite that drops nothing.
            val contains = pendingRichPushString.contains(idPush)

            if (contains) {
                LogUtils.LOGI(TAG, "Parsing data...")
                val tokens = pendingRichPushString.split("|").toTypedArray()

                // With only the header token, the method returns without writing anything.
                if (tokens.size <= 1) {
                    LogUtils.LOGI(TAG, "The data was not valid and was cleaned")
                    return
                }

                // The rebuilt string starts with the key name as its header token, which is the
                // index-0 token that parsing skips. Example: removing a1 from
                // "PendingRichPush|a1;5;x;u|b2;9;y;v" gives "PendingRichPush|b2;9;y;v". Removing
                // the last record leaves just "PendingRichPush", which recoverPendingRichPushes
                // treats as no data.
                val newPendingPushes = StringBuffer(PENDING_RICH_PUSH)

                //0 posición corresponde a la lista de push guardadas con formato SharedPreferences + identificador
                for (i in 1 until tokens.size) {

                    val inner_tokens = tokens[i].split(";").toTypedArray()

                    val _idPush = inner_tokens[0]
                    val _notifTime = inner_tokens[1]
                    val _textMessage = inner_tokens[2]
                    val _urlImage = inner_tokens[3]

                    if (idPush != _idPush) {
                        newPendingPushes.append("|$_idPush;$_notifTime;$_textMessage;$_urlImage")
                    }
                }

                preferences.persistStringForKey(PENDING_RICH_PUSH, newPendingPushes.toString())

                LogUtils.LOGI(TAG, "The new data was saved: " + newPendingPushes)
            }
            else {
                LogUtils.LOGI(TAG, "The requested Rich Push cannot be found")
            }

        }
        catch (error: Exception) {
            LogUtils.LOGE(TAG, "Error while recovering the pending Rich Push data: " + error)
        }
    }

    /**
     * Parses the stored list into one Hashtable per record, keyed by ID_PUSH, NOTIF_TIME,
     * TEXT_MESSAGE and URL_IMAGE, in stored order. It returns null for an empty value, a
     * header-only value or any exception; a record with fewer than four fields throws inside the
     * loop, which also gives null. Each loop pass either adds a record or throws, so the result is
     * never an empty list.
     */
    @Synchronized
    fun recoverPendingRichPushes(): List<Hashtable<String, String>>? {

        LogUtils.LOGI(TAG, "Recovering pending Rich Push data...")

        try {

            val preferences = UserPreferences()
            val pendingRichPushString = preferences.retrieveStringForKey(PENDING_RICH_PUSH, "")

            if ("" == pendingRichPushString) {
                LogUtils.LOGI(TAG, "No data exists")
                return null
            }

            LogUtils.LOGI(TAG, "Data recovered: " + pendingRichPushString)

            val pendingRichPushes = ArrayList<Hashtable<String, String>>();

            LogUtils.LOGI(TAG, "Parsing data...")

            // Example: "PendingRichPush|a1;5;x;u" splits into "PendingRichPush" and "a1;5;x;u",
            // which gives one record with idPush a1.
            val tokens = pendingRichPushString.split("|").toTypedArray()

            //0 posición corresponde a la lista de push guardadas con formato SharedPreferences + identificador
            if (tokens.size > 1) {

                for (i in 1 until tokens.size) {

                    val inner_tokens = tokens[i].split(";").toTypedArray()

                    val _idPush = inner_tokens[0]
                    val _notifTime = inner_tokens[1]
                    val _textMessage = inner_tokens[2]
                    val _urlImage = inner_tokens[3]

                    val rich_push = Hashtable<String, String>()

                    rich_push[ID_PUSH] = _idPush
                    rich_push[NOTIF_TIME] = _notifTime
                    rich_push[TEXT_MESSAGE] = _textMessage
                    rich_push[URL_IMAGE] = _urlImage

                    pendingRichPushes.add(rich_push)
                    LogUtils.LOGI(TAG, "Recovered pending Rich Push: " + _idPush)

                }

                return pendingRichPushes

            }
            else {

                // Nothing is written here; the stored header-only value is left as it is.
                LogUtils.LOGI(TAG, "The data was not valid and was cleaned")
                return null

            }
        }
        catch (error: Exception) {
            LogUtils.LOGE(TAG, "Error while recovering the pending Rich Push data: " + error)
        }

        return null
    }

    /**
     * Metodo para mostrar el push con imagen tomando los datos correspondientes de la base de datos
     * @param context
     * @param id_push
     */
    suspend fun showRichNotification(context: Context, id_push: String) {

        LogUtils.LOGI(TAG,"showRichNotification ctx:" + context + " id_push:" + id_push);

        LogUtils.LOGI(TAG, "Recuperando push con el id: "+ id_push +" ...")

        val push: PushNotificationModel

        try {
            // This has the same early return as showTextNotification: no record means no
            // notification and no change to the pending list.
            push = ManagerDbRoom.getPushById(context, id_push)!!
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.LOGE(TAG,"Error --> ManagerDbRoom.getPushById");
            return
        }

        LogUtils.LOGI(TAG, "Push obtenida: " + push)

        LogUtils.LOGI(TAG, "Parseando icono para la notificación...");
        // The icon is loaded outside the try below and handed to showTextNotification on either
        // fallback, so it is not fetched a second time.
        val iconBitmap = PushNotificationFactory.getIconImage(push.url_push_icon, push.local_push_icon, context)!!

        LogUtils.LOGI(TAG, "Recuperando imagen desde base de datos...")
        LogUtils.LOGI(TAG, "URL a recuperar..." + push.img_url)

        try {
            // The image is read from the database by the record's img_url, not fetched here. A
            // missing entry, or a string that stringToBitmap cannot decode, ends in the text
            // fallback.
            val image = ManagerDbRoom.getImageBD(context, push.img_url)
            val imageBitmap = PushUtils.stringToBitmap(image!!)

            if (imageBitmap != null) {

                val intentParaMandarEnPush = Intent(context, NotificationTrampolineActivityContenedor::class.java)
                intentParaMandarEnPush.putExtra("id_push", id_push)

                val stackBuilder = TaskStackBuilder.create(context)
                stackBuilder.addNextIntentWithParentStack(intentParaMandarEnPush)
                val intentSend = stackBuilder.getPendingIntent(id_push.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                val mBuilder: NotificationCompat.Builder

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    mBuilder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)

                } else {
                    mBuilder = CommonUtil.getNotificationBuilderPrevious26(context)
                }

                var title = Tools.getValidString(push.title)
                if (title == null) title = GetDataByPackageSpecif.getAppName()

                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                var notification: Notification? = null

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    LogUtils.LOGI(TAG,"showRichNotification() Estableciendo Push para Android O   ");

                    //Builder con CustomNotificationBuilder
                    val builder = CustomNotificationBuilder().apply {
                        channelId = NOTIFICATION_CHANNEL
                        importance = NotificationManager.IMPORTANCE_DEFAULT
                    }

                    PushNotificationFactory.createChannel(notificationManager, builder)

                    builder.smallIcon = R.drawable.icon_app

                    builder.contentTitle = title

                    builder.msg = push.message

                    builder.autoCancel = true

                    builder.pendingIntent = intentSend

                    //*************** CREAR CONSTRUCCIÓN ********************//
                    val notificationBuilder = PushNotificationFactory.getNotificationBuilder(context, builder)

                    // Format "2" draws the message into the picture through buildRichPushBitmap
                    // and leaves the summary empty, since the message is already part of the
                    // image. Any other format shows the stored image unchanged, with the message
                    // as the summary.
                    if (push.format == "2") {

                        val richPushImage = buildRichPushBitmap(imageBitmap, push, context)

                        LogUtils.LOGI(TAG, "showRichNotification() richPushBitmap ")

                        notification = NotificationCompat.BigPictureStyle(notificationBuilder)
                            .bigPicture(richPushImage)
                            .bigLargeIcon(iconBitmap)
                            .setBigContentTitle(title)
                            .setSummaryText("")
                            .build()

                    } else {
                        LogUtils.LOGI(TAG, "showRichNotification() richPushBitmap ELSE ")
                        notification = NotificationCompat.BigPictureStyle(notificationBuilder)
                            .bigPicture(imageBitmap)
                            .bigLargeIcon(iconBitmap)
                            .setBigContentTitle(title)
                            .setSummaryText(push.message)
                            .build()

                    }

                    // The post uses the same hashCode id as the text path, so it replaces a text
                    // notification for this push and the reverse.
                    notificationManager.notify(id_push.hashCode(), notification)


                } else {
                    // Before Android 8, the collapsed view is titled with the app name, and the
                    // push title appears only in the expanded BigPictureStyle view. Sound,
                    // vibration and visibility are set here because there is no channel to carry
                    // them.
                    mBuilder.setContentTitle(GetDataByPackageSpecif.getAppName())
                        .setContentText(push.message)
                        .setSmallIcon(R.drawable.icon_app)
                        .setLargeIcon(iconBitmap)

                    mBuilder.setContentIntent(intentSend!!)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_VIBRATE)

                    mBuilder.setCategory("alarm")
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

                    if (push.format == "2") {

                        val richPushImage = buildRichPushBitmap(imageBitmap, push, context)
                        notification = NotificationCompat.BigPictureStyle(mBuilder).bigPicture(richPushImage).bigLargeIcon(iconBitmap).setBigContentTitle(title).setSummaryText("").build()

                    } else {

                        notification = NotificationCompat.BigPictureStyle(mBuilder).bigPicture(imageBitmap).bigLargeIcon(iconBitmap).setBigContentTitle(title).setSummaryText(push.message).build()

                    }
                    notificationManager.notify(id_push.hashCode(), notification)
                }

                // This is reached only after a successful post; on the fallbacks below,
                // showTextNotification deletes the pending entry instead.
                this.deletePendingRichPush(id_push)

            } else {
                LogUtils.LOGI(TAG, "La imagen es nula")
                showTextNotification(context, id_push, iconBitmap)
            }
        } catch (e: Exception) {
            // Any failure while reading or decoding the image, or while building or posting the
            // rich notification, lands here. It falls back to a text notification that uses the
            // icon already loaded.
            LogUtils.LOGI(TAG, "La imagen es nula")
            showTextNotification(context, id_push, iconBitmap)
        }

    }
}
