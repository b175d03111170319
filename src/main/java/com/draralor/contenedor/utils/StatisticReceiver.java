/*
 * Broadcast receiver that reports app-install statistics to the server. A broadcast with
 * sendStatistic set resends a push statistic directly. Otherwise it checks whether the package
 * named by app_id (push) or packageName (container) is installed. An installed push app sends a
 * push statistic, an installed container app sends a container statistic, and a missing push app
 * is rechecked later at a longer interval through Statistics.startPushStatistic. Network work runs
 * on new threads, which read the intent and context kept in fields. A missing user id or a failed
 * push send calls retryPushStatistic, which sets an alarm that broadcasts back here with
 * sendStatistic set, up to attempt_limit times.
 */
package com.draralor.contenedor.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.NetworkOperationDelegate;
import com.draralor.contenedor.io.ServerResponse;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.CPIpush;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.io.Server;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;

public class StatisticReceiver extends BroadcastReceiver implements NetworkOperationDelegate{
	/**
	 * Intervals are in milliseconds; ONE_DAY is 86,400,000, which fits in an int.
	 */
	public static final int TEN_SECONDS = 10000;
	public static final int FIFTEEN_MINUTES = 15 * 60 * 1000;
	public static final int ONE_HOUR = 60 * 60 * 1000;
	public static final int ONE_DAY = 24 * 60 * 60 * 1000;

	/**
	 * Set at the start of every onReceive and read later by the worker threads and the network
	 * callbacks.
	 */
	private Intent currentIntent;
	private Context currentContext;

	@Override
	public void onReceive(Context context, final Intent intent) {
		currentIntent = intent;
		currentContext = context;
		final boolean fromPush = intent.getBooleanExtra("fromPush", false);
		final boolean sendStatistic = intent.getBooleanExtra("sendStatistic", false);
		final String packageName;
		if (fromPush) {
			packageName = intent.getStringExtra("app_id");
		}
		else {
			packageName = intent.getStringExtra("packageName");
		}
		// Defaults to 0 when the broadcast has no checkInterval extra.
		final int localInterval = intent.getIntExtra("checkInterval", 0);
		final String itemId = String.valueOf(intent.getIntExtra("idItem", 0));
		
		// These broadcasts come from alarms set by retryPushStatistic; they skip the installation
		// check.
		if (sendStatistic) {
			try{
				new Thread(){
					public void run(){
						try{
							sendPushStatistic();
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		
		// "0" stands for not installed. When such a broadcast is not from a push, nothing is sent
		// or rescheduled.
		String versionInstalled = "0";
		if (AppDelegate.isAppInstalled(packageName)) {
			versionInstalled =	AppDelegate.getVersionInstalled(packageName);
		}
		if(versionInstalled.equals("0")){
			Log.i("StatisticsInstalledFromContainer","No se instaló la app " + packageName);
			if (fromPush) {
				Log.i("StatisticsPush","No se instaló la app " + packageName);				
				try{
					final int finalLocalInterval = localInterval;
					new Thread(){
						public void run(){
							try{

								// Each recheck waits longer; after one day the statistic is dropped
								int newInterval = 0;
								// Trace: FIFTEEN_MINUTES becomes ONE_HOUR, ONE_HOUR becomes
								// ONE_DAY, and ONE_DAY becomes 0. Any other value, including the
								// default 0, also leaves 0, so the statistic is dropped at once.
								switch(finalLocalInterval){
								case ONE_DAY:
									newInterval = 0;
									break;
								case ONE_HOUR:
									newInterval = ONE_DAY;
									break;
								case FIFTEEN_MINUTES:
									newInterval = ONE_HOUR;
									break;
								}
								
								if (newInterval != 0) {
									// Logs minutes: ONE_HOUR gives 60 and ONE_DAY gives 1440.
									Log.d("StatisticsPush", "Se volverá a checar la instalación dentro de " + (newInterval/1000)/60 + " minutos");
									String transaction_id = currentIntent.getStringExtra("transaction_id");
									int action_id = currentIntent.getIntExtra("action_id", 0);
									int last_attempt = currentIntent.getIntExtra("last_attempt", 0);
									String push_id = currentIntent.getStringExtra("push_id");
									String app_id = currentIntent.getStringExtra("app_id");
									String date = currentIntent.getStringExtra("date"); 
									// An action_id of 0 means the extra was missing, and then no
									// new check is scheduled.
									if(action_id != 0){
										// Forwards the push extras unchanged, together with the
										// longer interval, so the next check keeps the same
										// transaction data.
										Statistics.startPushStatistic(currentContext, transaction_id, action_id, last_attempt, push_id, app_id, date, newInterval);							
									}
									else{
										Log.i("StatisticsPush","Error al obtener el action_id, no se reintentará checar la instalación");
									}
								}
								else{
									Log.i("StatisticsPush","Estadística caducada, se descarta definitivamente\ntransaction_id: " + currentIntent.getStringExtra("transaction_id") + "\npush_id: " + currentIntent.getStringExtra("push_id") + "\napp_id: " + currentIntent.getStringExtra("app_id"));
								}
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		else{
			Log.d("StatisticsInstalledFromContainer","App instalada");
			
			if (fromPush) {
				Log.d("StatisticsPush","App instalada");
				try{
					new Thread(){
						public void run(){
							try{
								sendPushStatistic();
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				try{
					new Thread(){
						public void run(){
							try{
								AppData current = AppDelegate.getInstance().getAppData();
								
								Hashtable<String, Object> params = new Hashtable<String, Object>();
								params.put("idtransaccion", current.current_transaction);
								params.put("idapp", itemId);
								params.put("idusuario", current.id_user);
								params.put("idcontenedor", current.container_id);						
								
								Log.d("StatisticsInstalledFromContainer","Enviando estadística de instalación al servidor item :"+itemId+" user "+current.id_user);
								// No delegate is passed, so a failure of this send is not retried
								// here.
								AppDelegate.getInstance().doNetworkOperation(Server.STATISTICS_INSTALLED_FROM_CONTAINER, params, null);
							}catch (Exception e) {
								e.printStackTrace();
							}
						}
					}.start();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
    }
	
	/**
	 * Runs on a worker thread, either for an installed push app or for a retry alarm. A null user
	 * id goes to retryPushStatistic. An action_id of 0 sends nothing and schedules no retry.
	 */
	private void sendPushStatistic(){
		Log.d("StatisticsPush", "Generando estadística push");
		if (currentIntent != null) {
			AppData appData = AppDelegate.getInstance().getAppData();
			if (appData.id_user != null) {
				
				String transaction_id = currentIntent.getStringExtra("transaction_id");
				int action_id = currentIntent.getIntExtra("action_id", 0);
				String push_id = currentIntent.getStringExtra("push_id");
				String app_id = currentIntent.getStringExtra("app_id");
				String date = currentIntent.getStringExtra("date");
				
				if(action_id != 0){
					Hashtable<String, Object> pushStatistic = new Hashtable<String, Object>();
					// The transaction id is prefixed with the user id, e.g. user "42" and
					// transaction "7" give "427".
					pushStatistic.put("idtransaccion", appData.id_user + transaction_id);
					pushStatistic.put("idpush", push_id);
					pushStatistic.put("idapp", app_id);
					pushStatistic.put("idaccion", action_id);
					pushStatistic.put("fecha", date);
					// The server takes a list of statistics under "s"; this request carries a
					// single entry.
					List<Hashtable<String, Object>> statistics = new ArrayList<Hashtable<String,Object>>();
					statistics.add(pushStatistic);				
					
					Hashtable<String, Object> params =  new Hashtable<String, Object>();
					params.put("s", statistics);
					params.put("idusuario", appData.id_user);
					params.put("idcontenedor", appData.container_id);
					// Passes this receiver as delegate so that processErroedResponseForOperation
					// can schedule a retry if the send fails.
					AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_SEND_INSTALL_FROM_PUSH_STATISTICS, params, this);
					
					Log.d("StatisticsPush","Mandando estadística push al servidor\nidtransaccion: " + appData.id_user + transaction_id + "\nidpush: " + push_id + "\nidapp: " + app_id + "\nidaccion: " + action_id + "\nfecha: " + date);				
				}
			}
			else{
				Log.i("StatisticsPush", "El id de usuario es nulo, se reintentará el envío");
				
				retryPushStatistic();
			}
		}
		else{
			Log.i("StatisticsPush", "En Intent es nulo, no se puede generar la estadística");
		}
	}
	
	/**
	 * Reschedules the push send with an alarm, copying the push extras from the current intent
	 * into a new sendStatistic broadcast.
	 */
	private void retryPushStatistic(){
		if (currentIntent != null) {
			Log.d("StatisticsPush","Reintentando envío de estadística Push");
			
			UserPreferences prefs = new UserPreferences(currentContext);
			// The interval is in seconds and defaults to 10, e.g. 10 gives an alarm 10,000 ms
			// after now.
			int attempt_interval = prefs.getConfiguration("stat_push_install_interval", 10);

			Long time = new GregorianCalendar().getTimeInMillis()+attempt_interval*1000;
			
			Log.d("StatisticsPush", "Obteniendo datos del Intent: " + currentIntent);
			
			String transaction_id = currentIntent.getStringExtra("transaction_id");
			int action_id = currentIntent.getIntExtra("action_id", 0);
			String push_id = currentIntent.getStringExtra("push_id");
			String app_id = currentIntent.getStringExtra("app_id");
			String date = currentIntent.getStringExtra("date");
			
			int last_attempt = currentIntent.getIntExtra("last_attempt", 0);
			int attempt_limit = currentIntent.getIntExtra("attempt_limit", 0);
			
			Log.d("StatisticsPush", "transaction_id: " + transaction_id + "\naction_id: " + action_id + "\npush_id: " + push_id + "\napp_id: " + app_id + "\ndate: " + date + "\nlast_attempt: " + last_attempt + "\nattempt_limit: " + attempt_limit);
			
			// Counts this retry. With last_attempt 0 and attempt_limit 3, alarms are set for
			// attempts 1, 2 and 3, and the fourth call stops. A missing attempt_limit (0) allows
			// no retry.
			++last_attempt;			
			
			if (last_attempt <= attempt_limit) {
				if(action_id !=0){
					Intent intentAlarm = new Intent(currentContext, StatisticReceiver.class);
					intentAlarm.putExtra("sendStatistic", true);
					intentAlarm.putExtra("transaction_id", transaction_id);
					intentAlarm.putExtra("action_id", action_id);
					intentAlarm.putExtra("last_attempt", last_attempt);
					intentAlarm.putExtra("attempt_limit", attempt_limit);
					intentAlarm.putExtra("push_id", push_id);
					intentAlarm.putExtra("app_id", app_id);
					intentAlarm.putExtra("date", date);
					
					AlarmManager alarmManager = (AlarmManager)currentContext.getSystemService(Context.ALARM_SERVICE);
					// The request code comes from the transaction id and FLAG_CANCEL_CURRENT is
					// set, so a new retry for the same transaction replaces the pending one rather
					// than adding another.
					alarmManager.set(AlarmManager.RTC_WAKEUP, time, PendingIntent.getBroadcast(currentContext, transaction_id.hashCode(), intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT));
					Log.d("StatisticsPush", "Iniciando una nueva estadística push" +
							"\ntransaction_id: " + transaction_id + 
							"\naction_id: " + action_id +
							"\nlast_attempt: " + last_attempt + 
							"\nattempt_limit: " + attempt_limit +							
							"\npush_id: " + push_id + 
							"\napp_id: " + app_id + 
							"\ndate: " + date +
							"\nEjecución dentro de: " + attempt_interval / 60 + " minutos" + 
							"\na las: " + DateUtils.formattedSQLLiteDate(time));					
				}
				else{
					Log.i("StatisticsPush", "El app_id no pudo obtenerse");
				}
			}
			else{
				Log.i("StatisticsPush", "Límite de intentos alcanzados, no se reintentará el envío");
			}
		}
		else{
			Log.i("StatisticsPush", "Error: El intent es nulo");
		}
	}

	@Override
	public void processNetworkResponse(Object response, int opId) {
		if (opId == Server.OPERATION_SEND_INSTALL_FROM_PUSH_STATISTICS) {
			Log.d("StatisticsPush","Respuesta exitosa desde el servidor para el transaction_id: " + currentIntent.getStringExtra("transaction_id"));
		}
		else if (opId == Server.STATISTICS_INSTALLED_FROM_CONTAINER) {
			Log.d("StatisticsPush","Respuesta exitosa desde el servidor para el transaction_id: " + currentIntent.getStringExtra("transaction_id"));
		}
	}

	/**
	 * The waiting-message callbacks do nothing, since a receiver has no UI to show.
	 */
	@Override
	public void showWaitingMessageForOperation(int opId, String message) {}
	
	@Override
	public void showWaitingMessageForOperation(int opId) {}
	
	@Override
	public void dismissWaitingMessageForOperation(int opId) {}
	
	@Override
	public void receivedResponseWithMessageForOperation(String message, int opId) {}
	
	@Override
	public void processErroedResponseForOperation(ServerResponse response, int opId) {
		if (opId == Server.OPERATION_SEND_INSTALL_FROM_PUSH_STATISTICS) {
			Log.i("StatisticsPush","Error en el envío de la estadística push con el transaction_id: " + currentIntent.getStringExtra("transaction_id"));
			Object sendResponse = response.getResponse();
			if (sendResponse != null) {
				CPIpush pushResponse = (CPIpush) sendResponse;
				List<String> failed = pushResponse.failed;
				if (failed != null && !failed.isEmpty()) {
					for (int i = 0; i < failed.size(); i++) {
						Log.i("StatisticsPush","Respuesta errónea desde el servidor para la estadística push con el transaction_id: " + failed.get(i));
					}
				}
			}
			try{
				new Thread(){
					public void run(){
						try{
							retryPushStatistic();
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (opId == Server.STATISTICS_INSTALLED_FROM_CONTAINER) {
			Log.d("StatisticsPush","Respuesta erronea desde el servidor para el transaction_id: " + currentIntent.getStringExtra("transaction_id"));
		}
	}
}
