package com.ellero.contenedor.gui.fragments

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draralor.contenedor.R
import com.draralor.standin.CurrentBackend
import com.draralor.standin.StandInRunner
import com.ellero.contenedor.CurrentApp
import com.ellero.contenedor.appdelegate.AppDelegate
import com.ellero.contenedor.gui.activities.MainVC
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.receivers.SmsReceiver
import com.ellero.contenedor.utils.Tools
import com.ellero.sdk.sso.sms.SmsReceiverTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.SectionsAdapterTest

/**
 * The line check by code: the sheet asks for the number, the backend texts a code to it, the code
 * is read from the SMS into the sheet, and the confirmed line is kept.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "es-rMX")
class OtpSheetFragmentTest {

    private lateinit var sheet: View

    @Before
    fun theSheetOfTheMainScreen() {
        CurrentApp.freshDatabase()
        CurrentApp.waitFor { UserPreferences().firstBootExcecuted }
        AppDelegate.getAppData().msisdn = ""
        SectionsAdapterTest.acceptTermsAndPrivacy()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val main = Robolectric.buildActivity(MainVC::class.java).setup().get()
        CurrentApp.waitFor { main.supportFragmentManager.fragments.any { it is OtpSheetFragment && it.view != null } }
        sheet = main.supportFragmentManager.fragments.first { it is OtpSheetFragment }.requireView()
    }

    @After
    fun forgetTheLine() {
        AppDelegate.getAppData().msisdn = ""
        AppDelegate.getAppData().access_token = ""
    }

    @Test
    fun theCodeTextedToTheLineFillsTheSheetAndConfirmsIt() {
        askForACode("5512345678")
        val texted = CurrentBackend.textedTo("5512345678")
        val code = texted.takeLast(6)

        smsArrives(texted)

        assertEquals(code, sheet.findViewById<EditText>(R.id.page2_edit).text.toString())
        sheet.findViewById<View>(R.id.page2_next_btn).performClick()
        CurrentApp.waitFor { sheet.findViewById<View>(R.id.page3_layout).visibility == View.VISIBLE }
        assertEquals("¡Listo! Confirmamos tu número.", sheet.findViewById<TextView>(R.id.page3_succes_text).text)
        assertEquals("5512345678", AppDelegate.getAppData().msisdn)
        assertNotEquals("", AppDelegate.getAppData().access_token)
    }

    @Test
    fun aWrongNumberOrCodeIsRefusedAndPuttingOffWaitsTheConfiguredDays() {
        sheet.findViewById<EditText>(R.id.page1_edit).setText("55123")
        sheet.findViewById<View>(R.id.page1_next_btn).performClick()
        assertEquals("Escribe los 10 dígitos de tu número", sheet.findViewById<TextView>(R.id.page1_edit_error).text)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.page1_layout).visibility)

        askForACode("5512345678")
        // another SMS brings no code
        smsArrives("Tu saldo es de 140.50")
        assertEquals("", sheet.findViewById<EditText>(R.id.page2_edit).text.toString())
        sheet.findViewById<EditText>(R.id.page2_edit).setText("000000".takeIf { it != CurrentBackend.textedTo("5512345678").takeLast(6) } ?: "111111")
        sheet.findViewById<View>(R.id.page2_next_btn).performClick()
        CurrentApp.waitFor { sheet.findViewById<View>(R.id.page2_error_ly).visibility == View.VISIBLE }
        assertEquals("El código no es válido.", sheet.findViewById<TextView>(R.id.page2_errorchart_text).text)
        assertEquals("", AppDelegate.getAppData().msisdn)

        sheet.findViewById<View>(R.id.page2_cancel_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(Tools.validEndDateByDays("otp_alert"))
        assertTrue(AppDelegate.getInstance()!!.isOperationsAllowed)
    }

    private fun askForACode(line: String) {
        sheet.findViewById<EditText>(R.id.page1_edit).setText(line)
        sheet.findViewById<View>(R.id.page1_next_btn).performClick()
        CurrentApp.waitFor { sheet.findViewById<View>(R.id.page2_layout).visibility == View.VISIBLE }
    }

    /** The device receives an SMS: the listening receiver gets it (addressed to it, not broadcast to every receiver). */
    private fun smsArrives(text: String) {
        val intent = Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", arrayOf<Any>(SmsReceiverTest.pdu(text))).putExtra("format", "3gpp")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<SmsReceiver>().forEach { it.onReceive(app, intent) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
