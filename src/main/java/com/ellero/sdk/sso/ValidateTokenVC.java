/*
 * Shows a phone number, prefilled from the starting intent, and a password field, then submits
 * both as network operation 10 through SMSso with networkOperationHandler as the callback target.
 * On success for operation 10 or 2, the handler stores the phone and password with the cookie
 * manager, opens RegistrationVC with the number and finishes this screen. On an operation 10 error
 * with a code of -1, a code of -1000 or lower, or the service-unavailable text, it resends the
 * same values as operation 2, sending the password under "token". doValidate must set userPhone
 * and userPassword before any response arrives, because the callbacks read them.
 */
package com.ellero.sdk.sso;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ellero.sdk.sso.io.NetworkOperationHandler;
import com.ellero.sdk.sso.io.ServerResponse;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;
import com.ellero.sdk.sso.smsso.SMSsoTheme;
import com.ellero.sdk.sso.statistics.Events;
import com.ellero.sdk.sso.ui.app.BaseActivity;
import com.ellero.sdk.sso.utils.AlertUtils;
import com.ellero.sdk.sso.utils.DateUtils;
import com.ellero.sdk.sso.utils.Tools;
import com.wbtech.ums.UmsAgent;

import java.util.Hashtable;

public final class ValidateTokenVC extends BaseActivity {
	public static final String NUMBER_PARAMETER = "number";

	private EditText phoneNumberField;
	private EditText passwordField;
	private Button button;

	private String errorMessage;
	private int errorCode;
	
	/**
	 * Captured when the request is sent, so the callbacks store and resend the submitted values
	 * even if the fields are edited later.
	 */
	private String userPhone;
	private String userPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Picks one of four layouts: tablet or phone, each with a themed and a default variant.
		if(Tools.isTabletDevice(this)){
			if(SMSso.getTheme() == SMSsoTheme.Telcel){

				super.onCreate(savedInstanceState, R.layout.scr_validate_token_tablet_mitelcel, true);
			}
			else{
				super.onCreate(savedInstanceState, R.layout.scr_validate_token_tablet, true);
			}
		}
		else{

			if(SMSso.getTheme() == SMSsoTheme.Telcel){
				super.onCreate(savedInstanceState, R.layout.scr_validate_token_mitelcel, true);				
			}
			else{
				super.onCreate(savedInstanceState, R.layout.scr_validate_token, true);
			}
		}

		if(SMSso.getTheme() == SMSsoTheme.Telcel){
			TextView copyRight = (TextView) findViewById(R.id.copyRight);
			// Builds text such as "©" plus the current year, a space and the operator_name string.
			copyRight.setText("©"+DateUtils.CurrentYearAsString()+" "+this.getResources().getString(R.string.operator_name));
		}


		LinearLayout titleValidate = (LinearLayout) findViewById(R.id.titleValidate);
		// getIdentifier returns 0 when the app package has no drawable named banner_default; then
		// the text title stays and the banner keeps its layout visibility.
		int identifier = getResources().getIdentifier("banner_default", "drawable", getPackageName());

		if (identifier != 0) {
			ImageView bannerValidate = (ImageView) findViewById(R.id.bannerValidate);
			Drawable myDrawable = getResources().getDrawable(identifier);
			bannerValidate.setImageDrawable(myDrawable);
			bannerValidate.setVisibility(View.VISIBLE);
			titleValidate.setVisibility(View.GONE);
		}

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// The intent must carry a Bundle under "bundle"; without one, data is null and the read of
		// the number below fails.
		Bundle data = getIntent().getBundleExtra("bundle");

		phoneNumberField = (EditText) findViewById(R.id.validatetoken_edittext_number);
		passwordField = (EditText) findViewById(R.id.validatetoken_edittext_password);
		button = (Button) findViewById(R.id.validatetoken_button_verify);

		phoneNumberField.setText(data.getString(NUMBER_PARAMETER));

		View activityRootView = findViewById(R.id.validatetoken_mainLayout);
		setVisibilityToViewWithKeyboardChange(activityRootView, button);

		passwordField.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					doValidate();
				}
				// Returning false leaves the action unconsumed, so the keyboard's default handling
				// still runs after doValidate.
				return false;
			}
		});
		UmsAgent.postClientData(this);
	}

	protected void onResume() {
		super.onResume();
		UmsAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		UmsAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Reports cancellation with code -10101 to SMSso for the Register action before the
		// activity closes.
		ActionResponse actionResponse = new ActionResponse(-10101, "El usuario ha cancelado el registro", false);
		SMSso.getInstance().processFromAction(SMSsoAction.Register, actionResponse,null);
		super.onBackPressed();		
	}

	/**
	 * Takes a View so it can serve as a click handler; it only delegates to doValidate.
	 */
	public void validate_number_and_password(View view) {
		doValidate();
	}

	public void doValidate(){
		// Empty text gets the required-field message, 1 to 8 characters get the length message,
		// and 9 or more pass; for example "12345678" (8) is rejected.
		if (passwordField.getText().length() < 1) {
			showErrorMessage("Contraseña es un campo requerido");
		} else if (passwordField.getText().length() >= 1 && passwordField.getText().length() < 9) {
			showErrorMessage("La contraseña tiene que ser de 9 caracteres");
		} else {
			userPhone = phoneNumberField.getText().toString();
			userPassword = passwordField.getText().toString();


			Hashtable<String, Object> params = new Hashtable<String, Object>();
			params.put("USER_PHONE", userPhone);
			params.put("pwd", userPassword);
			// The id 10 must match the branches in networkOperationHandler, which handle only 10
			// and 2.
			SMSso.getInstance().doNetworkOperation(10, params, networkOperationHandler);				
		}
	}

	private NetworkOperationHandler networkOperationHandler = new NetworkOperationHandler(this) {

		@Override
		public void showWaitingMessageForOperation(int operationId) {
			// Both handled ids show the same text; any other id shows no waiting view, replacing
			// the base "Cargando.." default.
			if(operationId == 10) {
				showWaitingMessage("Validando usuario");
			} else if (operationId == 2) {
				showWaitingMessage("Validando usuario");
			}
		}

		@Override
		public void processNetworkResponse(Object response, int operationId) {
			if(operationId == 2
					|| operationId == 10) {
				SMSso.getInstance().getCookieManager(ValidateTokenVC.this).savePhone(userPhone);
				SMSso.getInstance().getCookieManager(ValidateTokenVC.this).savePass(userPassword);
				Bundle data = new Bundle();
				data.putString(NUMBER_PARAMETER, userPhone);
				SMSso.showScreen(ValidateTokenVC.this, RegistrationVC.class, data);
				// Finishing removes this screen, so going back from RegistrationVC does not return
				// here.
				finish();
			}
		}

		@Override
		public void processErroedResponseForOperation(ServerResponse response, int operationId) {
			errorCode = response.getMessageCode();
			errorMessage = response.getMessageText();
			// The error text is the server's, or a fixed fallback when it is null or empty.
			if (response.getMessageText() != null && response.getMessageText().length() > 0) {
				errorMessage = response.getMessageText();
			} else {
				errorMessage = "Por el momento el servicio no está disponible, intenta más tarde. Gracias.";
			}

			// An operation 2 error only shows an alert and never retries, so each submit retries
			// at most once.
			if(operationId == 2){
				AlertUtils.showOkAlert(ValidateTokenVC.this, R.string.alert_title_attention, errorMessage, null);
			}else if(operationId == 10){
				// Si el servicio no respondió correctamente, se reintenta con la operación 2 usando el token
				if (errorCode == -1 || errorCode <= -1000 || errorMessage.equals(getResources().getString(R.string.alert_message_serviceNotAvailable))){
					Hashtable<String, Object> params = new Hashtable<String, Object>();
					params.put("USER_PHONE", userPhone);
					params.put("token", userPassword);
					SMSso.getInstance().doNetworkOperation(2, params, networkOperationHandler);
				} else {
					AlertUtils.showOkAlert(ValidateTokenVC.this, R.string.alert_title_attention, errorMessage,null);
				}	
				// Logged for every operation 10 error, whether it was retried or shown as an
				// alert.
				Events flurryEvent=Events.registry2_cas_fail;
				UmsAgent.onEvent(ValidateTokenVC.this,flurryEvent.toString());
			}
		}
	};

}
