package com.ellero.sdk.sso.smsso;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellero.sdk.sso.R;
import com.ellero.sdk.sso.utils.thread.WaitUIRunnable;
import com.ellero.sdk.sso.utils.thread.WaitUIRunnableListener;

/**
 * An object that handles all action responses to facilitate handling of
 * responses for SDK users. You can use this class to simplify
 * handling of waiting messages and reduce boilerplate code to handle responses.
 *
 */
public abstract class SMSsoHandler implements SMSsoListener{
	/**
	 * All three fields are written inside the UI-thread callbacks. isShowingAlertView stops a
	 * second waiting dialog from being stacked on the first.
	 */
	private Dialog loadingDialog;
	private Activity impActivity;
	private boolean isShowingAlertView;

	/**
	 * Constructor method. Creates a new instance of {@link SMSsoHandler} with
	 * given activity as context to perform all operations associated with Telcel Go
	 * ID.
	 * 
	 * @param activity
	 *            an instance of activity that initiates the SDK usage
	 */
	public SMSsoHandler(Activity activity) {
		impActivity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public abstract void didReceiveResponse(ActionResponse response, SMSsoAction action);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void didReceiveErroedResponse(ActionResponse response, SMSsoAction action) {
		// Not surcharged. To be surcharged by user implementation
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void didCancelAction(ActionResponse response, SMSsoAction action) {
		// Not surcharged. To be surcharged by user implementation
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Context getContext(SMSsoAction action) {
		return impActivity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void showWaitingMessageForAction(SMSsoAction action, String message) {
		if (!isShowingAlertView) {
			if (message == null) {
				// A null message is replaced by a fixed default text, so the dialog never shows an
				// empty label.
				message = "Procesando..";
			}
			try {
				final String finalMessage = message;
				new WaitUIRunnable(impActivity, true, new WaitUIRunnableListener() {
					@Override
					public void onRunOnUIThread() {
						// The dialog is built inside onRunOnUIThread because a Dialog must be
						// created and shown on the UI thread.
						loadingDialog = new Dialog(impActivity);
						loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LayoutInflater inflate = (LayoutInflater) impActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View mainView =	inflate.inflate(R.layout.alert_loading, null);
						loadingDialog.setContentView(mainView);
						Window window = loadingDialog.getWindow();
						// The window fills the screen, is not dimmed, and has a fully transparent
						// background (color 0). Only the inflated layout is visible.
						window.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
						window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
						window.setBackgroundDrawable(new ColorDrawable(0));
						TextView alert_dialog_textView = (TextView)mainView.findViewById(R.id.alert_dialog_textView);
						alert_dialog_textView.setText(finalMessage);
						// The dialog is not cancelable, so it cannot be dismissed by the user.
						// Only dismissWaitingMessageForAction closes it.
						loadingDialog.setCancelable(false);
						loadingDialog.show();
						// The flag is set only after show() returns. If building the dialog
						// throws, the flag stays false and a later call can try again.
						isShowingAlertView = true;
					}
				});

			} catch (Exception e) {
			}	
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dismissWaitingMessageForAction(SMSsoAction action) {
		// Does nothing when no dialog is recorded as showing.
		if (isShowingAlertView) {
			try {
				new WaitUIRunnable(impActivity, true, new WaitUIRunnableListener() {
					@Override
					public void onRunOnUIThread() {
						if (loadingDialog != null) {
							try {
								loadingDialog.dismiss();
							} catch (Exception e) {
							}	
						}
						// The flag is reset even if dismiss() threw, so the next show call can
						// open a new dialog.
						isShowingAlertView = false;
					}
				});

			} catch (Exception e) {
			}	

		}
	}

}
