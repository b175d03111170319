package com.ellero.sdk.sso.ui.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellero.sdk.sso.R;

/**
 * Clase para desplegar un mensaje de espera
 * 
 */
public class LoadingFragmentDialog extends DialogFragment {
	
	/**
	 * The field is static and holds the text from the most recent newInstance call;
	 * each instance shows the text kept in its own arguments.
	 */
	private static String message;
	
	public static LoadingFragmentDialog newInstance(String msg) {
		message = msg;
		LoadingFragmentDialog dialog = new LoadingFragmentDialog();
		Bundle args = new Bundle();
		args.putString("message", msg);
		dialog.setArguments(args);
        return dialog;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
		// The dialog is not cancelable, so it stays up until the code dismisses it.
		setCancelable(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    View layout = inflater.inflate(R.layout.fragment_dialog_progress, container, false);

	    TextView text = (TextView) layout.findViewById(R.id.fragment_dialog_textView);
	    text.setText(getArguments() != null ? getArguments().getString("message") : message);
	    return layout;
	}
	
}
