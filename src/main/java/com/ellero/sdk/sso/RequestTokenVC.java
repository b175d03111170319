/*
 * Collects a phone number of at least 10 characters, registers it, waits for a password sent by
 * SMS, validates phone and password, then opens RegistrationVC. doRequest starts operation 8. When
 * 8 or its fallback 1 succeeds, the network handler starts the SMS receiver. smsHandler's success
 * callback then sends operation 10 with the SMS text. When 10 or its fallback 2 succeeds, phone
 * and password are saved and the next screen opens. Failures that look like outages retry 8 as 1
 * and 10 as 2; other failures show an alert. The fields phoneNumber, smsResponseMessage, errorCode
 * and errorMessage carry state between these asynchronous callbacks.
 */
package com.ellero.sdk.sso;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellero.sdk.sso.io.NetworkOperationHandler;
import com.ellero.sdk.sso.io.ServerResponse;
import com.ellero.sdk.sso.sms.SmsHandler;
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

/**
 * Vista para solicitar token
 * 
 */
public final class RequestTokenVC extends BaseActivity {
    /** Intenta registrar un usuario ya registrado */
    public static final int ERROR_ALREADY_REGISTERED_USER = -5;
    
	/**
	 * Holds the text received by SMS. It is set in successSmsResponse and read later when sending
	 * operation 10, when sending its fallback 2 and when saving the password, so it must be set
	 * before any of them.
	 */
	private String smsResponseMessage;
	/**
	 * Set only in doRequest after the length checks pass. Every later request and both follow-up
	 * screens use this value.
	 */
	private String phoneNumber;
	private Button button;
	private EditText phoneNumberField;

	/**
	 * Kept in fields because the alert click listeners read them after
	 * processErroedResponseForOperation has returned.
	 */
	private int errorCode;
	private String errorMessage;

// Manejador para procesar el mensaje SMS de respuesta
	private SmsHandler smsHandler = new SmsHandler(this) {
		@Override
		public void successSmsResponse(String message) { 
		    // Stored before the runnable is posted, so the request and any later fallback read the
		    // same text.
		    smsResponseMessage = message;
		    smsHandler.dismissWaitingForSmsMessage();

		    // The request is posted through runOnUiThread, so it starts on the main thread
		    // whichever thread delivered the SMS.
		    RequestTokenVC.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Hashtable<String, Object> params = new Hashtable<String, Object>();
					params.put("USER_PHONE", phoneNumber);
					params.put("pwd", smsResponseMessage);
					
					// Operation 10 sends the SMS text as "pwd". Its result arrives in
					// networkOperationHandler.
					SMSso.getInstance().doNetworkOperation(10, params, networkOperationHandler);
				}
			});
		}

		@Override
		public void erredSmsResponse(String message) {
			 smsHandler.dismissWaitingForSmsMessage();

            // No se pudo leer el SMS, muestra la pantalla de token
            RequestTokenVC.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
		            Bundle data = new Bundle();
		            data.putString("number", phoneNumber);
		            SMSso.showScreen(RequestTokenVC.this, ValidateTokenVC.class, data);

			        // Finishing removes this screen, so going back from ValidateTokenVC does not
			        // return here.
			        RequestTokenVC.this.finish();
				}
			});
		}
	};

// Manejador de las operaciones de red
	private NetworkOperationHandler networkOperationHandler = new NetworkOperationHandler(this) {
		@Override
		public void dismissWaitingMessageForOperation(int operation) {
			super.dismissWaitingMessageForOperation(operation);
		}

		@Override
		public void showWaitingMessageForOperation(int operation) {
			// Operation 8 and its fallback 1 share the registering message, and 10 and its
			// fallback 2 share the validating message. Any other operation code shows nothing.
			if (operation == 8) {
				showWaitingMessage("Registrando usuario");
				
			} else if (operation == 1) {
				showWaitingMessage("Registrando usuario");
				
			} else if (operation == 10) {
				showWaitingMessage("Validando usuario");
				
			} else if (operation == 2) {
				showWaitingMessage("Validando usuario");
			}
		}

		@Override
		public void processNetworkResponse(Object response, int operation) {
			// Registration succeeded, by either route. The password now arrives by SMS, so the
			// receiver is started with smsHandler, which later calls successSmsResponse or
			// erredSmsResponse.
			if (operation == 8 
					|| operation == 1) {

				// Se registró, ahora espera el mensaje SMS con password
				RequestTokenVC.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						smsHandler.showWaitingForSmsMessage("Esperando SMS");
						SMSso.getInstance().getSmsReceiver().startProcess(smsHandler);
					}
				});

			} else if (operation == 10 
					|| operation == 2) {

				// Validation succeeded. The phone and the SMS password are persisted before
				// RegistrationVC opens and this screen finishes.
				SMSso.getInstance().getCookieManager(RequestTokenVC.this).savePhone(phoneNumber);
				SMSso.getInstance().getCookieManager(RequestTokenVC.this).savePass(smsResponseMessage);

				Bundle data = new Bundle();
				data.putString("number", phoneNumber);
				SMSso.showScreen(RequestTokenVC.this, RegistrationVC.class, data);

				RequestTokenVC.this.finish();
			}
		}

		@Override
		public void processErroedResponseForOperation(ServerResponse response, int operation) {
			errorCode = response.getMessageCode();
			errorMessage = response.getMessageText();
			// Null or empty server text is replaced by a generic message, so the alerts and the
			// equals checks below never receive null.
			if (response.getMessageText() != null && response.getMessageText().length() > 0) {
				errorMessage = response.getMessageText();
			} else {
				errorMessage = "Por el momento el servicio no está disponible, intenta más tarde. Gracias.";
			}
			
			// Operation 1 is already the fallback, so its failure only shows an alert and never
			// retries.
			if (operation == 1) {
				// Muestra el error; si el usuario ya está registrado termina el registro
				AlertUtils.showOkAlert(RequestTokenVC.this, R.string.alert_title_attention,
						errorMessage,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only code -5 (already registered) ends the flow: it is reported
								// as a failed Register action and the screen closes. Any other
								// code just dismisses the alert, leaving the user here to try
								// again.
								if (errorCode == ERROR_ALREADY_REGISTERED_USER) {
			                        ActionResponse action_response = new ActionResponse(errorCode, errorMessage, false);
			                        SMSso.getInstance().processFromAction(SMSsoAction.Register, action_response);

			                        RequestTokenVC.this.finish();
								}
							}
						});
			} else if(operation == 8){
				// Si el servicio falla, registra con el servicio de emergencia
				if(errorCode == -1 || errorCode <= -1000 || errorMessage.equals(RequestTokenVC.this.getResources().getString(R.string.alert_message_serviceNotAvailable))){
					Log.d("SDK Autenticación", "Solicitando registro con servicio de emergencia");
					Hashtable<String, Object> params = new Hashtable<String, Object>();
					params.put("USER_PHONE", phoneNumber);
					SMSso.getInstance().doNetworkOperation(1, params, networkOperationHandler);
				}else{
					AlertUtils.showOkAlert(RequestTokenVC.this, R.string.alert_title_attention,
							errorMessage,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (errorCode == ERROR_ALREADY_REGISTERED_USER) {
				                        ActionResponse action_response = new ActionResponse(errorCode, errorMessage, false);
				                        SMSso.getInstance().processFromAction(SMSsoAction.Register, action_response);

				                        RequestTokenVC.this.finish();
									}
								}
							});
				}
				// Logged on every failure of 8, whether or not the fallback was started.
				UmsAgent.onEvent(RequestTokenVC.this, Events.registry1_cas_fail.toString());
			} else if (operation == 2) {
				// The fallback validation also failed. An alert with no listener is shown and the
				// user stays on this screen.
				AlertUtils.showOkAlert(RequestTokenVC.this, R.string.alert_title_attention,
						errorMessage,
						null);
			} else if (operation == 10) {
				// Si el servicio falla, valida con el servicio de emergencia
				if(errorCode == -1 || errorCode <= -1000 || errorMessage.equals(RequestTokenVC.this.getResources().getString(R.string.alert_message_serviceNotAvailable))){
					Hashtable<String, Object> params = new Hashtable<String, Object>();
					params.put("USER_PHONE", phoneNumber);
					params.put("token", smsResponseMessage);
					SMSso.getInstance().doNetworkOperation(2, params, networkOperationHandler);
					
				}else{
					AlertUtils.showOkAlert(RequestTokenVC.this, R.string.alert_title_attention,
							errorMessage,
							null);
				}
				UmsAgent.onEvent(RequestTokenVC.this, Events.registry2_cas_fail.toString());
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Four layouts are possible, chosen by device type (tablet or not) and whether the theme
		// is Telcel.
		if(Tools.isTabletDevice(this)) { // Tablets
			if(SMSso.getTheme() == SMSsoTheme.Telcel) {
				super.onCreate(savedInstanceState, R.layout.scr_request_token_tablet_mitelcel, true);
			} else {
				super.onCreate(savedInstanceState, R.layout.scr_request_token_tablet, true);
			}
		} else {
			if(SMSso.getTheme() == SMSsoTheme.Telcel) {
				super.onCreate(savedInstanceState, R.layout.scr_request_token_mitelcel, true);
			} else {
				super.onCreate(savedInstanceState, R.layout.scr_request_token, true);
			}
		}

        if(SMSso.getTheme() == SMSsoTheme.Telcel) {
            TextView copyRight = (TextView)findViewById(R.id.copyRight);
            copyRight.setText("©" + DateUtils.CurrentYearAsString() + " " + getResources().getString(R.string.operator_name));
        }

        LinearLayout titleRequest = (LinearLayout)findViewById(R.id.titleRequest);
        // getIdentifier returns 0 when the app has no drawable named banner_default. Only when
        // such a drawable exists does the banner replace the title.
        int resid = getResources().getIdentifier("banner_default", "drawable", getPackageName());
        if(resid != 0) {
            ImageView bannerRequest = (ImageView)findViewById(R.id.bannerRequest);
            bannerRequest.setImageDrawable(getResources().getDrawable( resid ));
            bannerRequest.setVisibility(View.VISIBLE);
            titleRequest.setVisibility(View.GONE);
        }

		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		phoneNumberField = (EditText) findViewById(R.id.requesttoken_edittext_number);
		button = (Button) findViewById(R.id.requesttoken_btn_send);

        // SMSso now holds this handler. onDestroy sets it back to null.
        SMSso.getInstance().setSmsHandler(smsHandler);
        SMSso.getInstance().getSmsHandler();

        View activityRootView = (View)findViewById(R.id.requesttoken_mainLayout);
        setVisibilityToViewWithKeyboardChange(activityRootView, button);

        phoneNumberField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key runs the same checks as the button. Returning false leaves the
                // event unconsumed.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    doRequest();
                }
                return false;
            }
        });

        UmsAgent.postClientData(this);
	}

	@Override
    protected void onResume() {
	    // When SMSso no longer holds the invoking activity, the Register action is reported as
	    // failed with code -10101 and this screen closes. Analytics resume is tracked only in the
	    // other branch.
	    if(SMSso.getInstance().getInvokingActivity() == null) {
            super.onResume();
            ActionResponse action_response = new ActionResponse(-10101,
                    "Se ha perdido la instancia de la actividad integradora.", false);
            SMSso.getInstance().processFromAction(SMSsoAction.Register, action_response);

            finish();
	    } else {
    	    super.onResume();

    	    UmsAgent.onResume(this);
    	}
    }

	@Override
	protected void onPause() {
		super.onPause();
		UmsAgent.onPause(this);
	}

	/**
     * Botón atrás
     * Notifica que el usuario canceló el registro
     */
	@Override
	public void onBackPressed() {
		// Cancellation is reported with code -10101 before the default back handling finishes the
		// screen.
		ActionResponse action_response = new ActionResponse(-10101, "El usuario ha cancelado el registro", false);
        SMSso.getInstance().processFromAction(SMSsoAction.Register, action_response);

		super.onBackPressed();
	}
	
	@Override
	public void onDestroy(){
		SMSso.getInstance().setSmsHandler(null);
		
		super.onDestroy();
	}

	/**
	 * Its View parameter lets it be bound as a click handler. It does the same as the Done key.
	 */
	public void request_password(View view) {
		doRequest();
	}

	/**
	 * Realiza la solicitud de password
	 */
    public void doRequest() {
		// Only the length is checked. An empty field gets the "required" message, 1 to 9
		// characters get the 10-digit message, and 10 or more are sent, so "55123" is rejected and
		// "5512345678" is sent.
		if(phoneNumberField.getText().length() < 1) {
			showErrorMessage("Número es un campo requerido");
		} else if(phoneNumberField.getText().length() < 10) {
			showErrorMessage("El número debe ser a 10 dígitos");
		} else {
			phoneNumber = phoneNumberField.getText().toString();
			Hashtable<String, Object> params = new Hashtable<String, Object>();
			params.put("USER_PHONE", phoneNumber);
			SMSso.getInstance().doNetworkOperation(8, params, networkOperationHandler);
		}
	}
}
