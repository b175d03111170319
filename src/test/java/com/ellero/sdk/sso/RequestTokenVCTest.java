package com.ellero.sdk.sso;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.draralor.contenedor.OlderApp;
import com.draralor.standin.SsoGateway;
import com.draralor.standin.StandInRunner;
import com.ellero.sdk.sso.sms.SmsReceiverTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Registering a line: the password SMS's code is read, validated, and the profile screen follows. */
@RunWith(StandInRunner.class)
public class RequestTokenVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theSmsCodeIsValidatedAndTheProfileScreenFollows() throws Exception {
        OlderApp.waitForStartup();
        RequestTokenVC request = SmsReceiverTest.waitingFor("5598765432");
        String code = SsoGateway.lastCodeFor("5598765432");

        String text = "Estimado Usuario, tu contrasena para Mi Telcel es: " + code
                + ". Si tienes algun inconveniente llama a Servicio a Clientes para reportarlo.";
        Object[] pdus = {SmsReceiverTest.pdu(text.substring(0, 60)), SmsReceiverTest.pdu(text.substring(60))};
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);

        Intent next = OlderApp.nextStarted(RuntimeEnvironment.getApplication(), 15000);
        assertEquals(RegistrationVC.class.getName(), next.getComponent().getClassName());
        assertEquals("5598765432", next.getBundleExtra("bundle").getString("number"));
        assertEquals(code, SMSso.getInstance().getCookieManager(request).getPass());
    }
}
