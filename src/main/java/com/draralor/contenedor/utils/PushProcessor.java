/*
 * Turns push payloads into on-device actions and stored records. Silent pushes go to
 * onSilentPushReceived, which either stores a list/grid preference, schedules a delayed "PUSH2"
 * notification with an optional image prefetch, refreshes configuration or resets the profile. A
 * scheduled PUSH2 push is stored through savePushNotification, which maps the bundle with
 * PushMessageToPushNotification. When a notification is tapped, onReceive reloads the stored
 * record by its id_push extra and passes it to onClickPush. onClickPush dispatches on the action
 * id to open a wrapper, a browser, an installed app, a store page or an item detail, and reports
 * outcomes through sendPushStatistic and the Statistics helpers.
 */
package com.draralor.contenedor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.appdelegate.StartupValidations;
import com.draralor.contenedor.io.db.DatabaseManager;
import com.draralor.contenedor.io.db.Statistics;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.PushNotification;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.model.mitelcel.UserProfile;
import com.draralor.contenedor.ui.app.HomeVC;
import com.draralor.contenedor.utils.io.NetworkUtils;
import com.draralor.contenedor.io.Server;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Push Processor for UrbanAirShip
 */
public class PushProcessor extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The broadcast must carry the push id as the "id_push" extra, or nothing happens; a tap
		// handled here is always treated as arriving while the app is not already running.
		String idPush = intent.getStringExtra("id_push");
		if(idPush != null){
			PushNotification pushNotification = DatabaseManager.recoverPushNotificationFromDb(idPush);
			onClickPush(pushNotification, false);
		}
	}

	/**
	 * Event of PushNotification click
	 * @param push
	 * @param alreadyRunning
	 */
	public static void onClickPush(PushNotification push, boolean alreadyRunning) {
		Log.d("PUSH CLICK ", "Click to push "+ push.getMessage() +" "
				+ push.getId_action() + " " + push.getValue_action() + " "
				+ push.getDate()+ " " + push.getId());

		// Action ids come from PushMessageToPushNotification, which reads bundle keys "1" to "4".
		// Any other id, including 0 when no key was present, does nothing in the switch but still
		// reaches the statistics step after it. Every break here, including those nested inside
		// ifs, leads to that step.
		switch (push.getId_action()) {
		case 1: // Wrapper
			boolean isWrapper = false;
			// Any exception while reading the flag leaves isWrapper false, so the push falls
			// through to the browser path.
			try {
				if (push.getIsWrapper() == 1)
					isWrapper = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Action 1 tries three things in order: launch the installed app named by id_paquete,
			// else open the wrapper when isWrapper is set, else open value_action as a URL in a
			// browser.
			String packageName = push.getIdPaquete();
			if (packageName != null) {
				Context ctx = AppDelegate.getInstance()
						.getApplicationContext();
				if (AppDelegate.isAppInstalled(packageName)) {
					Intent LaunchIntent = ctx.getPackageManager()
							.getLaunchIntentForPackage(packageName);
					ctx.startActivity(LaunchIntent);
					sendPushStatistic(push.getPushId(), 14, packageName, 10000);
					// This break leaves the switch, so the wrapper and browser are not opened once
					// the app launch has been started.
					break;
				}
			}

			// Open a preview url
			if (isWrapper) {
				// Reached only when no installed app matched; statistic 19 is sent only when a
				// package name was supplied.
				Statistics.addNew(6, 20, 20, 0, 0, 0);
				AppDelegate.actionWrapper(push.getValue_action());
				if (packageName != null) {
					sendPushStatistic(push.getPushId(), 19, packageName, 900000);
				}
				break;
			}
			
			// Open a web browser
			try {
				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an
				// application context rather than from an Activity.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(push.getValue_action()));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UAirship.getApplicationContext().startActivity(i);

				Statistics.addNew(6, 20, 8, 0, 0, 0);
				
				if (packageName != null) {
					sendPushStatistic(push.getPushId(), 19, packageName, 900000);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				
				// Press a push but not is Running open Contendor
				if (!alreadyRunning) {
					// If the URL cannot be opened, for example because no activity handles it and
					// startActivity throws, and the tap did not come from a running app, the home
					// screen is launched instead so the tap still opens this app.
					Intent launchContenedor = new Intent(Intent.ACTION_MAIN);
					launchContenedor.setClass(AppDelegate.getInstance().getApplicationContext(), HomeVC.class);
					launchContenedor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UAirship.getApplicationContext().startActivity(launchContenedor);
					
					Statistics.addNew(1, 20, 1, 0, 0, 0);
				}
			}
			break;
		// Actions 2 and 4 share the same steps, with value_action as a package name. An installed
		// app is launched and statistic 14 is sent; otherwise the store page is opened and
		// statistic 19 is sent.
		case 2:
			// if the app exists, open it
			if (AppDelegate.isAppInstalled(push.getValue_action())) {
				Context ctx = AppDelegate.getInstance().getApplicationContext();
				Intent LaunchIntent = ctx.getPackageManager()
						.getLaunchIntentForPackage(push.getValue_action());
				ctx.startActivity(LaunchIntent);
				sendPushStatistic(push.getPushId(), 14, push.getValue_action(), 10000);

				break;
			}
			
			// If the app not exists open play store with the app id
			Intent iGooglePlay;
			// The market: scheme needs an app that handles it; if startActivity throws, the same
			// page is opened through the http store URL instead.
			try {
				iGooglePlay = new Intent(Intent.ACTION_VIEW);
				iGooglePlay.setData(Uri.parse("market://details?id=" + push.getValue_action()));
				iGooglePlay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UAirship.getApplicationContext().startActivity(iGooglePlay);
			} catch (Exception e) {
				iGooglePlay = new Intent(Intent.ACTION_VIEW);
				iGooglePlay.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + push.getValue_action()));
				iGooglePlay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UAirship.getApplicationContext().startActivity(iGooglePlay);
			}
			Statistics.addNew(5, 20, 20, 0, 0, 0);
			sendPushStatistic(push.getPushId(), 19, push.getValue_action(), 900000);
			break;
		case 3:
			// value_action must be a decimal item id, so "42" opens item 42; any other text makes
			// parseInt throw, and the method exits before the statistics step after the switch.
			int id_item = Integer.parseInt(push.getValue_action());
			if (alreadyRunning) {
				// The app is running in foreground
				AppDelegate.openDetail(DatabaseManager.recoverItemFromDb(id_item), 0);
			} else {
				// The app is running in background
				UserPreferences userPreferences = new UserPreferences(AppDelegate.getInstance().getApplicationContext());
				// Only the background path sets the allows_to_push switch, and it does so before
				// the container activity is opened; the foreground path opens the detail without
				// touching preferences.
				userPreferences.setSwitchHomeOrDetail("allows_to_push", true);
				AppDelegate.openAppsContainerActivity(DatabaseManager.recoverItemFromDb(id_item), 1);
			}
			Statistics.addNew(3, 20, 7, 0, 0, 0);

			break;
		case 4:
			// If the app already is installed open it
			if (AppDelegate.isAppInstalled(push.getValue_action())) {
				Context ctx = AppDelegate.getInstance().getApplicationContext();
				Intent LaunchIntent = ctx.getPackageManager()
						.getLaunchIntentForPackage(push.getValue_action());
				AppDelegate.getInstance()
						.getApplicationContext()
						.startActivity(LaunchIntent);
				sendPushStatistic(push.getPushId(), 14, push.getValue_action(), 10000);
				break;
			}

			// If the app not exists open play store with the package name
			Intent iGooglePlay2;
			try {
				iGooglePlay2 = new Intent(Intent.ACTION_VIEW);
				iGooglePlay2.setData(Uri.parse("market://details?id=" + push.getValue_action()));
				iGooglePlay2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UAirship.getApplicationContext().startActivity(iGooglePlay2);
			} catch (Exception e) {
				iGooglePlay2 = new Intent(Intent.ACTION_VIEW);
				iGooglePlay2.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + push.getValue_action()));
				iGooglePlay2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				UAirship.getApplicationContext().startActivity(iGooglePlay2);
			}
			Statistics.addNew(5, 20, 20, 0, 0, 0);
			sendPushStatistic(push.getPushId(), 19, push.getValue_action(), 900000);
			break;
		default:
			break;
		}

		// Pushes that carry a server id report their opening. Pushes without one (no "id_push" in
		// the bundle) are removed from the database instead, matched by their message text.
		if (push.getPushId() != null) {
			Statistics.sendNotification(push); // Send the notification
		} else {
			DatabaseManager.deletePushNotificationByMessage(push.getMessage());
		}
	}

	/**
	 * Procesxa parámetros del Push Silencioso o Push 2.0
	 * @param message objeto con los parámetros
	 */
	public static void onSilentPushReceived(PushMessage message){
		// Only the first matching branch runs, checked in this order: key "6", then "ptype", then
		// "getConfiguration", then "resetPerfil". A bundle with none of them is ignored.
		Bundle pushBundle = message.getPushBundle();
		String messageOpSelected;
		if(pushBundle.containsKey(Integer.toString(6))){ //Cambio de opción de vista
			Log.d("Push", "Parámetro de Lista/Grid detectado");

			messageOpSelected = pushBundle.getString(Integer.toString(6));
			if(messageOpSelected != null){
				Log.d("Push", "Parámetro de Lista/Grid válido");
				UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
				try {
					userPreferences.setRecommenderConfiguration(Integer.parseInt(messageOpSelected));
					Log.d("Push", "Parámetro de Lista/Grid seteado: "+messageOpSelected);
				} catch (Exception e) {
					// A value that is not an integer falls back to configuration 2, which the log
					// reports as Grid.
					userPreferences.setRecommenderConfiguration(2);
					Log.d("Push", "Error al setear el parámetro de Lista/Grid: "+e+"\nSe ha seteado como Grid");
				}
				Log.d("Push", "messageOpSelected : "+messageOpSelected);
			}
		}else if(pushBundle.containsKey("ptype")){ //Push 2.0
			// All PUSH2 handling sits in one try, so a failure anywhere, including inside
			// savePushNotification, is logged and the push is dropped.
			Log.d("Push", "Parámetro PTYPE detectado");

			try{
				String ptype = Tools.getValidString(pushBundle.getString("ptype"));
				if(ptype != null){
					Log.d("Push", "Parámetro PTYPE válido");

					// Other ptype values pass the null check but do nothing here.
					if(ptype.equals("PUSH2")){
						Log.d("Push", "Parámetro PTYPE: PUSH2");
						String id_push = Tools.getValidString(pushBundle.getString("id_push"));
						String img_url = Tools.getValidString(pushBundle.getString("img_url"));
						String datetime = Tools.getValidString(pushBundle.getString("datetime"));
						String range = Tools.getValidString(pushBundle.getString("range"));
						String text = Tools.getValidString(pushBundle.getString("text"));
						String ptoken = Tools.getValidString(pushBundle.getString("ptoken"));

						Log.d("Push", "Push 2.0 obtenida:" +
								"\nid_push: "+id_push+
								"\nimg_url: "+img_url+
								"\ndatetime: "+datetime+
								"\nrange: "+range+
								"\ntext: "+text+
								"\nptoken: "+ptoken);

						// A missing or badly formatted datetime leaves showTime null, so outside
						// test mode no notification time can be computed.
						Date showTime = null;
						try {
							showTime = DateUtils.parse(datetime, "dd/MM/yyyy HH:mm");
						} catch (Exception e) {}
						Log.d("Push", "showTime: "+showTime);

						// The range defaults to 0 when missing or non-numeric, and a range of 0
						// later rejects the push even in test mode.
						int notificationRange = 0;
						try {
							notificationRange = Integer.parseInt(range);
						} catch (Exception e) { }
						Log.d("Push", "notificationRange: "+notificationRange);

						String imageUrl = NetworkUtils.makeGoodUrl(img_url);
						Log.d("Push", "imageUrl: "+imageUrl);

						long notificationTime = 0; //Milliseconds que deben transcurrir desde 1970 al momento de notificación
						long downloadImageTime = 0;
						boolean testMode = false;
						//Si estamos en modo prueba, reescribimos los tiempos:
						//Modo de prueba: Hacemos una descarga de imágen rápida
						//Y luego una notificación rápida
						if(ptoken != null){
							// Test mode applies only when ptoken equals the token held in AppData.
							AppData appData = AppDelegate.getInstance().getAppData();
							String token = appData.token;
							if(ptoken.equals(token)){
								Log.d("Push", "Modo de prueba:" +
										"\ndownloadImageTime: "+downloadImageTime+
										"\nnotificationTime: "+notificationTime);
								// In test mode the image is downloaded one second from now and the
								// notification is shown ten seconds from now; the remaining-time
								// window check is skipped later.
								long currTime = new GregorianCalendar().getTimeInMillis();
								downloadImageTime = currTime+1000L;
								notificationTime = currTime+10000L;
								testMode = true;
							}
						}
						//Si no estamos en modo prueba, realizamos los cálculos normales
						if(notificationTime == 0 && showTime != null){
							// In normal mode, Push2 derives the notification time from the show
							// time and the range. This step runs only when test mode has not
							// already set a time.
							notificationTime = Push2.randomizeNotificationTime(showTime.getTime(), notificationRange);
							Log.d("Push", "notificationTime: "+notificationTime);
						}

						// A push is scheduled only with an id, text, a positive notification time
						// and a positive range.
						if(id_push != null && text != null && notificationTime > 0 && notificationRange > 0){
							Log.d("Push", "Parámetros mínimos necesarios para Push 2.0 válidos");
							UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
							int timeout = userPreferences.getConfiguration(ptype+"_timeout", 5000);
							Log.i("Push", "timeout: "+timeout);
							int retries = userPreferences.getConfiguration(ptype+"_retries", 3);
							Log.i("Push", "retries: "+retries);
							int interval = userPreferences.getConfiguration(ptype+"_interval", 10);
							Log.i("Push", "interval: "+interval);
							// This is the time that all retries could take, where each retry costs
							// the timeout plus the interval in minutes. With the defaults 5000, 10
							// and 3 this gives (5000 + 600000) * 3 = 1,815,000 ms.
							long failTimeMS = (timeout+interval*60000L)*retries;
							Log.i("Push", "failTimeMS: "+failTimeMS);
							long currTime = new GregorianCalendar().getTimeInMillis();
							Log.i("Push", "currTime: "+currTime);
							// This is the time left before the notification once the retry budget
							// is reserved; it must be positive for the push to be accepted outside
							// test mode.
							long remainingTimeMS = notificationTime-currTime-failTimeMS; // Milliseconds que quedan para la fecha límite, incluyendo los tiempos de fallos
							Log.i("Push", "remainingTimeMS: "+remainingTimeMS);
							// 30 days in milliseconds (30 * 86,400,000). Outside test mode, pushes
							// whose remaining time reaches this value are rejected.
							long one_month = 2592000000L;
							Log.i("Push", "one_month: "+one_month);
							boolean timeValid = remainingTimeMS > 0 && remainingTimeMS < one_month;
							Log.i("Push", "timeValid: "+timeValid);

							if (imageUrl != null) {
								if (downloadImageTime == 0) {
									// Outside test mode, the download time is now plus an offset
									// that NetworkUtils.randomizeNetworkDownloadTime picks from
									// the remaining time, bounded by 0 and this one-hour window
									// (3,600,000 ms).
									downloadImageTime = 3600000L; //Se abre una ventana de 1 hora a partir de hora actual para descargar la imagen
									downloadImageTime = currTime + NetworkUtils.randomizeNetworkDownloadTime(remainingTimeMS, 0, downloadImageTime);
									Log.d("Push", "downloadImageTime: "+downloadImageTime);
								}
								// The download is scheduled only if its time is still ahead of the
								// clock and either the window check passed or test mode is on.
								// Skipping the image does not stop the notification below.
								if (downloadImageTime > new GregorianCalendar().getTimeInMillis() && (timeValid||testMode)) {
									Log.d("Push", "downloadImageTime válido");
									Bundle extraParams = new Bundle();
									extraParams.putString("id_push", id_push);
									// The datetime sent with the image is the show time plus the
									// range when a show time was parsed, otherwise the computed
									// notification time.
									extraParams.putLong("datetime", showTime != null ? showTime.getTime()+notificationRange : notificationTime);
									ImageDownloader.downloadImageByTime(AppDelegate.getInstance().getApplicationContext(), downloadImageTime, imageUrl,
											"RichPushImages", extraParams);
								} else {
									Log.d("Push", "downloadImageTime no válido");
								}
							}
							// The record is saved only when the notification itself is scheduled,
							// so rejected pushes leave nothing in the database.
							if (notificationTime > new GregorianCalendar().getTimeInMillis() && (timeValid||testMode)) {
								Log.d("Push", "notificationTime válido");
								Push2.schedulePush(AppDelegate.getInstance().getApplicationContext(), notificationTime, id_push, text, imageUrl);
								savePushNotification(message);
							}else{
								Log.d("Push", "notificationTime no válido");
							}
						}else{
							Log.d("Push", "Los parámetros mínimos necesarios para una Push 2.0 no son válidos");
						}
					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				Log.d("Push", "Error al procesar la información: "+e);
			}
		}
		else if(message.getPushBundle().getString("getConfiguration") != null){
			// The list is filled before the validator is handed to doNetworkOperation, so it is
			// already in place when the configuration request runs.
			StartupValidations sv = new StartupValidations(AppDelegate.getInstance().getApplicationContext());
			sv.ignoreCachePreferences.add(12);
			AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_GET_CONFIGURATION, null, sv);
		}
		else if(message.getPushBundle().getString("resetPerfil") != null){
			// The "resetPerfil" value is only checked for presence, so any non-null string
			// triggers the reset.
			UserPreferences userPreferences = AppDelegate.getInstance().getPreferences();
			userPreferences.setProfile(UserProfile.UNKNOWN.getValue());
			userPreferences.setOpenDate(null);
		}
	}
	
	/**
	 * Transforms PushMessage into PushNotification
	 * @param message
	 * @return
	 */
	public static PushNotification PushMessageToPushNotification(
			PushMessage message) {
		// Action id 0 and a null value are kept when the bundle has none of the keys "1" to "4";
		// onClickPush then performs no action for it.
		String messageOpSelected = null;
		int opSelected = 0;
		Bundle pushBundle = message.getPushBundle();
		PushNotification push = new PushNotification();

		// Get the date and time of push
		Date date = new Date(System.currentTimeMillis());
		long dateNow = date.getTime();

		push.setDate(dateNow);
		push.setMessage(message.getAlert());

		// The keys are checked in order, so when several are present the lowest one wins. Only
		// action 1 also reads is_wrapper and id_paquete.
		if (pushBundle.getString(Integer.toString(1)) != null) { // Wrapper
			opSelected = 1;
			messageOpSelected = pushBundle.getString(Integer.toString(1));
			try {
				// A missing or non-numeric is_wrapper makes parseInt throw, and the flag is stored
				// as 0.
				push.setWrapper(Integer.parseInt(pushBundle.getString("is_wrapper")));
			} catch (Exception e) {
				push.setWrapper(0);
			}

			// Get the package name
			String packageName = pushBundle.getString("id_paquete");
			if (packageName != null) {
				push.setIdPaquete(packageName);
			}
		} else if (pushBundle.getString(Integer.toString(2)) != null) {
			opSelected = 2;
			messageOpSelected = pushBundle.getString(Integer.toString(2));
		} else if (pushBundle.getString(Integer.toString(3)) != null) {
			opSelected = 3;
			messageOpSelected = pushBundle.getString(Integer.toString(3));
		} else if (pushBundle.getString(Integer.toString(4)) != null) {
			opSelected = 4;
			messageOpSelected = pushBundle.getString(Integer.toString(4));
		}

		// pushId stays null when the bundle lacks id_push. onClickPush then deletes the record
		// instead of reporting it, and sendPushStatistic skips it.
		push.setId_action(opSelected);
		push.setValue_action(messageOpSelected);
		push.setPushId(pushBundle.getString("id_push"));

		// New records start with the status "no_leida".
		push.setStatus("no_leida");
		
		//Si tiene parámetro PTYPE
		if(pushBundle.containsKey("ptype")){
			// Without a ptype key, none of the ptype, PUSH2, image-hash or range fields are set
			// here.
			String ptype = Tools.getValidString(pushBundle.getString("ptype"));
			if(ptype != null){
				push.setPtype(ptype);
				if(ptype.equals("PUSH2")){
					// For PUSH2, a non-empty text replaces the alert as the stored message.
					String text = Tools.getValidString(pushBundle.getString("text"));
					if(text != null){
						push.setMessage(text);
					}
					String img_url = Tools.getValidString(pushBundle.getString("img_url"));
					if(img_url != null){
						push.setImgUrl(img_url);
						// The hash is String.hashCode of the URL, so equal URLs give equal hashes;
						// 0 is stored when there is no image.
						push.setImgHash(img_url.hashCode());
					}
					else{
						push.setImgHash(0);
					}
					String show_time = Tools.getValidString(pushBundle.getString("datetime"));
					if(show_time != null){
						push.setShowTime(show_time);
					}
					String range = Tools.getValidString(pushBundle.getString("range"));
					if(range != null){
						// A non-numeric range is not caught here and throws to the caller;
						// onSilentPushReceived calls this inside its try.
						int rangeValue = Integer.parseInt(range);
						push.setRange(rangeValue);
					}
					else{
						push.setRange(0);
					}
				}
				else{
					push.setImgHash(0);
					push.setRange(0);
				}
			}
		}
		

		return push;
	}
	
	/**
	 * Save a push notification
	 * @param message
	 */
	public static void savePushNotification(PushMessage message) {
		// The bundle is mapped at call time, so the stored date is the time of saving, not the
		// time of delivery.
		PushNotification push = PushMessageToPushNotification(message);
		DatabaseManager.savePushNotification(push);
	}
	
	/**
	 * Método para envío de estadísticas de la push notification acción
	 * @param pushId Id con el que se inicia la petición de estadística. EN caso de ser nulo, no se utilizan estadísticas en la apertura de Push
	 * @param typeSection Tipo de estadistica
	 * @param packageId Id que identifica al conetedor o app que esta utilizando la estadística
	 * @param window Ventana de tiempo de la estadística
	 */
	public static void sendPushStatistic(String pushId, int typeSection, String packageId, int window){
		Log.d("StatisticsPush", "Acción de Push Notification detectada, solicitando estadística");
		// The transaction id joins the date string from DateUtils.CurrentDateForPushStat with the
		// value from Statistics.getRandomFive.
		final String transaction_id = DateUtils.CurrentDateForPushStat()+Statistics.getRandomFive();
		Date date = new Date(System.currentTimeMillis());
		// Whole seconds since the epoch as text; for example, 12,345 ms becomes "12".
		String dateNow = Long.toString(date.getTime()/1000);
		int timesFail = 0;

		// No statistic is started without a push id, and the fail counter always starts at 0.
		if(pushId != null){
			Statistics.startPushStatistic(AppDelegate.getInstance().getApplicationContext(), transaction_id, typeSection, timesFail, pushId, packageId, dateNow, window);
		}
		else{
			Log.i("StatisticsPush", "El pushId es nulo, no se iniciará la estadística");
		}
		
	}
}
