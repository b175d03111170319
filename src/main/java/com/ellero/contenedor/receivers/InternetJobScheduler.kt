/*
 * Job service that checks UserPreferences and, when the first-boot work has not run yet, marks the
 * app's SDKs as not initialized and starts a configuration fetch through ConfigRequest. Each start
 * ends the job at once, calling jobFinished with reschedule requested and returning false.
 */
package com.ellero.contenedor.receivers

import android.app.job.JobParameters
import android.app.job.JobService
import androidx.work.Configuration
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.LogUtils
import unnamed.ConfigRequest

class InternetJobScheduler : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        // The built configuration is not used any further.
        Configuration.Builder().setJobSchedulerJobIdRange(0, 1000)
        LogUtils.LOGV("InternetJobScheduler", "FirstBoot JobService onStartJob")
        if (!UserPreferences().firstBootExcecuted) {
            val delegateAppDelegate = AppDelegate.getInstance()!!
            delegateAppDelegate.sdksInitialized = false
            ConfigRequest().fetchConfigurations(null, true)
        }
        jobFinished(params, true)
        return false
    }

    override fun onStopJob(params: JobParameters): Boolean {
        LogUtils.LOGV("Ignite 2020", "Ignite | FirstBoot JobService is stopped")
        return false
    }
}
