package com.ellero.contenedor.utils

import android.app.Activity
import android.app.ProgressDialog
import android.app.job.JobScheduler
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.ellero.contenedor.appdelegate.AppDelegate

/**
 * Small device and UI helpers shared by the screens, the push code and the statistics.
 */
object CommonUtil {

    private var loader: ProgressDialog? = null

    /** Deletes everything in the app's cache directory. */
    fun deleteCache(context: Context) {
        try {
            context.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
        } catch (e: Exception) {
            LogUtils.LOGE("CommonUtil", "deleteCache: ${e.message}")
        }
    }

    /** Whether the job with this id is scheduled with the JobScheduler. */
    fun serviceIsRuningHigherSdk25(jobId: Int): Boolean {
        val scheduler = AppDelegate.getApplicationContext()
            .getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        return scheduler.allPendingJobs.any { it.id == jobId }
    }

    /** The app's version code, 0 when it can't be read. */
    fun getVersionCode(context: Context?): Int {
        return try {
            val info = context!!.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
        } catch (e: Exception) {
            0
        }
    }

    /** The device's IMEI, "" when the app may not read it. */
    fun getImeiNumber(context: Context): String {
        return try {
            val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephony.imei ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** A notification builder without a channel, for Android versions before 8. */
    @Suppress("DEPRECATION")
    fun getNotificationBuilderPrevious26(context: Context): NotificationCompat.Builder {
        return NotificationCompat.Builder(context)
    }

    /** Shows a modal progress dialog with the given title and message, or hides the one shown. */
    @Suppress("DEPRECATION")
    fun showLoader(activity: Activity, show: Boolean, title: String, message: String) {
        activity.runOnUiThread {
            loader?.dismiss()
            loader = null
            if (show && !activity.isFinishing) {
                loader = ProgressDialog.show(activity, title, message, true, false)
            }
        }
    }

    fun getColor(context: Context?, colorId: Int): Int {
        return ContextCompat.getColor(context ?: AppDelegate.getApplicationContext(), colorId)
    }

    /** The path of the app's external files directory, or of its internal files directory. */
    fun getExternalStorageDir(context: Context): String {
        return (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath
    }
}
