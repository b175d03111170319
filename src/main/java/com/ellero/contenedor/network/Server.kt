/*
 * Builds the endpoint table for the app's services and runs one blocking HTTP request against it.
 * Constructing a Server runs setupServer, which fills the shared OPERATIONS_PATH table from stored
 * configuration, fixed paths and statistics entries. performNetworkOperation then resolves an
 * operation id through getOperationUrl, sends a GET or POST through RetroService and returns the
 * body text. Every outcome, success or caught exception, removes the id from both the
 * ConnectionLockManager and AppDelegate's runningOperations.
 */
package com.ellero.contenedor.network

import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.ConfigNode
import com.ellero.contenedor.dataclassmodels.ServiceParams
import com.ellero.contenedor.dataclassmodels.ServicesNode
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import retrofit2.Call
import unnamed.GsonHelper
import okhttp3.ResponseBody
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.Hashtable
import java.util.Locale

private const val TAG = "Server"

class Server {

    /**
     * Running setupServer on construction means OPERATIONS_PATH is rebuilt before this instance
     * sends any request; the table is shared, so every new Server refreshes it for all callers.
     */
    init {
        setupServer()
    }    

    /**
     * Builds the widget file name. For app version "3.2.1", profile 5 and a true
     * isGoogleServices(), the result is "widget_3_2_1_5_1.json"; without that check the last part
     * is "4".
     */
    private fun completeUrlForWidget(): String {
        var isGoogleSer = "4"
        if (GetDataByPackageSpecif.isGoogleServices())
            isGoogleSer = "1"
        return if (GetDataByPackageSpecif.isTelcel()) {
            "widget_" + Tools.getAppVersion(GetDataByPackageSpecif.getPackageName()).replace(".", "_") + "_" + AppDelegate.getAppData().userProfile + "_" + isGoogleSer + ".json"
        } else if (!UserPreferences().firstBootExcecuted)
            // Reached only when the first package check fails and first boot has not run yet: a
            // Portuguese default locale picks the "_br" file, any other locale the plain one.
            if (Locale.getDefault().language == "pt") "widget_claros_br.json"
            else  "widget_claros.json"
        else {
            "widget_" + Tools.getAppVersion(GetDataByPackageSpecif.getPackageName()).replace(".", "_") + "_" + AppDelegate.getAppData().userProfile + "_" + isGoogleSer + ".json"
        }
    }

    fun performNetworkOperation(
        operationId: Int,
        requestType: Int,
        serviceParams: ServiceParams,
        requestToMis: Boolean,
        mConnectionLockManager: ConnectionLockManager
    ): String {
        // Stays empty unless the call returns a successful status, so callers get "" for error
        // statuses and for every caught exception.
        var response = ""
        try {

            val service =
                RetroInstance.getRetrofitInstence(requestToMis).create(
                    RetroService::class.java)

            // Throws RuntimeException for an id missing from the table; the final generic catch
            // handles it.
            val operationUrl =  getOperationUrl(operationId)
            var call: Call<ResponseBody>? = null

            when (requestType) {
                1 -> {
                    LogUtils.LOGV(TAG, "Realizando petición GET:\n $operationUrl${serviceParams.getQueryParams()}")
                    // Query parameters are appended straight onto the path, so getQueryParams()
                    // must return text that is valid at the end of the URL.
                    call = service.requestGetData(operationUrl + serviceParams.getQueryParams())
                }
                2 -> {
                    LogUtils.LOGV(TAG,"Realizando petición POST \n $operationUrl \n Con los parámetros: " + GsonHelper().create().toJson(serviceParams)
                    )
                    // For POST, serviceParams travels as the request body; the log line shows its
                    // JSON form.
                    call = service.requestPostData(operationUrl,serviceParams)
                }
            }

            // execute() is synchronous and blocks the calling thread until the response or a
            // network exception arrives.
            val result = call!!.execute()
            if (result.isSuccessful) {
                val body = result.body()
                // string() reads the whole body into memory and consumes it, so it can be read
                // only once.
                response = body!!.string()
                LogUtils.LOGV(TAG, "Respuesta desde el servicio: \n $operationUrl: \n $response")
            } else {
                val error = result.errorBody()
                LogUtils.LOGV(TAG, "Respuesta no exitosa del servicio \n $operationUrl: " + error!!.string() + " " )
            }

            //Cada que se termina una operación se elimina
            mConnectionLockManager.removeCallingOperation(operationId)
            // Releasing the id in both places lets the same operation be requested again later.
            val appDelegate = AppDelegate.getInstance()
            appDelegate?.runningOperations?.remove(operationId)

        }  catch (ce: ConnectException) {
            ce.printStackTrace()
            mConnectionLockManager.removeCallingOperation(operationId)
            val appDelegate = AppDelegate.getInstance()
            appDelegate?.runningOperations?.remove(operationId)
            LogUtils.LOGE(TAG,"ConnectException en el servicio: \n ${getOperationUrl(operationId)} :\n " + ce.message)
        }  catch (te: SocketTimeoutException) {
            te.printStackTrace()
            mConnectionLockManager.removeCallingOperation(operationId)
            val appDelegate = AppDelegate.getInstance()
            appDelegate?.runningOperations?.remove(operationId)
            LogUtils.LOGE(TAG, "SocketTimeoutException en el servicio: \n ${getOperationUrl(operationId)} :\n " + te.message)
        }  catch (se: SocketException) {
            se.printStackTrace()
            mConnectionLockManager.removeCallingOperation(operationId)
            val appDelegate = AppDelegate.getInstance()
            appDelegate?.runningOperations?.remove(operationId)
            LogUtils.LOGE(TAG,"ConnectTimeoutException: en el servicio: \n ${getOperationUrl(operationId)} :\n " + se.message)
        } catch (e: IOException) {
            e.printStackTrace()
            mConnectionLockManager.removeCallingOperation(operationId)
            val appDelegate = AppDelegate.getInstance()
            appDelegate?.runningOperations?.remove(operationId)
            LogUtils.LOGE(TAG, "IOException en el servicio: \n ${getOperationUrl(operationId)} :\n " + e.message)
        } catch (ex: Exception) {
            ex.printStackTrace()
            mConnectionLockManager.removeCallingOperation(operationId)
            val appDelegate = AppDelegate.getInstance()
            appDelegate?.runningOperations?.remove(operationId)
            // Reads the table directly instead of calling getOperationUrl, so an undefined id logs
            // null here rather than throwing a second time.
            LogUtils.LOGE(TAG, "Exception en el servicio: \n ${OPERATIONS_PATH[operationId]} :\n " + ex.message)
        }
        LogUtils.LOGV("Contenedor", "Fin de request")
        return response
    }

    /**
     * This method prepares the paths or url addresses for each of services used in the app.reference see @OPERATIONS_PATH
     * */
    fun setupServer() {
        LogUtils.LOGI(TAG, "setupServer")
        val mGameConf: ConfigNode
        val appData = UserPreferences()
        var mServicesNode = ServicesNode()
        var mConfigNode = ConfigNode()
        // Before first boot, both nodes keep their defaults, so the base URL is built from an
        // empty ConfigNode.
        if(appData.firstBootExcecuted) {
            mGameConf = ConfigNode()
            var conf: String? = ""
            // also copies the stored JSON into conf before the comparison; a missing or empty
            // entry falls back to a new default node.
            if (!appData.preferences.getString("config_node_key", "").also { conf = it }
                    .equals("")) {
                mConfigNode =
                    GsonHelper().create().fromJson(conf, ConfigNode::class.java)
            } else mConfigNode = mGameConf

            val mConf = ServicesNode()
            var serv: String? = ""
            if (!appData.preferences.getString("services_node_key", "").also { serv = it }
                    .equals("")) {
                mServicesNode =
                    GsonHelper().create().fromJson(serv, ServicesNode::class.java)
            } else mServicesNode = mConf
        }

        // Holds the statistics entries that fill the remaining slots further down.
        val statisticsList = appData.statisticsConfigs
        // Only the exact value "0" selects http; any other value, including empty, gives https.
        val protocol = if (mConfigNode.https == "0") "http" else "https"
        var port = ":" + mConfigNode.port
        if (mConfigNode.port == "8007" || mConfigNode.port == "") {
            port = ""
        }

        val url = "$protocol://${mConfigNode.url}"

        // The table is never cleared, so ids that this call leaves unset keep the values from
        // earlier calls.
        OPERATIONS_PATH.apply {

            put(1, url + port + "/configurations/1.0.0/getConfiguration")
            put(17, mServicesNode.obtenerPerfil)
            put(13, mServicesNode.urlAdelantaMegas)
            put(12, url + port + "/perfilador/1.0.0/GetVersionApp")
            put(14, "http://soporte.example:8280/soporte/1.0.0/failure/mx/com.example.contenedor")
            // completeUrlForWidget reads preferences and app data, so this entry can change
            // between calls.
            put(15, mServicesNode.urlWidget + completeUrlForWidget())
        }

        // Ids that match no case are ignored; if two entries share an id, the later one overwrites
        // the slot.
        for (mStatistic in statisticsList) {
            when (mStatistic.id) {
                "RegistryGamesMusic" -> OPERATIONS_PATH[5] =
                    mStatistic.url
                "RegistryPush" -> OPERATIONS_PATH[10] = mStatistic.url
                "RegistryPushReception" -> OPERATIONS_PATH[9] =
                    mStatistic.url
                "RegistryAction" -> OPERATIONS_PATH[3] =
                    mStatistic.url
                "RegistryStatusDevice" -> OPERATIONS_PATH[11] =
                    mStatistic.url
                "Usuario" -> OPERATIONS_PATH[2] =
                    mStatistic.url
                "registryViews" -> OPERATIONS_PATH[4] =
                    mStatistic.url
                "RegistryStatusWidget" -> OPERATIONS_PATH[16] =
                    mStatistic.url
            }
        }

        //this try imprimes la paths para consultar
        try {
            // Logs every id and its resolved URL after setup.
            for (i in OPERATIONS_PATH.keys) {
                LogUtils.LOGI(TAG, "$i : ${OPERATIONS_PATH[i]}")
            }
        } catch (ex: Exception) {
            LogUtils.LOGE(TAG, "No se puede imprimir OPERATIONS_PATH " + ex.message)
        }
    }



    /**
     * OPERATIONS_PATH lives in the companion, so every Server instance and every caller of
     * getOperationUrl shares one table.
     */
    companion object {
        /**
         * Filled in [Server.setupServer].
         */
        var OPERATIONS_PATH = Hashtable<Int, String>()

        /**
         * This method use the Hashtable of the [Server.OPERATIONS_PATH] in order to get the equivalent addresses for each service
         * @param operation identifier of the operation
         * @return url of the request whant to be executed
         */
        fun getOperationUrl(operation: Int): String {
            // Any id without an entry throws instead of returning null, so a request can never be
            // built from an empty path.
            return if (OPERATIONS_PATH[operation] != null) {
                OPERATIONS_PATH[operation].toString()
            } else throw RuntimeException("OPERATION PATH NOT DEFINED FOR OP ID: $operation")
        }

    }

}
