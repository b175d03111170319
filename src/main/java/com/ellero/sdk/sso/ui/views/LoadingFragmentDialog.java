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
	 * The field is static, so every instance shows the text from the most recent newInstance call,
	 * not the text it was created with.
	 */
	private static String message;
	
	public static LoadingFragmentDialog newInstance(String msg) {
		message = msg;
        return new LoadingFragmentDialog();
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
	    text.setText(message);
	    return layout;
	}
	
}
