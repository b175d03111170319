/*
 * Opens the push notification whose id comes in the "id_push" extra, then closes this screen and
 * its task. The stored push is looked up and handed to the click handling on the main dispatcher,
 * and the toolbar is updated with its id.
 */
package com.ellero.contenedor.gui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.push.PushUtils
import com.ellero.contenedor.receivers.PushProcessor
import com.ellero.contenedor.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationTrampolineActivityContenedor: AppCompatActivity() {

    internal val TAG = NotificationTrampolineActivityContenedor::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra falls back to an empty id, which is passed to the lookup unchanged.
        val push = intent.getStringExtra("id_push") ?: ""
        LogUtils.LOGI(TAG, "onReceive Push $push")

        // The scope is not tied to this activity. Because the activity is already on the main
        // thread, the body is queued and runs after onCreate returns.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A push that is not found makes the non-null assertion throw. The catch below
                // logs that, and nothing is opened.
                val pushModel = ManagerDbRoom.getPushById(
                    AppDelegate.getInstance()!!,
                    push
                )!!
                LogUtils.LOGI(TAG, "onNotificationClicked Push NotificationId: $push")
                PushProcessor.onClickPush(pushModel, false)
                PushUtils.changePushIdViewToolbar(pushModel.id_push)
            } catch (ex: Exception) {
                ex.printStackTrace()
                LogUtils.LOGE(TAG, "Error Push --> onReceive")
            }
        }
        // Runs without waiting for the coroutine, so the task is removed before the push is
        // handled.
        finishAndRemoveTask()
    }
}
