/*
 * Handles the result of a login network call for either an interactive login or a background
 * session check, and turns it into cookie updates, screen changes, analytics events and a reply to
 * SMSso. Callers set userPhone and userPassword, then run operation 7 (sent with a "pwd" key), and
 * its success, error or cancel arrives in the process methods below. Communication failures on
 * operation 7 are resent as operation 0 through this same handler, and a success there uses fixed
 * limits. Wrong-password errors count an attempt, then BlockageVC decides whether to block, and
 * only when it does not does the code choose a logout, a password prompt, an alert or an error
 * reply.
 */
package com.ellero.sdk.sso;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellero.sdk.sso.io.NetworkOperationHandler;
import com.ellero.sdk.sso.io.ServerResponse;
import com.ellero.sdk.sso.model.jwm.JWMLoginResponse;
import com.ellero.sdk.sso.model.user.User;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;
import com.ellero.sdk.sso.statistics.Events;
import com.ellero.sdk.sso.utils.AlertUtils;
import com.wbtech.ums.UmsAgent;

import java.util.Hashtable;

public class LoginOperationHandler extends NetworkOperationHandler
{
	/*
	 * Errores originados en falla general
	 */
	private static final int ERROR_SERVER_BLOCKED_USER = -3;
	
	/*
	 * Errores originados por clave de usuario incorrecta
	 */
	private static final int ERROR_WRONG_PASSWORD = -4;
	/**
	 * Either code counts as a wrong password in verifyAndProcessBlockage and adds one failed
	 * attempt for the phone.
	 */
	private static final int ERROR_WRONG_USERNAME_OR_PASSWORD = -10;
	
	
	
	/**
	 * Both must be set before the operation starts. They key the per-phone cookie limits and
	 * attempt counts, are saved on success and are resent on the emergency retry. The password
	 * dialog replaces userPassword with what the user types.
	 */
	public String userPhone;
	public String userPassword;
	
	private SMSsoAction action;
	private Activity currentActivity;
	
	/**
	 * True only when built for ValidateSession. It hides the waiting message and picks the
	 * session-check analytics events. The password dialog clears it, so a retry from there shows
	 * the waiting message and logs login events.
	 */
	private boolean isBackgroundLogin;
	
	public LoginOperationHandler(Activity activity, SMSsoAction action)
	{
		super(activity);
	
		currentActivity = activity;
		this.action = action;
		
		isBackgroundLogin = action == SMSsoAction.ValidateSession;
	}
	
	/*
	 * Si el login es transparente, no mostramos el mensaje de espera
	 */
	@Override
	public void dismissWaitingMessageForOperation(int opId) 
	{
		// Mirrors showWaitingMessageForOperation, so a background check never dismisses a message
		// it did not show.
		if(!isBackgroundLogin)
			super.dismissWaitingMessageForOperation(opId);
	}
	
	/*
	 * Si el login es transparente, no mostramos el mensaje de espera
	 */
	@Override
	public void showWaitingMessageForOperation(int opId) 
	{
		if(!isBackgroundLogin)
			showWaitingMessage("Autenticando");
	}

	@Override
	public void processNetworkResponse(Object response, int opId) 
	{
		if(opId == 0)
		{
			// Operation 0 returns a User with no limits, so the fixed values are used: a block
			// limit of 600, 5 attempts and a session time of 600.
			User loggedUser = (User) response;
		
			CookieManager cm = CookieManager.getInstance(activityDelegate);
			
			cm.setBlockageLimit(userPhone, 600);
			cm.setMaxAttempts(userPhone, 5);
			
			// Only an interactive login is redirected; a session check with an incomplete
			// registration still reports success.
			boolean redirectToRegistrationScreen = action == SMSsoAction.Login && loggedUser.incompleteRegistration;
			
			processSuccessfulResponse(600, redirectToRegistrationScreen);
			
			if(isBackgroundLogin)
				UmsAgent.onEvent(currentActivity, Events.log_ver_mis_ok.toString());
			else
				UmsAgent.onEvent(currentActivity, Events.login_mis_ok.toString());
		}
		else if(opId == 7)
		{
			// Operation 7 carries the limits, so the block limit, allowed attempts and session
			// time all come from the server reply.
			JWMLoginResponse loginResponse = (JWMLoginResponse) response;
			
			CookieManager cm = CookieManager.getInstance(activityDelegate);
			
			cm.setBlockageLimit(userPhone, loginResponse.blockTime);
			cm.setMaxAttempts(userPhone, loginResponse.maxTriesInApp);
			
			boolean redirectToRegistrationScreen = action == SMSsoAction.Login && loginResponse.incompleteRegistration;
			
			processSuccessfulResponse(loginResponse.sessionTime, redirectToRegistrationScreen);
			
			if(isBackgroundLogin)
				UmsAgent.onEvent(currentActivity, Events.log_ver_cas_ok.toString());
			else
				UmsAgent.onEvent(currentActivity, Events.login_cas_ok.toString());
		}
	}

	@Override
	public void processErroedResponseForOperation(ServerResponse response, int opId) 
	{
		int errorCode = response.getMessageCode();
		// A null or empty server text falls back to a fixed unavailability message, so later
		// alerts and replies always get some text.
		String errorMessage = response.getMessageText()!=null && response.getMessageText().length() > 0 ? response.getMessageText() : "Por el momento el servicio no está disponible, intenta más tarde. Gracias.";
		
		// For operation 7, code -1, code -12, any code at or below -1000 (for example -1003) or
		// the service-unavailable text counts as a communication failure. Such a failure is resent
		// as operation 0 with the same credentials and handler. Any other code is a business
		// error. The failure event is logged in both cases.
		if (opId == 7)
		{
			// Fallas de comunicación o de servicio: se intenta con el servicio de emergencia
			if( (errorCode == -1)
					|| (errorCode == -12)
					|| (errorCode <= -1000)
					|| (errorMessage.equals( activityDelegate.getResources().getString( R.string.alert_message_serviceNotAvailable ) ))
					)
			{
				Log.d( "SDK Autenticación", "Intentando " + action + " con servicio de emergencia" );
				
				Hashtable<String, Object> params=new Hashtable<String, Object>();
				params.put("USER_PHONE", userPhone);
				params.put("password", userPassword);
				
				SMSso.getInstance().doNetworkOperation( 0, params, this );
			} 
			else
			{
				// A business error may still carry a JWMLoginResponse. Its block time and attempt
				// limit are stored before the attempt is counted, so the blockage check uses the
				// server's current limits.
				if( (response.getResponse() != null) && (response.getResponse() instanceof JWMLoginResponse) )
				{
					//Config actual de negocio
					JWMLoginResponse loginResponse = (JWMLoginResponse) response.getResponse();
					SMSso.getInstance().getCookieManager(activityDelegate).setBlockageLimit( userPhone, loginResponse.blockTime);
					SMSso.getInstance().getCookieManager(activityDelegate).setMaxAttempts(userPhone, loginResponse.maxTriesInApp);
				}
				
				verifyAndProcessBlockage(errorCode, errorMessage);
			}
			
			UmsAgent.onEvent(currentActivity, Events.login_cas_fail.toString());
		}
		else if(opId == 0)
		{
			//Se almacenan los intentos de login Incorrecto
            if (SMSso.getInstance().getCookieManager(activityDelegate).getBlockageLimit(userPhone) == 0 || SMSso.getInstance().getCookieManager(activityDelegate).maxAttempts(userPhone) == 0) {
            	
        		// Operation 0 gives no limits. When either the block limit or the attempt maximum
        		// is still 0 for this phone, both get the defaults of 600 and 5 before the attempt
        		// is counted.
        		SMSso.getInstance().getCookieManager(activityDelegate).setBlockageLimit(userPhone, 600);
        		SMSso.getInstance().getCookieManager(activityDelegate).setMaxAttempts(userPhone, 5);
            }
            
			verifyAndProcessBlockage(errorCode, errorMessage);
		}
	}
	
	/**
	 * Saves the credentials, restarts the cookie's validity from now for adjustedSessionTime and
	 * clears the failed-attempt count. It then either hands over to the registration screen or
	 * reports success to SMSso with the SSO password from the cookie. Only an interactive login
	 * closes its activity, through runOnUiThread.
	 */
	private void processSuccessfulResponse(int adjustedSessionTime, boolean redirectToRegistrationScreen)
	{
		CookieManager cm = CookieManager.getInstance(activityDelegate);
		
		cm.savePhone(userPhone);
		cm.savePass(userPassword);
		cm.updateCookieDate();
		cm.updateCookieValidity(adjustedSessionTime);
		cm.resetAttempts(userPhone);
		
		if(redirectToRegistrationScreen)
		{
			SMSso.getInstance().switchAction(SMSsoAction.Login, SMSsoAction.Register);
			showRegistrationScreen();
		}
		else
		{
			ActionResponse action_response = new ActionResponse(0, userPhone, cm.getSsoPass(), "Autenticación correcta", true);
			SMSso.getInstance().processFromAction(action, action_response);
			
			if(action == SMSsoAction.Login)
				activityDelegate.runOnUiThread(new Runnable() {
					@Override
					public void run()
					{
						activityDelegate.finish();
					}
				});	
		}
	}

	@Override
	public void processCancelledResponseForOperation(int opId) 
	{
		// Cancelling the network call cancels the whole action this handler was built for.
		SMSso.getInstance().cancelAction(action);
	}
	
	/**
	 * Passes the typed credentials and an incomplete-registration flag to RegistrationVC, then
	 * closes the current activity.
	 */
	private void showRegistrationScreen()
	{
		Bundle data = new Bundle();
		data.putString("number", userPhone);
		data.putString("password", userPassword);
		data.putBoolean("incomplete_registration", true);
		
		SMSso.showScreen(activityDelegate, RegistrationVC.class, data);
		activityDelegate.finish();
	}

	/**
	 * Counts a failed attempt only for the two wrong-password codes, then asks BlockageVC whether
	 * the phone is blocked. If it is not, a session check takes the first match: a code at or
	 * below -1000 (for example -1005) replies -10101 network failure, an expired cookie logs out
	 * with an alert, a wrong password opens the password dialog, -3 logs out, and anything else
	 * replies -10101. An interactive login only shows the server message, and other actions get
	 * nothing here.
	 */
	private void verifyAndProcessBlockage(int errorCode, String errorMessage) 
	{
		boolean isWrongPassword = errorCode == ERROR_WRONG_PASSWORD || errorCode == ERROR_WRONG_USERNAME_OR_PASSWORD;
		if(isWrongPassword)
			{
				SMSso.getInstance().getCookieManager(activityDelegate).addOneAttempt(userPhone);
				Log.d("SDK Autenticación", "intento fallido " + SMSso.getInstance().getCookieManager(activityDelegate).attemptsSoFar(userPhone) + " de " + SMSso.getInstance().getCookieManager(activityDelegate).maxAttempts(userPhone) );
			}
		
		//Primero comprobamos si se debe bloquear este usuario
				boolean isBlocked = BlockageVC.verifyBlockage(userPhone, activityDelegate, action, errorCode, errorMessage );
				if(!isBlocked)
				{
					if(action == SMSsoAction.ValidateSession)
					{
						if(errorCode <= -1000)
						{
							ActionResponse action_response = new ActionResponse( -10101, "Falla de Red, No se pueden comprobar los datos", false);
		        			SMSso.getInstance().processFromAction(SMSsoAction.ValidateSession, action_response);
						}
						else
						if(!SMSso.getInstance().getCookieManager(activityDelegate).isCookieValid() )
						{
							//La cookie es vencida, por lo tanto, lo mandamos a logearse
							notifyLogout(errorCode, errorMessage, true);
						}
						else if(isWrongPassword)
						{
							showAlertValidatePassword(errorCode, errorMessage);
						}
						else//Ya tenemos una cookie válida, pero el servicio de validación responde con un error	
						{
							if( errorCode == ERROR_SERVER_BLOCKED_USER )
							{
								//Usuario bloqueado
								notifyLogout(errorCode, errorMessage, true);
							}else
							{
								//Aqui falta despachar la respuesta con el mensaje de error de JWM para quien invoca al SDKSSO
				        		ActionResponse action_response = new ActionResponse( -10101, "Falla general en servicio", false);
				        		SMSso.getInstance().processFromAction(SMSsoAction.ValidateSession, action_response);
							}
							
						}
					}
					else if(action == SMSsoAction.Login)
					{
						AlertUtils.showOkAlert( activityDelegate, R.string.alert_title_attention, errorMessage, null );
					}
					
				}
	}

	/**
	 * On the UI thread, builds a non-cancelable dialog on the context that SMSso's listener gives
	 * for this action, and makes that context the activity used from then on; a null context
	 * throws. Accept resends operation 7 with the typed password through this same handler. Logout
	 * ends the session without a second alert. The wrong-password text appears only when the flag
	 * was still set for a background check.
	 */
	private void showAlertValidatePassword(final int errorCode, final String errorMessage) 
	{									
		activityDelegate.runOnUiThread( new Runnable() {
			
			@Override
			public void run() 
			{
				Context context = SMSso.getInstance().getActionListener().getContext(action);
				if(context == null)
					throw new RuntimeException("You need to specify a context for the SMSso actions");
				
				activityDelegate = ((Activity)context);

				
				AlertDialog.Builder tdcValidateAlert = new AlertDialog.Builder( context );
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				View mainView = inflater.inflate(R.layout.alert_password_validate, null);
				tdcValidateAlert.setView( mainView );
				
				tdcValidateAlert.setTitle( "Validando Usuario" );
				final EditText sdk_password = (EditText)mainView.findViewById( R.id.sdk_password );
				if(!isBackgroundLogin)
				{
					TextView sdk_password_text = (TextView)mainView.findViewById( R.id.sdk_text_wrong_password );
				sdk_password_text.setVisibility( View.VISIBLE );
				}
				
				//No se alcanzó a bloquear, se muestra el alert para validar la contraseña del usuario.
				isBackgroundLogin = false;
				tdcValidateAlert.setPositiveButton( R.string.action_accept, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						userPassword = sdk_password.getText().toString();
						
						Hashtable<String, Object> params=new Hashtable<String, Object>();
						params.put("USER_PHONE", userPhone);
						params.put("pwd", userPassword);
						
						//Ejecutamos la operación de login del proxy de jwm
						SMSso.getInstance().doNetworkOperation( 7, params, LoginOperationHandler.this );
					}
				});
				
				tdcValidateAlert.setNegativeButton( R.string.action_logout, new DialogInterface.OnClickListener() 	{

					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						notifyLogout(errorCode, errorMessage, false);
					}
				});
				
				tdcValidateAlert.setCancelable( false );
				tdcValidateAlert.show();
				
			}
		});
		
	}

	
	/*
	 * Se produce cuando el usuario es bloqueado en Login o bien cuando el servicio
	 * retorna un error en la validación de Login
	 */
	protected void notifyLogout(int errorCode, String errorMessage, boolean showAlert)
	{
		//Se debe mandar a identificarse al usuario de nuevo
		SMSso.getInstance().getCookieManager(activityDelegate).clearCookie();
		
		// The error code and message go to SMSso as a failed ValidateSession result after the
		// stored cookie is cleared. showAlert is false when the call comes from the dialog's
		// Logout button.
		ActionResponse action_response = new ActionResponse(errorCode, errorMessage, false);
		SMSso.getInstance().processFromAction(SMSsoAction.ValidateSession, action_response);
		
		if(showAlert)
			AlertUtils.showOkAlert( activityDelegate, R.string.alert_title_attention, errorMessage, null );
	}
}
