package com.ellero.sdk.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.draralor.contenedor.OlderApp;
import com.draralor.standin.StandInRunner;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Password recovery: a registered line is told its password is on the way; a short number or an unknown line is refused. */
@RunWith(StandInRunner.class)
public class ForgotPasswordVCTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static ForgotPasswordVC open(LoginVCTest.Recorder listener) {
        SMSso.getInstance().performAction(listener.host, SMSsoAction.RecoverPassword, listener);
        return Robolectric.buildActivity(ForgotPasswordVC.class, shadowOf(listener.host).getNextStartedActivity()).setup().get();
    }

    /** Types the line, asks for the password and returns the alert that answers (it is closed with its button). */
    static String answerTo(ForgotPasswordVC forgot, String line) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) forgot.findViewById(R.id.forgotpassword_edittext_number)).setText(line);
        forgot.recover_password(null);
        OlderApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before, 10000);
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(answer).getMessage().toString();
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OlderApp.waitFor(() -> !answer.isShowing(), 5000);
        return message;
    }

    @Test
    public void aRegisteredLineIsToldItsPasswordIsOnTheWay() throws Exception {
        OlderApp.waitForStartup();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginVCTest.Recorder listener = new LoginVCTest.Recorder(host);
        ForgotPasswordVC forgot = open(listener);

        assertEquals("Te enviamos tu contraseña por SMS", answerTo(forgot, "5512345678"));
        assertEquals(ActionResponse.ACTION_SUCCESSFUL, listener.response.getMessageCode());
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void aShortNumberIsRefusedAndAnUnknownLineIsToldSo() throws Exception {
        OlderApp.waitForStartup();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ForgotPasswordVC forgot = open(new LoginVCTest.Recorder(host));

        assertEquals("El número tiene que ser de 10 dígitos", answerTo(forgot, "55123"));
        assertFalse(StandInRunner.server.requests.toString().contains("recoverPassword/55123/"));
        assertEquals("Número no registrado", answerTo(forgot, "5500000000"));
        assertFalse(forgot.isFinishing());
    }
}
