/*
 * Alarm and boot receiver that sends a statistic about unused apps to the server, then reschedules
 * or stops its alarms. onReceive reads the NoUsedApps_statsEnabled setting, which defaults to
 * active. On boot it restarts the alarm if the setting is active. On any other broadcast it sends
 * the statistic and, if the setting is 0, cancels both the complete-period alarm and the send
 * alarm. The receiver is also the network delegate, which is why it stores the context. A success
 * cancels the send alarm and resets the stored attempt to 1; a failure restarts NoUsedApps from
 * the last stored attempt.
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

public class CompletePeriodNoUsedApps extends BroadcastReceiver implements NetworkOperationDelegate {
	
	private Context context;
	int transaction_id = 10005;
	
	public void onReceive(Context context, Intent intent) {
        // Kept in a field because the network callbacks and startAttempts run later and have no
        // context of their own.
        this.context = context;
        Log.d("NoUsedApp", "onReceive "+intent.getAction());
        
        int statPushConfig = AppDelegate.getInstance().getPreferences().getConfiguration("NoUsedApps_statsEnabled", Constants.ACTIVO_PUSH); 
		//Tratamos el caso en el que se reinicia al encender el celular
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			// The same setting is read on boot and on alarms, so turning it off also keeps the
			// alarm from being restarted after a reboot.
			if( statPushConfig == Constants.ACTIVO_PUSH){
				//Iniciamos las activdades al iniciar el equipo
				NoUsedApps.startAlarmNoUsedApps(true,context);
			}

		} else {

			//Enviamos las estadísticas de apps no usadas
			sendNoUsedAppStatistics();

			Log.d("NoUsedApp", "statPushConfig onReceive" + statPushConfig);
			
			// Only an explicit 0 cancels the alarms. INACTIVO_PUSH is 2, so a setting of 2 still
			// sends the statistic and leaves both alarms running.
			if(statPushConfig == 0){
				//Cancelamos las activdades alarmas
				NoUsedApps.cancelAlarmCompletePeriodNoUsedApps(context);
				NoUsedApps.cancelAlarmNoUsedApps(context);
			}
		}
	}

	
	/**
	 * Permite enviar estadisticas de manera normal
	 */
	private void sendNoUsedAppStatistics(){
		//Preguntamos si tenemos un id_user
		Log.d("NoUsedApp", "sendNoUsedAppStatistics ");
		AppData appData = DatabaseManager.getAppData();
		// Without a user id no request is made; the send alarm is cancelled, and nothing is
		// retried until the alarm is started again.
		if(appData.id_user !=null && !appData.id_user.equals("")){
			Hashtable<String, Object> params = new Hashtable<String, Object>();
			params.put("so", Build.VERSION.RELEASE);
			params.put("deviceId", Build.DEVICE);
			params.put("dispositivo", "AND");
			
			
			PackageInfo pinfo;
			try {
				pinfo = AppDelegate.getInstance().getApplicationContext().getPackageManager().getPackageInfo(AppDelegate.getInstance().getApplicationContext().getPackageName(), 0);
				if (pinfo != null) {
					// Example: versionName "1.2" with versionCode 5 gives "N1.2 C5". If the
					// package lookup fails, the request goes out without a "version" key.
					params.put("version", "N"+pinfo.versionName+" C"+Integer.toString(pinfo.versionCode));
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			params.put("idusuario", appData.id_user);
			// The transaction id joins the user id, a date string and a five-part random value, so
			// repeated sends by one user get different ids.
			params.put("idtransaccion", appData.id_user + DateUtils.CurrentDateForPushStat() + Statistics.getRandomFive());
			params.put("idcontenedor", appData.container_id);
			params.put("idaccion",20);
			params.put("fecha", DateUtils.getTimestamp());
			
			// The answer comes back through processNetworkResponse or
			// processErroedResponseForOperation with this operation id, and both use the context
			// stored in onReceive.
			AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_NO_USED_APPS, params, this);
		}else{
			Log.i("NoUsedApp","No se tiene userId, será el primer intento");
			NoUsedApps.cancelAlarmNoUsedApps(context);
		}
	}
	
	/**
	 * Permite iniciar los reintentos por medio del wakeup
	 */
	private  void startAttempts() {
		Log.d("NoUsedApp", "processErroedResponseForOperation OPERATION_NO_USED_APPS");
		UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
		// Because a success stores 1, the first failure after a success restarts the attempts from
		// 1.
		int start_retries_no_used_apps = userPreferences.getLastAttemptNoUsedApps(); 
		
		NoUsedApps.startNoUsedApps(context, start_retries_no_used_apps, true);
		
	}
	
	@Override
	public void showWaitingMessageForOperation(int operation_id) {
		
		
	}
	@Override
	public void showWaitingMessageForOperation(int operation_id, String message) {
		
		
	}
	@Override
	public void receivedResponseWithMessageForOperation(String response, int operation_id) {
		
		
	}
	@Override
	public void dismissWaitingMessageForOperation(int operation_id) {
		
		
	}
	@Override
	public void processNetworkResponse(Object response, int opId) {
		// Responses for other operations are ignored, so this delegate reacts only to its own
		// request.
		if(opId == Server.OPERATION_NO_USED_APPS){
			
			NoUsedApps.cancelAlarmNoUsedApps(context);
			
			Log.i("SendNoUsedApp", " " + (response));
			int attempt = 1;
			UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
			userPreferences.setLastAttemptNoUsedApps(attempt);
			
		}
	}
	@Override
	public void processErroedResponseForOperation(ServerResponse response, int opId) {
		if(opId == Server.OPERATION_NO_USED_APPS){
			
			startAttempts();
		}
	}
}
