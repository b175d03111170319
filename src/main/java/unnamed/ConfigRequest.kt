package unnamed

import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.ConfigurationGetData
import com.ellero.contenedor.dataclassmodels.ConfigurationList
import com.ellero.contenedor.dataclassmodels.SaveConfigInPreferences
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.AppEvent
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fetches the configuration (operation 1) with the stored MD5, so that the server sends it only
 * when it changed, and saves what it sends. The first configuration saved completes the first
 * boot and starts the SDKs; until then a failed fetch schedules the first-boot retry job.
 */
class ConfigRequest {

    /**
     * @param mainVC the main screen waiting for the configuration (its retry button), rebuilt with
     * the result; null when nobody waits.
     * @param notifyUpdate post AppEvent.UPDATECONFIGS when a new configuration was saved, so that
     * the shown main screen rebuilds its tabs.
     */
    fun fetchConfigurations(mainVC: MainVC?, notifyUpdate: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            val saved = requestAndSave()
            val preferences = UserPreferences()
            val delegate = AppDelegate.getInstance()
            // The SDKs start on the main thread, as they do from the Application.
            withContext(Dispatchers.Main) {
                if (saved) {
                    delegate?.cancelFirstBootAlarm()
                    delegate?.setupServer()
                    delegate?.initSdks()
                    if (notifyUpdate) AppEventBus.post(AppEvent.UPDATECONFIGS)
                } else if (!preferences.firstBootExcecuted) {
                    delegate?.scheduleFirstBootJob(preferences)
                }
                mainVC?.initMainView(preferences.firstBootExcecuted)
            }
        }
    }

    /** True when a new configuration was received and saved. */
    private fun requestAndSave(): Boolean {
        val preferences = UserPreferences()
        val appData = AppDelegate.getAppData()
        val params = ConfigurationGetData(
            appData.msisdn,
            appData.container_id,
            if (preferences.firstBootExcecuted) preferences.mD5Config else "",
            appData.userProfile,
            Tools.getAppVersion(GetDataByPackageSpecif.getPackageName())
        )
        val response = AppDelegate.getInstance()?.doNetworkOperation(1, 1, params, true) ?: ""
        if (response.isEmpty()) return false
        return try {
            val configurationList = GsonHelper().create().fromJson(response, ConfigurationList::class.java)
            val configurationData = configurationList.resultado
            if (configurationData.configuracion) {
                SaveConfigInPreferences().saveConfigs(configurationData)
                preferences.firstBootExcecuted = true
                true
            } else {
                LogUtils.LOGV(TAG, "Configuración sin cambios: ${configurationList.mensajeRespuesta}")
                false
            }
        } catch (e: Exception) {
            LogUtils.LOGE(TAG, "Configuración no válida: ${e.message}")
            false
        }
    }

    companion object {
        private const val TAG = "ConfigRequest"
    }
}
