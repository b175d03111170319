/*
 * Logs in with a phone and password kept by the cookie manager and reports the result to SMSso as
 * an action response. doCookieLoginDep shows the blockage screen if a blockage is active;
 * otherwise it starts network operation 7, and the anonymous handler reacts to the outcome. On
 * success, operation 7 or operation 0 refreshes the cookie's date, validity, blockage limit and
 * attempt counters. On failure, operation 7 falls back to operation 0 when the service looks
 * unavailable; otherwise it counts wrong-password attempts, blocks at the limit, or asks for the
 * password again. The phone, password and error fields are shared between these callbacks and the
 * UI runnables they post.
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

import com.ellero.sdk.sso.io.NetworkOperationHandler;
import com.ellero.sdk.sso.io.ServerResponse;
import com.ellero.sdk.sso.model.jwm.JWMLoginResponse;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;
import com.ellero.sdk.sso.statistics.Events;
import com.ellero.sdk.sso.utils.AlertUtils;
import com.wbtech.ums.UmsAgent;

import java.util.Hashtable;

/**
 * One instance holds one handler and the credentials of the current attempt, so a retry from the
 * password dialog reuses the same state.
 */
public final class CookieLogin {

    /**
     * Every network call in this class passes this handler, so all results come back through
     * processNetworkResponse or processErroedResponseForOperation with the operation id that was
     * requested.
     */
    private NetworkOperationHandler networkOperationHandler;
    /**
     * Set by doCookieLoginDep from the cookie manager; userPassword is replaced when the user
     * types a new one in the validation dialog.
     */
    private String userPhone, userPassword;
    /**
     * Kept in fields because the runnables and dialog listeners run later on the UI thread and
     * read the values from the last error.
     */
    private int errorCode;
    private String errorMessage;
    private Activity invokingActivity;
    /**
     * Assigned each time the validation dialog is built, so the accept listener reads whatever was
     * typed in the newest dialog.
     */
    private EditText sdk_password;

    public CookieLogin() {
        super();

        // The handler's callbacks read invokingActivity, which is only set in doCookieLoginDep, so
        // a network call must not complete before that method has run.
        this.networkOperationHandler = new NetworkOperationHandler(null) {

            @Override
            public void processNetworkResponse(final Object response,
                                               int operationId) {

                ActionResponse action_response;
                CookieManager cookieManager;


                // Operation 0 returns no session data that this code reads, so the cookie gets
                // fixed values: 600 for validity and blockage limit, and 5 for max attempts.
                if (operationId == 0) {

                    cookieManager = SMSso.getInstance().getCookieManager(invokingActivity);
                    cookieManager.updateCookieDate();
                    cookieManager.updateCookieValidity(600);
                    cookieManager.setBlockageLimit(userPhone, 600);
                    cookieManager.setMaxAttempts(userPhone, 5);
                    // Resetting after a success means earlier wrong passwords no longer count
                    // toward the blockage limit.
                    cookieManager.resetAttempts(userPhone);


                        // Code 0 with success true tells SMSso the login worked and passes the
                        // phone and password that were used.
                        action_response = new ActionResponse (0, userPhone, userPassword, "Autenticación correcta", true);
                        SMSso.getInstance().processFromAction(SMSsoAction.Login, action_response);

                        UmsAgent.onEvent(invokingActivity, Events.log_ver_mis_ok.toString());

                } else if (operationId == 7) {

                    // Only operation 7 carries a JWMLoginResponse, so the session time, block time
                    // and in-app try limit come from the server here.
                    JWMLoginResponse loginResponse = (JWMLoginResponse) response;
                    cookieManager = SMSso.getInstance().getCookieManager(invokingActivity);
                    cookieManager.updateCookieDate();
                    cookieManager.updateCookieValidity(loginResponse.sessionTime);
                    cookieManager.setBlockageLimit(userPhone, loginResponse.blockTime);
                    cookieManager.setMaxAttempts(userPhone, loginResponse.maxTriesInApp);
                    cookieManager.resetAttempts(userPhone);

                    action_response = new ActionResponse (0, userPhone, userPassword, "Autenticación correcta", true);
                    SMSso.getInstance().processFromAction(SMSsoAction.Login, action_response);

                    // Evento de login con contraseña de login JWM
                    UmsAgent.onEvent(invokingActivity, Events.log_ver_cas_ok.toString());
                }


            }

            @Override
            public void processErroedResponseForOperation(
                    ServerResponse serverResponse, int operationId) {

                // The message read here is replaced right after, either by the same non-empty text
                // or by the generic "service unavailable" text.
                errorCode = serverResponse.getMessageCode();
                errorMessage = serverResponse.getMessageText();

                if (serverResponse.getMessageText() != null
                        && serverResponse.getMessageText().length() > 0) {
                    errorMessage = serverResponse.getMessageText();
                } else {
                    errorMessage = "Por el momento el servicio no está disponible, intenta más tarde. Gracias.";
                }


                // Checked before the operation branches, so -1001 ends the attempt with a
                // no-internet response even for operation 7, where -1001 <= -1000 would otherwise
                // trigger the fallback.
                if (errorCode == -1001) {
                    ActionResponse action_response = new ActionResponse (-10101, "Sin Internet, No se pueden comprobar los datos", false);
                    SMSso.getInstance().processFromAction (SMSsoAction.Login, action_response);
                    return;
                }

                CookieManager cm = SMSso.getInstance().getCookieManager(invokingActivity);


                // Reached only through the fallback of operation 7, so a failure here is reported
                // and never triggers another fallback.
                if (operationId == 0){

                    // If either value is still 0, both are set to the same defaults used on
                    // success, so the check below has a limit to compare against.
                    if (cm.getBlockageLimit(userPhone) == 0
                            || cm.maxAttempts(userPhone) == 0) {
                        cm.setBlockageLimit(userPhone, 600);
                        cm.setMaxAttempts(userPhone, 5);
                    }


                    // Cookie no válida: se delega el login a la pantalla de acciones
                    if (!SMSso.getInstance ().getCookieManager (invokingActivity).isCookieValid ()) {

                        // When the cookie is no longer valid, a stored password can't log in
                        // directly, so the SDK opens the action delegator screen for a full login.
                        invokingActivity.runOnUiThread (new Runnable () {
                            public void run() {
                                Bundle data = new Bundle ();
                                data.putSerializable ("action", SMSsoAction.Login);
                                SMSso.showScreen (invokingActivity, ActionDelegatorVC.class, data);
                            }
                        });

                    } else { // Fail de loging directo

                        // Codes -3, -4 and -10 are treated as a wrong password. Only these three
                        // count toward the blockage; other codes just show the message.
                        if (	(errorCode == -3) ||
                                (errorCode == -4) ||
                                (errorCode == -10)	) { // Contraseña incorrecta

                            CookieManager cookieManager = SMSso.getInstance()
                                    .getCookieManager(invokingActivity);
                            cookieManager.addOneAttempt(userPhone);

                            Log.d("SDK Autenticación", "intento fallido "
                                    + cookieManager.attemptsSoFar(userPhone)
                                    + " de "
                                    + cookieManager.maxAttempts(userPhone));

                            // With max 5, the fifth wrong password makes attemptsSoFar 5, and 5 >=
                            // 5 blocks the user. The max > 0 check stops a limit of 0 from
                            // blocking on the first failure.
                            if (cookieManager.maxAttempts(userPhone) > 0
                                    && (cookieManager.attemptsSoFar(userPhone) >= cookieManager
                                    .maxAttempts(userPhone))) {
                                cookieManager.doInAppBlockage(userPhone);

                                // The blockage screen gets the error code, phone and message so it
                                // can explain the blockage; "action" is ValidateSession as a
                                // string.
                                invokingActivity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Bundle data = new Bundle();
                                        data.putInt("codigoError", errorCode);
                                        data.putString("phoneNumber", userPhone);
                                        data.putString("action",
                                                SMSsoAction.ValidateSession.toString());
                                        data.putString("message", errorMessage);

                                        SMSso.showScreen(invokingActivity, BlockageVC.class,
                                                data);
                                    }
                                });

                            } else {
                                // Below the limit, the user can type the password again; the
                                // dialog resends it as operation 7.
                                showAlertValidate();
                            }
                        } else {

                            // For other errors, the failed ValidateSession response is sent only
                            // after the user taps OK.
                            AlertUtils.showOkAlert (invokingActivity, R.string.alert_title_attention, errorMessage, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    ActionResponse action_response = new ActionResponse (errorCode, errorMessage, false);
                                    SMSso.getInstance().processFromAction (SMSsoAction.ValidateSession, action_response);
                                }
                            });
                        }
                    }

                } else if (operationId == 7){

                    // For example, errorCode -1000 or -12 counts as unavailable. A message equal
                    // to the app's own service-unavailable text also counts, which covers the
                    // default text set above when the server sent none.
                    boolean serviceNotAvailable = errorCode == -1 || errorCode == -12 || errorCode <= -1000 || errorMessage.equals(invokingActivity.getResources().getString(R.string.alert_message_serviceNotAvailable));

                    // Servicio JWM no disponible, usar servicio de emergencia;
                    if (serviceNotAvailable) {

                        Log.d("SDK Autenticación","Intentando Login con servicio de emergencia");

                        Hashtable <String, Object> params = new Hashtable <String, Object> ();
                        params.put ("USER_PHONE", userPhone);
                        params.put ("password", userPassword);

                        // The fallback sends the password under "password" instead of "pwd". Its
                        // result comes back through the operationId 0 branches of this handler.
                        SMSso.getInstance ().doNetworkOperation (0, params, networkOperationHandler);

                    } else {	// El servicio JWM respondió con error, notifica error

                        // Even a failed response carries blockTime and maxTriesInApp, and these
                        // overwrite the stored limits before any attempt is counted.
                        JWMLoginResponse erroedLoginResponse = (JWMLoginResponse) serverResponse.getResponse();
                        cm.setBlockageLimit(userPhone, erroedLoginResponse.blockTime);
                        cm.setMaxAttempts(userPhone, erroedLoginResponse.maxTriesInApp);

                        // Cookie no válida: se notifica el error de validación de sesión
                        if (!SMSso.getInstance ().getCookieManager (invokingActivity).isCookieValid ()) {

                            // Here the failure is reported at once and the alert has no listener,
                            // unlike the direct-login path, which waits for OK.
                            ActionResponse action_response = new ActionResponse (errorCode, errorMessage, false);
                            SMSso.getInstance().processFromAction (SMSsoAction.ValidateSession, action_response);

                            AlertUtils.showOkAlert (invokingActivity, R.string.alert_title_attention, errorMessage, null);

                        } else { // Fail de loging directo

                            boolean wrongPassError = (errorCode == -3) || (errorCode == -4) || (errorCode == -10);

                            if (wrongPassError) { // Contraseña incorrecta
                                cm.addOneAttempt(userPhone);

                                Log.d("SDK Autenticación", "intento fallido "
                                        + cm.attemptsSoFar(userPhone)
                                        + " de "
                                        + cm.maxAttempts(userPhone));

                                // Same rule as for operation 0: block once the attempts reach a
                                // positive maximum, or else offer the password dialog again.
                                if (cm.maxAttempts(userPhone) > 0
                                        && (cm.attemptsSoFar(userPhone) >= cm
                                        .maxAttempts(userPhone))) {
                                    cm.doInAppBlockage(userPhone);

                                    invokingActivity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            Bundle data = new Bundle();
                                            data.putInt("codigoError", errorCode);
                                            data.putString("phoneNumber", userPhone);
                                            data.putString("action",
                                                    SMSsoAction.ValidateSession.toString());
                                            data.putString("message", errorMessage);

                                            SMSso.showScreen(invokingActivity, BlockageVC.class,
                                                    data);
                                        }
                                    });

                                } else {
                                    showAlertValidate();
                                }
                            } else {

                                AlertUtils.showOkAlert(invokingActivity, R.string.alert_title_attention, errorMessage, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ActionResponse action_response = new ActionResponse(errorCode, errorMessage, false);
                                        SMSso.getInstance().processFromAction(SMSsoAction.ValidateSession, action_response);
                                    }
                                });
                            }
                        }
					}

                    // Evento de login con contraseña de login JWM
                    UmsAgent.onEvent(invokingActivity, Events.login_cas_fail.toString());
                }
            }

            // No progress UI is shown for these operations.
            @Override
            public void showWaitingMessageForOperation(int operationId) {}

            @Override
            public void dismissWaitingMessageForOperation(int operationId) {}
        };
    }

    /**
     * The blockage check happens before any network call, so a blocked phone never reaches the
     * server.
     */
    protected void doCookieLoginDep () {


        CookieManager cookieManager = SMSso.getInstance().getCookieManager(invokingActivity);

        userPhone = cookieManager.getPhone();
        userPassword = cookieManager.getPass();

        // invokingActivity is assigned here and read later by every callback and runnable, so this
        // method must run before any response arrives.
        invokingActivity = SMSso.getInstance ().getInvokingActivity();

        if (cookieManager.isBlockageActive (userPhone) == true) {

            Bundle data = new Bundle ();
            data.putString("phoneNumber", userPhone);
            SMSso.showScreen (invokingActivity, BlockageVC.class, data);

        } else {

            // Operation 7 sends the password under the "pwd" key.
            Hashtable <String, Object> params = new Hashtable <String, Object> ();
            params.put ("USER_PHONE", userPhone);
            params.put ("pwd", userPassword);

            SMSso.getInstance ().doNetworkOperation (7, params, networkOperationHandler);

        }





    }

    /*
     * Alerta que muestra el campo para validar el password
     * */
    private void showAlertValidate () {

        // Dialogs must be built on the UI thread, and this method is called from network
        // callbacks.
        invokingActivity.runOnUiThread (new Runnable () {
            public void run() {

                AlertDialog.Builder tdcValidateAlert = new AlertDialog.Builder (invokingActivity);

                LayoutInflater layoutInflater = (LayoutInflater) invokingActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The layout must contain an EditText with id sdk_password, because the cast and
                // the accept listener depend on it.
                View mainView = layoutInflater.inflate(R.layout.alert_password_validate, null);
                tdcValidateAlert.setView(mainView);
                tdcValidateAlert.setTitle("Validando Usuario");

                sdk_password = (EditText) mainView.findViewById(R.id.sdk_password);

                tdcValidateAlert.setPositiveButton(R.string.action_accept, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        CookieManager cookieManager = SMSso.getInstance ().getCookieManager(invokingActivity);
                        // The typed password is saved first and then read back, so the retry sends
                        // exactly what the cookie manager now holds.
                        cookieManager.savePass (sdk_password.getText().toString());

                        userPassword = cookieManager.getPass();

                        Hashtable<String, Object> params = new Hashtable<String, Object>();
                        params.put("USER_PHONE", userPhone);
                        params.put("pwd", userPassword);

                        // The retry goes through operation 7 again, so another wrong password adds
                        // one more attempt and can lead to the blockage.
                        SMSso.getInstance().doNetworkOperation(7, params, networkOperationHandler);

                    }
                });

                tdcValidateAlert.setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // Cancelling reports the last stored error code and message as a failed
                        // Login rather than ValidateSession.
                        ActionResponse action_response = new ActionResponse(errorCode, errorMessage, false);
                        SMSso.getInstance().processFromAction(SMSsoAction.Login, action_response);

                    }
                });

                // Not cancelable, so the dialog can only close through accept or cancel, and each
                // of them reports or retries.
                tdcValidateAlert.setCancelable(false);

                tdcValidateAlert.show();

            }
        });
    }
}
