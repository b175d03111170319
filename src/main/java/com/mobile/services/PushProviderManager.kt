/*
 * Receives Firebase Cloud Messaging events. Messages from the sender id reported by IUApp go to
 * ImoxManager, and all messages are logged. Each new token is saved and refreshed through
 * ImoxManager.
 */
package com.mobile.services

import dorlaza.iu.com.amlibrary.client.IUApp
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ellero.contenedor.utils.LogUtils
import unnamed.ImoxManager

class PushProviderManager : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        LogUtils.LOGD("Push", "FirebaseMessagingService | onMessageReceived")
        super.onMessageReceived(remoteMessage)
        // The comparison is case-sensitive, so only an exact sender match is forwarded.
        if (remoteMessage.from.equals(IUApp.getFCMSenderId(), false)) {
            LogUtils.LOGD("IMOX", "FirebaseMessagingService | onMessageReceived | Recibiendo Push from: GMS")
            ImoxManager.handleFcmMessage(remoteMessage)
        }
        LogUtils.LOGD("UALib3", "Recibiendo Push from: UA-GMS")
        LogUtils.LOGD("UALib3", "imprimiedo pushData " + remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        LogUtils.LOGD("UALib3", "onNewToken GMS: $token")
        // The token is saved before the refresh call that receives this service as context.
        ImoxManager.Companion.saveServiceToken(token)
        ImoxManager.Companion.refreshFcmToken(this)
    }
}
