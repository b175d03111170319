package com.ellero.sdk.sso.sms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.draralor.contenedor.OlderApp;
import com.draralor.standin.SsoGateway;
import com.draralor.standin.StandInRunner;
import com.ellero.sdk.sso.R;
import com.ellero.sdk.sso.RequestTokenVC;
import com.ellero.sdk.sso.SMSso;
import com.ellero.sdk.sso.ValidateTokenVC;
import com.ellero.sdk.sso.smsso.SMSsoAction;
import com.ellero.sdk.sso.smsso.SMSsoSimpleHandler;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The password SMS: when none comes within 12 seconds, or the one that comes is not the password's, the user types the code. */
@RunWith(StandInRunner.class)
public class SmsReceiverTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    /** An SMS-DELIVER PDU from "1234", its text in UCS-2. */
    public static byte[] pdu(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);                       // no SMSC
        out.write(0x04);                       // SMS-DELIVER
        out.write(0x04); out.write(0x81); out.write(0x21); out.write(0x43); // sender "1234"
        out.write(0x00);                       // protocol id
        out.write(0x08);                       // UCS-2
        out.write(new byte[] {0x51, 0x10, 0x10, 0x11, 0x00, 0x00, 0x00}, 0, 7); // time stamp
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** A registration waiting for the password SMS of the line. */
    public static RequestTokenVC waitingFor(String line) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SMSso.getInstance().performAction(host, SMSsoAction.Register, new SMSsoSimpleHandler() {
            @Override
            public Context getContext(SMSsoAction action) {
                return host;
            }
        });
        RequestTokenVC request = Robolectric.buildActivity(RequestTokenVC.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) request.findViewById(R.id.requesttoken_edittext_number)).setText(line);
        request.request_password(null);
        OlderApp.waitFor(() -> SsoGateway.lastCodeFor(line) != null, 10000);
        // the answer has been handled: the receiver's 12 s timeout is set
        OlderApp.waitFor(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
                > SystemClock.uptimeMillis() + 11000, 10000);
        return request;
    }

    private static void assertTheCodeIsTyped(String line) throws Exception {
        Intent next = OlderApp.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(ValidateTokenVC.class.getName(), next.getComponent().getClassName());
        assertEquals(line, next.getBundleExtra("bundle").getString("number"));
    }

    @Test
    public void noSmsOrAnotherSmsLeadsToTypingTheCode() throws Exception {
        OlderApp.waitForStartup();
        waitingFor("5511112222");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertTheCodeIsTyped("5511112222");

        waitingFor("5533334444");
        Object[] pdus = {pdu("Tu saldo es de $140.50")};
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus).putExtra("format", "3gpp"));
        assertTheCodeIsTyped("5533334444");
    }
}
