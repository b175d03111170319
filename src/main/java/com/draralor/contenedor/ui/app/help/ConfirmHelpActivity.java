/*
 * Confirmation screen shown after a help message is sent; leaving it with back reports RESULT_OK
 * so that the form which opened it with request code 1 closes as well.
 */
package com.draralor.contenedor.ui.app.help;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.draralor.contenedor.R;

public class ConfirmHelpActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the app theme
		setTheme(R.style.OlderAppTheme);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_help);

		// Initialize action bar
		getActionBar().setTitle("");
		getActionBar().setLogo(R.drawable.ayuda_menu);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	// action when hardware button back is pressed
	@Override
	public void onBackPressed() {
		// An empty intent with RESULT_OK is what the failure and suggestion forms check in
		// onActivityResult, so one back press leaves both this screen and the sent form.
		Intent returnIntent = new Intent();
		setResult(RESULT_OK, returnIntent);
		finish();
	}
}
