/*
 * Serves as the Android Application object: it keeps a process-wide instance and a shared
 * AppDataModel, sets the app up at startup and routes network calls. onCreate prepares the
 * database, preferences, lifecycle tracking, cache and user agent, then calls initServer when a
 * country is known. initServer either requests configurations on first boot or starts the SDKs,
 * and then sends widget statistics. doNetworkOperation passes each operation id through
 * runningOperations and connectionLockManager before handing it to Server. The Server exists only
 * after initServer has run.
 */
package com.ellero.contenedor.appdelegate

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.multidex.MultiDexApplication

import com.ellero.contenedor.dataclassmodels.AppDataModel
import com.ellero.contenedor.dataclassmodels.RegistryStatusWidgetPostData
import com.ellero.contenedor.dataclassmodels.ServiceParams
import com.ellero.contenedor.network.ConnectionLockManager
import com.ellero.contenedor.network.Server
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.push.NotificationTypePush
import com.ellero.contenedor.receivers.InternetJobScheduler
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.sdk.SmartAdManager
import com.ellero.contenedor.utils.CommonUtil
import com.ellero.contenedor.utils.LocaleTools
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools

import java.util.TreeSet

import unnamed.ActivityLifecycleTracker
import unnamed.AppLifecycleManager
import unnamed.BlueKaiManager
import unnamed.ConfigRequest
import unnamed.ImoxManager
import androidx.multidex.MultiDex
import unnamed.RegistryStatsSender

class AppDelegate :
    MultiDexApplication() {

    /**
     * Assigned only in initServer, so doNetworkOperation and setupServer need initServer to have
     * run first, or the access throws UninitializedPropertyAccessException.
     */
    private lateinit var mServer: Server
    /**
     * Assigned in onCreate, and initServer and initSdks dereference it with !!, so they depend on
     * onCreate having set it.
     */
    private var userPreferences: UserPreferences? = null

    /**
     * Lets initSdks run its SDK loop once per process.
     */
    var sdksInitialized = false
    var notificationEnabled = false

    private val logTag: String = AppDelegate::class.java.simpleName
    /**
     * Taken from stored app data or filled in later by a WebView callback, so it can still be
     * empty right after onCreate returns.
     */
    var userAgent: String= ""

    private val connectionLockManager = ConnectionLockManager()


    /**
     * Holds the ids of operations in progress. doNetworkOperation adds an id before the call and
     * removes it only when the call throws.
     */
    var runningOperations: TreeSet<Int> = TreeSet()
        private set


    var extraData: String = ""

    var enabled: Boolean = true

    var isOperationsAllowed: Boolean = true


    companion object {

        /**
         * Set by the init block when the Application object is constructed, so it is null before
         * that.
         */
        private var instance: AppDelegate? = null
        private var appDataModel: AppDataModel = AppDataModel()

        fun getAppData(): AppDataModel {
            return appDataModel
        }

        fun getInstance(): AppDelegate? {
            return instance
        }

        fun setAppData(appData: AppDataModel) {
            appDataModel = appData
        }

        /**
         * Throws NullPointerException if called before the instance exists.
         */
        fun getApplicationContext(): Context = getInstance()!!.applicationContext

    }

    init {
        instance = this
    }


    /**
     * Ids 3, 4 and 9 always pass, even when already in the set. Any other id passes only if it is
     * absent; for example, after op 5 is added, a second call with 5 returns false.
     */
    private fun isNotAlreadyCalling(opId: Int): Boolean {
        LogUtils.LOGI("CONTENEDOR", " op $opId")
        return if (opId == 3 || opId == 4 || opId == 9)
            true
        else {
            // An empty set is swapped for a new empty one, which does not change the contains
            // check below.
            if (runningOperations.isEmpty())
                runningOperations =
                    TreeSet<Int>()
            val isAlready = runningOperations.contains(opId)
            !isAlready
        }
    }

    /**
     * Returns the JSON from Server. It returns "" when op is still running, when
     * connectionLockManager refuses it, or when anything thrown is caught.
     */
    fun doNetworkOperation(
        op: Int,
        metodService: Int,
        serviceParams: ServiceParams,
        useBroadcast: Boolean
    ): String {

        LogUtils.LOGI(logTag, "doNetworkOperation AppDelegate op = $op")

        try {
            var jsonResponse = ""
            if (isNotAlreadyCalling(op)) {
                LogUtils.LOGI(logTag, "isNotAlreadyCalling AppDelegate")
                if (connectionLockManager.allowed(op)) {
                    LogUtils.LOGI(logTag, "Server: allowed Service $op AppDelegate")
                    runningOperations.add(op)    // Agregar esta transaccion a la lista de transacciones en progreso
                    jsonResponse = mServer.performNetworkOperation(
                        op,
                        metodService,
                        serviceParams,
                        useBroadcast,
                        connectionLockManager
                    )
                } else
                    LogUtils.LOGI(logTag, "Service $op not allowed AppDelegate")
            } else
                LogUtils.LOGI(logTag, "Service $op is Already Calling")
            return jsonResponse

        } catch (e: Throwable) {
            e.printStackTrace()
            LogUtils.LOGE(logTag, "Error al consumir servicio $op: ${e.message}")
            // Dropping the id lets a later call with the same op pass isNotAlreadyCalling again.
            runningOperations.remove(op)
            return ""
        }

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Loads the secondary dex files once the base context is attached, before onCreate runs.
        MultiDex.install(this)
    }


    /**
     * Cancel the alarm that allows to execute the configurations request
     */
    fun cancelFirstBootAlarm() {
        // Uses the same job id that scheduleFirstBootJob schedules, and cancels only when the
        // CommonUtil check passes.
        if (CommonUtil.serviceIsRuningHigherSdk25(8180)) {
            LogUtils.LOGV(logTag, "FirstBoot | Cancel alarm to get configurations")
            val jobScheduler =
                getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler

            jobScheduler.cancel(8180)
        }
    }

    /**
     * Programa un Alarm para que se realice un fetch configurations
     */
    fun scheduleFirstBootJob(preferences: UserPreferences) {
        // Any pending job with this id is cancelled before a new one may be scheduled.
        this.cancelFirstBootAlarm()

        val fbRetries = preferences.fbRetries
        val firstBootExecuted = preferences.firstBootExcecuted
        // Schedules only while first boot has not finished and fewer than two attempts were made.
        // With fbRetries 0 the counter becomes 1, with 1 it becomes 2, and at 2 no further job is
        // scheduled.
        if( !firstBootExecuted && fbRetries < 2 ) {
            LogUtils.LOGV(logTag, "FirstBoot | Programming alarm to get configurations")
            val jobScheduler =
                getSystemService(JOB_SCHEDULER_SERVICE) as JobScheduler
            val componentName =
                ComponentName(packageName, InternetJobScheduler::class.java.name)

            // The job runs InternetJobScheduler once any network is available.
            val builder = JobInfo.Builder(8180, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            jobScheduler.schedule(builder.build())
            preferences.fbRetries = fbRetries + 1
        }

    }


    override fun onCreate() {
        // The database and userPreferences must be ready before initServer, which reads
        // userPreferences with !!.
        super.onCreate()

        LogUtils.LOGV(logTag, "Init AppDelegate onCrate()")


        (ManagerDbRoom()).initManagerDbRoom(this)

        userPreferences = UserPreferences()

        this.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())

        CommonUtil.deleteCache(this@AppDelegate) //Borrar todo el cache
        AppLifecycleManager.begin()

        //Obteniendo UserAgent
        if (getAppData().useragent.isEmpty()) {
            // When no user agent is stored, a throwaway WebView loads about:blank and, once the
            // page finishes, reads its user agent string and stores it in the database.
            val b = WebView(this)
            b.webViewClient = (object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    userAgent = b.settings.userAgentString
                    ManagerDbRoom.updateUserAgentBD(applicationContext, userAgent)
                }
            })
            b.loadUrl("about:blank")
        }else
            userAgent = getAppData().useragent


        val userCountry = LocaleTools.userCountry
        LogUtils.LOGV(logTag, "Obteniendo Pais $userCountry")

        // The server starts when the locale country maps to a known country name, which is saved
        // first, or else when app data already holds a country. Otherwise mServer stays unset
        // after onCreate.
        if (userCountry != "" && LocaleTools.getCountryNameFromCode(userCountry) != "") {
            ManagerDbRoom.saveLocaleData(this, userCountry)
            this.initServer()
        } else if (getAppData().user_country != "") {
            this.initServer()
        }


        // Analiza si el operador es valido, en caso de no serlo programa el push de portabilidad

        if (!Tools.isValidOperator(applicationContext) && UserPreferences().notificacionEnable) {
            LogUtils.LOGI(logTag, "Program push - PORTABILIDAD")
            NotificationTypePush().newMessageTypePush("portabilidad")
        }

        LogUtils.LOGV(logTag, "End AppDelegate onCrate()")

        AppLifecycleManager.end()
    }

    fun initServer() {
        mServer = Server()

        // On first boot configurations are requested and SDKs are not started here; otherwise the
        // SDKs start now. Widget statistics are sent in both cases.
        LogUtils.LOGD(this.logTag, "isFirstTime " + userPreferences!!.firstBootExcecuted)

        if (!userPreferences!!.firstBootExcecuted)
            ConfigRequest().fetchConfigurations(null, true)
        else
            initSdks()

        sendWidgetStatistics()
    }

    fun setupServer() {
        // Needs mServer, so initServer must have run.
        mServer.setupServer()
    }

    fun initSdks() {
        LogUtils.LOGV(this.logTag, "SDDKS Already init = $sdksInitialized")
        if (!sdksInitialized) {
            LogUtils.LOGV(this.logTag, "Inicializando SDKS")
            val userPreferences: UserPreferences = this.userPreferences!!
            // Dispatches on each config id, and ids other than the four handled are ignored. A
            // disabled imox also has its service stopped, while the other disabled SDKs are only
            // logged.
            for (sdkConf in userPreferences.sdkConfigs) {
                when (sdkConf.id) {
                    "analytics" -> if (sdkConf.enabled) {
                        LogUtils.LOGV(
                            this.logTag,
                            "analytics 2021 | init analytics from AppDelegate"
                        )
                        AdobeAnalytics.getInstance()?.setContext(this)
                    } else {
                        LogUtils.LOGI(
                            this.logTag,
                            "analytics 2021 | init analytics from AppDelegate not executed - SDK is Disabled"
                        )
                    }
                    "bluekai" -> if (sdkConf.enabled) {
                        BlueKaiManager.initSdk()
                        LogUtils.LOGV(
                            this.logTag,
                            "bluekai 2023 | init bluekai from AppDelegate"
                        )
                    } else {
                        LogUtils.LOGI(
                            this.logTag,
                            "bluekai 2023 | init bluekai from AppDelegate not executed - SDK is Disabled"
                        )
                    }
                    "imox" -> {
                        if (sdkConf.enabled) {
                            LogUtils.LOGV(
                                this.logTag,
                                "imox 2021 | init imox from AppDelegate"
                            )
                            ImoxManager().registerListeners()
                            ImoxManager.initSdk(this)
                        } else {
                            LogUtils.LOGI(
                                this.logTag,
                                "imox 2021 | init imox from AppDelegate not executed - SDK is Disabled"
                            )
                            ImoxManager.stopSdkService(this)
                        }
                    }
                    "smart" -> if (sdkConf.enabled) {
                        SmartAdManager.init(this, sdkConf.configs)
                        LogUtils.LOGV(
                            this.logTag,
                            "smart 2022 | init smart from AppDelegate"
                        )
                    } else {
                        LogUtils.LOGI(
                            this.logTag,
                            "smart 2022 | init smart from AppDelegate not executed - SDK is Disabled"
                        )
                    }
                }
            }
            // Set even when every SDK is disabled, so later calls skip the loop.
            this.sdksInitialized = true
        } else LogUtils.LOGV(this.logTag, "SDKS ya inicializados")
    }

    private fun sendWidgetStatistics() {
        // Each key defaults to true when absent. A stored false sends "Y" for the enable key or
        // "N" for the disable key, and the key is passed along with the request. One post object
        // is reused, so its status is overwritten before the second send.
        val userPrefs = UserPreferences()

        val statusWidget = RegistryStatusWidgetPostData()
        val bool = userPrefs.retrieveBooleanForKey("widget_enable_statistic_send_key", true)
        if(!bool){
            statusWidget.statusWidget = "Y"
            RegistryStatsSender().sendRegistryStatusWidget(statusWidget, "widget_enable_statistic_send_key")
        }
        val boolD = userPrefs.retrieveBooleanForKey("widget_disable_statistic_send_key", true)
        if(!boolD){
            statusWidget.statusWidget = "N"
            RegistryStatsSender().sendRegistryStatusWidget(statusWidget, "widget_disable_statistic_send_key")
        }

    }

}
