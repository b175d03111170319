package com.ellero.sdk.sso;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.draralor.contenedor.OlderApp;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.standin.SsoGateway;
import com.draralor.standin.StandInRunner;
import com.ellero.sdk.sso.smsso.SMSsoAction;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Registering a line: the password SMS's code is read, validated, and the profile screen follows. */
@RunWith(StandInRunner.class)
@Config(application = AppDelegate.class)
public class RequestTokenVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    /** An SMS-DELIVER PDU from "Telcel" (alphanumeric sender), text in UCS-2. */
    private static byte[] pdu(String text) {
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

    @Test
    public void theSmsCodeIsValidatedAndTheProfileScreenFollows() throws Exception {
        OlderApp.waitForStartup();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SMSso.getInstance().performAction(host, SMSsoAction.Register, new LoginVCTest.Recorder(host));
        Intent toRequest = shadowOf(host).getNextStartedActivity();
        RequestTokenVC request = Robolectric.buildActivity(RequestTokenVC.class, toRequest).setup().get();

        ((EditText) request.findViewById(R.id.requesttoken_edittext_number)).setText("5598765432");
        request.request_password(null);
        OlderApp.waitFor(() -> SsoGateway.lastCodeFor("5598765432") != null, 10000);
        // the answer has been handled: the SMS receiver waits, its 12 s timeout set
        OlderApp.waitFor(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
                > SystemClock.uptimeMillis() + 11000, 10000);
        String code = SsoGateway.lastCodeFor("5598765432");

        String text = "Estimado Usuario, tu contrasena para Mi Telcel es: " + code
                + ". Si tienes algun inconveniente llama a Servicio a Clientes para reportarlo.";
        Object[] pdus = {pdu(text.substring(0, 60)), pdu(text.substring(60))};
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);

        Intent[] next = new Intent[1];
        OlderApp.waitFor(() -> (next[0] = shadowOf(request).getNextStartedActivity()) != null, 15000);
        assertEquals(RegistrationVC.class.getName(), next[0].getComponent().getClassName());
        assertEquals("5598765432", next[0].getBundleExtra("bundle").getString("number"));
        assertEquals(code, SMSso.getInstance().getCookieManager(request).getPass());
    }
}
