/*
 * Acts as a pass-through screen: it reads a phone number and an SMSsoAction from the "bundle"
 * extra, opens the matching screen and closes itself.
 */
package com.ellero.sdk.sso;

import android.os.Bundle;

import com.ellero.sdk.sso.smsso.SMSsoAction;
import com.ellero.sdk.sso.ui.app.BaseActivity;

public final class ActionDelegatorVC extends BaseActivity {

    private String msisdn;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.scr_msisdn, false);

        Bundle paramSent = getIntent().getBundleExtra("bundle");
        msisdn = paramSent.getString("msisdn");
        SMSsoAction actionToPerform = (SMSsoAction) paramSent.getSerializable("action");
        showEmergencyScreenFor(actionToPerform);
	}
	
	private void showLoginEmergencyScreen() {
        Bundle data = new Bundle();
        data.putString("msisdn", msisdn);
        SMSso.showScreen(this, LoginVC.class, data);
    }

    private void showRecoveryEmergencyScreens() {
        SMSso.showScreen(this, ForgotPasswordVC.class, null);
    }
	
    private void showRegistrationEmergencyScreens() {
        SMSso.showScreen(this, RequestTokenVC.class, null);
    }	
	
    /**
     * Login passes msisdn on to LoginVC, while registration and recovery open their screens with
     * no data. finish runs for every action, including one that matches no branch, so this
     * activity does not remain open.
     */
    private void showEmergencyScreenFor(SMSsoAction action) {
        if (action == SMSsoAction.Login) {
            showLoginEmergencyScreen();
        } else if (action == SMSsoAction.Register) {
            showRegistrationEmergencyScreens();
        } else if (action == SMSsoAction.RecoverPassword) {
            showRecoveryEmergencyScreens();
        }
        finish();
	}

}
