/*
 * On any broadcast it receives, clears the stored config MD5 and sets novedadesAllowed to true in
 * UserPreferences. The intent action is only logged.
 */
package com.ellero.contenedor.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.LogUtils

class UpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val tag = "UpdateReceiver"
        LogUtils.LOGV(tag, "onReceive " + intent.action)
        UserPreferences().apply {
            mD5Config = ""
            novedadesAllowed = true
        }
    }
}
