/*
 * Turns incoming SMS broadcasts into text callbacks. onReceive decodes each PDU from the intent
 * extras into an SmsMessage, optionally checks the sender against a phone-number filter, and
 * passes the message body to the registered OnSmsCatchListener. The callback and filter are set
 * through the setters before messages arrive. With no callback set, messages are decoded and
 * logged but not delivered.
 */
package com.ellero.contenedor.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.SmsMessage
import com.ellero.contenedor.utils.LogUtils
import unnamed.OnSmsCatchListener

class SmsReceiver : BroadcastReceiver() {
    private val TAG = "SmsReceiver"
    private var callback: OnSmsCatchListener? = null
    private var filter: String? = null
    /**
     * Null accepts any sender; otherwise the originating address must match this string exactly.
     */
    private var phoneNumberFilter: String? = null

    /**
     * Set the filter to apply to the sender's phone number
     */
    fun setPhoneNumberFilter(phoneNumberFilter: String?) {
        this.phoneNumberFilter = phoneNumberFilter
    }

    /**
     * Set callback
     */
    fun setCallback(callback: OnSmsCatchListener) {
        LogUtils.LOGD(TAG, "setCallback ")
        this.callback = callback
    }

    /**
     * Set filter
     */
    fun setFilter(filter: String?) {
        this.filter = filter
    }

    /**
     * Get SmsMessage from raw PDU
     */
    private fun getIncomingMessage(aObject: Any?, bundle: Bundle): SmsMessage {
        val currentSMS: SmsMessage
        // The "format" extra tells createFromPdu which PDU encoding, 3GPP or 3GPP2, to decode.
        val format = bundle.getString("format")
        // A non-ByteArray element throws ClassCastException, which the catch in onReceive absorbs.
        currentSMS = SmsMessage.createFromPdu(aObject as ByteArray, format)
        return currentSMS
    }

    override fun onReceive(context: Context, intent: Intent) {
        LogUtils.LOGD(TAG, "onReceive ")
        val bundle = intent.extras
        if (bundle != null) {
            try {
                // A missing "pdus" extra makes !! throw. The catch below logs it and nothing is
                // delivered.
                val aPdusObj = bundle["pdus"] as Array<Any?>?
                for (i in aPdusObj!!.indices) {
                    val currentMessage = getIncomingMessage(aPdusObj[i], bundle)
                    val senderNum = currentMessage.displayOriginatingAddress
                    val phoneNumber = phoneNumberFilter
                    if (phoneNumber != null) {
                        // A non-matching sender returns from onReceive, so the remaining PDUs in
                        // the same broadcast are skipped too.
                        if (senderNum != phoneNumber) {
                            return
                        }
                    }
                    val message = currentMessage.displayMessageBody
                    LogUtils.LOGD(TAG, "onReceive | callback: $callback")
                    LogUtils.LOGD(TAG, "onReceive | message: $message ")
                    // Each PDU is delivered separately, so a multi-part SMS reaches the callback
                    // in several pieces.
                    if (callback != null && message != null) {
                        callback!!.onSmsCatch(message)
                    }
                }
            } catch (e: Exception) {
                LogUtils.LOGE("SmsReceiver", "Exception smsReceiver" + e)
            }
        }
    }
}
