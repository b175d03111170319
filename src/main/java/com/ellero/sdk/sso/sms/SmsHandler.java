/*
 * Shows the SMS-wait and SMS-error dialogs over an activity and leaves successSmsResponse to
 * subclasses. showWaitingForSmsMessage builds a full-screen, non-cancelable loading dialog through
 * WaitUIRunnable, and dismissWaitingForSmsMessage closes it. erredSmsResponse also closes it
 * before opening an alert with an OK button. All three share the isShowingAlertView flag, which is
 * set when either dialog is shown and cleared on dismissal or when OK is pressed. The flag stops a
 * wait dialog from opening over either dialog, and stops an alert from opening over another alert.
 */
package com.ellero.sdk.sso.sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellero.sdk.sso.R;
import com.ellero.sdk.sso.utils.thread.WaitUIRunnable;
import com.ellero.sdk.sso.utils.thread.WaitUIRunnableListener;

public abstract class SmsHandler implements SmsListener {

    private Activity impActivity;
    private String responseMessage;
    private boolean isShowingAlertView;
    private Dialog loadingDialog;

    /**
     * The activity is the context for every dialog and the target for posting work to its UI
     * thread.
     */
    public SmsHandler(Activity activity) {
        this.impActivity = activity;
    }

    @Override
    public void erredSmsResponse(String message) {
        // A null message, as SmsReceiver passes when the SMS lacks its expected wording, is
        // replaced by a fixed prompt.
        this.responseMessage = (message == null) ? "Por favor, introduce la clave que recibiste vía SMS" : message;
        // The Thread object serves only as a Runnable: runOnUiThread calls its run on the UI
        // thread, and no new thread is started.
        impActivity.runOnUiThread(new Thread() {
            public void run() {
                // The flag is checked on the UI thread. A waiting dialog still on screen is
                // dismissed first, and an error that arrives while another alert is up is dropped
                // rather than stacked.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    isShowingAlertView = false;
                }
                if (!isShowingAlertView) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(impActivity);
                    alertDialogBuilder.setTitle(R.string.alert_title_attention);
                    alertDialogBuilder.setMessage(responseMessage);
                    alertDialogBuilder.setPositiveButton(R.string.general_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            isShowingAlertView = false;
                        }
                    });
                    // With cancel turned off, the alert closes through its OK button, whose
                    // listener resets the flag.
                    alertDialogBuilder.setCancelable(false);
                    isShowingAlertView = true;
                    alertDialogBuilder.show();
                }
            }
        });
    }

    @Override
    public void showWaitingForSmsMessage() {
        // Delegates with a fixed default text, so the loading dialog always has a message.
        showWaitingForSmsMessage("Esperando por SMS");
    }

    @Override
    public void showWaitingForSmsMessage(String message) {
        // The check runs on the calling thread before anything is posted, so a call made while a
        // dialog is up does nothing; a null message falls back to "Procesando..".
        if (!isShowingAlertView) {
            String finalMessage = (message == null) ? "Procesando.." : message;
            try {
                new WaitUIRunnable(impActivity, true, new WaitUIRunnableListener() {
                    @Override
                    public void onRunOnUIThread() {
                        // A new Dialog is built on each call and kept in loadingDialog, which
                        // dismissWaitingForSmsMessage and erredSmsResponse later close.
                        loadingDialog = new Dialog(impActivity);
                        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LayoutInflater inflater = (LayoutInflater) impActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View mainView = inflater.inflate(R.layout.alert_loading, null);
                        loadingDialog.setContentView(mainView);

                        Window window = loadingDialog.getWindow();
                        // The window fills the screen with a transparent, undimmed background, so
                        // only the alert_loading layout shows over the activity.
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        TextView alert_dialog_textView = (TextView) mainView.findViewById(R.id.alert_dialog_textView);
                        alert_dialog_textView.setText(finalMessage);
                        // Non-cancelable, so it stays until dismissWaitingForSmsMessage or
                        // erredSmsResponse dismisses it.
                        loadingDialog.setCancelable(false);

                        loadingDialog.show();
                        isShowingAlertView = true;
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void dismissWaitingForSmsMessage() {
        // Does nothing unless the flag is set; the callback dismisses the last loading dialog, if
        // one exists, and clears the flag.
        if (isShowingAlertView) {
            try {
                new WaitUIRunnable(impActivity, true, new WaitUIRunnableListener() {
                    @Override
                    public void onRunOnUIThread() {
                        if (loadingDialog != null) {
                            try {
                                // A failure in dismiss is only printed, so the flag below is still
                                // cleared.
                                loadingDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        isShowingAlertView = false;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subclasses decide what to do with the result; SmsReceiver passes the SMS text left after
     * removing its fixed wording.
     */
    @Override
    public abstract void successSmsResponse(String message);
}
