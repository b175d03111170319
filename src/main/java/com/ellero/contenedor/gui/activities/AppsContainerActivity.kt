/*
 * Routes each app launch from this single entry activity. onCreate records the start time and
 * stores any incoming URI string on AppDelegate.extraData. It then either proceeds with the saved
 * user country or first asks for one in a non-cancelable dialog. Once a country is saved, the
 * dialog relaunches the activity so onCreate runs again with it. goToInitialScreen shows
 * onboarding on first open, otherwise opens the stored URI through PushRouter or shows the main
 * screen, and then finishes. restartApp schedules an alarm that reopens this activity.
 */
package com.ellero.contenedor.gui.activities

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity

import com.adobe.marketing.mobile.MobileCore
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.appdelegate.PushRouter
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.receivers.AppLinks
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.SlideType
import com.ellero.contenedor.utils.TabsIds
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R

import unnamed.ConfigRequest
import unnamed.ImoxManager
import unnamed.RegistryStatsSender
import unnamed.BlueKaiManager

class AppsContainerActivity : AppCompatActivity() {
    private val TAG = AppsContainerActivity::class.java.simpleName
    /**
     * Supplies the first-boot flag checked in onCreate and the first-open flag read and cleared in
     * goToInitialScreen.
     */
    var userPreferences = UserPreferences()

    /**
     * Set in onCreate and subtracted from the current time in goToInitialScreen to log how many
     * milliseconds the launch took.
     */
    private var startTime: Long = 0
    /**
     * Written by the spinner listener and read by the accept button; stays null until a position
     * other than 0 is selected.
     */
    private var tempUserCountry: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MobileCore.i(application)
        setContentView(R.layout.activity_apps_container)
        BlueKaiManager.initialize(this, this)
        startTime = System.currentTimeMillis()

        // Configurations are fetched at creation only when the first-boot flag is already set.
        if (userPreferences.firstBootExcecuted) {
            ConfigRequest().fetchConfigurations(null, true)
        }

        val data = intent.data
        var host: String? = null
        if (data != null) {
            host = data.host
        }
        LogUtils.LOGV(TAG, "Uri detected: Host = $host")
        // Only URIs that have a host are stored, and the whole URI string is kept rather than just
        // the host; goToInitialScreen later reads it back as the routing target.
        if (host != null) {
            val instance = AppDelegate.getInstance()
            if (instance != null) {
                val data = data.toString()
                instance.extraData = data
            }
        }
        val user_country = AppDelegate.getAppData().user_country

        // An empty stored country sends the user to the manual selection dialog instead of the
        // initial screen.
        val isLocaledReceived = user_country.isNotEmpty() && user_country != ""
        if (isLocaledReceived) {
            LogUtils.LOGI(TAG, "El código de país es:$user_country")
            goToInitialScreen()
        } else {
            LogUtils.LOGI(
                    TAG,
                    "El código de país es nulo, "
                            + "Obteniendo país de forma manual..."
            )
            getUserCountryManually()
        }

        // Runs in both branches, after the next screen is launched or the dialog is queued.
        ImoxManager.sendOpenEvent()
        ImoxManager.launchSdk(this)
    }

    /**
     * Muestra un AlertDialog con campo de selección de país para el usuario
     */
    private fun getUserCountryManually() {
        runOnUiThread {
            val dialog = AlertDialog.Builder(this)
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.country_selector, null)
            buildCountrySpinner(view)
            dialog.setView(view)
            dialog.setTitle(AppDelegate.getInstance()!!.resources.getString(R.string.location))
            // The accept button dismisses the dialog, so an empty selection is answered by
            // building and showing a new dialog.
            dialog.setPositiveButton(R.string.action_accept) { dialogInterface: DialogInterface?, i: Int ->
                LogUtils.LOGI(TAG, " tempUserCountry $tempUserCountry")
                if (tempUserCountry != null && tempUserCountry != "") {
                    ManagerDbRoom.saveLocaleData(AppDelegate.getApplicationContext(), tempUserCountry!!)
                    AppDelegate.getInstance()!!.initServer()

                    LogUtils.LOGI(TAG, "El código de país temporal es:$tempUserCountry")
                    // Restarting with the same intent keeps its URI data, so the new onCreate sees
                    // the saved country and can still route the link.
                    val intent = intent
                    finish()
                    startActivity(intent)
                    overridePendingTransition(R.anim.is_fade_in, R.anim.is_fade_out)
                } else {
                    LogUtils.LOGI("Test Global", "No pudo obtenerse el código de país de forma manual")
                    getUserCountryManually()
                }
            }
            // Because the dialog cannot be cancelled, accept is the only way out, and it reopens
            // the dialog until a country is chosen.
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    private fun buildCountrySpinner(view: View) {
        val countrySpinner = view.findViewById<Spinner>(R.id.country_spinner)
        val countries = resources.getStringArray(R.array.country_names)
        // Names and codes are matched by index: the spinner shows the name, and the code at the
        // same position is the one saved.
        val copntriesCodes = resources.getStringArray(R.array.countries)

        val adapter = ArrayAdapter(this, R.layout.spinner_item, countries)

        countrySpinner.adapter = adapter
        countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, l: Long) {
                // Position 0 is never stored as a country code.
                if (i != 0) {
                    tempUserCountry = copntriesCodes[i]
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
    }

    /**
     * Se lanza la vista inicial
     */
    private fun goToInitialScreen() {
        LogUtils.LOGI("Initial", "Show initial ! ")
        val statisticItem = StatisticItem()
        statisticItem.idAction = "1"

        // The flag is cleared after onboarding is shown, so only the first launch takes this
        // branch.
        if (userPreferences.isFirstOpen()){
            val standBundle = Bundle()
            standBundle.putInt("slideType", SlideType.ONBOARDING.getValue())
            RegistryStatsSender().sendRegistryAction(statisticItem)
            Tools.showScreen(
                this,
                SlidePagerVC::class.java,
                standBundle
            )
            userPreferences.setFirstOpen(false)

            // Fin del temporizador
            val endTime = System.currentTimeMillis()
            val elapsedTime = endTime - startTime
            LogUtils.LOGI(TAG, "Tiempo fin: $elapsedTime ms")
        } else  {
            // A non-empty value stored in onCreate makes this launch a link-driven one.
            val variable = AppDelegate.getInstance()?.extraData
            LogUtils.LOGI(TAG, "testPush variable open: $variable")
            if (variable != null && variable != "") {
                val bundle = intent.extras
                val origin = bundle?.getString("origin") ?: ""

                val uri = intent.data
                var scheme = ""
                if (uri != null) {
                    scheme = uri.scheme ?: ""
                }
                // The URI statistic is sent only when the launch did not come from the widget and
                // is not a web link. For example, a custom-scheme URI with no origin extra is
                // counted, while an https URI is not. The URI is opened in both cases.
                if (origin != TabsIds.Widget.getIdTab() &&
                    scheme != "http" &&
                    scheme != "https"
                ) {
                    statisticItem.origin = TabsIds.Uri.getIdTab()
                    statisticItem.idSection = "0"
                    statisticItem.campaingName = "Uri"
                    RegistryStatsSender().sendRegistryAction(statisticItem)
                }
                val router = PushRouter()
                router.openAppByUri(Uri.parse(variable))
            } else {

                // A plain launch with no stored URI records section 1 and opens the main screen.
                statisticItem.origin = TabsIds.Telcel.getIdTab()
                statisticItem.idSection = "1"
                statisticItem.campaingName = "Telcel App"
                RegistryStatsSender().sendRegistryAction(statisticItem)

                Tools.showScreen(this, MainVC::class.java, null)
            }
        }

        // View intents are passed to AppLinks on every non-onboarding and onboarding path alike,
        // after the screen choice is made.
        val action = intent.action
        if (Intent.ACTION_VIEW == action) {
            AppLinks.handleIntent(intent)
        }
        val stopTime = System.currentTimeMillis()
        val elapsedTime = stopTime - startTime
        LogUtils.LOGI("Tiempo", "fin: $elapsedTime" + "ms")
        // The activity finishes itself in every branch, so it does not stay in the back stack
        // behind the screen it launched.
        finish()
    }

    override fun onPause() {
        super.onPause()
        MobileCore.f()
    }

    override fun onResume() {
        super.onResume()
        MobileCore.g(null)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Método para reiniciar la aplicación, se programa una alarma que abre de nuevo esta actividad.
     */
    fun restartApp() {
        LogUtils.LOGI(TAG, "Creando intent de reinicio")

        val mStartActivity = Intent(AppDelegate.getApplicationContext(), AppsContainerActivity::class.java)
        // The request code is the hash of the package name, so repeated restarts reuse one code.
        // FLAG_CANCEL_CURRENT then cancels any earlier pending intent with that code before
        // creating the new one.
        val mPendingIntentId = GetDataByPackageSpecif.getPackageName().hashCode()
        val mPendingIntent = PendingIntent.getActivity(
            AppDelegate.getApplicationContext(), mPendingIntentId, mStartActivity,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        val mgr = AppDelegate.getApplicationContext().getSystemService(ALARM_SERVICE) as AlarmManager
        // A wall-clock RTC alarm set 100 ms after now fires the pending intent that opens this
        // activity.
        mgr[AlarmManager.RTC, System.currentTimeMillis() + 100] = mPendingIntent

        LogUtils.LOGI(TAG, "Reiniciando la aplicación...")
    }
}
