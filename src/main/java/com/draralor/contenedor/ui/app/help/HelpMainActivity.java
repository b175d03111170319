/*
 * Hub of the help section and base for the failure, suggestion and about screens. onCreate sets
 * the layout and calls initializeinfo, which gathers version, package, user and account data into
 * instance fields and recreates the static data and info tables. Buttons call launchHelp, whose
 * numeric tag picks the screen to open. Subclasses validate their form, fill the tables, set the
 * static urlService and run LongOperation, which posts in the background and opens the
 * confirmation screen on success.
 */
package com.draralor.contenedor.ui.app.help;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.Server;
import com.draralor.contenedor.model.AppData;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HelpMainActivity extends FragmentActivity implements DialogInterface.OnClickListener {

	protected LinearLayout mailLinearLayout;

	// HashTables
	protected static Hashtable<String, Object> dataHash;
	/**
	 * Static, so every help screen instance shares the same tables; initializeinfo replaces them
	 * on each onCreate.
	 */
	protected static Hashtable<String, Object> infoHash;
	protected static String urlService;

	// Information to hold
	protected String osVersion = "Android";
	protected String userAgent;
	protected int versioncode;
	protected String versionName;
	protected String userId;
	protected String appId;
	protected String userEmail;
	protected String countryId;
	protected String commentType;
	protected String commentParam;
	protected String errorMessage;
	private ProgressBar progress;
	private ImageView arrow;
	/**
	 * Static guard against starting the tutorial twice while the first launch is pending; onCreate
	 * resets it.
	 */
	private static boolean launchingTutorial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the app theme
		setTheme(R.style.OlderAppTheme);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_main);

		// Initialize action bar
		getActionBar().setTitle("");
		getActionBar().setLogo(R.drawable.ayuda_menu);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		progress = (ProgressBar) findViewById(R.id.loading);
		arrow = (ImageView) findViewById(R.id.imageView5);

		initializeinfo();
		launchingTutorial = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	public void launchHelp(View v) {
		Intent intent;
		String tagViewString = (String) v.getTag();
		// Tags 0 to 5 choose a screen; any other number does nothing.
		int id = Integer.parseInt(tagViewString);
		switch (id) {
		case 0:
			intent = new Intent(this, HelpMainActivity.class);
			startActivity(intent);
			break;
		case 1:
			intent = new Intent(this, FrequentQuestionsHelpActivity.class);
			startActivity(intent);
			break;
		case 2:
			intent = new Intent(this, FailureHelpActivity.class);
			// Request code 1 lets the form report RESULT_OK back, though this class's own
			// onActivityResult does nothing with it.
			startActivityForResult(intent, 1);
			break;
		case 3:
			intent = new Intent(this, SuggestionHelpActivity.class);
			startActivityForResult(intent, 1);
			break;
		case 4:
			intent = new Intent(this, AboutHelpActivity.class);
			startActivity(intent);
			break;
		case 5:
			// The first tap shows the progress bar and starts the tutorial; this screen finishes
			// on every tap of this button either way.
			if (!launchingTutorial) {
				progress.setVisibility(View.VISIBLE);
				arrow.setVisibility(View.GONE);
				intent = new Intent(this, HelpTutorialActivity.class);
				startActivity(intent);
				launchingTutorial = true;
			}
			finish();

			break;
		}
	}

	public void initializeinfo() {
		dataHash = new Hashtable<String, Object>();
		infoHash = new Hashtable<String, Object>();
		// For example SDK level 19 turns "Android" into "Android.19"; each call appends to the
		// current value.
		osVersion += "." + Build.VERSION.SDK_INT;
		try {
			// If the package lookup throws, the fields not yet assigned keep their defaults: null
			// for the strings, 0 for versioncode.
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versioncode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			appId = getPackageName();
		} catch (PackageManager.NameNotFoundException e) {
		}

		AppData appData = AppDelegate.getInstance().getAppData();
		this.userAgent = appData.useragent;
		this.countryId = "mx";
		this.userId = appData.id_user;
		// A missing or empty user id is replaced by the fixed value "1234567890".
		if ((userId == null) || (userId.equals(""))) {
			userId = "1234567890";
		}
		this.userEmail = getEmailId();
	}

	// retrieves user's e-mail from account information
	public String getEmailId() {
		AccountManager manager = AccountManager.get(this);
		Account[] accounts = manager.getAccountsByType("com.google");

		for (Account account : accounts) {
			account.toString();
		}
		String myEmailid = "";
		// Only the first Google account is used; with no account the result is the empty string,
		// which makes the forms show the e-mail field.
		if (accounts.length != 0) {
			myEmailid = accounts[0].name;
		}
		return myEmailid;
	}

	// Validate the entered e-mail address
	protected boolean isEmailValid(String email) {
		boolean isValid = false;

		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	// background call for Help services
	protected class LongOperation extends AsyncTask<View, Void, String> {
		ProgressDialog dialog;
		View currentView;

		@Override
		protected String doInBackground(View... params) {
			currentView = params[0];
			// "fail" is returned when the call throws, which onPostExecute treats like any reply
			// without "success".
			String helpResponse = "fail";
			try {
				helpResponse = Server.callPostServiceMails(urlService, dataHash, infoHash);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return helpResponse;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground starts, so the dialog is up for the
			// whole upload.
			dialog = ProgressDialog.show(HelpMainActivity.this, "", getResources().getText(R.string.sending_dialog));
		}

		@Override
		protected void onPostExecute(String result) {
			// handle the result based on the returned text
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// The dialog's window is no longer attached, for example after a rotation.
			}
			// Any reply containing "success" counts as sent.
			if ((result != null) && (result.contains("success"))) {
				Intent intent = new Intent(getApplicationContext(), ConfirmHelpActivity.class);
				String buttonTag = currentView.getTag().toString();
				// Tag 0 picks the failure title; any other tag picks the suggestion title.
				if (Integer.parseInt(buttonTag) == 0) {
					intent.putExtra("TITLE_TEXT", getResources().getString(R.string.title_activity_failure_help));
				} else {
					intent.putExtra("TITLE_TEXT", getResources().getString(R.string.title_activity_suggestion_help));
				}
				// Request code 1 lets the confirmation's RESULT_OK close the form that sent the
				// message.
				startActivityForResult(intent, 1);
			} else {
				Toast toast = Toast.makeText(getApplicationContext(), "Error al enviar tu mensaje, intenta de nuevo.",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			// Enables the send button again whether the send succeeded or failed.
			currentView.setEnabled(true);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

}
