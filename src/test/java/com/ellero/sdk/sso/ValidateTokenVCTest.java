package com.ellero.sdk.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.draralor.contenedor.OlderApp;
import com.draralor.standin.SsoGateway;
import com.draralor.standin.StandInRunner;
import com.ellero.sdk.sso.smsso.SMSsoAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Typing the code by hand: a good code is validated and the profile screen follows; a short one is refused. */
@RunWith(StandInRunner.class)
public class ValidateTokenVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    /** The screen as the registration opens it when the code's SMS cannot be read. */
    private static ValidateTokenVC open(String line) {
        Bundle data = new Bundle();
        data.putString(ValidateTokenVC.NUMBER_PARAMETER, line);
        return Robolectric.buildActivity(ValidateTokenVC.class, new Intent().putExtra("bundle", data)).setup().get();
    }

    private static void typeCode(ValidateTokenVC screen, String code) {
        ((EditText) screen.findViewById(R.id.validatetoken_edittext_password)).setText(code);
        screen.validate_number_and_password(null);
    }

    @Test
    public void aTypedCodeIsValidatedAndTheProfileScreenFollows() throws Exception {
        OlderApp.waitForStartup();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SMSso.getInstance().performAction(host, SMSsoAction.Register, new LoginVCTest.Recorder(host));
        RequestTokenVC request = Robolectric.buildActivity(RequestTokenVC.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) request.findViewById(R.id.requesttoken_edittext_number)).setText("5587654321");
        request.request_password(null);
        OlderApp.waitFor(() -> SsoGateway.lastCodeFor("5587654321") != null, 10000);
        String code = SsoGateway.lastCodeFor("5587654321");

        ValidateTokenVC screen = open("5587654321");
        typeCode(screen, code);

        Intent next = OlderApp.nextStarted(RuntimeEnvironment.getApplication());
        assertEquals(RegistrationVC.class.getName(), next.getComponent().getClassName());
        assertEquals("5587654321", next.getBundleExtra("bundle").getString("number"));
        assertEquals(code, SMSso.getInstance().getCookieManager(screen).getPass());
    }

    @Test
    public void aCodeShorterThanNineCharactersIsRefused() throws Exception {
        OlderApp.waitForStartup();
        ValidateTokenVC screen = open("5587654321");

        typeCode(screen, "ABC123");
        OlderApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);

        assertEquals("La contraseña tiene que ser de 9 caracteres",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(StandInRunner.server.requests.toString().contains("login/5587654321"));
    }
}
