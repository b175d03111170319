/*
 * Sends the user's message and mail address through a network operation and reports the outcome on
 * screen. executeService is the entry point. Inside viewModelScope it shows a sending loader,
 * awaits sendUserComments on the IO dispatcher, hides the loader and parses the JSON reply. An
 * empty reply, or any response other than "success", shows the error toast. Success shows a
 * confirmation loader, waits two seconds, sends a tracking item and finishes the activity.
 */
package unnamed

import android.app.Activity
import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.MailCommentsPostData
import com.ellero.contenedor.dataclassmodels.ResponseModels
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.CommonUtil
import com.ellero.contenedor.utils.TabsIds
import com.draralor.contenedor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SendMailViewModel(
    val activity: Activity,
    val message: String,
    private val userMail: String
) : ViewModel() {

    private fun showErrorToast() {
        val toast = Toast.makeText(
            activity.applicationContext,
            "Error al enviar tu mensaje, intenta de nuevo.",
            Toast.LENGTH_SHORT
        )
        // Shows the toast centred on screen, with no offset.
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Runs on the IO dispatcher so the network call does not block the main thread; the !! throws
     * if the instance or the result is null.
     */
    private suspend fun sendUserComments() = withContext(Dispatchers.IO) {
        val postData = MailCommentsPostData()
        postData.message = message
        postData.userMail = userMail
        // 14 = mail service, 2 = POST
        AppDelegate.getInstance()
            ?.doNetworkOperation(14, 2, postData, true)!!
    }

    fun executeService() {
        viewModelScope.launch {
            CommonUtil.showLoader(
                activity, true, "", activity.resources.getString(R.string.sending_dialog)
            );
            val data = sendUserComments()
            CommonUtil.showLoader(activity, false, "", "");
            // An empty reply counts as a failure and is not parsed.
            if (data == "") {
                showErrorToast()
            } else {
                val response = GsonBuilder().create().fromJson(data, ResponseModels.MailResponse::class.java)
                if (response.response != "success") {
                    showErrorToast()
                } else {
                    CommonUtil.showLoader(
                        activity,
                        true,
                        activity.resources.getString(R.string.confirm_help_dialog_title),
                        activity.resources.getString(R.string.failure_confirm_help_dialog)
                    )
                    // Keeps the confirmation visible for 2000 ms; if the scope is cancelled during
                    // the wait, the tracking and finish steps are skipped.
                    delay(2000)

                    val statisticItem = StatisticItem()
                    statisticItem.origin = TabsIds.Help.getIdTab()
                    statisticItem.idSection  = TabsIds.Help.getIdTab()
                    statisticItem.campaingName = activity.resources.getString(R.string.mail_option)
                    // Uses an empty name when the tab id maps to no section.
                    statisticItem.adobeSectionName =
                        AdobeAnalytics.getTabSectionById(TabsIds.Help.getIdTab()) ?: ""
                    statisticItem.adobeElementType = "Unico"
                    statisticItem.adobeElementAction = "interaction"
                    statisticItem.adobeSubCategoryName =
                        activity.resources.getString(R.string.enviar)
                    AdobeAnalytics.getInstance()?.sendTrackAction(statisticItem)

                    activity.finish()
                }
            }
        }
    }
}
