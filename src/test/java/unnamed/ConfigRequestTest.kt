package unnamed

import android.app.job.JobScheduler
import android.content.Context
import android.os.Looper
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.network.Server
import com.ellero.contenedor.persistence.UserPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The configuration fetch: what it saves, that an unchanged configuration is not sent again, and
 * the first-boot retries when it can't be had.
 */
@RunWith(StandInRunner::class)
class ConfigRequestTest {

    @Before
    fun freshDatabase() {
        CurrentApp.freshDatabase()
    }

    @Test
    @Config(qualifiers = "es-rMX")
    fun theServedConfigurationIsSavedAndNotSentAgainWhenUnchanged() {
        // the Application, knowing its country, fetched the configuration at start
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        shadowOf(Looper.getMainLooper()).idle()
        val preferences = UserPreferences()
        assertEquals("cfg-1", preferences.mD5Config)
        assertEquals(listOf("Inicio", "Ideas"), preferences.navTabsConfigs.map { it.name })
        // once saved, the statistics go to the URLs of the saved configuration
        CurrentApp.waitFor { Server.getOperationUrl(3) == "http://contenedor.example/estadisticas/1.0.0/RegistryAction" }

        val before = StandInRunner.server.requests.size
        ConfigRequest().fetchConfigurations(null, false)
        CurrentApp.waitFor { StandInRunner.server.requests.drop(before).any { it.contains("md5Configuracion=cfg-1") } }
        assertEquals("cfg-1", UserPreferences().mD5Config)
    }

    @Test
    fun aFirstBootWithoutConfigurationIsRetriedAtMostTwiceByTheJob() {
        val preferences = UserPreferences()
        preferences.firstBootExcecuted = false
        val scheduler = RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        repeat(2) { AppDelegate.getInstance()!!.scheduleFirstBootJob(preferences) }
        assertEquals(2, preferences.fbRetries)
        assertTrue(scheduler.allPendingJobs.any { it.id == 8180 })

        // a third failure schedules nothing more
        AppDelegate.getInstance()!!.scheduleFirstBootJob(preferences)
        assertEquals(2, preferences.fbRetries)
        assertFalse(scheduler.allPendingJobs.any { it.id == 8180 })
        // once the configuration is there, the job is no longer scheduled
        preferences.firstBootExcecuted = true
        preferences.fbRetries = 0
        scheduler.cancelAll()
        AppDelegate.getInstance()!!.scheduleFirstBootJob(preferences)
        assertFalse(scheduler.allPendingJobs.any { it.id == 8180 })
    }
}
