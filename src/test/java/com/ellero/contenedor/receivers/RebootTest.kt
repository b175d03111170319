package com.ellero.contenedor.receivers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.push.PushUtils
import dorlaza.iu.com.amlibrary.SdkTestSupport
import dorlaza.iu.com.amlibrary.config.AppStateManager
import dorlaza.iu.com.amlibrary.services.AdProcessorService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ConfigRequest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * After a reboot the current program schedules again what was pending: its local pushes (Push2)
 * and its image downloads (ImageDownloader), and the ads SDK its notifications; what is already due
 * runs at once. After an update it asks for the whole configuration again (UpdateReceiver).
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class RebootTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private lateinit var restorePreferences: () -> Unit

    @After
    fun putBackPreferences() {
        restorePreferences()
        SdkTestSupport.reset()
    }

    @Before
    fun freshDatabase() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        restorePreferences = CurrentApp.keepPreferences("PendingRichPush", "PendingImageDownload", "allow_novedades_screen", "config_md5_configuracion_key")
    }

    // the boot as Android sends it: to each receiver of this program's manifest that takes it
    private fun boot() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bootSchedulesThePendingLocalPushesAgainAndShowsThoseDue() {
        val later = System.currentTimeMillis() + 3_600_000
        UserPreferences().persistStringForKey("PendingRichPush", "PendingRichPush|801;$later;Vuelve pronto;http://cdn.example/p801.png|802;1000;Ya es hora;")
        val due = Bundle().apply {
            putString("id_push", "802"); putString("1", "contenedor://tabInicio"); putString("ptype", "PUSH2")
            putString("title", "Hola"); putString("text", "Ya es hora")
            putString("datetime", SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date()))
        }
        runBlocking { ManagerDbRoom.insertPushModel(app, PushUtils.toPushModel(due)) }
        AppStateManager.setSDKEnabledStatus(app, true) // the ads SDK is on: its boot receiver runs too
        SdkTestSupport.initWorkManager(app)

        boot()

        val rescheduled = CurrentApp.alarmFor(Push2::class.java, "com.draralor.contenedorshowlocalpush.801")!!
        assertEquals(later, rescheduled.triggerAtTime)
        assertEquals("Vuelve pronto", shadowOf(rescheduled.operation).savedIntent.getStringExtra("text"))
        // the one whose time passed while the device was off is shown now, and no longer pending
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
        CurrentApp.waitFor { notifications.getNotification("802".hashCode()) != null }
        CurrentApp.waitFor { !UserPreferences().retrieveStringForKey("PendingRichPush", "").contains("802") }
        assertTrue(SdkTestSupport.hasWork(app, AdProcessorService.ProcessorAction.UPDATE_NOTIFICATION.toString()))
    }

    @Test
    fun bootSchedulesThePendingImageDownloadsAgain() {
        val later = System.currentTimeMillis() + 3_600_000
        val url = "http://cdn.example/push/803.png"
        UserPreferences().persistStringForKey("PendingImageDownload", "PendingImageDownload|$later;$url;push;0;803;0")

        boot()

        val download = CurrentApp.alarmFor(ImageDownloader::class.java, "com.draralor.contenedor.downloadimage$url")!!
        assertEquals(later, download.triggerAtTime)
        // when it goes off the image is fetched and stored, and the download is no longer pending
        ImageDownloader().onReceive(app, shadowOf(download.operation).savedIntent)
        CurrentApp.waitFor { runBlocking { ManagerDbRoom.getImageBD(app, url) } != null }
        assertNotNull(PushUtils.stringToBitmap(runBlocking { ManagerDbRoom.getImageBD(app, url) }!!))
        assertEquals("PendingImageDownload", UserPreferences().retrieveStringForKey("PendingImageDownload", ""))
    }

    @Test
    fun afterAnUpdateTheWholeConfigurationIsFetchedAndTheNewsShownAgain() {
        UserPreferences().novedadesAllowed = false

        UpdateReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))

        assertEquals(true, UserPreferences().novedadesAllowed)
        val before = StandInRunner.server.requests.size
        ConfigRequest().fetchConfigurations(null, false)
        CurrentApp.waitFor { StandInRunner.server.requests.drop(before).any { it.contains("/getConfiguration") } }
        assertTrue(StandInRunner.server.requests.drop(before).first { it.contains("/getConfiguration") }.contains("md5Configuracion=&"))
        CurrentApp.waitFor { UserPreferences().mD5Config == "cfg-1" }
    }
}
