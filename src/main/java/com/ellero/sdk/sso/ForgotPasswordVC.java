/*
 * Runs the password-recovery screen: the user types a phone number, doRecover checks its length
 * and starts network operation 9 through SMSso, and the anonymous handler reacts to each outcome.
 * On a server message it shows a dialog whose button reports the result to SMSso as
 * RecoverPassword and closes the screen. If operation 9 fails with one of a few error codes or the
 * service-unavailable text, the same phone is retried with operation 4, which the waiting text
 * calls the emergency service. Failures of operation 4 only show an alert, and pressing back
 * reports a cancellation with code -10101.
 */
package com.ellero.sdk.sso;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.ellero.sdk.sso.io.NetworkOperationHandler;
import com.ellero.sdk.sso.io.ServerResponse;
import com.ellero.sdk.sso.smsso.ActionResponse;
import com.ellero.sdk.sso.smsso.SMSsoAction;
import com.ellero.sdk.sso.smsso.SMSsoTheme;
import com.ellero.sdk.sso.statistics.Events;
import com.ellero.sdk.sso.ui.app.BaseActivity;
import com.ellero.sdk.sso.utils.DateUtils;
import com.ellero.sdk.sso.utils.Tools;
import com.wbtech.ums.UmsAgent;

import java.util.Hashtable;

public final class ForgotPasswordVC extends BaseActivity {
    /**
     * Set by processErroedResponseForOperation and read later inside the UI-thread Runnables, so
     * each new error overwrites the values the pending dialog will show.
     */
    private int errorCode;
    private String errorMessage;
    private Button button;
    private EditText phoneNumberField;
    /**
     * One handler serves both the first request (op 9) and the retry (op 4), so every callback
     * checks op to tell them apart.
     */
    private NetworkOperationHandler networkOperationHandler = new NetworkOperationHandler(
            this) {

        @Override
        public void dismissWaitingMessageForOperation(int op) {
            super.dismissWaitingMessageForOperation(op);
        }

        @Override
        public void showWaitingMessageForOperation(int op) {
            // Only ops 9 and 4 get a waiting text; any other op id shows nothing here.
            if (op == 9)
                showWaitingMessage("Solicitando contraseña");
            else if (op == 4)
                showWaitingMessage("Solicitando contraseña a servicio de emergencia");
        }

        @Override
        public void processNetworkResponse(Object response_obj, int op) {
            // Success only logs a UMS event, rec_psw_mis_ok for the retry and rec_psw_cas_ok for
            // the first request; the user sees the result through
            // receivedResponseWithMessageForOperation.
            if(op==4) {
                UmsAgent.onEvent(ForgotPasswordVC.this, Events.rec_psw_mis_ok.toString());
            } else if(op==9) {
                UmsAgent.onEvent(ForgotPasswordVC.this, Events.rec_psw_cas_ok.toString());
            }
        }

        @Override
        public void receivedResponseWithMessageForOperation(final String message, int operationId) {
            // The dialog is built inside runOnUiThread so it is shown on the main thread,
            // whichever thread calls this method.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                            ForgotPasswordVC.this);
                    alert.setTitle(R.string.app_name);
                    alert.setMessage(message);
                    alert.setPositiveButton(R.string.action_accept,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    // Code 0 with the server's own message is what SMSso receives
                                    // as the recovery result.
                                    ActionResponse action_response = new ActionResponse(
                                            0, message, false);
                                    SMSso.getInstance().processFromAction(
                                            SMSsoAction.RecoverPassword,
                                            action_response);
                                    ForgotPasswordVC.this.finish();
                                }
                            });
                    // Not cancelable, so the only way out is the button, which makes sure
                    // processFromAction and finish both run.
                    alert.setCancelable(false);
                    alert.show();
                }
            });
        }

        @Override
        public void processErroedResponseForOperation(ServerResponse response,
                int op) {
            errorCode = response.getMessageCode();
            errorMessage = response.getMessageText();
            // An empty or null server text is replaced by a fixed Spanish fallback, so
            // errorMessage is never null below and the equals call in the op 9 branch cannot fail
            // on null.
            if (response.getMessageText() != null
                    && response.getMessageText().length() > 0) {
                errorMessage = response.getMessageText();
            } else
                errorMessage = "Por el momento el servicio no está disponible, intenta más tarde. Gracias.";
            // The op 4 retry is the last step: its error only shows an alert, logs no event and
            // leaves the screen open for another try.
            if (op == 4) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        AlertDialog.Builder alert = new AlertDialog.Builder(
                                ForgotPasswordVC.this);
                        alert.setTitle(R.string.alert_title_attention);
                        alert.setMessage(errorMessage);
                        alert.setPositiveButton(R.string.general_ok, null);
                        alert.setCancelable(false);
                        alert.show();
                    }
                });
            } else if (op == 9) {
                //Comprueba si los errores son unos de los indicados o son otros diferentes
                if (errorCode == -1
                        || errorCode == -12
                        || errorCode == -1002
                        || errorMessage.equals(getResources().getString(
                                R.string.alert_message_serviceNotAvailable))) {
                    // The retry payload reads the phone field again and adds "recuperar" set to
                    // "true", but carries no isTablet entry, unlike the one built in doRecover.
                    Hashtable<String, Object> userData = new Hashtable<String, Object>();
                    userData.put("USER_PHONE", phoneNumberField.getText());
                    userData.put("recuperar", "true");
                    // Reintenta con el servicio de emergencia
                    SMSso.getInstance()
                            .doNetworkOperation(4, userData,
                                    networkOperationHandler);
                } else {
                    // Presenta un mensaje de error
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            AlertDialog.Builder alert = new AlertDialog.Builder(
                                    ForgotPasswordVC.this);
                            alert.setTitle(R.string.alert_title_attention);
                            alert.setMessage(errorMessage);
                            alert.setPositiveButton(R.string.general_ok, null);
                            alert.setCancelable(false);
                            alert.show();
                        }
                    });

                }
                // The failure event is logged for every op 9 error, including those that go on to
                // the op 4 retry.
                UmsAgent.onEvent(ForgotPasswordVC.this, Events.rec_psw_cas_fail.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Four layouts are possible: tablet or phone, each with a Telcel-themed variant or a
        // default one.
        if (Tools.isTabletDevice(this)) {
            if (SMSso.getTheme() == SMSsoTheme.Telcel) {
                super.onCreate(savedInstanceState,
                        R.layout.scr_forgot_password_tablet_mitelcel, true);
            } else {
                super.onCreate(savedInstanceState,
                        R.layout.scr_forgot_password_tablet, true);
            }
        } else {
            if (SMSso.getTheme() == SMSsoTheme.Telcel) {
                super.onCreate(savedInstanceState,
                        R.layout.scr_forgot_password_mitelcel, true);
            } else {
                super.onCreate(savedInstanceState, R.layout.scr_forgot_password, true);
            }
        }
        if(SMSso.getTheme()==SMSsoTheme.Telcel){
            TextView copyRight=(TextView)findViewById(R.id.copyRight);
            copyRight.setText("©" + DateUtils.CurrentYearAsString() + " " + getResources().getString(R.string.operator_name));
        }
        LinearLayout titleRecover = (LinearLayout)findViewById(R.id.titleRecover);
        // The banner is looked up by name at runtime; an id of 0 means the package has no such
        // drawable, and then the text title stays in place.
        int drawableId = getResources().getIdentifier("banner_default", "drawable", getPackageName());
        if(drawableId!=0){
                ImageView bannerRecover=(ImageView)findViewById(R.id.bannerRecover);
                bannerRecover.setImageDrawable(getResources().getDrawable(drawableId));
                bannerRecover.setVisibility(View.VISIBLE);
                titleRecover.setVisibility(View.GONE);
        }
        // Keeps the soft keyboard hidden when the screen opens, until the user taps the field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        phoneNumberField = (EditText) findViewById(R.id.forgotpassword_edittext_number);
        button = (Button) findViewById(R.id.forgotpassword_recover_password);

        View thisView = findViewById(R.id.forgotpassword_mainLayout);
        setVisibilityToViewWithKeyboardChange(thisView, button);
        phoneNumberField
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        // The keyboard Done action starts the same recovery as the button;
                        // returning false lets the default editor handling go on as well.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            doRecover();
                        }
                        return false;
                    }
                });
        UmsAgent.postClientData(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        UmsAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }
    
    @Override
    public void onBackPressed() {
        // Cancellation is reported to SMSso before super.onBackPressed closes the screen, so the
        // caller always gets a result.
        ActionResponse action_response = new ActionResponse(
                -10101, "El usuario ha cancelado la recuperación de password",
                false);
        SMSso.getInstance().processFromAction(SMSsoAction.RecoverPassword,
                action_response);
        super.onBackPressed();
    }

    /**
     * Takes a View only to fit the click-handler signature; it ignores it and delegates to
     * doRecover.
     */
    public void recover_password(View v) {
        doRecover();
    }

    //Función para realizar la recuperación de la contraseña
    public void doRecover() {
        // Only length is checked: an empty field gets the required message, 1 to 9 characters get
        // the ten-digit message, and anything of 10 or more passes, so a 12-character entry or one
        // with non-digits is still sent.
        if (phoneNumberField.getText().length() < 1) {
            this.showErrorMessage("Número es un campo requerido");
        } else if (phoneNumberField.getText().length() < 10) {
            this.showErrorMessage("El número tiene que ser de 10 dígitos");
        } else {
            Hashtable<String, Object> userData = new Hashtable<String, Object>();
            userData.put("USER_PHONE", phoneNumberField.getText());
            // The tablet flag is sent as the string "true" or "false".
            String isThisTablet = String.valueOf(Tools.isTabletDevice(this));
            userData.put("isTablet", isThisTablet);
            // Solicita la recuperación de la contraseña
            SMSso.getInstance().doNetworkOperation(9, userData,
                    networkOperationHandler);
        }
    }
}
