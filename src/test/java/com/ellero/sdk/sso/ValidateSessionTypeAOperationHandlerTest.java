package com.ellero.sdk.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.draralor.contenedor.OlderApp;
import com.draralor.standin.StandInRunner;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The line check: the carrier names the line, the app's information opens a session for it. */
@RunWith(StandInRunner.class)
public class ValidateSessionTypeAOperationHandlerTest {

    @After
    public void forget() {
        OlderApp.forget();
    }

    @Test
    public void theCarrierNamesTheLineAndASessionOpensForIt() throws Exception {
        OlderApp.waitForStartup();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginVCTest.Recorder listener = new LoginVCTest.Recorder(host);

        SMSso.getInstance().performAction(host, SMSsoAction.ValidateSessionTypeA, listener);
        OlderApp.waitFor(() -> listener.response != null, 10000);

        assertEquals(ActionResponse.ACTION_SUCCESSFUL, listener.response.getMessageCode());
        assertEquals("5512345678", listener.response.getMsisdn());
        CookieManager cookies = SMSso.getInstance().getCookieManager(host);
        assertEquals("5512345678", cookies.getPhone());
        assertTrue(cookies.isCookieValid());
    }
}
