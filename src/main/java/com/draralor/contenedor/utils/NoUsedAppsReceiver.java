/*
 * Handles the one-shot retry alarm for the unused-apps statistic: it counts the attempt, sends the
 * statistic to the server and reacts to the outcome. onReceive bumps the stored attempt counter
 * and, while it stays within the limit, calls sendNoUsedAppStatistics. That method posts the
 * request through AppDelegate with this instance as the callback. A success cancels the retry
 * alarm and resets the counter to 1. An error goes to verifyAttempts, which either arms another
 * retry through NoUsedApps.startNoUsedApps or gives up and resets. The counter and the running
 * flag live in UserPreferences and are shared with NoUsedApps.
 */
package com.draralor.contenedor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.NetworkOperationDelegate;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.io.Server;

import java.util.Hashtable;

/**
 * BroadcastReceiver para el envío de estadísticas de apps no usadas
 */
public class NoUsedAppsReceiver extends BroadcastReceiver implements NetworkOperationDelegate {
    /**
     * Kept from onReceive so that processNetworkResponse, which runs later, can cancel the alarm
     * with the same context.
     */
    private Context currentContext;
    private Intent currentIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        currentIntent = intent;
        currentContext = context;


            UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
        try {
            int statPushConfig = currentIntent.getIntExtra("statPushConfig", 1);
            // attempt_limit comes from the extra set by startNoUsedApps. The counter itself is
            // read from preferences, not from the intent's last_attempt extra.
            int attempt_limit = currentIntent.getIntExtra("attempt_limit", 1);
            int start_retries_no_used_apps = userPreferences.getLastAttemptNoUsedApps();
            // Example with a limit of 3: a stored 1 becomes 2, which is within the limit, so the
            // statistic is sent. A stored 3 becomes 4, and the retries end.
            start_retries_no_used_apps++;
            if (start_retries_no_used_apps <= attempt_limit) {
                Log.i("NoUsedApp", " actual_attempt" + start_retries_no_used_apps + " attempt_limit " + attempt_limit);
                // This write happens before the send, so the reset to 1 that
                // sendNoUsedAppStatistics makes when no user id is stored is kept.
                userPreferences.setLastAttemptNoUsedApps(start_retries_no_used_apps);
                sendNoUsedAppStatistics();
            } else {
                // Over the limit: stop retrying and start the next cycle's count at 1.
                start_retries_no_used_apps = 1;
                NoUsedApps.cancelAlarmNoUsedApps(currentContext);
                userPreferences.setLastAttemptNoUsedApps(start_retries_no_used_apps);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void sendNoUsedAppStatistics(){
        AppData mAppData = DatabaseManager.getAppData();

        // Without a stored user id nothing is sent. Instead the retry alarm is cancelled, the
        // counter is reset and the running flag is cleared.
        if (mAppData.id_user != null && !mAppData.id_user.equals("")) {
            //Obtenemos los parámetros a enviar
            Hashtable<String, Object> params = new Hashtable<String, Object>();
            params.put("so", Build.VERSION.RELEASE);
            params.put("deviceId", Build.DEVICE);
            params.put("dispositivo", "AND");
            PackageInfo pinfo;
            try {
                pinfo = AppDelegate.getInstance().getApplicationContext().getPackageManager().getPackageInfo(AppDelegate.getInstance().getApplicationContext().getPackageName(), 0);
                if (pinfo != null) {
                    // Example: versionName 2.1 and versionCode 21 give "N2.1 C21". If the package
                    // lookup fails, this parameter is left out and the request is still made.
                    params.put("version", "N" + pinfo.versionName + " C" + Integer.toString(pinfo.versionCode));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            params.put("idusuario", mAppData.id_user);
            // The transaction id joins the user id, the current date string from DateUtils and a
            // random part from Statistics.
            params.put("idtransaccion", mAppData.id_user + DateUtils.CurrentDateForPushStat() + Statistics.getRandomFive());
            params.put("idcontenedor", mAppData.container_id);
            params.put("idaccion", 20);
            params.put("fecha", DateUtils.getTimestamp());
            //Realizamos la petición
            AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_NO_USED_APPS, params, this);
        }else {
            Log.i("NoUsedApp", " verifyAttempts");
            UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
            NoUsedApps.cancelAlarmNoUsedApps(AppDelegate.getInstance().getApplicationContext());
            userPreferences.setLastAttemptNoUsedApps(1);
            userPreferences.setisRunningServiceNoUsedApps(false);
        }

    }

    @Override
    public void processNetworkResponse(Object response, int operationId) {
        // Any successful reply for this operation counts as delivered, whatever its body, so the
        // retry alarm is cancelled and the counter is reset to 1.
        if (operationId == Server.OPERATION_NO_USED_APPS) {
            Log.i("SendNoUsedApp", " " + response);
            NoUsedApps.cancelAlarmNoUsedApps(currentContext);
            Log.i("SendNoUsedApp", " " + response);
            UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
            userPreferences.setLastAttemptNoUsedApps(1);
        }
    }

    @Override
    public void processErroedResponseForOperation(ServerResponse response, int operationId) {
        if (operationId == Server.OPERATION_NO_USED_APPS) {
            // Failures are not resent here directly; verifyAttempts decides whether another retry
            // alarm is armed.
            verifyAttempts();
        }
    }

    /**
     * The waiting-message callbacks are left empty, so nothing is shown while the request runs.
     */
    @Override
    public void showWaitingMessageForOperation(int operationId, String message) {

    }

    @Override
    public void showWaitingMessageForOperation(int operationId) {

    }

    @Override
    public void dismissWaitingMessageForOperation(int operationId) {

    }

    @Override
    public void receivedResponseWithMessageForOperation(String message, int operationId) {

    }

    private void verifyAttempts(){
        UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
        int start_retries_no_used_apps = userPreferences.getLastAttemptNoUsedApps();
        // The running flag is cleared before it is tested below. So whenever the counter is within
        // the limit, the inner branch runs, sets the flag and arms a retry.
        userPreferences.setisRunningServiceNoUsedApps(false);
        // The limit is read from preferences here; it is the same setting that startNoUsedApps
        // copies into the alarm extra.
        int attempt_limit = userPreferences.getConfiguration("NoUsedApps_retries", 1);
        Log.i("NoUsedApp", " attempt_limit" + attempt_limit + " start_retries_no_used_apps " + start_retries_no_used_apps + " userPreferences.isRunningServiceUniqueId() "+userPreferences.isRunningServiceNoUsedApps());
        if (start_retries_no_used_apps <= attempt_limit) {
            if (!userPreferences.isRunningServiceNoUsedApps()) {
                userPreferences.setisRunningServiceNoUsedApps(true);
                // tryAgain is true so that, with the setting at 1, startNoUsedApps arms a one-shot
                // retry after the interval instead of restarting the period alarm. With the
                // setting at 0 it cancels both alarms instead.
                NoUsedApps.startNoUsedApps(AppDelegate.getInstance().getApplicationContext(), start_retries_no_used_apps, true);
            }
        } else {
            // Out of attempts: cancel any pending retry and reset the counter and the flag for the
            // next period.
            NoUsedApps.cancelAlarmNoUsedApps(AppDelegate.getInstance().getApplicationContext());
            userPreferences.setLastAttemptNoUsedApps(1);
            userPreferences.setisRunningServiceNoUsedApps(false);
        }
    }
}
