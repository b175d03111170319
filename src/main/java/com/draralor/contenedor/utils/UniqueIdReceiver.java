/*
 * Handles the one-shot retry alarm by counting attempts against the attempt_limit extra. The count
 * is kept in UserPreferences, not taken from the intent's last_attempt extra. Within the limit it
 * reloads AppData from the database and validates the user again. Past the limit it resets the
 * count, clears the running flag and cancels the retry alarm.
 */
package com.draralor.contenedor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.UserPreferences;

public class UniqueIdReceiver extends BroadcastReceiver {
    private Context currentContext;
    private Intent currentIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        currentIntent = intent;
        currentContext = context;

        int _retries = 1;
        int transaction_id = 10001;
        UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();

        try {

            currentIntent.getIntExtra("statPushConfig", 2);
            int attempt_limit = currentIntent.getIntExtra("attempt_limit", _retries);
            int last_attempt = userPreferences.getLastAttemptUniqueId();

            Log.i("tag_unique_id_user", "INTENTOS " + attempt_limit + " " + last_attempt);

            // Example: limit 3 and a stored 2 give attempt 3, which still validates; the next call
            // gives 4, which passes the limit and resets the count to 1.
            int actual_attempt = last_attempt + 1;

            Log.i("tag_unique_id_user", "INTENTOS actual_attempt" + attempt_limit + " " + actual_attempt);

            if (actual_attempt <= attempt_limit) {

                AppData appData = DatabaseManager.getAppData();

                AppDelegate.getInstance().validateUpdateUser(appData);

            } else {
                // Retries exhausted: reset the counter and stop the alarm
                actual_attempt = 1;
                userPreferences.setisRunningServiceUniqueId(false);
                UniqueId.cancelAlarmUniqueId(currentContext, transaction_id);


            }
            // Runs on both branches, so the stored count either advances or returns to 1.
            userPreferences.setLastAttemptUniqueId(actual_attempt);

        }catch (Exception e){
            // Any failure is only printed, so a failed attempt leaves the stored counter
            // unchanged.
            e.printStackTrace();
        }
    }
}
