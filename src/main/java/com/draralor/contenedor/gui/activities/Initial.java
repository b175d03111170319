package com.draralor.contenedor.gui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.appdelegate.StartupValidations;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.ui.app.DetailTabletVC;
import com.draralor.contenedor.ui.app.DetailVC;
import com.draralor.contenedor.ui.app.HomePagerVC;
import com.draralor.contenedor.ui.app.HomeVC;
import com.draralor.contenedor.utils.NoUsedApps;

import java.util.Date;

/**
 * Routes the app start. Depending on a push extra and a stored allows_to_push flag, it opens a
 * detail screen or the configured home screen, then runs configuration and user checks based on
 * saved preferences and finishes itself. The allows_to_push flag is cleared after each use, so a
 * later start opens the detail screen only if something sets the flag again.
 */
public class Initial extends Activity {

	/**
	 * push
	 */
	private Integer mPush = null;

	/**
	 * item
	 */
	private Items.Item item = null;

	private Intent intent = null;

	private String HAS_MI_TELCEL = "miTelcel";

	private String TAG_ACTION_BARRITA = "action_barrita";

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// show here splash
		UserPreferences userPreferences = new UserPreferences(AppDelegate
				.getInstance().getApplicationContext());

		intent = getIntent();
		mPush = (Integer) intent.getSerializableExtra("push");
		item = (Items.Item) intent.getSerializableExtra("item");

		boolean allowsToPush = userPreferences.getSwitchHomeOrDetail(
				"allows_to_push", false);
		// A detail screen opens only when a push extra exists and the preference permits it; every
		// other case goes to the home screen.
		if (mPush != null) {
			if (allowsToPush) {
				Intent openDetail;
				// Tablets get DetailTabletVC and other devices get DetailVC; both receive the push
				// and item extras unchanged.
				if (AppDelegate.isTablet)
					openDetail = new Intent(this, DetailTabletVC.class);
				else
					openDetail = new Intent(this, DetailVC.class);
				openDetail.putExtra("push", mPush);
				openDetail.putExtra("item", item);
				openDetail
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(openDetail);
			} else {
				goToInitialScreen();
			}
		} else {


			goToInitialScreen();
		}

		userPreferences.setSwitchHomeOrDetail("allows_to_push", false);

		Date date = userPreferences
				.getCachedDateForService("CACHE_DATE_CONFIGURATION");

		boolean isConfigurationSaved = false;
		boolean isFirstOpen = false;

		// A stored cache time above zero is taken as proof that a configuration was saved earlier.
		if (date.getTime() > 0)
			isConfigurationSaved = true;
		Log.i("CONTENEDOR", " isConfigurationSaved " + isConfigurationSaved);

		if (userPreferences.isFirstOpen() == true) {
			isFirstOpen = true;
		}
		// Configuration is refreshed on every open except a first open with no saved
		// configuration.
		if (isFirstOpen == false || isConfigurationSaved == true) {
			Log.i("CONTENEDOR", "updateConfigurationIfNeeded Initial");
			new StartupValidations(this).updateConfigurationIfNeeded();
		}

		// User validation needs both a saved configuration and an open that is not the first.
		if (isConfigurationSaved == true) {
			if (isFirstOpen == false) {
				validateUserIfConfigIsAtAppOpen(userPreferences);
			}
		}
		// The first-open flag is cleared here, after the checks above have read it.
		userPreferences.setFirstOpen(false);
		finish();

	}

	public void validateUserIfConfigIsAtAppOpen(UserPreferences userPreferences) {

		AppData appData = AppDelegate.getInstance().getAppData();

		int statPushConfig = userPreferences.getConfiguration("InfIdUnico_statsEnabled", 2);
		Log.i("tag_unique_id_user", " statPushConfig " + statPushConfig);

		// With no stored value the default of 2 applies, so validation runs unless a value other
		// than 2 or 3 is stored.
		if (statPushConfig == 2 || statPushConfig == 3) {
			AppDelegate.getInstance().validateUpdateUser(appData);
		}

		int start_retries_no_used_apps = userPreferences
				.getLastAttemptNoUsedApps();
		NoUsedApps.startNoUsedApps(AppDelegate.getInstance()
				.getApplicationContext(), start_retries_no_used_apps, false);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Isn't push goTo InitialScreen
	 */
	private void goToInitialScreen() {
		String key = AppDelegate.getInstance().getPreferences()
				.getInitialWindow();
		// Key "0" opens HomeVC. Any other key must be numeric: for example, "2" opens HomePagerVC
		// with position 2, and a non-numeric key makes parseInt throw NumberFormatException.
		if (key.equals("0"))
			AppDelegate.showScreen(this, HomeVC.class, null);
		else {
			Bundle params = new Bundle();
			params.putInt("position", Integer.parseInt(key));
			AppDelegate.showScreen(this, HomePagerVC.class, params);
		}
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}


}
