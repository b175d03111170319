package com.ellero.contenedor.receivers

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.network.Server
import com.ellero.contenedor.persistence.UserPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The first-boot job: while the first configuration is missing, the job fetches it; a fetch that
 * fails schedules the job again, twice at most.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class InternetJobSchedulerTest {

    private val scheduler get() = RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    private fun firstBootJobPending() = scheduler.allPendingJobs.any { it.id == 8180 }

    /** Runs the job as the system does when its network condition is met. */
    private fun runJob(): InternetJobScheduler {
        val job = Robolectric.buildService(InternetJobScheduler::class.java).create().get()
        val params = JobParameters(null, null, 8180, PersistableBundle(), Bundle(), null, 0, false, false, false, null, null, null)
        assertFalse(job.onStartJob(params))
        return job
    }

    private lateinit var restorePreferences: () -> Unit

    @Before
    fun aDeviceWithoutConfiguration() {
        CurrentApp.freshDatabase()
        // the Application's own fetch at start ends first
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        restorePreferences = CurrentApp.keepPreferences("has_firstboot_executed", "fb_retries")
        UserPreferences().firstBootExcecuted = false
        UserPreferences().fbRetries = 0
        scheduler.cancelAll()
    }

    @After
    fun configurationServerBack() {
        restorePreferences()
        AppDelegate.getInstance()!!.setupServer()
    }

    @Test
    fun theJobFetchesTheConfiguration() {
        val before = StandInRunner.server.requests.size

        val job = runJob()

        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        assertTrue(StandInRunner.server.requests.drop(before).any { it.contains("/configurations/1.0.0/getConfiguration") })
        assertTrue(shadowOf(job).isJobFinished)
        assertFalse(firstBootJobPending())
        assertEquals(0, UserPreferences().fbRetries)
    }

    @Test
    fun withoutConfigurationTheJobRunsTwiceMoreAndStops() {
        // the configuration server doesn't answer
        Server.OPERATIONS_PATH[1] = "http://config.example:8280/configurations/1.0.0/unavailable"

        for (retry in 1..2) {
            runJob()
            CurrentApp.waitFor { UserPreferences().fbRetries == retry }
            assertTrue(firstBootJobPending())
        }
        runJob()
        CurrentApp.waitFor { !firstBootJobPending() }
        assertEquals(2, UserPreferences().fbRetries)
        assertFalse(firstBootJobPending())
        assertFalse(UserPreferences().firstBootExcecuted)
    }
}
