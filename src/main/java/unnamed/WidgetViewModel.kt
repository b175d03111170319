/*
 * Refreshes home-screen widget content in viewModelScope, launching on the main dispatcher and
 * doing the network and storage work on the IO dispatcher. executeService fetches the main
 * content, checks that it is JSON, parses it into a WidgetModel and stores it. It then fetches the
 * data URL of sections 2 to 5 and stores each raw body under its own key. downloadAndSetContent
 * sends the boolean result to WidgetUtils.sendUpdateBroadcast with the widget ids and type.
 * pullWidgetContent ignores the result and schedules the next pull.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.ServiceParams
import com.ellero.contenedor.dataclassmodels.WidgetModel
import com.ellero.contenedor.network.RetroInstance
import com.ellero.contenedor.network.RetroService
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import com.ellero.widget.WidgetController.WidgetUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WidgetViewModel : ViewModel() {
    /**
     * Used as the log tag for every log call in this class.
     */
    private val tag = WidgetViewModel::class.java.simpleName

    /**
     * The broadcast is sent on success and failure alike: serviceResponse is true only when the
     * main response was valid JSON. It is built from the AppDelegate instance, not from a caller
     * context.
     */
    fun downloadAndSetContent(appWidgetIds: IntArray, widgetType: String, ) {
        viewModelScope.launch(Dispatchers.Main) {
            LogUtils.LOGV(tag, "Widget | downloadAndSetContent")
            val serviceResponse = executeService()

            WidgetUtils.sendUpdateBroadcast(
                AppDelegate.getInstance(),
                serviceResponse,
                appWidgetIds,
                widgetType)
        }
    }

    /**
     * Runs executeService only for what it writes to UserPreferences. The next pull is scheduled
     * whether or not the download succeeded.
     */
    fun pullWidgetContent(context: Context) {
        viewModelScope.launch(Dispatchers.Main) {
            LogUtils.LOGV(tag, "Widget | downloadAndUpdateContent")
            executeService()

            WidgetUtils.scheduleContentPull(
                context,
                234L,
                "com.ellero.contenedor.PULL_ALARM_COMPLETE"
            )
        }
    }

    /**
     * Returns true whenever the main response is valid JSON, even if some or all section fetches
     * come back empty. Returns false otherwise.
     */
    private suspend fun executeService(): Boolean {
        return withContext(Dispatchers.IO) {
            val userPreferences = UserPreferences()
            val response :String = getWidgetContent()

            // When this check fails, only a generic error state is tracked and nothing is written
            // to preferences.
            if(Tools.isJSONValid(response)){
                val gson = GsonBuilder().create()
                val serviceResponse = gson.fromJson(response, WidgetModel::class.java)
                // The model and the downloaded flag are written before any section is fetched, so
                // they stay stored even if every section request fails.
                userPreferences.setObject(serviceResponse,"widget_content_key")
                userPreferences.widgetContetDownloaded = true
                // getWidgetSectionItems gives "" on a non-2xx response, a null body or a caught
                // exception. Any of these tracks an error state with the section title, and "" is
                // still stored, overwriting that section's key.
                var items =  getWidgetSectionItems(serviceResponse.section2.data)
                if(items==""){
                    AdobeAnalytics().sendTrackState(ArrayList(), "Error|widget " + serviceResponse.section2.title, "","")
                }
                userPreferences.persistStringForKey("widget_section2_items_key",items)
                items =  getWidgetSectionItems(serviceResponse.section3.data)
                if(items==""){
                    AdobeAnalytics().sendTrackState(ArrayList(), "Error|widget " + serviceResponse.section3.title, "","")
                }
                userPreferences.persistStringForKey("widget_section3_items_key",items)
                items =  getWidgetSectionItems(serviceResponse.section4.data)
                if(items==""){
                    AdobeAnalytics().sendTrackState(ArrayList(), "Error|widget " + serviceResponse.section4.title, "","")
                }
                userPreferences.persistStringForKey("widget_section4_items_key",items)
                items =  getWidgetSectionItems(serviceResponse.section5.data)
                if(items==""){
                    AdobeAnalytics().sendTrackState(ArrayList(), "Error|widget " + serviceResponse.section5.title, "","")
                }
                userPreferences.persistStringForKey("widget_section5_items_key",items)
                return@withContext true
            } else{
                AdobeAnalytics().sendTrackState(ArrayList(), "Error|widget", "","")
            }
            return@withContext false
        }
    }

    /**
     * Requires a non-null AppDelegate instance and a non-null operation result; otherwise !!
     * throws NullPointerException, which executeService does not catch.
     */
    private suspend fun getWidgetContent(): String {
        return withContext(Dispatchers.IO) {
            return@withContext AppDelegate.getInstance()?.doNetworkOperation(
                15,
                2,
                ServiceParams(),
                true
            )!!
        }
    }

    /**
     * Posts an empty ServiceParams to url and returns the response body as a string. Any Exception
     * raised while building or executing the request is caught and logged, giving "".
     */
    private suspend fun getWidgetSectionItems(url:String): String {
        return withContext(Dispatchers.IO) {
            var responseServer = ""
            try {
                val retroInstance = RetroInstance.getRetrofitInstence(true).create(
                    RetroService::class.java
                )
                val response =
                    retroInstance.requestPostData(url, ServiceParams())
                        .execute()
                if (response.isSuccessful) {
                    responseServer = response.body()?.string() ?: ""
                    LogUtils.LOGV(tag, "Widget | Respuesta exitosa getWidgetSectionItems: \n $url:")
                } else {
                    LogUtils.LOGV(tag, "Widget | Respuesta no exitosa getWidgetSectionItems \n $url")
                }
            } catch (c: Exception) {
                LogUtils.LOGE(tag, "Widget | ConnectException en getWidgetSectionItems: \n $url :\n " + c.message)
            }
            return@withContext responseServer
        }
    }
}
