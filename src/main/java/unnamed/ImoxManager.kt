/*
 * Connects the IUApp push SDK to the app's own notification store and stats reporting.
 * Process-wide flags and listener references live in the companion object. registerListeners
 * stores this instance, and initSdk then hands it to IUApp, sends client attributes and the
 * sensitive-data switch, and marks the SDK initialized. Most other entry points, such as FCM
 * forwarding, token refresh, events, launch and opt-in, do nothing unless both that flag and the
 * "imox" preference are true. Incoming promotions are mapped into a PushNotificationModel and
 * stored, counted and reported on an IO coroutine, while clicks reported back by the SDK become
 * push-action stats.
 */
package unnamed

import dorlaza.iu.com.amlibrary.client.IUApp
import dorlaza.iu.com.amlibrary.client.NotificationsListener
import dorlaza.iu.com.amlibrary.client.OTAPromotionReceiverListener
import dorlaza.iu.com.amlibrary.client.OtaEvent
import dorlaza.iu.com.amlibrary.data.ClientAttributes
import dorlaza.iu.com.amlibrary.data.OtaPromotion
import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.google.firebase.messaging.RemoteMessage
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.PushNotificationModel
import com.ellero.contenedor.dataclassmodels.RegistryPushActionPostData
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.push.PushUtils
import com.ellero.crypto.Encrypt
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

    class ImoxManager : OTAPromotionReceiverListener, NotificationsListener {
        /**
         * Se encarga de crear los listeners que espera la implementación de la librería como atributos de la clase
         */
        fun registerListeners() {
            // The listener fields are shared by all instances, so the last instance to call this
            // is the one initSdk registers; if initSdk runs first, it passes null to IUApp.
            promotionReceiver = this
            notificationsListener = this
        }

        /**
         * Callback a través del cual se notifican las acciones del usuario sobre las notificaciones, el propósito de este método es validar
         * la interacción del usuario.
         */

        override fun onNotificationActionDismiss(idPush: String?, eventType: OtaEvent.EventType?) {
            // Exceptions raised by logging, stats sending or the coroutine launch are caught and
            // logged here rather than propagated to the SDK caller.
            try {
                if (eventType != null) {
                    LogUtils.LOGV("IMOX", "aviso de notificación con Id : $idPush" + " event : "+eventType.name)

                    // Only the CLICK event type is acted on; every other type is logged and
                    // otherwise ignored.
                    if(eventType.name == "CLICK"){
                        val pushData =
                            RegistryPushActionPostData()
                        // Calling toString on a null idPush gives the text "null", so a missing id
                        // is still sent instead of throwing.
                        pushData.idpush = idPush.toString()
                        // The same "2" tag is passed to sendPushReception when a promotion is
                        // received, so both reports carry matching values.
                        pushData.pushGen = "2"
                        RegistryStatsSender().sendPushAction(pushData)
                        // A new scope that nothing cancels runs the toolbar update off the main
                        // thread, and this callback returns before the update finishes.
                        CoroutineScope(Dispatchers.IO).launch {
                            PushUtils.changePushIdViewToolbar(idPush.toString())
                        }
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                LogUtils.LOGE("Imox", "Error --> Imox : onNotificationActionDismiss")
            }
        }

        /**
         * Callback invocado cuando se obtiene una nueva notificación push.
         */
        override fun onOTAPromotionReceived(otaPromotion: OtaPromotion?) {
            // Null promotions are dropped without logging.
            if(otaPromotion != null) {
                LogUtils.LOGV("IMOX","Listener-> onOTAPromotionReceived")
                getDataMessageReceived(otaPromotion)
            }
        }

        /**
         * Runs when this instance is garbage collected, but it removes only the notifications
         * listener; the promotion receiver registration stays in place.
         */
        @Throws(Throwable::class)
        protected fun finalize() {
            IUApp.removeNotificationListener(this)
        }

        companion object {
            /**
             * Starts true and is cleared only after sendOpenEvent tracks the event, so the open
             * event is sent at most once per process.
             */
            private var openEventPending = true
            /**
             * Set only in initSdk, after IUApp.init and both listener registrations return without
             * throwing; it is checked by most of the other entry points.
             */
            private var sdkInitialized = false

            /**
             * These are written by registerListeners and read through the getters in initSdk.
             */
            private var promotionReceiver: OTAPromotionReceiverListener? = null
            private var notificationsListener: NotificationsListener? = null

            fun getPromotionReceiver() = promotionReceiver
            fun getNotificationsListener() = notificationsListener

            /**
             * When the SDK is disabled or not initialized, the message is dropped and only the log
             * line records it.
             */
            fun handleFcmMessage(remoteMessage: RemoteMessage) {
                val sdkEnable = UserPreferences().isSdkEnable("imox")
                LogUtils.LOGI("IMOX","GMS onMessageReceivedImoxGMS | mEnabledSDKImox: $sdkEnable |isInitImox: $sdkInitialized")
                if (sdkEnable && sdkInitialized) {
                    IUApp.handleFCMMessage(
                        AppDelegate.getApplicationContext(),
                        remoteMessage
                    )
                    LogUtils.LOGI("IMOX", "GMS onMessageReceivedImox | send to manageFirebaseMessage of Imox")
                }
            }


            /**
             * Writes the token only when it is non-empty and differs from the stored one.
             * isTokenChanged also clears imoxTokenSend as a side effect. For example, with "a"
             * stored, saving "b" sets imoxTokenSend to false and stores "b", while saving "a"
             * writes nothing.
             */
            fun saveServiceToken(token:String) {
                try {
                    if (!TextUtils.isEmpty(token)) {
                        if (isTokenChanged(token)) {
                            val prefs = UserPreferences()
                            prefs!!.serviceToken = token // Se guarda el token para imox para enviar cuando se requiera
                            LogUtils.LOGI("IMOX", "saveTokenForImox : $token")

                        } else {
                            LogUtils.LOGI("IMOX","don't saveTokenForImox & don't sendTokenImox")

                        }

                    } else {
                        LogUtils.LOGI("IMOX","don't  saveTokenForImox | token isEmpty or is null")

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.LOGE("IMOX","error in : saveTokenForImox")

                }
            }

            /**
             * Returns true only when the stored token differs from the new one, and resets
             * imoxTokenSend in that case so refreshFcmToken can set it again later.
             */
            private fun isTokenChanged(tokenNew:String): Boolean {
                var tokenChanged = false
                val prefs = UserPreferences()

                val equals = prefs!!.serviceToken == tokenNew
                if (equals) {
                    LogUtils.LOGI("IMOX","tokenNew equals saved")

                } else {
                    LogUtils.LOGI("IMOX","tokenNew is not equals saved")
                    LogUtils.LOGI("IMOX","change-> setTokenSendImox : false")

                    prefs!!.imoxTokenSend = false
                    tokenChanged = true
                }
                return tokenChanged
            }

            fun stopSdkService(ctx: Context) {
                IUApp.stopSDKService(ctx)
            }

            /**
             * If IUApp.init or either registration throws, sdkInitialized stays false and every
             * guarded entry point remains a no-op. Errors in sendClientAttributes are caught
             * inside that function, so they leave initialization in place.
             */
            fun initSdk(application : Application) {
                try {
                    IUApp.init(application, MainVC::class.java)
                    IUApp.addOTAPromotionReceiverListener(getPromotionReceiver())
                    IUApp.addNotificationListener(getNotificationsListener())
                    sdkInitialized = true
                    LogUtils.LOGI("IMOX","Inited | SKD Imox")
                    //Configurar atributos
                    sendClientAttributes(application)

                    LogUtils.LOGI("IMOX","setSensitiveDataSwitch: ${UserPreferences().isPoliciesAccepted()}")
                    // An exception thrown here lands in the catch after sdkInitialized is already
                    // true, so the SDK counts as initialized even though the switch was not
                    // applied.
                    IUApp.setSensitiveDataSwitch(application,UserPreferences().isPoliciesAccepted())

                } catch (e: Exception) {
                    LogUtils.LOGE("IMOX", "Failed: " + e.message)
                }
            }

            /**
             * Decrypts each stored value with Encrypt.decrypt and adds only non-empty ones to the
             * attributes. The attributes are sent even when both values are empty. If either
             * decryption throws, nothing is sent and the error is logged.
             */
            private fun sendClientAttributes(context: Context){
                try{
                    LogUtils.LOGI("IMOX","sendClientAttributes")
                    val msisdnImox: String = AppDelegate.getAppData().msisdn
                    val datacontrol: String = AppDelegate.getAppData().dataControl
                    val newClient = ClientAttributes()
                    // An empty data-control value is skipped; otherwise the else-if branch always
                    // runs, because the value is then non-empty.
                    if (datacontrol == "" || datacontrol == null || datacontrol.isEmpty() == true) {
                        LogUtils.LOGI("IMOX","don't sendDataControlImox because datacontrol: is null or empty")
                    } else if (datacontrol.isNotEmpty()) {
                        val keyStr = "YOUR_CONTENEDOR_KEY"
                        val dataControlImox = Encrypt.decrypt(keyStr, datacontrol)
                        newClient.setValue("DATA_CONTROL", dataControlImox)
                        LogUtils.LOGI("IMOX","decode -> sendDataControlImox")
                    }
                    //send msisdn
                    if (msisdnImox == "" || msisdnImox == null || msisdnImox.isEmpty() == true) {
                        LogUtils.LOGI("IMOX","don't sendMsisdnImox because msisdn : is null or empty")
                    } else if (msisdnImox.isNotEmpty()) {
                        val keyStr = "YOUR_CONTENEDOR_KEY"
                        val msisdnImoxDecode = Encrypt.decrypt(keyStr, msisdnImox)
                        newClient.setValue("PHONE_NUMBER", msisdnImoxDecode)
                        LogUtils.LOGI("IMOX","decode -> sendMsisdnImox")
                    }

                    IUApp.setClientAttributes(context, newClient);
                }catch(e: Exception) {
                    LogUtils.LOGE("IMOX","setMSISDN Failed: " + e.message)
                }
            }

            /**
             * Sets imoxTokenSend to true after asking IUApp to refresh the token. This pairs with
             * isTokenChanged, which sets it back to false when a different token is saved.
             */
            fun refreshFcmToken(ctx: Context) {
                val prefs = UserPreferences()

                if (prefs.isSdkEnable("imox") && sdkInitialized) {
                    IUApp.refreshFCMToken(ctx)
                    prefs!!.imoxTokenSend = true
                    LogUtils.LOGI("IMOX","GMS refreshFCMTokenGMS | send to manageFirebaseMessage of Imox")
                }
            }

            /**
             * Envían eventos si el usuario dio clic o cerró la notificación.
             */
            fun sendClickEvent(idPush: String) {
                // sendClickEvent and sendCloseEvent share this guard, and when it fails neither
                // sends anything nor logs anything.
                if (UserPreferences().isSdkEnable("imox") && sdkInitialized) {
                    LogUtils.LOGI("IMOX","sendEvent | idPush: $idPush")
                    IUApp.sendEvent(
                        AppDelegate.getApplicationContext(),
                        idPush,
                        OtaEvent.EventType.CLICK
                    )
                }
            }

            fun sendCloseEvent(idPush: String) {
                if (UserPreferences().isSdkEnable("imox") && sdkInitialized) {
                    LogUtils.LOGI("IMOX","sendEvent | idPush: $idPush")
                    IUApp.sendEvent(
                        AppDelegate.getApplicationContext(),
                        idPush,
                        OtaEvent.EventType.CLOSED_NOTIFICATION
                    )
                }
            }

            /**
             * Starts the SDK's launch flow for the given activity, guarded by the same preference
             * and initialization checks.
             */
            fun launchSdk(activity: Activity) {
                if (UserPreferences().isSdkEnable("imox") && sdkInitialized) {
                    LogUtils.LOGI("IMOX ","IUApp.launch(activity)()")
                    IUApp.launch(activity)
                }
            }

            /**
             * The flag is cleared only after trackInAppEvents returns, so if that call throws, the
             * event stays pending for a later call.
             */
            fun sendOpenEvent() {
                //send open event
                if (UserPreferences().isSdkEnable("imox") && sdkInitialized && openEventPending) {
                    LogUtils.LOGI("IMOX ","setNewOpeningEvent()")
                    val jsonObject = JSONObject()
                    jsonObject.put("EVENT_NAME", "OPEN_EVENT")
                    IUApp.trackInAppEvents(AppDelegate.getApplicationContext(), jsonObject)
                    openEventPending = false
                }
            }

            /**
             * Requires the user's notification setting and the SDK preference, but unlike the
             * other entry points it does not check sdkInitialized. Promotions whose
             * otaNotification is null are dropped without a log line.
             */
            fun getDataMessageReceived(otaPromotion: OtaPromotion){
                val prefs = UserPreferences()
                val notificacionEnable: Boolean = prefs!!.notificacionEnable
                val mEnabledSDKImox: Boolean =prefs!!.isSdkEnable("imox")
                LogUtils.LOGI("IMOX","getDataMessageReceived | user enable notification: $notificacionEnable | mEnabledSDKImox: $mEnabledSDKImox")
                //Si el usuario aceptó las push y la bandera es verdadera
                if (notificacionEnable && mEnabledSDKImox) {
                    try {
                        if (otaPromotion!!.otaNotification != null) {
                            val otaNotification = otaPromotion!!.otaNotification
                            LogUtils.LOGI("IMOX","received push: otaNotification: $otaNotification")
                            // Only actionId "5" is kept as is, and any other value becomes 1; for
                            // example, "3" is stored as id_action 1.
                            val pushModeRead = PushNotificationModel()
                            //Solo se respeta el tipo de acción 5
                            if(otaPromotion.actionId == "5"){
                                pushModeRead.id_action = otaPromotion.actionId.toInt()
                            }else{
                                //cualquier otro tipo lo toma como 1
                                pushModeRead.id_action = 1
                            }
                            // An Int.MIN_VALUE finalizedAt means no end time was given, so the
                            // expiry becomes the current time in milliseconds plus
                            // PushUtils.getDaysLifeDefault(). Any other value is stored as its
                            // decimal string.
                            if (otaPromotion.finalizedAt != Int.MIN_VALUE.toLong()) {
                                pushModeRead.date = otaPromotion.finalizedAt.toString()
                            } else {
                                pushModeRead.date = (System.currentTimeMillis() + PushUtils.getDaysLifeDefault()).toString()
                            }
                            // The text fields go through Tools.getStringNotNull, and id_push is
                            // the promotion id as a string.
                            pushModeRead.show_time = Tools.getStringNotNull(otaPromotion.startedAt.toString())
                            pushModeRead.message = Tools.getStringNotNull(otaNotification.contentText)
                            pushModeRead.id_push = otaPromotion.id.toString()
                            // New entries are always stored with the unread status "no_leida".
                            pushModeRead.status =  "no_leida"
                            pushModeRead.title = Tools.getStringNotNull(otaNotification.contentTitle)
                            pushModeRead.url_push_icon = Tools.getStringNotNull(otaNotification.icon)
                            pushModeRead.img_url = Tools.getStringNotNull(otaNotification.bigImage)
                            pushModeRead.ptype = "IMOX"
                            pushModeRead.value_action = Tools.getStringNotNull(otaPromotion.actionUrl)

                            // Insert, badge increment, reception report and image download run in
                            // sequence on one IO coroutine, so the badge and the report follow the
                            // database insert. The surrounding try does not catch exceptions
                            // thrown inside this coroutine.
                            CoroutineScope(Dispatchers.IO).launch {
                                ManagerDbRoom.insertPushModel(
                                    AppDelegate.getApplicationContext(),
                                    pushModeRead
                                )
                                //we increment Badge
                                PushUtils.activeCountIconPush(pushModeRead.id_push)
                                RegistryStatsSender().sendPushReception(pushModeRead.id_push, pushModeRead.ptype, "2")

                                // The image download is skipped when the promotion carries no big
                                // image URL.
                                if (pushModeRead.img_url != "") ImageLoader().download(pushModeRead.img_url)

                                LogUtils.LOGI(
                                    "Push Procesada : IMOX",
                                    "IMOX     |   CONTENEDOR \n" +
                                            "id: ${otaPromotion.id} | ${pushModeRead.id_push} \n" +
                                            "createdAt: ${otaPromotion.createdAt} | ${PushUtils.convertDate(otaPromotion.createdAt)} \n" +
                                            "startedAt: ${otaPromotion.startedAt} | ${pushModeRead.show_time} | ${PushUtils.convertDate(otaPromotion.startedAt)} | ${PushUtils.convertDate(pushModeRead.show_time.toLong())}" +
                                            "\nfinalizedAt: ${otaPromotion.finalizedAt} | ${pushModeRead.date} | ${PushUtils.convertDate(otaPromotion.finalizedAt)}| ${PushUtils.convertDate(pushModeRead.date.toLong())}  " +
                                            "\nactionUrl: ${otaPromotion.actionUrl} | ${pushModeRead.value_action}  " +
                                            "\ntitle: ${otaNotification.contentTitle} | ${pushModeRead.title} " +
                                            "\ncontentText: ${otaNotification.contentText} | ${pushModeRead.message} " +
                                            "\nbigImage: ${otaNotification.bigImage} " +
                                            "\nbigImage: ${pushModeRead.img_url} " +
                                            "\nicon: ${otaNotification.icon} " +
                                            "\n icon: ${pushModeRead.url_push_icon} " +
                                            "\nactionId: ${otaPromotion.actionId} | ${pushModeRead.id_action} " +
                                            "\nactionType: ${otaPromotion.actionType} " +
                                            "\ncategory: ${otaPromotion.category}"+
                                            " ")
                            }

                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.LOGE("IMOX","Error class:ImoxManager Parser  Data -> getDataMessageReceived: " + e.message)
                    }
                }
            }

            /**
             * The requested value is always logged, but it reaches IUApp only when the SDK is
             * enabled and initialized; it is not stored locally either way.
             */
            fun setPushEnabled(enable: Boolean) {
                val prefs = UserPreferences()
                val isEnabled = prefs!!.isSdkEnable("imox")
                LogUtils.LOGI("IMOX","setEnabledPushImox : $enable")
                if (isEnabled && sdkInitialized) {
                    IUApp.updateOptInStatus(AppDelegate.getApplicationContext(), enable)
                }
            }


            /**
             * Almacena el adId
             */
            fun saveAdId(adIdNew:String) {
                // Writes adIdImox only when the new id differs from the stored one, so repeated
                // calls with the same id do nothing beyond logging.
                val prefs = UserPreferences()
                val adIdImox = prefs!!.adIdImox
                LogUtils.LOGI("IMOX","Advertising Id:$adIdImox ")
                if (adIdImox == adIdNew) {
                    LogUtils.LOGI("IMOX","isNewAdId | AdId equals saved")

                } else {
                    LogUtils.LOGI("IMOX"," isNewAdId | AdId is not equals saved")
                    prefs!!.adIdImox = adIdNew
                }
            }
        }
    }
