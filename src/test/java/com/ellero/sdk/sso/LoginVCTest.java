package com.ellero.sdk.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.draralor.contenedor.OlderApp;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;
import com.ellero.sdk.sso.smsso.SMSsoSimpleHandler;
import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Signing in through the SSO screens: a good password opens a session, repeated bad ones block the line. */
@RunWith(StandInRunner.class)
public class LoginVCTest {

    static class Recorder extends SMSsoSimpleHandler {
        final Activity host;
        volatile ActionResponse response;

        Recorder(Activity host) {
            this.host = host;
        }

        @Override
        public android.content.Context getContext(SMSsoAction action) {
            return host;
        }

        @Override
        public void didReceiveResponse(ActionResponse response, SMSsoAction action) {
            this.response = response;
        }
    }

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static LoginVC openLogin(Activity host, Recorder listener) {
        SMSso.getInstance().performAction(host, SMSsoAction.Login, listener);
        Intent toLogin = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginVC.class.getName(), toLogin.getComponent().getClassName());
        return Robolectric.buildActivity(LoginVC.class, toLogin).setup().get();
    }

    private static void signIn(LoginVC login, String line, String password) {
        ((EditText) login.findViewById(R.id.login_edittext_number)).setText(line);
        ((EditText) login.findViewById(R.id.login_edittext_password)).setText(password);
        login.loggin_app(null);
    }

    @Test
    public void aGoodPasswordOpensASession() throws Exception {
        OlderApp.waitForStartup();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder listener = new Recorder(host);
        LoginVC login = openLogin(host, listener);

        signIn(login, "5512345678", "secreto1");
        OlderApp.waitFor(() -> listener.response != null, 20000);

        assertEquals(ActionResponse.ACTION_SUCCESSFUL, listener.response.getMessageCode());
        Session session = Session.getActiveSession(RuntimeEnvironment.getApplication());
        assertEquals("5512345678", session.username);
        assertTrue(session.isValid);
    }

    @Test
    public void repeatedBadPasswordsShowTheBlockage() throws Exception {
        OlderApp.waitForStartup();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginVC login = openLogin(host, new Recorder(host));

        Intent blocked = null;
        for (int attempt = 1; attempt <= 3 && blocked == null; attempt++) {
            CookieManager cookies = SMSso.getInstance().getCookieManager(login);
            int before = cookies.attemptsSoFar("5512345678");
            signIn(login, "5512345678", "equivocada");
            // the answer has been handled: the attempt is counted (or the line blocked)
            OlderApp.waitFor(() -> cookies.attemptsSoFar("5512345678") > before || cookies.isBlockageActive("5512345678"), 10000);
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            blocked = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(BlockageVC.class.getName(), blocked.getComponent().getClassName());
        assertTrue(SMSso.getInstance().getCookieManager(login).isBlockageActive("5512345678"));
    }

    @Test
    public void aLostHostClosesTheLoginScreen() throws Exception {
        OlderApp.waitForStartup();
        SMSso.getInstance().performAction(null, SMSsoAction.Login, new Recorder(null));
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginVC login = Robolectric.buildActivity(LoginVC.class, toLogin).setup().get();

        assertTrue(login.isFinishing());
    }
}
