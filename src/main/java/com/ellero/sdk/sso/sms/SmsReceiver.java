/*
 * Catches incoming SMS broadcasts and joins the parts of each message. When the text contains a
 * fixed prefix, it strips that prefix and a fixed suffix and delivers what remains to the current
 * SmsListener. startProcess picks the listener (the handler held by SMSso, else the one passed in)
 * and posts a 12-second timeout; onReceive also takes SMSso's handler whenever one is set. The
 * first SMS handled or the timeout ends the wait. The listener gets success or error, SMSso's
 * handler is set to null and the static listener is cleared, so later SMS reach no one until a new
 * listener is set.
 */
package com.ellero.sdk.sso.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;

import com.ellero.sdk.sso.SMSso;

public class SmsReceiver extends BroadcastReceiver {

    /**
     * Broadcasts with any other action are ignored.
     */
    private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * Static, so all receiver instances share the chosen listener; it is null again after each
     * success, error or timeout.
     */
    private static SmsListener sms_listener;
    private static SmsListener emergencyListener;

    /**
     * Created with no arguments, so it posts to the looper of the thread that builds the receiver,
     * and the timeout runs there.
     */
    private final Handler countHandler = new Handler();
    /**
     * Timeout body: if no SMS has been handled yet, the listener gets the fixed prompt as an
     * error, and both SMSso's handler and the listener are cleared.
     */
    private Runnable countRunnable = new Runnable() {
        public void run() {
            if (sms_listener != null) {
                sms_listener.erredSmsResponse("Por favor, introduce la clave que recibiste vía SMS");
                SMSso.getInstance().setSmsHandler(null);
                sms_listener = null;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SMS_RECEIVED)) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Retrieve the SMS message received
                Object[] pdus = (Object[]) bundle.get("pdus");
                if (pdus.length != 0) {
                    // Each PDU is one part of a possibly multipart SMS; the bodies are joined in
                    // order, and the sender comes from the first part.
                    final SmsMessage[] messages = new SmsMessage[pdus.length];
                    final StringBuilder content = new StringBuilder();
                    for (int i = 0; i < pdus.length; i++) {
                        messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                        content.append(messages[i].getMessageBody());
                    }
                    String sender = messages[0].getOriginatingAddress();
                    String message = content.toString();
                    // This is re-read on every SMS. If SMSso has no handler set, the listener from
                    // startProcess is kept.
                    SmsListener handler = SMSso.getInstance().getSmsHandler();
                    if (handler != null)
                        this.sms_listener = handler;
                    this.processSMS(context, sender, message);
                }
            }
        }
    }

    private void processSMS(Context context, String sender, String message) {

        String messageResult = null;
        // Example: a body made of the prefix, then 1234, then the suffix leaves "1234"; a body
        // without the prefix leaves messageResult null.
        if (message.contains("Estimado Usuario, tu contrasena para Mi Telcel es: ")) {
            messageResult = message.replace("Estimado Usuario, tu contrasena para Mi Telcel es: ", "");
            messageResult = messageResult.replace(". Si tienes algun inconveniente llama a Servicio a Clientes para reportarlo.", "");
        }

        if (sms_listener != null) {
            // Cancels the timeout posted by startProcess so it cannot raise an error after this
            // result.
            countHandler.removeCallbacks(countRunnable);
            if (messageResult != null) {
                sms_listener.successSmsResponse(messageResult);
                // After either outcome the listener is dropped here and in SMSso, so only the
                // first SMS after a wait starts is reported.
                SMSso.getInstance().setSmsHandler(null);
                this.sms_listener = null;
            } else {
                // messageResult is null on this branch; SmsHandler turns a null message into its
                // default prompt.
                sms_listener.erredSmsResponse(messageResult);
                SMSso.getInstance().setSmsHandler(null);
                this.sms_listener = null;
            }
        }
    }

    public void startProcess(SmsListener smsListener) {
        // Kept in a static field as the fallback for when SMSso holds no handler.
        this.emergencyListener = smsListener;
        this.sms_listener = SMSso.getInstance().getSmsHandler();
        if (this.sms_listener == null && emergencyListener != null)
            this.sms_listener = this.emergencyListener;

        // Posts the 12000 ms timeout; processSMS removes it when it runs with a listener set.
        countHandler.postDelayed(countRunnable, 12000);
    }
}
