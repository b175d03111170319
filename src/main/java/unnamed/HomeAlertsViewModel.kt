/*
 * Runs the home screen's startup chain of modal alerts. Each alert appears only when its stored
 * configuration and the saved user state allow it, and each hands off to the next step when it is
 * closed or skipped. excecuteAlerts checks the app status on an IO thread and may open an update
 * dialog. The chain then goes to the terms dialog, the data-advance dialog, the notification
 * permission request or OTP sheet, and finally the news slides, with every skipped step calling
 * the next one directly. Configuration comes from JSON strings in shared preferences, parsed with
 * Gson and replaced by default objects when empty. While a dialog is open, the shared AppDelegate
 * flag isOperationsAllowed is false, and noAlertShown records whether the terms dialog appeared so
 * the news slides can be suppressed.
 */
package unnamed

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.VisibleForTesting
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.GsonBuilder
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.AdelantaMegasPostData
import com.ellero.contenedor.dataclassmodels.AlertsNode
import com.ellero.contenedor.dataclassmodels.BaseStatisticItem
import com.ellero.contenedor.dataclassmodels.ColorSpecificationsNode
import com.ellero.contenedor.dataclassmodels.HelpMenuNode
import com.ellero.contenedor.dataclassmodels.ModalObject
import com.ellero.contenedor.dataclassmodels.OtpInfo
import com.ellero.contenedor.dataclassmodels.PoliciesObject
import com.ellero.contenedor.dataclassmodels.ResponseModels
import com.ellero.contenedor.dataclassmodels.SlideNode
import com.ellero.contenedor.dataclassmodels.StatisticItem
import com.ellero.contenedor.dataclassmodels.UpdateStatPostData
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.gui.activities.SlidePagerVC
import com.ellero.contenedor.gui.activities.WebViewActivity
import com.ellero.contenedor.gui.fragments.OtpSheetFragment
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.sdk.AdobeAnalytics
import com.ellero.contenedor.utils.GetDataByPackageSpecif
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.SlideType
import com.ellero.contenedor.utils.TabsIds
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** ViewModel que gestiona las alertas de la app */
class HomeAlertsViewModel(
    private val mainVc: MainVC,
    /** Activity Result Launchers */
    private val requestPermissionLauncher: ActivityResultLauncher<String>
) : ViewModel() {

    /**
     * Log tag; the click handlers read it through their viewModel parameter.
     */
    private val tag: String = HomeAlertsViewModel::class.java.simpleName

    /**
     * Alerts configuration parsed once at construction, with a default AlertsNode when the stored
     * string is empty. The update and data-advance dialogs use this snapshot, while showTermsAlert
     * reads the preference again when it is called.
     */
    private val alertsNode: AlertsNode = run {
        val p = UserPreferences().preferences
        val json = p.getString("alerts_node_key", "")
        val def = AlertsNode()
        if (!json.equals("")) {
            GsonBuilder().create().fromJson(json, AlertsNode::class.java)
        } else def
    }

    /**
     * Set to false only when the terms dialog is about to be built. showNovedadesSlides requires
     * it to still be true, so once the terms dialog is reached, this ViewModel never opens the
     * news slides.
     */
    private var noAlertShown: Boolean = true

    /**
     * Both flags are set once in init. The enabled flag comes from the stored news SlideNode (a
     * default one when the stored string is empty), and the allowed flag comes from the user
     * preference that showNovedadesSlides clears.
     */
    private var novedadesEnabled: Boolean
    private var novedadesAllowed: Boolean

    init {
        val p = UserPreferences().preferences
        val json = p.getString("novedades_node_key", "")
        val def = SlideNode()
        novedadesEnabled = (if (!json.equals("")) {
            GsonBuilder().create().fromJson(json, SlideNode::class.java)
        } else def).enable
        novedadesAllowed = UserPreferences().novedadesAllowed
    }

    /** Llama a validacion de alerta de actualizacion o de Terminos y condiciones Basado en
     * el API de Status de la aplicacion
     */
    fun excecuteAlerts(){
        // Runs on viewModelScope, so the work is cancelled with the ViewModel. The network helpers
        // switch to Dispatchers.IO themselves, and the dialogs are built back on the scope's main
        // dispatcher.
        viewModelScope.launch {
            // The data-advance offer (and its sections and buttons) is for candidate lines only
            AppDelegate.getInstance()?.notificationEnabled = isAdelantaMegasCandidate()
            // The candidate check above suspends and finishes first, so notificationEnabled is
            // already set when showAdelantaMegasAlert reads it later in the chain.
            val optionalAlert = alertsNode.update.optional
            val mandatoryAlert = alertsNode.update.mandatoria

            try {
                // Any exception from the status call or its parsing ends in the catch and falls
                // through to the terms dialog. This includes the !! in getUpdateStatus when there
                // is no AppDelegate instance.
                val status = getUpdateStatus()
                if(Tools.isJSONValid(status)){
                    val eStatus = GsonBuilder().create().fromJson(status, ResponseModels.UpdateStatusResponse::class.java)
                    // Only these two response codes can lead to an update dialog, and the
                    // mandatory variant wins when both variants are enabled. For example, -2000
                    // with both enabled gives showUpdateAlert(2). Any other code, or both variants
                    // disabled, goes straight to the terms dialog.
                    if (eStatus.codigoRespuesta == -1000 || eStatus.codigoRespuesta == -2000) {
                        if(mandatoryAlert.enabled){
                            showUpdateAlert(2)
                        }else if(optionalAlert.enabled){
                            showUpdateAlert(1)
                        }else{
                            showTermsAlert()
                        }
                    } else {
                        showTermsAlert()
                    }
                }else{
                    showTermsAlert()
                }
            }catch (e: Exception){
                showTermsAlert()
                LogUtils.LOGV(tag, "catch excecuteAlerts "+e.message)
            }
        }
    }

    /** Consulta el estatus de la aplicacion en segundo plano
     * @return Un String con la respuesta del API */
    private suspend fun getUpdateStatus(): String = withContext(Dispatchers.IO) {
        // Returns the raw response string from the IO dispatcher. The !! turns a missing
        // AppDelegate instance into an exception, which excecuteAlerts catches.
        val post = UpdateStatPostData()
        AppDelegate.getInstance()?.doNetworkOperation(
            12,
            2,
            post, true
        )!!
    }

    /** Asks the backend whether the line may be offered a data advance (AdelantaMegas) */
    private suspend fun isAdelantaMegasCandidate(): Boolean = withContext(Dispatchers.IO) {
        // A missing AppDelegate instance gives an empty response. The result is true only when the
        // response passes the JSON check and its parsed candidato field is true.
        val response = AppDelegate.getInstance()?.doNetworkOperation(
            13, 2, AdelantaMegasPostData(AppDelegate.getAppData().msisdn), true) ?: ""
        Tools.isJSONValid(response) && GsonBuilder().create()
            .fromJson(response, ResponseModels.AdelantaMegasResponse::class.java).candidato
    }

    /** Alerta de actualizacion de app si es opcional va poder cerrarla, de lo contrario no
     * @param { Integer } i El tipo de alerta a mostrar (opcional, obligatoria)
     */
    @SuppressLint("InflateParams")
    private fun showUpdateAlert(i: Int) {
        // Analytics record shared by both buttons of this dialog. Each click handler sets the
        // action id and the button label before sending it.
        val statisticItem = StatisticItem()
        statisticItem.origin = TabsIds.Telcel.getIdTab()
        statisticItem.idSection = "46"
        statisticItem.campaingName =
            AppDelegate.getApplicationContext().getString(R.string.alert_actualizacion)
        statisticItem.adobeSectionName = AdobeAnalytics.getTabSectionById(
            TabsIds.Telcel.getIdTab()
        ) ?: ""
        statisticItem.adobeElementType = "PopUp"
        statisticItem.adobeElementAction = "interaction"

        // With no MainVC instance nothing is shown and the chain stops here, because the next
        // alert is only reached from this dialog's buttons.
        if (MainVC.instance != null) {
            val updDialog = Dialog(MainVC.instance!!)
            val dialogUpdBinding = DialogUpdateBinding.inflate(LayoutInflater.from(
                MainVC.instance!!
            ))

            // The window feature must be requested before setContentView; Android rejects a
            // feature requested after content has been added.
            updDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
            updDialog.setContentView(dialogUpdBinding.root)

            // 2 selects the mandatory texts and hides the later button, so that dialog cannot be
            // closed from here. 1 selects the optional texts with both buttons. Any other value
            // keeps the layout's own texts.
            when (i) {
                2 -> {
                    dialogUpdBinding.titleText.text = alertsNode.update.mandatoria.title
                    dialogUpdBinding.messageText.text = alertsNode.update.mandatoria.message
                    dialogUpdBinding.acceptButton.text = alertsNode.update.mandatoria.textBtn1
                    dialogUpdBinding.laterButton.visibility = View.GONE
                }

                1 -> {
                    dialogUpdBinding.titleText.text = alertsNode.update.optional.title
                    dialogUpdBinding.messageText.text = alertsNode.update.optional.message
                    dialogUpdBinding.acceptButton.text = alertsNode.update.optional.textBtn1
                    dialogUpdBinding.laterButton.text = alertsNode.update.optional.textBtn2
                }
            }

            dialogUpdBinding.acceptButton.setOnClickListener {
                onUpdateAcceptClick(statisticItem, dialogUpdBinding, this, it)
            }


            dialogUpdBinding.laterButton.setOnClickListener {
                onUpdateLaterClick(updDialog, this, statisticItem, dialogUpdBinding, it)
            }

            // Not cancelable, so the back key and outside taps do not close it.
            // isOperationsAllowed stays false until the later button is used.
            updDialog.setCancelable(false)
            LogUtils.LOGV(tag, "Mostrando alerta de Actualizacion")
            AppDelegate.getInstance()?.isOperationsAllowed = false
            updDialog.show()
        }
    }

    /**
     * Opens the store listing for this package in a new task, then sends the statistics. The
     * variant is told apart by the later button's visibility. Hidden means mandatory: action 42 is
     * sent and the dialog stays up. Visible means optional: action 40 is sent and the terms dialog
     * is requested, while the update dialog itself is not dismissed here.
     */
    private fun onUpdateAcceptClick(
        statisticItem: StatisticItem,
        updateBinding: DialogUpdateBinding,
        viewModel: HomeAlertsViewModel,
        @Suppress("UNUSED_PARAMETER") view: View?
    ) {
        // If startActivity throws, for example when no activity can handle the view intent, the
        // exception is only logged. No statistics are sent in that case, because they come after
        // the launch.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("http://play.google.com/store/apps/details?id=" + GetDataByPackageSpecif.getPackageName())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            MainVC.instance?.startActivity(intent)

            // The label is read from the button, so the analytics subcategory matches whichever
            // configured text was shown.
            statisticItem.adobeSubCategoryName = updateBinding.acceptButton.text.toString()
            if (updateBinding.laterButton.visibility == View.GONE) {
                statisticItem.idAction = "42"
                RegistryStatsSender().sendRegistryAction(statisticItem)
                AdobeAnalytics.getInstance()?.sendTrackAction(statisticItem)
            } else {
                viewModel.showTermsAlert()
                statisticItem.idAction = "40"
                RegistryStatsSender().sendRegistryAction(statisticItem)
                AdobeAnalytics.getInstance()?.sendTrackAction(statisticItem)
            }
        } catch (e: Exception) {
            LogUtils.LOGD(viewModel.tag, "Error DialogUpdate: " + e.message)
        }
    }

    /**
     * Only reachable in the optional variant, because the mandatory one hides this button. It
     * closes the dialog and reopens operations before going on to the terms dialog, then reports
     * action 41.
     */
    private fun onUpdateLaterClick(
        updateDialog: Dialog,
        viewModel: HomeAlertsViewModel,
        statisticItem: StatisticItem,
        updateBinding: DialogUpdateBinding,
        @Suppress("UNUSED_PARAMETER") view: View?
    ) {
        updateDialog.dismiss()
        AppDelegate.getInstance()?.isOperationsAllowed = true

        viewModel.showTermsAlert()
        statisticItem.idAction = "41"
        RegistryStatsSender().sendRegistryAction(statisticItem)
        // The registry stat above is sent before this label is set, so only the Adobe action
        // carries the later button's text.
        statisticItem.adobeSubCategoryName = updateBinding.laterButton.text.toString()
        AdobeAnalytics.getInstance()?.sendTrackAction(statisticItem)
    }

    /** Muestra alerta para aceptar Terminos y condiciones y/ politicas de privacidad */
    @SuppressLint("InflateParams")
    private fun showTermsAlert() {

        // Suffix added to the Adobe state name for repeat displays. A stored count of 3 gives
        // "|reapertura|2"; a count of 0 or 1 leaves it empty.
        var reopenStringCount = ""
        val countReapertura: Int = UserPreferences().getDisplayDisclosoureCount()
        if (countReapertura > 1) {
            reopenStringCount = "|reapertura|" + (countReapertura - 1)
        }

        // Reads the alerts configuration from preferences again instead of using the alertsNode
        // field, so the policies match what is stored when this method runs.
        val p = UserPreferences().preferences
        val json = p.getString("alerts_node_key", "")
        val def = AlertsNode()

        val alertsObj = if (!json.equals("")) {
            GsonBuilder().create().fromJson(json, AlertsNode::class.java)
        } else def

        val policies: PoliciesObject = alertsObj.policies

        // Verifica si ya se han aceptado previamente
        val termsOfUse: Boolean = UserPreferences().isTermsAccepted()
        val politics: Boolean = UserPreferences().isPoliticsAccepted()
        // Uses the same "temrs_alert" key that both terms buttons write with setEndDateByDays. The
        // key spelling must match in all three places.
        val allowed: Boolean = Tools.validEndDateByDays("temrs_alert")

        // Si los Terminos y/o la politicas no han sido aceptados y no se ha cumplido el tiempo
        // de delay muestra la alerta de otro modo muestra alerta de adelanta megas
        if (allowed && needsTermsOrPoliciesAccept(policies, termsOfUse, politics)) {
            // Set before the coroutine runs, so the news slides stay suppressed even if MainVC
            // turns out to be missing and no dialog appears.
            noAlertShown = false
            val statisticItem = StatisticItem()
            statisticItem.origin = TabsIds.Telcel.getIdTab()
            statisticItem.idSection = "42"
            statisticItem.campaingName = AppDelegate.getApplicationContext()
                .getString(R.string.alert_terms)
            statisticItem.displayCount = countReapertura
            statisticItem.adobeSectionName = AdobeAnalytics.getTabSectionById(
                TabsIds.Telcel.getIdTab()
            ) ?: ""
            statisticItem.adobeElementType = "PopUp"
            statisticItem.adobeElementAction = "interaction"

            // The colour and help-menu configurations are parsed inside this coroutine. Each falls
            // back to a default object when its stored JSON is empty.
            viewModelScope.launch {
                val termsHelpNode: HelpMenuNode
                val colorNode: ColorSpecificationsNode
                val specificationsJson = UserPreferences().preferences.getString("color_specifications_node_key", "")
                colorNode = if (!specificationsJson.equals("")) {
                    GsonBuilder().create().fromJson(
                        specificationsJson,
                        ColorSpecificationsNode::class.java
                    )
                } else {
                    ColorSpecificationsNode()
                }
                val helpMenuJson = UserPreferences().preferences.getString("help_menu_node_key", "")
                termsHelpNode = if (!helpMenuJson.equals("")) {
                    GsonBuilder().create().fromJson(helpMenuJson, HelpMenuNode::class.java)
                } else {
                    HelpMenuNode()
                }

                // With no activity, or one that is finishing, the whole dialog is skipped and no
                // later alert in the chain is started.
                if (MainVC.instance != null && !MainVC.instance!!
                        .isFinishing
                ) {
                    val termsDialog = Dialog(MainVC.instance!!)
                    val dialogTermsBinding = DialogTermsBinding.inflate(
                        LayoutInflater.from(
                            MainVC.instance!!
                        )
                    )
                    termsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    termsDialog.setContentView(dialogTermsBinding.root)
                    dialogTermsBinding.titleText.text = policies.title
                    dialogTermsBinding.titleText.setTextColor(
                        MainVC.instance!!.resources.getColor(
                            R.color.titles_not_app_bar,
                            null
                        )
                    )
                    dialogTermsBinding.cancelButton.text = policies.btnCancelText
                    dialogTermsBinding.acceptButton.text = policies.btnAceptText
                    dialogTermsBinding.bodyText.text = policies.text
                    dialogTermsBinding.bodyText.setTextColor(
                        MainVC.instance!!.resources.getColor(
                            R.color.titles_not_app_bar,
                            null
                        )
                    )

                    if (MainVC.instance != null) {
                        // The button starts with the disabled background; updateAcceptButtonState
                        // sets its real look right after show.
                        dialogTermsBinding.acceptButton.background =
                            MainVC.instance!!.getDrawable(R.drawable.rounded_btn_terms_disable)
                    }
                    // En caso de que los checkbox de terminos estén habilitados
                    if (policies.checkBoxes.enabled) {
                        // With checkboxes enabled, the button starts disabled. Only the rows for
                        // items not yet accepted are made visible, so a user who accepted the
                        // terms earlier sees only the privacy row.
                        dialogTermsBinding.acceptButton.isEnabled = false

                        // Si el check de terminos no ha sido aceptado
                        if (!termsOfUse) {
                            // Builds an HTML label: plain text, then the link text in bold in the
                            // configured link colour, rendered by HtmlCompat in legacy mode. The
                            // colour string goes into the font tag as it is stored.
                            val termsTextTag = "<font>${policies.checkBoxes.termsText} </font>"
                            val termsLabelSpannable = termsTextTag + " " + "<font color=${colorNode.textLink.primaryText}><b>${policies.checkBoxes.termsTextLink}</b></font>"
                            dialogTermsBinding.termsCheckLy.visibility = View.VISIBLE
                            dialogTermsBinding.termsLinkText.text = HtmlCompat.fromHtml(termsLabelSpannable, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            dialogTermsBinding.termsLinkText.typeface = ResourcesCompat.getFont(AppDelegate.getApplicationContext(), R.font.source_sans_pro_regular)

                            // Tapping the label opens the terms page; tapping the checkbox only
                            // recomputes the accept button state.
                            dialogTermsBinding.termsLinkText.setOnClickListener {
                                onTermsLinkClick(statisticItem, termsHelpNode, it)
                            }
                            dialogTermsBinding.termsCheckBox.setOnClickListener {
                                onTermsCheckChanged(
                                    dialogTermsBinding,
                                    colorNode,
                                    it
                                )
                            }
                        }

                        // Si el check de politica de privacidad no ha sido aceptado
                        if (!politics) {
                            // Same label layout as the terms row, using the privacy texts and
                            // link.
                            val politicTextTag =
                                "<font>${policies.checkBoxes.politicsText} </font>"
                            val politicsLabelSpannable = politicTextTag + " " + "<font color=${colorNode.textLink.primaryText}><b>${policies.checkBoxes.politicsTextLink}</b></font>"


                            dialogTermsBinding.politicsCheckLy.visibility = View.VISIBLE
                            dialogTermsBinding.politicsLinkText.text = HtmlCompat.fromHtml(politicsLabelSpannable, HtmlCompat.FROM_HTML_MODE_LEGACY)
                            dialogTermsBinding.politicsLinkText.typeface = ResourcesCompat.getFont(AppDelegate.getApplicationContext(), R.font.source_sans_pro_regular)

                            dialogTermsBinding.politicsLinkText.setOnClickListener {
                                onPoliticsLinkClick(statisticItem, termsHelpNode, it)
                            }

                            dialogTermsBinding.politicsCheckBox.setOnClickListener {
                                onPoliticsCheckChanged(
                                    dialogTermsBinding,
                                    colorNode,
                                    it
                                )
                            }
                        }
                    }

                    // Muestra las categorias de permisos
                    if (MainVC.instance != null) dialogTermsBinding.permissionsList.layoutManager = LinearLayoutManager(
                        MainVC.instance!!.applicationContext, LinearLayoutManager.VERTICAL, false
                    )
                    // The configured permission list is shown vertically under the policies text.
                    val permissionAdapter = PermissionAdapter(policies.permissionList)
                    dialogTermsBinding.permissionsList.adapter = permissionAdapter

                    // Send stat when show
                    RegistryStatsSender().sendRegistryViews(arrayListOf<BaseStatisticItem>(statisticItem))

                    // Adobe analytics
                    AdobeAnalytics.getInstance()?.sendTrackState(
                        ArrayList(),
                        statisticItem.campaingName + reopenStringCount,
                        statisticItem.adobeSectionName,
                        ""
                    )

                    // parseColor throws IllegalArgumentException for strings it cannot read, so
                    // the configured link colour must be in a form such as #RRGGBB.
                    dialogTermsBinding.cancelButton.setTextColor(
                        Color.parseColor(colorNode.textLink.primaryText)
                    )

                    // Escucha el click para el btn No of the TermsDialog
                    dialogTermsBinding.cancelButton.setOnClickListener {
                        onTermsLaterClick(statisticItem, policies, termsDialog, this@HomeAlertsViewModel, it)
                    }

                    // Escucha el click para el btn Accept of the TermsDialog
                    dialogTermsBinding.acceptButton.setOnClickListener {
                        onTermsAcceptClick(dialogTermsBinding, statisticItem, policies, termsDialog, this@HomeAlertsViewModel, it)
                    }
                    LogUtils.LOGV(tag, "Mostrando alerta de Terminos y condiciones")
                    // Not cancelable. The only way out is one of the two buttons, and both restore
                    // isOperationsAllowed and continue the chain.
                    termsDialog.setCancelable(false)
                    AppDelegate.getInstance()?.isOperationsAllowed = false
                    // Checked again right before show. updateAcceptButtonState then runs once to
                    // set the starting enabled state and colours; for example, it enables the
                    // button when no checkbox row is visible.
                    if (!MainVC.instance!!.isFinishing) {
                        termsDialog.show()
                        updateAcceptButtonState(dialogTermsBinding, colorNode)
                    }
                }
            }
        } else {
            // Reached when no acceptance is pending or validEndDateByDays returned false.
            showAdelantaMegasAlert()
        }
    }

    /** Abre dialog para adelantar megas.
     *  Despues de cerrar el dialog solicita el permiso de notificaciones o llama a
     *  checkOtpAlert() que verifica si es necesario o no mostrar el dialog para activar OTP
     */
    @SuppressLint("InflateParams")
    private fun showAdelantaMegasAlert() {

        // Action 57 is set once here, so both buttons report the same action and differ only by
        // subcategory.
        val statisticItem = StatisticItem()
        statisticItem.origin = TabsIds.Telcel.getIdTab()
        statisticItem.idAction = "57"
        statisticItem.idSection = "58"
        statisticItem.campaingName =
            AppDelegate.getApplicationContext().getString(R.string.section_adelanta_megas)
        statisticItem.adobeSectionName = AdobeAnalytics.getTabSectionById(
            TabsIds.Telcel.getIdTab()
        ) ?: ""
        statisticItem.adobeElementType = "PopUp"
        statisticItem.adobeElementAction = "interaction"

        // Texts, image, redirect URL and validity come from the alertsNode snapshot taken at
        // construction.
        val megas: ModalObject = alertsNode.adelantaMegas.modal

        // Verifica validez de display de la alerta de AdelantaMegas
        val adelantaMegasAttemp = UserPreferences().adelantaMegasAttemp
        // An empty stored attempt allows the alert. Otherwise it is allowed only when
        // validateExpirationDate returns false for the stored date in dd-MM-yyyy HH:mm:ss format.
        var isDisplayDateValid = true
        if (adelantaMegasAttemp != "") {
            isDisplayDateValid = !Tools.validateExpirationDate(adelantaMegasAttemp, "dd-MM-yyyy HH:mm:ss")
        }

        LogUtils.LOGV(tag, "Validando alerta delanta megas validAtempDate: $isDisplayDateValid  " +
                "Iscandidate: ${AppDelegate.getInstance()!!.notificationEnabled}  Alert Enable: ${megas.enabled}")

        // AppDelegate.getInstance() must be non-null here, because `!!` throws outside any catch.
        if (AppDelegate.getInstance()!!.notificationEnabled
            && megas.enabled
            && isDisplayDateValid
            && MainVC.instance != null
        ) {
            // All four conditions must hold: candidate status from excecuteAlerts, the modal
            // enabled in configuration, a valid display date, and a live MainVC. If any one fails,
            // the chain goes straight to the notification permission step.
            val adelantaMegDialog = Dialog(MainVC.instance!!)
            val dialogAdelantaBinding = DialogAdelantaBinding.inflate(LayoutInflater.from(
                MainVC.instance!!
            ))

            adelantaMegDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            adelantaMegDialog.setContentView(dialogAdelantaBinding.root)

            dialogAdelantaBinding.acceptButton.text = megas.textBtn1
            dialogAdelantaBinding.titleText.text = megas.title
            dialogAdelantaBinding.laterButton.text = megas.textBtn2
            dialogAdelantaBinding.messageText.text = megas.message

            ImageLoader().load(megas.urlImage, dialogAdelantaBinding.adelantaImageview, R.drawable.default_ideas)

            // Listener para el boton de aceptar
            dialogAdelantaBinding.acceptButton.setOnClickListener {
                onAdelantaAcceptClick(megas, statisticItem, adelantaMegDialog, this, it)
            }

            // Listener para el boton de despues
            dialogAdelantaBinding.laterButton.setOnClickListener {
                onAdelantaLaterClick(statisticItem, adelantaMegDialog, this, it)
            }

            // para guardar el tiempo en el que se le puede volver a mostrar la alerta
            Tools.setAdelantaMegasAttemp(megas.validity)

            // The next allowed display time was saved just above, before show. So the alert counts
            // as displayed whichever button is used.
            adelantaMegDialog.setCancelable(false)
            LogUtils.LOGV(tag, "Mostrando alerta de Adelanta Megas")
            // The listener restores isOperationsAllowed on any dismissal. Both buttons also set
            // the flag before calling dismiss, so it ends true on every path.
            adelantaMegDialog.setOnDismissListener { onAdelantaDismiss(it) }
            AppDelegate.getInstance()?.isOperationsAllowed = false
            adelantaMegDialog.show()

            // Set again with the same lookup before the state track is sent.
            statisticItem.adobeSectionName = AdobeAnalytics.getTabSectionById(
                TabsIds.Telcel.getIdTab()
            ) ?: ""
            AdobeAnalytics.getInstance()?.sendTrackState(ArrayList(), statisticItem.campaingName,
                statisticItem.adobeSectionName, "")
        } else {
            LogUtils.LOGV(tag, "Launch Notification permission")
            // From API 33, posting notifications needs the runtime permission, so the launcher is
            // started and checkOtpAlert is not called here. Below API 33 the chain goes straight
            // to the OTP check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                checkOtpAlert()
            }
        }
    }

    /**
     * Restores the operations flag whenever the data-advance dialog closes, whatever closed it.
     */
    private fun onAdelantaDismiss(di: DialogInterface) {
        AppDelegate.getInstance()?.isOperationsAllowed = true
    }

    /**
     * Opens the configured redirect as a website titled with the modal title and reports the
     * request. It then closes the dialog and continues to the notification permission or OTP step,
     * the same continuation as the skip path in showAdelantaMegasAlert.
     */
    private fun onAdelantaAcceptClick(
        adelantaMegasConfig: ModalObject,
        statisticItem: StatisticItem,
        adelantaMegDialog: Dialog,
        viewModel: HomeAlertsViewModel,
        @Suppress("UNUSED_PARAMETER") view: View?
    ) {
        Tools.onRedirectClicButton(
            "website",
            adelantaMegasConfig.urlRedirect, adelantaMegasConfig.title
        )

        statisticItem.adobeSubCategoryName = "Solicitar datos"
        RegistryStatsSender().sendRegistryAction(statisticItem)
        AdobeAnalytics.getInstance()?.sendTrackAction(statisticItem)

        AppDelegate.getInstance()?.isOperationsAllowed = true
        adelantaMegDialog.dismiss()
        LogUtils.LOGV(viewModel.tag, "Launch Notification permission")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            viewModel.requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            viewModel.checkOtpAlert()
        }
    }


    /**
     * Same continuation as the accept handler. Only the reported subcategory differs, and no
     * redirect is opened.
     */
    private fun onAdelantaLaterClick(
        statisticItem: StatisticItem,
        adelantaMegDialog: Dialog,
        viewModel: HomeAlertsViewModel,
        @Suppress("UNUSED_PARAMETER") view: View?
    ) {
        statisticItem.adobeSubCategoryName = "En otro momento"
        RegistryStatsSender().sendRegistryAction(statisticItem)
        AdobeAnalytics.getInstance()?.sendTrackAction(statisticItem)

        AppDelegate.getInstance()?.isOperationsAllowed = true
        adelantaMegDialog.dismiss()
        LogUtils.LOGV(viewModel.tag, "Launch Notification permission")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            viewModel.requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            viewModel.checkOtpAlert()
        }
    }

    /** Valida si se necesita mostrar el dialogo para solicitar OTP */
    @VisibleForTesting
    fun checkOtpAlert(){
        // The OTP sheet opens only when validEndDateByDays is true for "otp_alert", no msisdn is
        // stored, OTP is enabled in the stored OtpInfo and MainVC exists. In every other case the
        // method goes on to the news slides.
        val p = UserPreferences().preferences
        val json = p.getString("otp_node_key", "")
        val def = OtpInfo()
        val otpInfo: OtpInfo = if (!json.equals("")) {
            GsonBuilder().create().fromJson(json, OtpInfo::class.java)
        } else def

        val msisdn: String = AppDelegate.getAppData().msisdn
        val validAtempDate: Boolean = Tools.validEndDateByDays("otp_alert")

        if(validAtempDate && msisdn.isEmpty() && otpInfo.configurations.enabled && MainVC.instance != null){
            val fragmentManager = MainVC.instance!!.supportFragmentManager
            val fragment = OtpSheetFragment.newInstance()
            // Operations stay blocked while the sheet is open. On this path the method does not
            // continue to the news slides.
            AppDelegate.getInstance()?.isOperationsAllowed = false
            fragment.show(fragmentManager, fragment.tag)
        }else{
            showNovedadesSlides()
        }
    }

    /** Muestra las slides de Novedades de ser necesario */
    @VisibleForTesting
    fun showNovedadesSlides(){
        // All three must hold: no terms dialog reached by this ViewModel, the news node enabled,
        // and the user preference still allowing the slides.
        if(noAlertShown && novedadesEnabled && novedadesAllowed){
            // The preference is cleared before launching, so the slides open at most once per
            // setting of that preference. It is cleared even when MainVC is missing and nothing
            // opens.
            UserPreferences().novedadesAllowed = false
            val bundle = Bundle()
            bundle.putInt("slideType", SlideType.NOVEDADES.getValue())
            if(MainVC.instance != null){
                val displaySlidePager = Intent(MainVC.instance, SlidePagerVC::class.java).also { it.putExtras(bundle) }
                MainVC.instance?.startActivity(displaySlidePager)
            }
        }
    }

    /**
     * With checkboxes enabled, one missing acceptance is enough: terms accepted but privacy not
     * gives true. With checkboxes disabled only the terms flag counts, so a pending privacy
     * acceptance alone returns false.
     */
    private fun needsTermsOrPoliciesAccept(
        policiesObject: PoliciesObject,
        termsOfUse: Boolean,
        politics: Boolean
    ): Boolean {
        return if (policiesObject.checkBoxes.enabled) !termsOfUse || !politics else !termsOfUse
    }

    /**
     * Sends an Adobe action with the window title as subcategory, then opens the help-menu terms
     * URL in WebViewActivity. The intent carries the title, origin, section and sendStat extras
     * and the terms_summary action. Does nothing without a live MainVC.
     */
    private fun onTermsLinkClick(
        statisticItem: StatisticItem,
        termsHelpNode: HelpMenuNode,
        @Suppress("UNUSED_PARAMETER") view: View?
    ) {
        if (MainVC.instance != null) {
            statisticItem.adobeSubCategoryName =
                MainVC.instance!!.resources.getString(R.string.terms_window_title)
            AdobeAnalytics.getInstance()?.sendTrackAction(statisticItem)
            Intent(
                MainVC.instance!!,
                WebViewActivity::class.java
            )
                .also { it.putExtra(
                    "pageUrl",
                    termsHelpNode.termsAndConditions.url
                ) }
                .also { it.putExtra("windowTitle",
                    MainVC.instance!!.resources.getString(R.string.terms_window_title)) }
                .also { it.putExtra("origin", statisticItem.origin) }
                .also { it.putExtra("section", statisticItem.idSection) }
                .also { it.putExtra("sendStat", true) }
                .also { it.action = "terms_summary" }
                .also { MainVC.instance?.startActivity(it) }
        }
    }

    /**
     * Works like onTermsLinkClick, but with the privacy policy URL, its title and the new_politics
     * action.
     */
    private fun onPoliticsLinkClick(
        statisticItem: StatisticItem,
        termsHelpNode: HelpMenuNode,
        @Suppress("UNUSED_PARAMETER") view: View?
    ) {
        if (MainVC.instance != null) {
            statisticItem.adobeSubCategoryName =
                MainVC.instance!!.resources.getString(R.string.new_politics)
            AdobeAnalytics.getInstance()?.sendTrackAction(statisticItem)
            Intent(
                MainVC.instance!!,
                WebViewActivity::class.java
            )
                .also { it.putExtra(
                    "pageUrl",
                    termsHelpNode.privacyPolicy.url
                ) }
                .also { it.putExtra(
                    "windowTitle",
                    MainVC.instance!!.resources.getString(R.string.new_politics)) }
                .also { it.putExtra("origin", statisticItem.origin) }
                .also { it.putExtra("section", statisticItem.idSection) }
                .also { it.putExtra("sendStat", true) }
                .also { it.action = "new_politics" }
                .also { MainVC.instance?.startActivity(it) }
        }
    }

    /**
     * Sends the Adobe action with the shared item, then reports action 75 on a copy. The Gson
     * round trip makes a separate object, so the idAction change does not reach the item the link
     * listeners keep using. Then it sets the delay from displayPeriod, reopens operations, closes
     * the dialog and moves on to the data-advance alert.
     */
    private fun onTermsLaterClick(
        statisticItem: StatisticItem,
        policies: PoliciesObject,
        termsDialog: Dialog,
        viewModel: HomeAlertsViewModel,
        @Suppress("UNUSED_PARAMETER") view: View?
    ) {
        statisticItem.adobeSubCategoryName = "En otro momento"
        AdobeAnalytics.getInstance()?.sendTrackAction(statisticItem)

        // Le decimos con el idAction -> 75 que se arrepintió en un futuro aceptar
        val statObj = GsonBuilder().create().fromJson(GsonBuilder().create().toJson(statisticItem), StatisticItem::class.java)
        statObj.idAction = "75"

        RegistryStatsSender().sendRegistryAction(statObj)

        // Se establece el "Delay" por el tiempo que se configuro en el JSON
        Tools.setEndDateByDays(policies.displayPeriod, "temrs_alert")

        AppDelegate.getInstance()?.isOperationsAllowed = true
        termsDialog.dismiss()
        viewModel.showAdelantaMegasAlert() // Corre la alerta posterior (Adelanta Megas)
    }

    private fun onTermsAcceptClick(
        dialogTermsBinding: DialogTermsBinding,
        statisticItem: StatisticItem,
        policies: PoliciesObject,
        termsDialog: Dialog,
        viewModel: HomeAlertsViewModel,
        @Suppress("UNUSED_PARAMETER") view: View?
    ) {
        // selectedCheck encodes the boxes: 1 for terms only, 2 for privacy only, 3 for both, 0 for
        // none. With checkboxes disabled both boxes stay unchecked, so the tag is empty and the
        // code is 0.
        val termsSelected: Boolean = dialogTermsBinding.termsCheckBox.isChecked
        val politicsSelected: Boolean = dialogTermsBinding.politicsCheckBox.isChecked
        var adobeTagName = ""
        var statTerms = 0

        if (termsSelected && !politicsSelected) {
            adobeTagName = ":terminos y condiciones"
            statTerms = 1
        } else if (politicsSelected && !termsSelected) {
            adobeTagName = ":politica de privacidad"
            statTerms = 2
        } else if (termsSelected && politicsSelected) {
            adobeTagName = ":terminos y condiciones:politica de privacidad"
            statTerms = 3
        }

        statisticItem.adobeSubCategoryName = "Aceptar$adobeTagName"
        AdobeAnalytics.getInstance()?.sendTrackAction(statisticItem)

        // Le decimos con el idAction -> 74 que aceptó los "Terminos y Condiciones"
        val statObj = GsonBuilder().create().fromJson(GsonBuilder().create().toJson(statisticItem), StatisticItem::class.java)
        // Copied the same way as in onTermsLaterClick, so action 74 and selectedCheck stay off the
        // shared item.
        statObj.idAction = "74"
        statObj.selectedCheck = statTerms
        RegistryStatsSender().sendRegistryAction(statObj)

        // Establece localmente que es Aceptado
        if (termsSelected || !policies.checkBoxes.enabled) {
            // Terms are stored as accepted when their box is checked, or whenever checkboxes are
            // disabled, which matches needsTermsOrPoliciesAccept looking only at terms in that
            // mode. Privacy is stored only when its box is checked.
            val up = UserPreferences()
            up.setTermsAccepted(true)
        }
        if (politicsSelected) {
            val up = UserPreferences()
            up.setPoliticsAccepted(true)
        }

        // Se establece el "Delay" por el tiempo que se configuro en el JSON
        Tools.setEndDateByDays(policies.displayPeriod, "temrs_alert")
        // The "temrs_alert" delay is set on accept too, so after a partial acceptance the dialog
        // also stays back for displayPeriod.
        AppDelegate.getInstance()?.isOperationsAllowed = true
        termsDialog.dismiss()
        viewModel.showAdelantaMegasAlert() // Corre la alerta posterior (Adelanta Megas)
    }


    /** Método encargado de Habilitar y Deshabilitar el Accept button */
    private fun updateAcceptButtonState(
        dialogTermsBinding: DialogTermsBinding,
        colorNode: ColorSpecificationsNode
    ) {
        // The button is enabled when at least one visible row is checked, or when no row is
        // visible. Example: both rows visible with only privacy checked gives enabled; both
        // visible with none checked gives disabled.
        val termsLayout = dialogTermsBinding.termsCheckLy
        val politicsLayout = dialogTermsBinding.politicsCheckLy
        var accept = false

        // Si por lo menos uno de los dos layouts (Terminos, politica) esta visible
        if (termsLayout.visibility == View.VISIBLE || politicsLayout.visibility == View.VISIBLE) {
            // Activar el botón de aceptar si por lo menos uno de los dos layouts esta seleccionado
            if (dialogTermsBinding.termsCheckBox.isChecked || dialogTermsBinding.politicsCheckBox.isChecked) {
                accept = true
            }
        } else { // Activar el boton si ninguno de los dos layouts a aceptar aparecen
            accept = true
        }

        dialogTermsBinding.acceptButton.isEnabled = accept

        // Logica para poder establecer el color de fondo y el texto del btn
        if (accept && MainVC.instance != null) {
            // Enabled colours come from the configured primary button text colour through
            // parseColor, while the disabled look uses app resources. Without MainVC, neither
            // branch changes the button's look, though isEnabled is already set.
            dialogTermsBinding.acceptButton.setTextColor(
                Color.parseColor(colorNode.primaryButtons.text)
            )
            dialogTermsBinding.acceptButton.background =
                MainVC.instance!!.resources.getDrawable(R.drawable.rounded_btn_terms, null)
        } else {
            if (MainVC.instance != null) {
                dialogTermsBinding.acceptButton.setTextColor(
                    MainVC.instance!!.resources.getColor(R.color.titles_not_app_bar, null)
                )
                dialogTermsBinding.acceptButton.background =
                    MainVC.instance!!.resources.getDrawable(R.drawable.rounded_btn_terms_disable, null)
            }
        }
    }

    /**
     * Both checkbox listeners recompute the state from both boxes rather than tracking only the
     * one that was clicked.
     */
    private fun onTermsCheckChanged(
        dialogTermsBinding: DialogTermsBinding,
        colorNode: ColorSpecificationsNode,
        @Suppress("UNUSED_PARAMETER") view: View?
    ) {
        updateAcceptButtonState(dialogTermsBinding, colorNode)
    }

    private fun onPoliticsCheckChanged(
        dialogTermsBinding: DialogTermsBinding,
        colorNode: ColorSpecificationsNode,
        @Suppress("UNUSED_PARAMETER") view: View?
    ) {
        updateAcceptButtonState(dialogTermsBinding, colorNode)
    }
}
