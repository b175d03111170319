/*
 * Receiver for boot and for the unique-id alarm, controlled by the InfIdUnico_statsEnabled
 * setting, which defaults to inactive. On boot it restarts the alarm only if the setting is
 * active. On any other broadcast it validates the user with the stored app data if the setting is
 * active, or otherwise cancels the complete-period alarm for transaction 10003.
 */
package com.draralor.contenedor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.AppData;

public class CompletePeriodUniqueId extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        
        int statPushConfig = AppDelegate.getInstance().getPreferences().getConfiguration("InfIdUnico_statsEnabled", Constants.INACTIVO_PUSH);
        
        
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Log.i("UniqueId", "onReceive restart ");
            if (statPushConfig == Constants.ACTIVO_PUSH) {
				UniqueId.startalarmUniqueId(true);
			}
        } else {
            Log.i("UniqueId", "onReceive CompletePeriodUniqueId ");
            Log.i("UniqueId", "onReceive CompletePeriodUniqueId "+statPushConfig+" ^ "+Constants.ACTIVO_PUSH);
            if (statPushConfig == Constants.ACTIVO_PUSH) {
            	AppData appData = DatabaseManager.getAppData();
                AppDelegate.getInstance().validateUpdateUser(appData);
            } else {
            	// The cancel call needs the same transaction value the alarm was registered with,
            	// so this number must match the one used when scheduling it.
            	int transaction = 10003;
            	UniqueId.cancelAlarmCompletePeriod(context, transaction);
            }
        }
    }
}
