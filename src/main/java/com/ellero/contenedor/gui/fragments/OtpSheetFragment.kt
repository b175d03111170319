package com.ellero.contenedor.gui.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.dataclassmodels.ColorSpecificationsNode
import com.ellero.contenedor.dataclassmodels.OtpInfo
import com.ellero.contenedor.dataclassmodels.OtpRequest
import com.ellero.contenedor.dataclassmodels.OtpResponse
import com.ellero.contenedor.dataclassmodels.ServicesNode
import com.ellero.contenedor.dataclassmodels.getOtpMap
import com.ellero.contenedor.dataclassmodels.verifyOtpMap
import com.ellero.contenedor.network.RetroInstance
import com.ellero.contenedor.network.RetroService
import com.ellero.contenedor.persistence.ManagerDbRoom
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.SmsVerifyCatcher
import com.ellero.contenedor.utils.Tools
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.GsonHelper
import unnamed.OnSmsCatchListener
import unnamed.OtpSheetBinding

/**
 * Asks for the user's phone number and confirms it with a code sent by SMS: page 1 the number,
 * page 2 the code (read from the SMS when it arrives, with a countdown to ask again), page 3 the
 * confirmation. The confirmed number and the access token are stored in AppData. Closing the
 * sheet before the end waits the configured days ("otp_alert") before it is offered again.
 */
class OtpSheetFragment : BottomSheetDialogFragment(), OnSmsCatchListener {

    lateinit var otpBinding: OtpSheetBinding
    var colorsObject = ColorSpecificationsNode()
    private var otpInfo = OtpInfo()
    private var services = ServicesNode()
    private var phoneNumber = ""
    private var requestId = ""
    private var confirmed = false
    private var countdownJob: Job? = null
    private var smsVerifyCatcher: SmsVerifyCatcher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        otpBinding = OtpSheetBinding.inflate(inflater, container, false)
        val preferences = UserPreferences().preferences
        val gson = GsonHelper().create()
        preferences.getString("color_specifications_node_key", "")?.takeIf { it != "" }
            ?.let { colorsObject = gson.fromJson(it, ColorSpecificationsNode::class.java) }
        preferences.getString("otp_node_key", "")?.takeIf { it != "" }
            ?.let { otpInfo = gson.fromJson(it, OtpInfo::class.java) }
        preferences.getString("services_node_key", "")?.takeIf { it != "" }
            ?.let { services = gson.fromJson(it, ServicesNode::class.java) }
        return otpBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        otpBinding.page1Title.text = otpInfo.requestNumSheet.header
        otpBinding.page1Desc.text = otpInfo.requestNumSheet.body
        otpBinding.page1EditTitle.text = otpInfo.requestNumSheet.textBoxTitle
        otpBinding.page2Text1.text = otpInfo.requestOtpSheet.requestCodeBody
        otpBinding.page3SuccesText.text = otpInfo.confirmSheet.body
        otpBinding.page3SuccesBtn.text = otpInfo.confirmSheet.continueButton
        Tools.setButtonColors(otpBinding.page1NextBtn, colorsObject.primaryButtons)
        Tools.setButtonColors(otpBinding.page2NextBtn, colorsObject.primaryButtons)
        Tools.setButtonColors(otpBinding.page3SuccesBtn, colorsObject.primaryButtons)
        showPage(1)
        otpBinding.page1NextBtn.setOnClickListener { requestCode() }
        otpBinding.page2NextBtn.setOnClickListener { verifyCode() }
        otpBinding.page2RetryBtn.setOnClickListener { requestCode() }
        otpBinding.page2PrevBtn.setOnClickListener { showPage(1) }
        otpBinding.page1CancelBtn.setOnClickListener { dismiss() }
        otpBinding.page2CancelBtn.setOnClickListener { dismiss() }
        otpBinding.page3SuccesBtn.setOnClickListener { dismiss() }
    }

    private fun showPage(page: Int) {
        otpBinding.page1Layout.visibility = if (page == 1) View.VISIBLE else View.GONE
        otpBinding.page2Layout.visibility = if (page == 2) View.VISIBLE else View.GONE
        otpBinding.page3Layout.visibility = if (page == 3) View.VISIBLE else View.GONE
        otpBinding.otpProgress.visibility = View.GONE
    }

    /** Page 1: sends the number to the OTP service, which answers a request id and texts a code. */
    private fun requestCode() {
        val number = otpBinding.page1Edit.text.toString().trim()
        val length = otpInfo.configurations.numberLength
        if (number.isEmpty() || (length > 0 && number.length != length)) {
            otpBinding.page1EditError.text = otpInfo.requestNumSheet.textBoxValidationError
            otpBinding.page1EditError.visibility = View.VISIBLE
            return
        }
        phoneNumber = number
        otpBinding.otpProgress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val response = post(services.sendOtpService, OtpRequest(grant_type = "otp", username = number).getOtpMap())
            if (response == null || response.request_id == "") {
                otpBinding.otpProgress.visibility = View.GONE
                otpBinding.page1ErrorLy.visibility = View.VISIBLE
                otpBinding.page1ErrorchartText.text = otpInfo.serviceErrors.sendOtpErrors.firstOrNull()?.message ?: ""
                return@launch
            }
            requestId = response.request_id
            showPage(2)
            otpBinding.page2CodeLy.visibility = View.VISIBLE
            otpBinding.page2RetryLy.visibility = View.GONE
            smsVerifyCatcher = smsVerifyCatcher ?: SmsVerifyCatcher(requireActivity(), this@OtpSheetFragment).also { it.init() }
            countdownJob?.cancel()
            countdownJob = lifecycleScope.launch(Dispatchers.Default) { startCountdown(Ref.LongRef().apply { element = COUNTDOWN_SECONDS }) }
        }
    }

    /** Page 2: checks the code; the service answers the access token of the confirmed number. */
    private fun verifyCode() {
        val code = otpBinding.page2Edit.text.toString().trim()
        if (code.isEmpty()) return
        otpBinding.otpProgress.visibility = View.VISIBLE
        lifecycleScope.launch {
            val request = OtpRequest(grant_type = "otp", username = phoneNumber, request_id = requestId, otp_code = code)
            val response = post(services.verifyOtpService, request.verifyOtpMap())
            if (response == null || response.access_token == "") {
                otpBinding.otpProgress.visibility = View.GONE
                otpBinding.page2ErrorLy.visibility = View.VISIBLE
                otpBinding.page2ErrorchartText.text = otpInfo.serviceErrors.verifyOtpErrors.firstOrNull()?.message ?: ""
                return@launch
            }
            val context = AppDelegate.getApplicationContext()
            ManagerDbRoom.updateMsisdn(context, phoneNumber)
            ManagerDbRoom.updateAccesTokenBD(context, response.access_token)
            confirmed = true
            countdownJob?.cancel()
            showPage(3)
        }
    }

    private suspend fun post(url: String, params: Map<String, String>): OtpResponse? = withContext(Dispatchers.IO) {
        try {
            val service = RetroInstance.getRetrofitInstence(true).create(RetroService::class.java)
            val result = service.requestPostMap(url, params).execute()
            val body = (if (result.isSuccessful) result.body() else result.errorBody())?.string() ?: ""
            if (body == "") null else RetroInstance.gson.fromJson(body, OtpResponse::class.java)
        } catch (e: Exception) {
            LogUtils.LOGE(TAG, "OTP service $url: ${e.message}")
            null
        }
    }

    /** The code of the SMS that just arrived goes into the code box. */
    override fun onSmsCatch(message: String) {
        val code = smsVerifyCatcher?.parseCode(message) ?: ""
        if (code != "") otpBinding.page2Edit.setText(code)
    }

    /** Seconds as m:ss. */
    fun formatTime(seconds: Long): String = String.format("%d:%02d", seconds / 60, seconds % 60)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        countdownJob?.cancel()
        smsVerifyCatcher?.onDestroyView()
        if (!confirmed) Tools.setEndDateByDays(otpInfo.configurations.frequency, "otp_alert")
        AppDelegate.getInstance()?.isOperationsAllowed = true
    }

    companion object {
        private const val TAG = "OtpSheetFragment"
        private const val COUNTDOWN_SECONDS = 60L

        fun newInstance(): OtpSheetFragment = OtpSheetFragment()
    }
}
