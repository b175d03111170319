/*
 * Handles a tap on a stored push notification. The receiver reads the push id from the broadcast,
 * loads the matching record from the Room store on an IO coroutine, and hands it to onClickPush.
 * onClickPush records the push action through RegistryStatsSender and sometimes sends an analytics
 * track action. It then branches on id_action to launch an installed app, open a store page or
 * URL, or route a deep link into this app. Activities are started from the application context,
 * which is why the intents built here set FLAG_ACTIVITY_NEW_TASK.
 */
package com.ellero.contenedor.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.appdelegate.PushRouter
import com.ellero.contenedor.dataclassmodels.PushNotificationModel
import com.ellero.contenedor.dataclassmodels.RegistryPushActionPostData
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.gui.activities.AppsContainerActivity
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.push.PushUtils
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.TabsIds
import com.ellero.contenedor.utils.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ActivityLifecycleTracker
import unnamed.RegistryStatsSender

/**
 * Receives the notification-click broadcast and does nothing unless it carries an "id_push" string
 * extra.
 */
class PushProcessor : BroadcastReceiver() {

    companion object {
        val TAG = "Push Notification " + PushProcessor::class.java.simpleName
        /**
         * Separate short tag used only by the action 5 log lines.
         */
        private const val LogTag = "Push"

        /**
         * Can be called without a broadcast. suppressMainActivity matters only in action 1, where
         * it blocks the MainVC fallback. An id_action outside 1, 2, 4 and 5 only logs and records
         * the click.
         */
        fun onClickPush(push: PushNotificationModel, suppressMainActivity: Boolean) {
            LogUtils.LOGV(TAG, "CLICK PUSH " + push + " ")
            // Only a push whose id_push is "-3" sends the analytics track action; every other push
            // skips it.
            if (push.id_push == "-3") {
                LogUtils.LOGV(TAG, "CLICK PUSH ENVIANDO ESTADISTICA ADOBE " + push.id_push + " ")
                // If getInstance returns null, the safe call skips tracking without any error.
                AdobeAnalytics.getInstance()?.sendTrackAction(StatisticItem().apply {
                    origin = TabsIds.Push.getIdTab()
                    idSection = "20"
                    campaingName = push.title
                    elementPosition = 1
                    adobeElementType = "Unico"
                    // Reuses the origin set above, so the section name equals the push tab id.
                    adobeSectionName = origin
                    adobeElementAction = "interaction"
                    adobeSubCategoryName = push.message
                    adobeElementUbication = 0

                })
            }
            // The click is recorded before any branch runs, so it is sent even if a later launch
            // fails. pushGen is always "1" here.
            RegistryPushActionPostData().apply {
                idpush = push.id_push
                pushGen = "1"
            }.let { RegistryStatsSender().sendPushAction(it) }
            LogUtils.LOGI(TAG, "Click to push $push")
            when (push.id_action) {
                1 -> {
                    /** Abre la app si está instalada y después la tienda o el sitio web */
                    LogUtils.LOGI(TAG, "Click to push OPEN_URL$push")
                    // isWrapper is 1 only when push.wrapper equals 1. Any other value lets the
                    // store/URL block below run.
                    var isWrapper = 0
                    try {
                        isWrapper = if (push.wrapper == 1) {
                            1
                        } else {
                            0
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val idApp = push.id_paquete
                    LogUtils.LOGI(TAG, "Click to push $idApp")
                    val appDelegate = AppDelegate.getApplicationContext()
                    // The target app launches only when it is both installed and enabled. A null
                    // launch intent is skipped silently.
                    if (Tools.isAppInstalled(idApp) && Tools.isAppEnable(appDelegate, idApp)) {
                        val launchIntent: Intent?
                        launchIntent = appDelegate.packageManager.getLaunchIntentForPackage(idApp)
                        if (launchIntent != null) appDelegate.startActivity(launchIntent)
                    }
                    // This runs after the possible app launch, so a non-wrapper push can open two
                    // things. For example, wrapper 0, with the app installed and a non-empty
                    // appTracking, opens the app and then its store page.
                    if (isWrapper == 0) {
                        try {
                            val appTracking = push.appTracking
                            LogUtils.LOGI(TAG, "Click to push appTracking $appTracking")
                            // The store is used only when both appTracking and the package id are
                            // non-empty. Otherwise value_action is opened as a URI.
                            if (appTracking != "" && idApp != "") {
                                try {
                                    // The market: scheme is tried first. If no activity handles
                                    // it, startActivity throws and the web store page is opened
                                    // instead.
                                    AppDelegate.getApplicationContext().startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=$idApp")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                } catch (anfe: Exception) {
                                    AppDelegate.getApplicationContext().startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://play.google.com/store/apps/details?id=$idApp")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                                }
                            } else {
                                AppDelegate.getApplicationContext().startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(push.value_action)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                            //si recibe error en la apertura de app o store, abre la app
                            if (!suppressMainActivity)
                                AppDelegate.getApplicationContext().startActivity(Intent(Intent.ACTION_MAIN).apply {
                                    setClass(AppDelegate.getApplicationContext(), MainVC::class.java)
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                })
                        }
                    }
                }
                // Actions 2 and 4 behave the same and read value_action as a package name, not as
                // a URL.
                2, 4 ->
                    /** Abre App si instalada, o tienda si no instala */
                    AppDelegate.getApplicationContext().apply {
                        LogUtils.LOGI(TAG, "OPEN_APP_IF_IS_INSTALL " + push.value_action)
                        if (Tools.isAppInstalled(push.value_action) && Tools.isAppEnable(this, push.value_action)) {
                            startActivity(packageManager.getLaunchIntentForPackage(push.value_action))
                        } else try {
                            startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=${push.value_action}")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        } catch (anfe: Exception) {
                            startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://play.google.com/store/apps/details?id=${push.value_action}")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                        }
                    }
                // Action 5 reads value_action as a deep-link URI into this app. It first records a
                // registry action with origin "1" and idAction "1".
                5 -> {
                    val stat = StatisticItem().apply {
                        origin = "1"
                        idAction = "1"
                    }
                    RegistryStatsSender().sendRegistryAction(stat)
                    LogUtils.LOGI(LogTag, "testPush OPEN_APP From URI " + push.value_action)
                    LogUtils.LOGI(LogTag, "testPush isAppVisible() " + ActivityLifecycleTracker.tracker.isAppVisible())
                    // While an activity is visible, PushRouter routes the URI in-process. A URI
                    // with no host does nothing here.
                    if (ActivityLifecycleTracker.tracker.isAppVisible()) {
                        val deepLinkUri = Uri.parse(push.value_action)
                        LogUtils.LOGI(LogTag, "testPush OPEN_APP from app visible " + deepLinkUri.host)
                        deepLinkUri.host?.let { PushRouter().openAppByUri(deepLinkUri) }
                    } else {
                        LogUtils.LOGI(LogTag, "testPush OPEN_APP from app not visible host")
                        // When no activity is visible, AppsContainerActivity is started with the
                        // URI as its intent data.
                        AppDelegate.getApplicationContext().startActivity(Intent(AppDelegate.getApplicationContext(), AppsContainerActivity::class.java).apply {
                            data = Uri.parse(push.value_action)
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    }
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val idPush = intent.getStringExtra("id_push")
        LogUtils.LOGI(TAG, "onReceive $idPush")
        if (idPush != null) {
            // The database read runs on Dispatchers.IO. onReceive returns before it finishes, and
            // the activity launches in onClickPush are issued from that IO thread.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // A missing record makes !! throw. The catch below logs it, so neither
                    // onClickPush nor the toolbar update runs.
                    val message = ManagerDbRoom.getPushById(context, idPush)!!
                    LogUtils.LOGI(TAG, "onNotificationClicked NotificationId: $idPush")
                    onClickPush(message, false)
                    // Runs only if onClickPush returns normally; any exception thrown there skips
                    // it.
                    PushUtils.changePushIdViewToolbar(message.id_push)
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.LOGE(TAG, "Error --> onReceive")
                }
            }
        }
    }
}
