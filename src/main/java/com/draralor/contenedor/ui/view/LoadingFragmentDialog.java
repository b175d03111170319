/*
 * Shows a progress dialog with a text message that has no frame, uses a translucent theme and
 * cannot be cancelled. newInstance puts the message in the arguments, and onCreateView reads it
 * from there, using the static message only when the arguments are absent.
 */
package com.draralor.contenedor.ui.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draralor.contenedor.R;

public class LoadingFragmentDialog extends DialogFragment{

	/**
	 * This is static and holds the text of the last newInstance call; each dialog reads its own
	 * text from its arguments, which survive recreation.
	 */
	private static String message;

	public static LoadingFragmentDialog newInstance(String message){
		LoadingFragmentDialog.message = message;

		LoadingFragmentDialog dialog = new LoadingFragmentDialog();
		Bundle args = new Bundle();
		args.putString("message", message);
		dialog.setArguments(args);

		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
		// With cancelling off, the back button and taps outside do not close it, so the caller
		// must dismiss it.
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.fragment_dialog_progress, container, false);

		TextView text = (TextView) layout.findViewById(R.id.fragment_dialog_textView);
		text.setText(getArguments() != null ? getArguments().getString("message") : message);

		return layout;
	}

}
