package com.ellero.sdk.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draralor.contenedor.OlderApp;
import com.draralor.standin.StandInRunner;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The profile form: a complete profile is sent and ends the registration; a misspelt mail domain is corrected first. */
@RunWith(StandInRunner.class)
public class RegistrationVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static RegistrationVC fill(String mail) {
        Bundle data = new Bundle();
        data.putString(RegistrationVC.NUMBER_PARAMETER, "5598765432");
        RegistrationVC form = Robolectric.buildActivity(RegistrationVC.class, new Intent().putExtra("bundle", data)).setup().get();
        ((EditText) form.findViewById(R.id.registration_edittext_name)).setText("Ana");
        ((EditText) form.findViewById(R.id.registration_edittext_lastname)).setText("Ruiz");
        ((EditText) form.findViewById(R.id.registration_edittext_email)).setText(mail);
        return form;
    }

    @Test
    public void aCompleteProfileIsSentAndEndsTheRegistration() throws Exception {
        OlderApp.waitForStartup();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginVCTest.Recorder listener = new LoginVCTest.Recorder(host);
        SMSso.getInstance().performAction(host, SMSsoAction.Register, listener);
        RegistrationVC form = fill("ana@example.com");

        form.do_registration(null);
        OlderApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Registro actualizado", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OlderApp.waitFor(() -> listener.response != null, 5000);

        assertEquals(ActionResponse.ACTION_SUCCESSFUL, listener.response.getMessageCode());
        assertTrue(StandInRunner.server.requests.toString().contains("/registrar_usuarios/5598765432.json"));
        assertEquals("Ana", SMSso.getInstance().getCookieManager(form).getUserName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aMisspeltMailDomainIsCorrectedBeforeAnythingIsSent() throws Exception {
        OlderApp.waitForStartup();
        RegistrationVC form = fill("ana@gmial.com");

        form.do_registration(null);

        TextView suggestion = form.findViewById(R.id.suggestEmail);
        assertEquals(View.VISIBLE, suggestion.getVisibility());
        assertEquals("ana@gmail.com", suggestion.getText().toString());
        assertFalse(StandInRunner.server.requests.toString().contains("/registrar_usuarios/5598765432.json"));
        suggestion.performClick();
        assertEquals("ana@gmail.com", ((EditText) form.findViewById(R.id.registration_edittext_email)).getText().toString());
    }
}
