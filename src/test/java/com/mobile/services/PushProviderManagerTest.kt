package com.mobile.services

import android.content.Context
import android.os.Bundle
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.persistence.UserPreferences
import com.google.firebase.messaging.RemoteMessage
import dorlaza.iu.com.amlibrary.client.IUApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import unnamed.ImoxManager

/**
 * The FCM service: a message from the in-app SDK's sender goes to the SDK (through ImoxManager),
 * any other is only logged; a new token is saved and handed to the SDK.
 */
@RunWith(StandInRunner::class)
class PushProviderManagerTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun sdkStarted(started: Boolean) {
        ImoxManager::class.java.getDeclaredField("sdkInitialized").apply { isAccessible = true }.setBoolean(null, started)
        IUApp.setSDKEnabledStatus(app, started)
    }

    /** The SDK's own record that a message asked it to send its device data. */
    private fun sdkAskedForItsData() = app.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_DUMP_DATA_SERVER", false)

    private lateinit var restorePreferences: () -> Unit

    @Before
    fun sdkEnabledAndStarted() {
        restorePreferences = CurrentApp.keepPreferences("sdk_node_key", "service_token", "ImoxTokenSend")
        CurrentApp.freshDatabase()
        // the configuration enables the in-app SDK ("imox") and the Application has started it
        UserPreferences().persistStringForKey("sdk_node_key", """[{"id": "imox", "enabled": true, "configs": {}}]""")
        sdkStarted(true)
        app.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).edit().putBoolean("PREF_DUMP_DATA_SERVER", false).commit()
    }

    @After
    fun sdkStopped() {
        restorePreferences()
        sdkStarted(false)
    }

    private fun message(from: String) = RemoteMessage(Bundle().apply {
        putString("from", from)
        putString("fcmData", """{"fcmAction": "dumpData"}""")
    })

    @Test
    fun onlyTheSdksMessagesReachTheSdk() {
        val service = Robolectric.buildService(PushProviderManager::class.java).create().get()

        service.onMessageReceived(message("1043210987"))
        assertFalse(sdkAskedForItsData())

        service.onMessageReceived(message(IUApp.getFCMSenderId()))
        assertTrue(sdkAskedForItsData())
    }

    @Test
    fun aNewTokenIsSavedAndHandedToTheSdk() {
        val service = Robolectric.buildService(PushProviderManager::class.java).create().get()
        UserPreferences().imoxTokenSend = false

        service.onNewToken("fcm-token-77")

        assertEquals("fcm-token-77", UserPreferences().serviceToken)
        assertTrue(UserPreferences().imoxTokenSend)
    }
}
