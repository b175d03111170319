/*
 * Contact form screen that sends a comment in a chosen category together with a reply email
 * address. onCreate takes a MailContactObject from the intent, and initView fills the texts from
 * it, styles the send button from a color node stored as JSON in preferences, prefills the email
 * and builds the category spinner. Tapping send runs verifyData; only if every check passes is the
 * keyboard hidden and a SendMailViewModel created with a message built from the category code and
 * comment, then executed.
 */
package com.ellero.contenedor.gui.activities

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.adobe.marketing.mobile.MobileCore
import com.ellero.contenedor.dataclassmodels.ColorSpecificationsNode
import com.ellero.contenedor.dataclassmodels.MailContactObject
import com.ellero.contenedor.persistence.UserPreferences
import com.ellero.contenedor.utils.LogUtils
import com.ellero.contenedor.utils.Tools
import com.draralor.contenedor.R

import unnamed.GsonHelper
import unnamed.MailContactBinding
import unnamed.SendMailViewModel

class MailContactActivity : AppCompatActivity() {
    private lateinit var binding: MailContactBinding
    private val TAG = MailContactActivity::class.java.simpleName
    /**
     * "00" is the code for spinner position 0, and verifyData treats it as no category chosen.
     */
    private var spinnerValue = "00"
    private var mailContactObject = MailContactObject()

    private fun buildTypeCommnetSpinner() {
        val recyclerData = resources.getStringArray(R.array.mail_option_commnent_type)
        val aaTypeComment = ArrayAdapter(this, R.layout.spinner_item, recyclerData)
        binding.mailCommentTypeSpinner.adapter = aaTypeComment
        binding.mailCommentTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                // Positions 0 to 4 map to two-digit codes; any position above 4 keeps the previous
                // value.
                when (position) {
                    0 -> spinnerValue = "00"
                    1 -> spinnerValue = "01"
                    2 -> spinnerValue = "02"
                    3 -> spinnerValue = "03"
                    4 -> spinnerValue = "04"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
    }

    private fun hideKeyboard(view: View) {
        val imm: InputMethodManager =
            view.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun initView() {
        val preferences = UserPreferences()
        var colorSpecificationsNode = ColorSpecificationsNode()
        // A missing or empty stored node keeps the default ColorSpecificationsNode, so the button
        // styling still gets a node.
        val node = preferences.preferences.getString("color_specifications_node_key", "")
        if (!node.equals("")) {
            colorSpecificationsNode = GsonHelper().create()
                .fromJson(node, ColorSpecificationsNode::class.java)
        }

        val userId = Tools.getEmailId()
        binding.mailToolbar.navigationContentDescription = getString(R.string.tab_back)
        binding.mailToolbar.title = ""
        binding.mailTitle.text = mailContactObject.title
        setSupportActionBar(binding.mailToolbar)
        // The support action bar was set on the line before, so it is non-null here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        Tools.setScreenHeaderStyle(binding.mailToolbar, this)
        binding.mailToolbar.setNavigationOnClickListener({ finish() })
        binding.mailParagraph.text = mailContactObject.paragraph
        // The email field is prefilled only when a stored email id exists; otherwise the user
        // types it.
        if (userId != "")
            binding.mailEmailInput.setText(userId)
        binding.mailSendButton.text = mailContactObject.button
        Tools.setButtonColors(binding.mailSendButton, colorSpecificationsNode.primaryButtons)
        binding.mailSendButton.setOnClickListener {
            onclicSendButton()
        }
        this.buildTypeCommnetSpinner()
    }

    private fun onclicSendButton() {
        if (verifyData()) {
            hideKeyboard(binding.root)
            // For example, spinner position 2 and the comment "No signal" give "C02*No signal".
            val messageToSend = "C" + spinnerValue + "*" + binding.mailCommentInput.text
            val email = binding.mailEmailInput.text.toString()
            val sendMailVM =
                SendMailViewModel(this, messageToSend, email)
            sendMailVM.executeService()
        }
    }

    /**
     * The checks run in order, and each failing one overwrites msgerror, so only the last failure
     * is shown. For example, an empty email with no category shows the choose-category message.
     */
    private fun verifyData(): Boolean {
        var validada = true
        var msgerror = ""
        val email = binding.mailEmailInput.text.toString()
        if (email != "") {
            if (!Tools.isEmailValid(email)) {
                msgerror = resources.getString(R.string.alert_message_write_valid_email)
                validada = false
            }
        } else {
            msgerror = resources.getString(R.string.alert_message_write_your_email)
            validada = false
        }
        if (binding.mailCommentInput.text.toString() == "") {
            msgerror = resources.getString(R.string.alert_message_detail_the_failure)
            validada = false
        }
        if (spinnerValue == "00") {
            msgerror = resources.getString(R.string.alert_message_choose_a_category)
            validada = false
        }
        LogUtils.LOGV(TAG, "Is valid data = $validada")
        if (!validada) {
            // The toast uses the application context and is centered on screen.
            val toast = Toast.makeText(applicationContext, msgerror, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
        return validada
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MailContactBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        val b = intent.extras
        // The cast throws if the extras or the "mailConfig" parcelable are absent.
        mailContactObject = b?.getParcelable<MailContactObject>("mailConfig") as MailContactObject
        initView()
    }

    override fun onPause() {
        super.onPause()
        MobileCore.f()
    }

    override fun onResume() {
        super.onResume()
        MobileCore.i(getApplication())
    }

}
