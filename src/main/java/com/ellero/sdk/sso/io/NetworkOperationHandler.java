/*
 * Base network delegate: subclasses must supply processNetworkResponse, and the other callbacks
 * have defaults. It manages one loading dialog and one error alert on the host activity, and both
 * set the shared isShowingAlertView flag. While the flag is set, showWaitingMessage and the error
 * alert do nothing, so the two never stack. Showing and dismissing the loading dialog are posted
 * to the UI thread through WaitUIRunnable.
 */
package com.ellero.sdk.sso.io;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.sdk.sso.R;
import com.ellero.sdk.sso.SMSso;
import com.ellero.sdk.sso.utils.thread.WaitUIRunnable;
import com.ellero.sdk.sso.utils.thread.WaitUIRunnableListener;

public abstract class NetworkOperationHandler implements NetworkOperationDelegate { 	

	/**
	 * Set after the loading dialog shows or just before the error alert shows; cleared by
	 * dismissWaitingMessage or the alert's OK button.
	 */
	private boolean isShowingAlertView = false;
	private Dialog loadingView;
	/**
	 * Host used to build dialogs and to reach the UI thread; it must be an activity that is still
	 * alive when a callback fires.
	 */
	public Activity activityDelegate;

	public NetworkOperationHandler(Activity host){
		activityDelegate = host;
	}

	public abstract void processNetworkResponse(Object responseObject, int requestId);

	public void showWaitingMessageForOperation(int requestId) {
		showWaitingMessage("Cargando..");
	}

	public void dismissWaitingMessageForOperation(int requestId) {
		dismissWaitingMessage();
	}

	public void receivedResponseWithMessageForOperation(String message, int requestId) {
	}

	@SuppressWarnings("deprecation")
	public void processErroedResponseForOperation(ServerResponse response, int requestId) {
		String finalErrorMessage;
		// Same fallback text as in ValidateTokenVC, used when the server text is null or empty.
		if (response.getMessageText() != null && response.getMessageText().length() > 0) {
			finalErrorMessage = response.getMessageText();
		} else {
			finalErrorMessage = "Por el momento el servicio no está disponible, intenta más tarde. Gracias.";
		}

		if (finalErrorMessage.length() > 0) {

			final String errorMessage = finalErrorMessage;

			// The Thread object is used only as a Runnable; runOnUiThread runs its run method on
			// the UI thread without starting a new thread.
			activityDelegate.runOnUiThread(new Thread() {
				public void run() {
					if (!isShowingAlertView) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activityDelegate);
						alertDialogBuilder.setTitle(com.ellero.sdk.sso.R.string.alert_title_attention);
						alertDialogBuilder.setMessage(errorMessage);

						alertDialogBuilder.setPositiveButton(com.ellero.sdk.sso.R.string.general_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								isShowingAlertView = false;
							}
						});

						// Not cancelable, so only the OK button clears the flag again.
						alertDialogBuilder.setCancelable(false);
						isShowingAlertView = true;
						alertDialogBuilder.show();
					}
				}
			});
		}
	}

	public void processCancelledResponseForOperation(int operationId) {
	}

	/**
	 * Muestra la vista de espera desde el nivel
	 * de las vistas
	 * @param message Mensaje que se mostrará al centro de la
	 * vista de espera.
	 */
	public void showWaitingMessage(final String message){
		// Skipped while any dialog is showing, so repeated calls do not open a second loading
		// view.
		if(!isShowingAlertView){

			String finalMessage;

			// A null message falls back to "Procesando..".
			if(message == null){
				finalMessage = "Procesando..";
			}else{
				finalMessage = message;
			}
			try{

				final String text = finalMessage;
				new WaitUIRunnable(activityDelegate, true, new WaitUIRunnableListener() {

					@Override
					public void onRunOnUIThread() {

						loadingView = new Dialog(activityDelegate);
						loadingView.requestWindowFeature(Window.FEATURE_NO_TITLE);

						LayoutInflater inflater = (LayoutInflater) activityDelegate.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

						View mainView = inflater.inflate(com.ellero.sdk.sso.R.layout.alert_loading,null);

						loadingView.setContentView(mainView);



						Window window = loadingView.getWindow();

						// Fills the screen with a transparent, undimmed window, so the
						// alert_loading layout is drawn over the activity.
						window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

						window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

						window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



						TextView alert_dialog_textView = (TextView) mainView.findViewById(com.ellero.sdk.sso.R.id.alert_dialog_textView);

						alert_dialog_textView.setText(text);

						// Not cancelable by the user; only dismissWaitingMessage closes it.
						loadingView.setCancelable(false);

						loadingView.show();
						isShowingAlertView = true;
					}
				});

			} catch (Exception e) {

				// If the dialog can't be posted, a toast is shown through the host, or through the
				// app context when there is no host.
				if(activityDelegate != null){
					Toast.makeText(activityDelegate, "Error al mostrar la vista de espera", Toast.LENGTH_LONG).show();
				}else{
					Context globalContext = SMSso.getApplicationContext();
					if(globalContext != null){
						Toast.makeText(globalContext, "Error al mostrar la vista de espera", Toast.LENGTH_LONG).show();
					}
				}

			}
		}
	}
	/**
	 * Desaparece la vista de espera. Si no hay
	 * una vista abierta, no hace nada.
	 */
	public void dismissWaitingMessage(){
		if(isShowingAlertView){
			try{
				new WaitUIRunnable(activityDelegate, true, new WaitUIRunnableListener() {

					@Override
					public void onRunOnUIThread() {
						// loadingView is null if a loading dialog was never built.
						if(loadingView != null){
							try {
								loadingView.dismiss();
							} catch (Exception e) {
								// This exception should be ignored
							}
						}
						// Cleared even if dismiss threw, so a later showWaitingMessage is not
						// blocked.
						isShowingAlertView = false;
					}
				});
			} catch (Exception e) {
				//error al cerrar vista de espera
			}
		}
	}

}
