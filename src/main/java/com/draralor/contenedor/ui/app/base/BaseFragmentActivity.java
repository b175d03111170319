package com.draralor.contenedor.ui.app.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.ui.app.HomeVC;
import com.draralor.contenedor.ui.app.help.HelpMainActivity;

/**
 * Base Fragment Activity extends {@link FragmentActivity} class; to abstract
 * common operations.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	public void open_help(View v) {
		Intent help = new Intent(this, HelpMainActivity.class);
		startActivityForResult(help, 1);
	}

	public void onClickOnHeaderLogo(View v) {
		// The header logo returns home. If this activity was started with an extra named after the
		// package plus ".HomeVC", home is already below it, so finishing is enough.
		boolean isHomeBehind = getIntent().hasExtra(getPackageName() + "." + HomeVC.class.getSimpleName());
		if (isHomeBehind) {
			finish();
		} else {
			Intent intent = new Intent(AppDelegate.getInstance().getApplicationContext(), HomeVC.class);
			// CLEAR_TOP brings back an existing HomeVC by clearing the activities above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	/**
	 * Method to log data at debug level.
	 * 
	 * @param tag
	 *            to use.
	 * @param object
	 *            to log.
	 */
	public void log(String tag, Object object) {
		// A null object is logged as the text NULL instead of calling toString on it.
		Log.d(tag, object == null ? "NULL" : object.toString());
	}

}
