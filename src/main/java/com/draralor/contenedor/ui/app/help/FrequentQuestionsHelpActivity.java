/*
 * Shows the frequently asked questions screen with the help theme and a white action bar. It
 * extends FragmentActivity directly, so none of the help base's data loading or sending runs here.
 */
package com.draralor.contenedor.ui.app.help;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.draralor.contenedor.R;

public class FrequentQuestionsHelpActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the app theme
		setTheme(R.style.OlderAppTheme);

		// The theme is set before super.onCreate so it applies to the window being created.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_frequent_questions_help);

		// Initialize action bar
		getActionBar().setTitle("");
		getActionBar().setLogo(R.drawable.preguntas);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	protected void setFontInAllChildren(View view) {
	}
}
