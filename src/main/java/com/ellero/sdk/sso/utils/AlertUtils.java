/*
 * Builds AlertDialog builders from a title and message that may each be a string resource id or
 * literal text. Every overload converts ids with getString and ends in the String, String
 * createBaseAlert. showOkAlert adds a single OK button, makes the dialog non-cancelable and shows
 * it on the UI thread.
 */
package com.ellero.sdk.sso.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ellero.sdk.sso.R;

public class AlertUtils {
	
	public static AlertDialog.Builder createBaseAlert(Context context,int title, int message, boolean cancelable) {		
		
		AlertDialog.Builder alertDialogBuilder = createBaseAlert(context, context.getString(title), context.getString(message), cancelable);
		return alertDialogBuilder;
	}
	
	public static AlertDialog.Builder createBaseAlert(Context context,int title, String message, boolean cancelable) {		
		
		AlertDialog.Builder alertDialogBuilder = createBaseAlert(context, context.getString(title), message, cancelable);
		return alertDialogBuilder;
	}
	
	public static AlertDialog.Builder createBaseAlert(Context context,String title, int message, boolean cancelable) {		
		
		AlertDialog.Builder alertDialogBuilder = createBaseAlert(context, title, context.getString(message), cancelable);	
		return alertDialogBuilder; 
	}	
	
	/**
	 * Sets only the title, message and cancelable flag, so callers add buttons and call show
	 * themselves.
	 */
	public static AlertDialog.Builder createBaseAlert(Context context,String title, String message, boolean cancelable) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(message);
		alertDialogBuilder.setCancelable(cancelable);
		
		return alertDialogBuilder;
	}
	
	
	public static void showOkAlert(Activity context, int title, int message,DialogInterface.OnClickListener listener) {
		showOkAlert(context, context.getString(title), context.getString(message), listener);
	}
	
	public static void showOkAlert(Activity context, int title, String message,
			DialogInterface.OnClickListener listener) {
		showOkAlert(context, context.getString(title), message, listener);
	}

	public static void showOkAlert(Activity context, String title, int message,
			DialogInterface.OnClickListener listener) {
		showOkAlert(context, title, context.getString(message), listener);
	}
	
	public static void showOkAlert(final Activity context, String title, String message,
			DialogInterface.OnClickListener listener) {
		
		// Passing false stops the back key and outside taps from dismissing the dialog, so it
		// closes through the OK button.
		final AlertDialog.Builder alert = createBaseAlert(context,title, message, false);
		alert.setNegativeButton(R.string.general_ok, listener);
		
		// The builder is built on the calling thread, but show runs through runOnUiThread, so a
		// background thread may call this. On the UI thread it runs at once.
		context.runOnUiThread(
				new Runnable() {
					
					@Override
					public void run() {
						alert.show();					
					}
		});		
	}
}
