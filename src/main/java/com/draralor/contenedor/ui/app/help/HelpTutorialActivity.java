/*
 * Blank portrait screen that shows a DialogTutorial fragment when created; the static instance
 * field lets other code reach the most recently created activity.
 */
package com.draralor.contenedor.ui.app.help;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.draralor.contenedor.R;
import com.draralor.contenedor.utils.DialogTutorial;

public class HelpTutorialActivity extends FragmentActivity {

	public static HelpTutorialActivity instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blank_layout);
		instance = this;
		// Orientation is locked to portrait before the dialog is shown.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		new DialogTutorial().show(getSupportFragmentManager(), "");
	}
}
