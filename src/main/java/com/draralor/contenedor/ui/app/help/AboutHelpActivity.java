/*
 * Shows the about screen; it extends the help base so versionName is already read from the package
 * info when the version text is written here.
 */
package com.draralor.contenedor.ui.app.help;

import android.os.Bundle;
import android.widget.TextView;

import com.draralor.contenedor.R;

public class AboutHelpActivity extends HelpMainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the app theme
		setTheme(R.style.OlderAppTheme);

		// The base onCreate loads app and device data and sets its own layout, which the next line
		// replaces.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_help);

		// Initialize action bar
		getActionBar().setTitle("");
		getActionBar().setLogo(R.drawable.acerca);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);

		// Show current app version
		TextView aboutView = (TextView) findViewById(R.id.versionTextView);
		aboutView.setText("Versi\u00f3n " + versionName);
	}
}
