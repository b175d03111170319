/*
 * Picks the state of the balance widget (the MiTelcelView with id view_mitelcel) each time the app
 * starts. runStartupBalance builds an instance, whose constructor stores the context and a new
 * UserPreferences in static fields. It clears the cached profile and open date when the balance
 * cache is due or the SIM changed, then calls balance. balance chooses Off, Error, Update or a
 * fresh fetch from the "miTelcelSaldo" flag, the stored profile and whether today's yyyyMMdd date
 * matches the stored open date. Only the first open of a day fetches, and only on a mobile
 * connection.
 */
package com.draralor.contenedor.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.Connectivity;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.model.mitelcel.UserProfile;
import com.draralor.contenedor.ui.view.MiTelcelView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StartupBalance {
	
	private static String TAG_ACTION_BARRITA = "action_barrita";	
	/**
	 * Static, so each new instance overwrites the context and preferences that the earlier ones
	 * used.
	 */
	private static Context mContext;
	private static UserPreferences userPreferences;
	private String HAS_MI_TELCEL_SALDO = "miTelcelSaldo";
	private Activity mActivity;
	
	public StartupBalance(Context ctx, FragmentActivity activity){
		mContext = ctx;
		mActivity = activity;
		userPreferences = new UserPreferences(ctx);
	}
	
	public static void runStartupBalance(Context ctx, FragmentActivity activity){
		// Construction must come first: it assigns the static userPreferences that the next lines
		// read.
		StartupBalance sb = new StartupBalance(ctx, activity);
        Log.i(TAG_ACTION_BARRITA," tiempo " + userPreferences.shouldUpdateService("CACHE_DATE_BALANCE_INFO"));
		// Setting the profile to UNKNOWN and the open date to null makes balance take its
		// null-date branch, so the next run counts as a first open and fetches again.
		if(userPreferences.shouldUpdateService("CACHE_DATE_BALANCE_INFO") || userPreferences.getChangeSIM()){
			userPreferences.setProfile(UserProfile.UNKNOWN.getValue());
			userPreferences.setOpenDate(null);
            userPreferences.setChangeSIM(false);
		}

		sb.balance(activity);
	}
	
	private void balance(FragmentActivity activity){
		Log.i(TAG_ACTION_BARRITA,"balance ");

		// The flag defaults to false, so without this configuration the widget is switched Off.
		boolean has_mi_telcel = userPreferences.getConfiguration(HAS_MI_TELCEL_SALDO, false);
        Log.i(TAG_ACTION_BARRITA, " mi telcel " + has_mi_telcel);
		MiTelcelView miTelcelView = (MiTelcelView)activity.findViewById(R.id.view_mitelcel);
		if(has_mi_telcel){
			// Only PREPAGO and UNKNOWN profiles reach the fetch logic; any other stored profile
			// shows Error without a network call.
			if(!userPreferences.getProfile().equals(UserProfile.PREPAGO.getValue()) && !userPreferences.getProfile().equals(UserProfile.UNKNOWN.getValue())){
                Log.i(TAG_ACTION_BARRITA, " no user prepago ");
				actionNoUserPrepago(miTelcelView, activity);
			}else{
				// The date has day precision, so a second start on the same day goes to Update and
				// the first start on a later day fetches again.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
				String currentDateandTime = sdf.format(new Date());
				if(userPreferences.getOpenDate() != null){			
					if(!userPreferences.getOpenDate().equals(currentDateandTime)){
                        Log.i(TAG_ACTION_BARRITA, " primera vez ");
						// The open date is stored before the fetch, so a first open without mobile
						// data still marks the day; later opens that day go to Update.
						userPreferences.setOpenDate(currentDateandTime);
						actionFirstOpen(miTelcelView,activity);
					}else{
						Log.i(TAG_ACTION_BARRITA," segunda vez ");
						actionNextOpen(miTelcelView, activity);
					}
				}else{
					Log.i(TAG_ACTION_BARRITA, " primera vez ");
					userPreferences.setOpenDate(currentDateandTime);
					actionFirstOpen(miTelcelView,activity);
					
				}

			}
		}
		else{
			actionNoMiTelcel(miTelcelView, activity);
		}
		
	}
	
	private void actionNextOpen(MiTelcelView miTelcelView, FragmentActivity activity){
		miTelcelView.changeState(MiTelcelView.State.Update, activity, null);
	}
	
	private void actionNoUserPrepago(MiTelcelView miTelcelView, FragmentActivity activity){
		miTelcelView.changeState(MiTelcelView.State.Error, activity, null);
	}
		
	private void actionFirstOpen(MiTelcelView miTelcelView, FragmentActivity activity){
		// With mobile data the view shows Updating and is asked to fetch with the shared AppData;
		// otherwise it shows Error.
		if (Connectivity.isConnectedMobile(mContext)) {
			miTelcelView.changeState(MiTelcelView.State.Updating, activity, null);
			AppData appData = AppDelegate.getInstance().getAppData();
			miTelcelView.invokeGetMiTelcel(appData);
		}
		else
		{
			miTelcelView.changeState(MiTelcelView.State.Error, activity, null);
		}
	}
	
	private void actionNoMiTelcel(MiTelcelView miTelcelView, FragmentActivity activity){
		miTelcelView.changeState(MiTelcelView.State.Off, activity, null);
	}
		
	
}
