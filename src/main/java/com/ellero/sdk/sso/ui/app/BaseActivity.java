/*
 * Sets up SDK activities: on creation it registers itself with SMSso as the SDK context, then
 * optionally applies a layout and either hides the action bar or clears its title. Error alerts
 * are limited to one at a time by a flag that only the accept button clears, and any alert still
 * showing is dismissed in onDestroy. A layout listener hides a chosen view while the root view is
 * notably shorter than the tallest height seen, which is read as the soft keyboard being open.
 */
package com.ellero.sdk.sso.ui.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.ellero.sdk.sso.R;
import com.ellero.sdk.sso.SMSso;
import com.ellero.sdk.sso.utils.Tools;

public class BaseActivity extends Activity {

	protected AlertDialog mAlertDialog;
	private boolean mShowingAlert;
	/**
	 * Static, so it is shared by every instance; it holds the tallest root height observed, taken
	 * as the height with the keyboard hidden.
	 */
	private static int initialHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing -1 only logs a warning, so no content view is set.
		this.onCreate(savedInstanceState, -1, false);
	}

	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState, int layout,	boolean hideActionBar) {
		super.onCreate(savedInstanceState);
		SMSso.setSdkContext(this);

		if (layout == -1) {
			Log.w("SDK Autenticaci\u00f3n", "No Layout specified, nor default constructor implemented in activity: "+this);

		} else {
			// getActionBar is only available from API level 11.
			if (Build.VERSION.SDK_INT >= 11) {
				if (hideActionBar) {
					if(getActionBar()!=null){
						getActionBar().hide();
					}
				}else{
					if(getActionBar()!=null){
						getActionBar().setTitle("");
					}
				}
			}
			// A layout of 0 still adjusts the action bar but sets no content view.
			if (layout != 0) {
				setContentView(layout);
			} 
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}
		super.onDestroy();
	}

	public void showErrorMessage(int message) {
		// Only positive resource ids are resolved; zero or negative ids show nothing.
		if (message > 0) {
			this.showErrorMessage(getString(message));
		}
	}

	public void showErrorMessage(String message) {
		if (message == null)
			message = "Error desconocido";
		// Null becomes a default text, but an empty string shows no alert.
		if (message.length() > 0) {
			final String errorText = message;
			runOnUiThread(new Thread() {
				@Override
				public void run() {
					if (! mShowingAlert) {
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BaseActivity.this);
						alertDialogBuilder.setTitle(BaseActivity.this.getResources().getString(R.string.alert_title_attention));
						alertDialogBuilder.setMessage(errorText);
						alertDialogBuilder.setPositiveButton(R.string.action_accept, 
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										mShowingAlert = false;
									}
								});
						alertDialogBuilder.setCancelable(false);
						// Set before show so a second call queued on the UI thread is skipped.
						mShowingAlert = true;
						mAlertDialog = alertDialogBuilder.show();
					}
				}
			});
		}
	}

	
	
	/**
	 * Oculta el teclado
	 */
	protected void hideKeyboard(){
		try {
			InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
			// When no view has focus the resulting exception is caught and nothing happens.
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),0);
		} catch (Exception e) {

		}
	}
	
	/**
	 * Oculta la vista cuando se despliega el teclado
	 * @param activityRootView vista raiz cuyo alto se observa
	 * @param viewToSetVisibility vista que se oculta o muestra
	 */
	protected void setVisibilityToViewWithKeyboardChange(final View activityRootView, final View viewToSetVisibility) {
		initialHeight= activityRootView.getHeight();
		//para saber si el teclado esta desplegado o no en android 
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int heightView = activityRootView.getHeight();
				//Guarda el mayor alto observado (teclado oculto)
				if(heightView > initialHeight) {
					initialHeight = heightView;
				}
				// Si el alto actual es menor que el inicial, el teclado esta desplegado
				int diffHeight = initialHeight - heightView;
				// Example: if the threshold is 300 px and the height drops from 1800 to 1000, the
				// difference of 800 hides the view.
				if(diffHeight > Tools.dpToPx(100, BaseActivity.this)) { 
					viewToSetVisibility.setVisibility(View.GONE);
				} else {
					viewToSetVisibility.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
