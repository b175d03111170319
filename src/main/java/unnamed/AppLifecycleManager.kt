package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.ellero.contenedor.utils.LogUtils

/**
 * Times the app's start (begin and end around the Application's onCreate) and asks the user for a
 * review in the store.
 */
object AppLifecycleManager {
    private const val TAG = "AppLifecycleManager"
    private var startedAt = 0L

    fun begin() {
        startedAt = System.currentTimeMillis()
    }

    fun end() {
        LogUtils.LOGV(TAG, "App start took ${System.currentTimeMillis() - startedAt} ms")
    }

    /** Opens the app's page in the store, where the review is written. */
    fun showInAppReview(activity: Activity) {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}
