package com.ellero.sdk.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.draralor.contenedor.OlderApp;
import com.draralor.standin.StandInRunner;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Validating the session again with the stored credentials: a good password signs in silently; a wrong one is counted and asked for. */
@RunWith(StandInRunner.class)
public class CookieLoginTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    private static CookieManager stored(String line, String password) {
        CookieManager cookies = SMSso.getInstance().getCookieManager(RuntimeEnvironment.getApplication());
        cookies.savePhone(line);
        cookies.savePass(password);
        return cookies;
    }

    @Test
    public void theStoredCredentialsSignInAgainSilently() throws Exception {
        OlderApp.waitForStartup();
        CookieManager cookies = stored("5512345678", "secreto1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginVCTest.Recorder listener = new LoginVCTest.Recorder(host);

        SMSso.getInstance().performAction(host, SMSsoAction.ValidateSession, listener);
        OlderApp.waitFor(() -> listener.response != null, 10000);

        assertEquals(ActionResponse.ACTION_SUCCESSFUL, listener.response.getMessageCode());
        assertEquals("5512345678", listener.response.getMsisdn());
        assertTrue(cookies.isCookieValid());
    }

    @Test
    public void aWrongStoredPasswordIsCountedAndAskedFor() throws Exception {
        OlderApp.waitForStartup();
        CookieManager cookies = stored("5512345678", "equivocada");
        cookies.updateCookieDate();
        cookies.updateCookieValidity(600);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        SMSso.getInstance().performAction(host, SMSsoAction.ValidateSession, new LoginVCTest.Recorder(host));
        OlderApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);

        assertEquals("Validando Usuario", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(1, cookies.attemptsSoFar("5512345678"));
    }
}
