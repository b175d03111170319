/*
 * Records usage statistics in local SQLite tables and later uploads them, deleting each row only
 * once it has been sent. The addNew overloads write action rows (content null) and view rows
 * (content set) into the Statistics table, and addNewTopItem and savePushStatistic fill the
 * StatisticsTopItem and StatisticsPush tables. The get methods read those rows back into
 * Hashtables that carry a record_id key. The send methods strip that key, pass each map to
 * AppDelegate.doNetworkOperation, and collect the ids that went through in the static lists.
 * deleteSentActions then removes those rows and moves the current transaction number forward, and
 * startServiceForStatistic and startPushStatistic schedule later checks through AlarmManager
 * broadcasts to StatisticReceiver.
 */
package com.draralor.contenedor.io.db;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.Server;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.PushNotification;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.utils.DateUtils;
import com.draralor.contenedor.utils.StatisticReceiver;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Statistics {
	
	/**
	 * Record ids of Statistics rows confirmed as sent; sendActions, sendActionsAsBatch and
	 * sendViews each replace it with a new list at their start, and deleteSentActions reads it, so
	 * it only holds ids from the latest run and must be filled before that delete is called.
	 */
	private static List<Integer> statisticsSent;
	/**
	 * Same role as statisticsSent but for StatisticsTopItem rows; filled by sendActionsTopItem and
	 * read by deleteSentActionsTopItem.
	 */
	private static List<Integer> statisticsSentTopItem;
	
	/**
	 * Action codes stored in the idaccion column and sent as decimal strings; startPushStatistic
	 * also compares them against open and downloadFromPush to decide which push statistics to
	 * keep.
	 */
	public class IdAction {
		public static final int onCreate = 1;
		public static final int onClickItemPruebalo = 2;
		public static final int onClickDetalleItem = 3;
		public static final int onClickItem = 4;
		public static final int onClickGooglePlay = 5;
		public static final int onClickPageWeb = 6;
		public static final int onClickActualiza = 7;
		public static final int onClickSitioDetalle = 8;
		public static final int update = 9;
		public static final int download = 10;
		public static final int redirectSite = 11;
		public static final int redirectGames = 12;
		public static final int redirectMusic = 13;
		public static final int open = 14;
		public static final int service = 15;
		public static final int onClickVideo = 16;
		public static final int slide = 17;
		public static final int loadBanner = 18;
		public static final int downloadFromPush = 19;
		public static final int registryNoUsedApps = 20;
		public static final int registryUniqueId = 21;
		public static final int downloadImage = 22;
		public static final int onClickPortalCautivo = 23;
		public static final int onClickMiTelcel = 24;
		public static final int onClickActualizaSaldo = 25;
	}
	
	/**
	 * Status codes; Null is 0, the same value as NOT_APPLY, so passing it as idstatus leaves the
	 * field out of the maps built by getActions and sendActionRightNow.
	 */
	public class IdEvent {
		public static final int Null = 0;
		public static final int Exitoso = 1;
		public static final int Fallido = 2;
		public static final int Incompleto = 3;
	}
	
	/**
	 * Section codes written to idsection; Null equals NOT_APPLY (0) and is therefore omitted from
	 * outgoing payloads just like an unused field.
	 */
	public class IdSection {
		public static final int Null = 0;
		public static final int Inicio = 1;
		public static final int Carrusel = 2;
		public static final int otroDescargaron = 3;
		public static final int Recomendados = 4;
		public static final int Ideas = 5;
		public static final int PagActualizar = 6;
		public static final int Detalle = 7;
		public static final int Sitio = 8;
		public static final int ServJuegos = 9;
		public static final int ServMusica = 10;
		public static final int Contenedor = 11;
		public static final int Menu = 12;
		public static final int Ayuda = 13;
		public static final int MiTelcel = 14;
		public static final int Banners1 = 15;
		public static final int Banners2 = 16;
		public static final int Banners3 = 17;
		public static final int Banners4 = 18;
		public static final int Banners5 = 19;
		public static final int Push = 20;
		public static final int DetalleJuego = 21;
		public static final int DetalleMusica = 22;
		public static final int Busqueda = 23;
		public static final int Widget = 24;
		public static final int openGameInstall = 25;
		public static final int juegos = 26;
		public static final int musica = 27;
		public static final int favoritos = 28;
		public static final int adminFavoritos = 29;
		public static final int notificaciones = 30;
		public static final int BannersTablet1 = 31;
		public static final int BannersTablet2 = 32;
		public static final int BannersTablet3 = 33;
		public static final int BannersTablet4 = 34;
		public static final int BannersTablet5 = 35;
	}
	
	/**
	 * Type codes written to the idtype column; like the other codes, a value of 0 would be treated
	 * as NOT_APPLY, and no constant here uses 0.
	 */
	public class IdType {
		public static final int WRAPPER = 1;
		public static final int APPLICATION = 2;
		public static final int SITIO_MOVIL = 3;
		public static final int APPLICATION_SIN_SITIO = 4;
		public static final int ON_CREATE = 5;
		public static final int GAMES = 6;
		public static final int MUSIC = 7;
		public static final int FAVORITE_APP = 8;
	}
	
	/**
	 * Key under which sendActionsAsBatch places the whole list of action maps in a single request.
	 */
	public static final String BATCH = "batch";
	
	/**
	 * Marker for a field that does not apply: rows store it as 0, and every map builder in this
	 * class skips a field whose value equals it.
	 */
	public static final int NOT_APPLY = 0;
	
	/**
	 * Stores a view row: all numeric fields are NOT_APPLY and only content is set, which is what
	 * makes getViews pick the row up and getActions skip it.
	 */
	public static void addNew(String content) {
		addNew(NOT_APPLY, NOT_APPLY, NOT_APPLY, NOT_APPLY, NOT_APPLY, NOT_APPLY, content);
	}
	
	/**
	 * Stores an action row with a null content, so getActions will later read it and sendActions
	 * or sendActionsAsBatch will upload it.
	 */
	public static void addNew(int idaccion, int idorigin, int idsection, int iditem, int idstatus, int idtype) {
		addNew(idaccion, idorigin, idsection, iditem, idstatus, idtype, null);
	}
	
	/**
	 * Logs the four codes and then stores an action without an item or type; iditem and idtype are
	 * written as 0 and later left out of the payload.
	 */
	public static void addNew(int idaccion, int idorigin, int idsection, int idstatus) {
		
		Log.i("estadisticas_contenedor", " idaccion " + idaccion + " idorigin "+ idorigin + " idsection " + idsection + " idstatus " + idstatus);
		
		addNew(idaccion, idorigin, idsection, NOT_APPLY, idstatus, NOT_APPLY, null);
	}
	
	
	
	/**
	 * Shortest action form: only the action and section codes are kept, and every other numeric
	 * field becomes NOT_APPLY.
	 */
	public static void addNew(int idaccion, int idsection) {
		addNew(idaccion, NOT_APPLY, idsection, NOT_APPLY, NOT_APPLY, NOT_APPLY, null);
	}
	
	public static void addNew(int idaccion, int idsection, int idStatus) {
		addNew(idaccion, NOT_APPLY, idsection, NOT_APPLY, idStatus, NOT_APPLY, null);
	}
	
	
	/**
	 * Delegates with a null content; that argument is only used in the log line of the
	 * four-argument form and is never written to the table.
	 */
	public static void addNewTopItem(int idorigin, int idsection, String element) {
		addNewTopItem(idorigin, idsection, element, null);
	}
	
	/**
	 * Writes one row into Statistics, adding the current user id and transaction number from
	 * AppData at the moment of the call, so rows from one transaction share an idtransaccion until
	 * updateCurrentTransaction advances it. Insert failures propagate unchanged to the caller; the
	 * record id is only logged.
	 */
	public static void addNew(int idaccion, int idorigin, int idsection, int iditem, int idstatus, int idtype, String content) {
		AppData appData = AppDelegate.getInstance().getAppData();
		DatabaseHelper db = DatabaseHelper.getInstance();
		try {
			ContentValues cv = new ContentValues();
			cv.put("idaccion", idaccion);
			cv.put("idorigin", idorigin);
			cv.put("idsection", idsection);
			cv.put("iditem", iditem);
			cv.put("idstatus", idstatus);
			cv.put("idtype", idtype);
			cv.put("idusuario", appData.id_user);
			cv.put("idtransaccion", appData.current_transaction);
			cv.put("content", content);
			long record_id = db.insertRecord("Statistics", "record_id", cv);
			Log.d("Statistics", "Action added: " + cv.toString() + " Action Added " + record_id);
		} catch (RuntimeException e) {
			throw e;
		}
	}
	
	/**
	 * Writes one row into StatisticsTopItem with the origin, section, element and the current user
	 * and transaction; content is logged but not stored.
	 */
	public static void addNewTopItem(int idorigin, int idsection, String element, String content) {
		
		Log.i("estadistica_addNewTopItem", " idorigin : " + idorigin + " idsection : " + idsection + " element : " + element + " content : " + content);
		
		AppData appData = AppDelegate.getInstance().getAppData();
		DatabaseHelper db = DatabaseHelper.getInstance();
		try {
			ContentValues cv = new ContentValues();
			cv.put("idorigin", idorigin);
			cv.put("idsection", idsection);
			cv.put("element", element);
			cv.put("idusuario", appData.id_user);
			cv.put("idtransaccion", appData.current_transaction);
			db.insertRecord("StatisticsTopItem", "record_id", cv);
			Log.d("Statistics", "Action added: " + cv.toString());
		} catch (RuntimeException e) {
			throw e;
		}
	}
	
	/**
	 * Inserts one pending push statistic and returns the row id produced by insertRecord, which
	 * callers pass back to getPushStatistic and updatePushStatisticAttempt.
	 */
	public static long savePushStatistic(String transaction_id, String push_id, String app_id, int action_id, String date, int last_attempt, int attempt_limit){
		long result;
		DatabaseHelper db = DatabaseHelper.getInstance();
		try {
			ContentValues cv = new ContentValues();
			cv.put("transaction_id", transaction_id);
			cv.put("push_id", push_id);
			cv.put("app_id", app_id);
			cv.put("action_id", action_id);
			cv.put("date", date);
			cv.put("last_attempt", last_attempt);
			cv.put("attempt_limit", attempt_limit);
			result = db.insertRecord("StatisticsPush", "record_id", cv);
			Log.d("StatisticsPush", "Estadística push guardada: "+cv.toString());
			return result;
		} catch (RuntimeException e){
			throw e;
		}
	}
	
	/**
	 * Records a retry or drops the row once the retries run out: with attempt_limit 3,
	 * last_attempt 2 is stored, while last_attempt 3 or more deletes the row.
	 */
	public static void updatePushStatisticAttempt(long record_id, int last_attempt, int attempt_limit) {
		DatabaseHelper db = DatabaseHelper.getInstance();
		try {
			if (last_attempt < attempt_limit) {
				ContentValues cv = new ContentValues();
				cv.put("last_attempt", last_attempt);
				// The id is a long concatenated into the where clause, so only a numeric value
				// reaches the SQL text.
				db.updateRecord("StatisticsPush", cv, "record_id=" + record_id);
				Log.d("StatisticsPush", "Statistic Push " + Long.toString(record_id) + " updated: " + cv.toString());
			} else
				db.deleteRecord("StatisticsPush", "record_id=" + record_id);
		} catch (RuntimeException e) {
			throw e;
		}
	}

	
	/**
	 * Builds the upload maps for action rows of Statistics in record_id order, skipping view rows
	 * (non-null content). Numeric codes equal to NOT_APPLY are omitted and the rest are stored as
	 * strings, while record_id stays an Integer so the sender can strip it and keep it for
	 * deletion.
	 */
	public static List<Hashtable<String, Object>> getActions() {
		Log.d("Statistics", "getActions");
		List<Hashtable<String, Object>> statisticList = new ArrayList<Hashtable<String,Object>>(); 
		DatabaseHelper db = DatabaseHelper.getInstance();
		Cursor cursor = db.executeQuery("SELECT * FROM Statistics ORDER BY record_id");
		while (cursor.moveToNext()) {
			Hashtable<String, Object> statistic = new Hashtable<String, Object>();
			int idaccion = cursor.getInt(cursor.getColumnIndex("idaccion"));
			int idorigin = cursor.getInt(cursor.getColumnIndex("idorigin"));
			int idsection = cursor.getInt(cursor.getColumnIndex("idsection"));
			int iditem = cursor.getInt(cursor.getColumnIndex("iditem"));
			int idstatus = cursor.getInt(cursor.getColumnIndex("idstatus"));
			int idtype = cursor.getInt(cursor.getColumnIndex("idtype"));
			String idusuario = cursor.getString(cursor.getColumnIndex("idusuario"));
			String idtransaccion = cursor.getString(cursor.getColumnIndex("idtransaccion"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			if (content == null) {
				AppData appData = AppDelegate.getInstance().getAppData();
				statistic.put("record_id", cursor.getInt(cursor.getColumnIndex("record_id")));
				if (idaccion != NOT_APPLY)
					statistic.put("idaccion", Integer.toString(idaccion));
				if (idorigin != NOT_APPLY)
					statistic.put("idorigin", Integer.toString(idorigin));
				if (idsection != NOT_APPLY)
					statistic.put("idsection", Integer.toString(idsection));
				if (iditem != NOT_APPLY)
					statistic.put("iditem", Integer.toString(iditem));
				if (idstatus != NOT_APPLY)
					statistic.put("idstatus", Integer.toString(idstatus));
				if (idtype != NOT_APPLY)
					statistic.put("idtype", Integer.toString(idtype));
				// Rows saved before a user id existed get the current user id at read time, and
				// the field is dropped only if that is still null.
				if (idusuario == null)
					idusuario = appData.id_user;
				if (idusuario != null)
					statistic.put("idusuario", idusuario);
				if (idtransaccion != null)
					statistic.put("idtransaccion", idtransaccion);
				// The container id is attached only when it is positive, so a 0 or negative value
				// sends no idcontenedor key.
				if (appData.container_id > 0)
					statistic.put("idcontenedor", appData.container_id);
				statisticList.add(statistic);
			}
		}
		cursor.close();
		Log.d("Statistics", "Obtained Actions: " + statisticList.toString());
		return statisticList;
	}
	
	
	/**
	 * Same reading pattern as getActions for StatisticsTopItem, with only origin, section,
	 * element, user and transaction copied; rows whose content column is not null are skipped.
	 */
	public static List<Hashtable<String, Object>> getActionsTopItem() {
		Log.d("Statistics", "getActions");
		List<Hashtable<String, Object>> statisticList = new ArrayList<Hashtable<String,Object>>(); 
		DatabaseHelper db = DatabaseHelper.getInstance();
		Cursor cursor = db.executeQuery("SELECT * FROM StatisticsTopItem ORDER BY record_id");
		while (cursor.moveToNext()) {
			Hashtable<String, Object> statistic = new Hashtable<String, Object>();
			int idorigin = cursor.getInt(cursor.getColumnIndex("idorigin"));
			int idsection = cursor.getInt(cursor.getColumnIndex("idsection"));
			String element = cursor.getString(cursor.getColumnIndex("element"));
			String idusuario = cursor.getString(cursor.getColumnIndex("idusuario"));
			String idtransaccion = cursor.getString(cursor.getColumnIndex("idtransaccion"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			if (content == null) {
				statistic.put("record_id", cursor.getInt(cursor.getColumnIndex("record_id")));
				if (idorigin != NOT_APPLY)
					statistic.put("idorigin", Integer.toString(idorigin));
				if (idsection != NOT_APPLY)
					statistic.put("idsection", Integer.toString(idsection));
				if (idusuario == null) {
					AppData appData = AppDelegate.getInstance().getAppData();
					idusuario = appData.id_user;
				}
				if (idusuario != null)
					statistic.put("idusuario", idusuario);
				if (idtransaccion != null)
					statistic.put("idtransaccion", idtransaccion);
				if (element != null)
					statistic.put("element", element);
				statisticList.add(statistic);
			}
		}
		cursor.close();
		Log.d("Statistics", "Obtained Actions: " + statisticList.toString());
		return statisticList;
	}
	
	/**
	 * Builds upload maps for view rows of Statistics, those with non-null content, placing the
	 * stored comma-separated item list under idapps. Unlike getActions, idcontenedor is always
	 * attached, even when container_id is 0.
	 */
	public static List<Hashtable<String, Object>> getViews() {
		Log.d("Statistics", "getViews");
		List<Hashtable<String, Object>> statisticList = new ArrayList<Hashtable<String,Object>>(); 
		DatabaseHelper db = DatabaseHelper.getInstance();
		Cursor cursor = db.executeQuery("SELECT * FROM Statistics ORDER BY record_id");
		while (cursor.moveToNext()) {
			Hashtable<String, Object> statistic = new Hashtable<String, Object>();
			String idusuario = cursor.getString(cursor.getColumnIndex("idusuario"));
			String idtransaccion = cursor.getString(cursor.getColumnIndex("idtransaccion"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			if (content != null) {
				statistic.put("record_id", cursor.getInt(cursor.getColumnIndex("record_id")));
				AppData appData = AppDelegate.getInstance().getAppData();
				if (idusuario == null)
					idusuario = appData.id_user;
				if (idusuario != null)
					statistic.put("idusuario", idusuario);
				if (idtransaccion != null)
					statistic.put("idtransaccion", idtransaccion);
				statistic.put("idapps", content);
				statistic.put("idcontenedor", appData.container_id);
				statisticList.add(statistic);
			}
		}
		cursor.close();
		Log.d("Statistics", "Obtained Views: " + statisticList.toString());
		return statisticList;
	}
	
	/**
	 * Reads one StatisticsPush row by record id; only the first match is used, and a missing row
	 * yields an empty Hashtable rather than null, which callers can detect with isEmpty.
	 */
	public static Hashtable<String, Object> getPushStatistic(long record_id){
		Log.d("StatisticsPush", "obteniendo estadística push con el record_id "+record_id);
		Hashtable<String,Object> pushStatistic = new Hashtable<String, Object>();
		DatabaseHelper db = DatabaseHelper.getInstance();
		Cursor cursor = db.executeQuery("SELECT * FROM StatisticsPush WHERE record_id = ?", Long.toString(record_id));
		if (cursor.moveToNext()) {
			int action_id = cursor.getInt(cursor.getColumnIndex("action_id"));
			int last_attempt = cursor.getInt(cursor.getColumnIndex("last_attempt"));
			int attempt_limit = cursor.getInt(cursor.getColumnIndex("attempt_limit"));
			String push_id = cursor.getString(cursor.getColumnIndex("push_id"));
			String app_id = cursor.getString(cursor.getColumnIndex("app_id"));
			String date = cursor.getString(cursor.getColumnIndex("date"));
			String transaction_id = cursor.getString(cursor.getColumnIndex("transaction_id"));
			// record_id is stored as a Long taken from the argument, while action_id, last_attempt
			// and attempt_limit are Integers read from the row.
			pushStatistic.put("record_id", record_id);
			pushStatistic.put("action_id", action_id);
			pushStatistic.put("last_attempt", last_attempt);
			pushStatistic.put("attempt_limit", attempt_limit);
			pushStatistic.put("push_id", push_id);
			pushStatistic.put("app_id", app_id);
			pushStatistic.put("date", date);
			pushStatistic.put("transaction_id", transaction_id);
		}
		cursor.close();
		if (pushStatistic.isEmpty())
			Log.d("StatisticsPush", "La estadística push con el record_id "+record_id+" no ha podido obtenerse o no existe");
		else
			Log.d("StatisticsPush", "Estadística push con el record_id "+record_id+" obtenida exitosamente");
		return pushStatistic;
		
	}
	
	/**
	 * Uploads stored actions one request per row. It needs a network connection and a user id;
	 * otherwise nothing is read and nothing is deleted.
	 */
	public static void sendActions() {
		Log.d("Statistics", "sendActions");
		boolean hasInternetConnection = Server.isOnline(AppDelegate.getInstance().getApplicationContext());
		if (hasInternetConnection) {
			Log.d("Statistics", "Sending Actions:");
			AppData appData = AppDelegate.getInstance().getAppData();
			if (appData.id_user != null) {
				List<Hashtable<String, Object>> statisticList = getActions();
				Log.d("Statistics", "Using List: " + statisticList);
				statisticsSent = new ArrayList<Integer>();
				if (statisticList != null && !statisticList.isEmpty() && statisticList.size() > 0) {
					for (Hashtable<String, Object> statistic : statisticList) {
						try {
							// record_id is removed so it is not part of the request, but kept here
							// so the row can be deleted after a successful send.
							Object recordId = statistic.remove("record_id");
							AppDelegate.getInstance().doNetworkOperation(Server.STATISTICS_ACTION, statistic, null);
							// The id is recorded only after doNetworkOperation returns normally; a
							// failed row is skipped, stays in the table and is retried on a later
							// run.
							statisticsSent.add(Integer.parseInt(recordId.toString()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Runs even if every send failed; the list is then empty, so no rows are
					// removed, but the transaction number is still advanced.
					deleteSentActions();
				}
			}
		} else
			Log.d("Statistics", "Send Actions Canceled: No Internet");
	}
	
	/**
	 * Sends one action immediately instead of queueing it. When offline, or when the request
	 * throws, the same codes are stored with addNew so the batch path can upload them later; the
	 * immediate payload omits idcontenedor, unlike getActions.
	 */
	public static void sendActionRightNow(int idaccion, int idorigin, int idsection, int iditem, int idstatus, int idtype) {
		Log.d("Statistics", "sendActionRightNow");
		boolean hasInternetConnection = Server.isOnline(AppDelegate.getInstance().getApplicationContext());
		if (hasInternetConnection) {
			AppData appData = AppDelegate.getInstance().getAppData();
			Hashtable<String, Object> statistic = new Hashtable<String, Object>();
			
			if (idaccion != NOT_APPLY)
				statistic.put("idaccion", Integer.toString(idaccion));
			if (idorigin != NOT_APPLY)
				statistic.put("idorigin", Integer.toString(idorigin));
			if (idsection != NOT_APPLY)
				statistic.put("idsection", Integer.toString(idsection));
			if (iditem != NOT_APPLY)
				statistic.put("iditem", Integer.toString(iditem));
			if (idstatus != NOT_APPLY)
				statistic.put("idstatus", Integer.toString(idstatus));
			if (idtype != NOT_APPLY)
				statistic.put("idtype", Integer.toString(idtype));
			
			if (appData.id_user != null)
				statistic.put("idusuario", appData.id_user);
			if (appData.current_transaction != null)
				statistic.put("idtransaccion", appData.current_transaction);
			try {
				AppDelegate.getInstance().doNetworkOperation(Server.STATISTICS_ACTION, statistic, null);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("Statistics", "fallo al enviar estadística, se almacenará en BD");
				addNew(idaccion, idorigin, idsection, iditem, idstatus, idtype);
			}
		} else {
			
			Log.d("Statistics", "sendActionRightNow Canceled: No Internet");
			addNew(idaccion, idorigin, idsection, iditem, idstatus, idtype);
			
		}
	}
	
	
	/**
	 * Reports every read push notification to the server, one request each, and deletes the local
	 * notification only after its request succeeds. The flgrich flag is 0 for a push without an
	 * image hash, 1 when the image from its URL is stored, and 2 when it is not. Nothing happens
	 * without a connection or a user id.
	 */
	public static void sendAllReadNotification(){
		boolean hasInternetConnection = Server.isOnline(AppDelegate.getInstance().getApplicationContext());
		if (hasInternetConnection) {
			Log.d("Statistics", "Sending Actions:");
			AppData appData = AppDelegate.getInstance().getAppData();
			if (appData.id_user != null) {
				
				/*
				 *
				 * Obtenemos todos los push notificaiton leidos
				 *
				 */
				
				List<PushNotification> listPush = DatabaseManager.recoverReadPushNotificationFromDb();
				// Each entry is checked for null, so the list may contain null slots that are
				// simply skipped.
				for(int i = 0; i < listPush.size(); i++){
					
					if(listPush.get(i) != null){
						
						Hashtable<String, Object> statistic = new Hashtable<String, Object>();
						String idcontenedor = String.valueOf(appData.container_id);
						String idusuario = appData.id_user;
						String idpush = listPush.get(i).getPushId();
						String idtransaccion = appData.current_transaction;
						
						
						statistic.put("idcontenedor", idcontenedor);
						statistic.put("idusuario", idusuario);
						statistic.put("idpush", idpush);
						statistic.put("idtransaccion", idtransaccion);
						
						if(listPush.get(i).getImgHash() != 0){
							if(DatabaseManager.existBitmapInDB(listPush.get(i).getImgUrl())){
								statistic.put("flgrich", 1); // Se hizo click en el push que contenia imagen y tambien se obtiene la imagen
							}else{
								statistic.put("flgrich", 2); // Se hizo click en el push que contenia imagen pero no se obtuvo la imagen de la url
							}
						}else{
							statistic.put("flgrich", 0); // Se hizo cick en el push que no contiene imagen
						}
								
						try {
							
							AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_ACTION_NOTIFICATION_PUSH, statistic, null);
						} catch (Exception e) {
							e.printStackTrace();
							// Leaves this notification stored for the next run and moves on to the
							// next one.
							continue;
							
						}
						
						/*
						 *
						 * Eliminamos el push notificaiton de la base de datos
						 *
						 */
						Log.i("push BORRAR "," "+ listPush.get(i).getPushId());
						// The notification is deleted only when the send succeeded; a failed send
						// skips this step so the notification stays stored.
						DatabaseManager.deletePushNotification(listPush.get(i).getPushId());
						
					}
					
				}
			}
		}

	}
	
	
	/**
	 * Reports a single push notification using the same flgrich rules as sendAllReadNotification.
	 * push must be non-null, as it is dereferenced for logging before any check. With a user id
	 * and a push id the notification is sent and then deleted; without a push id it is deleted by
	 * its local id without sending; without a user id it is passed to updatePushNotification
	 * instead.
	 */
	public static void sendNotification(PushNotification push){
		
		Log.d("Statistics sendNotification", "sendActions " + push.getPushId());
		boolean hasInternetConnection = Server.isOnline(AppDelegate.getInstance().getApplicationContext());
		if (hasInternetConnection) {
			
			AppData appData = AppDelegate.getInstance().getAppData();
			
			Log.d("Statistics", "Sending Actions:" + push.getMessage() + " " + push.getDate() + " " + push.getId_action() + " " +  push.getValue_action() + " " +  push.getPushId() + " " +  push.getStatus() + " " +  push.getId() + " " + appData.id_user);
			if (appData.id_user != null) {
				
				if(push != null){
					
					Hashtable<String, Object> statistic = new Hashtable<String, Object>();
					String idcontenedor = String.valueOf(appData.container_id);
					String idusuario = appData.id_user;
					String idpush = push.getPushId();
					String idtransaccion = appData.current_transaction;
					
					if(idpush != null){
					
							Log.i("PUSH_NOTIFICATION_WITH_PARAMETERS", " sendNotification " + idpush);
							
							statistic.put("idcontenedor", idcontenedor);
							statistic.put("idusuario", idusuario);
							statistic.put("idpush", idpush);
							statistic.put("idtransaccion", idtransaccion);
							
							if (push.getImgHash() != 0) {
								if (DatabaseManager.existBitmapInDB(push.getImgUrl())) {
									statistic.put("flgrich", 1); // Se hizo click en el push que contenia imagen y tambien se obtiene la imagen
								} else {
									statistic.put("flgrich", 2); // Se hizo click en el push que contenia imagen pero no se obtuvo la imagen de la url
								}
							} else {
								statistic.put("flgrich", 0); // Se hizo cick en el push que no contiene imagen
							}
							
							try {
								
								AppDelegate.getInstance().doNetworkOperation(Server.OPERATION_ACTION_NOTIFICATION_PUSH, statistic, null);
							} catch (Exception e) {
								e.printStackTrace();
								// On a failed send the method returns before deleting, so the
								// notification stays stored.
								return;
								
							}
							
							/*
							 *
							 * Eliminamos el push notificaiton de la base de datos
							 *
							 */
							Log.i("push BORRAR ", " " + push);
							DatabaseManager.deletePushNotification(push.getPushId());
						}else{

							DatabaseManager.deletePushNotificationById(push.getId());
						}
					
				}
			}else{

				DatabaseManager.updatePushNotification(push.getPushId());
			}
		} else
			Log.d("Statistics", "Send Actions Canceled: No Internet");
	}
	
	
	/**
	 * Uploads all stored actions in one request: every record_id is removed first and collected in
	 * actionsSent, and the whole list is sent under the BATCH key. statisticsSent takes those ids
	 * only after the request returns, so a failure leaves it as the empty list created above and
	 * deleteSentActions removes nothing.
	 */
	public static void sendActionsAsBatch() {
		Log.d("Statistics", "sendActionsAsBatch");
		boolean hasInternetConnection = Server.isOnline(AppDelegate.getInstance().getApplicationContext());
		if (hasInternetConnection) {
			Log.d("Statistics", "Sending Actions As Batch:");
			AppData appData = AppDelegate.getInstance().getAppData();
			if (appData.id_user != null) {
				List<Hashtable<String, Object>> statisticList = getActions();
				Log.d("Statistics", "Using List: " + statisticList);
				statisticsSent = new ArrayList<Integer>();
				if (statisticList != null && !statisticList.isEmpty() && statisticList.size() > 0) {
					// This is the same list object, not a copy, so removing record_id in the loop
					// below also removes it from the maps that are sent.
					List<Hashtable<String, Object>> statisticListForSend = statisticList;
					List<Integer> actionsSent = new ArrayList<Integer>();
					for (int i = 0; i < statisticListForSend.size(); i++) {
						Hashtable<String, Object> statistic = statisticListForSend.get(i);
						Object recordId = statistic.remove("record_id");
						actionsSent.add(Integer.parseInt(recordId.toString()));
					}
					
					
					try {
						Hashtable<String, Object> data = new Hashtable<String, Object>();
						data.put(BATCH, statisticListForSend);
						AppDelegate.getInstance().doNetworkOperation(Server.STATISTICS_ACTION_BATCH, data, null);
						statisticsSent = actionsSent;
				}catch (Exception e) {
					e.printStackTrace();
				}
					
					deleteSentActions();
				}
			}
		} else
			Log.d("Statistics", "Send Actions As Batch Canceled: No Internet");
	}
	
	
	
	/**
	 * Uploads StatisticsTopItem rows one request each, following the same rules as sendActions but
	 * with statisticsSentTopItem and deleteSentActionsTopItem.
	 */
	public static void sendActionsTopItem() {
		Log.d("Statistics", "sendActions");
		boolean hasInternetConnection = Server.isOnline(AppDelegate.getInstance().getApplicationContext());
		if (hasInternetConnection) {
			Log.d("Statistics", "Sending Actions Top Item :");
			AppData appData = AppDelegate.getInstance().getAppData();
			if (appData.id_user != null) {
				List<Hashtable<String, Object>> statisticList = getActionsTopItem();
				Log.d("Statistics", "Using List: " + statisticList);
				statisticsSentTopItem = new ArrayList<Integer>();
				if (statisticList != null && !statisticList.isEmpty() && statisticList.size() > 0) {
					for (Hashtable<String, Object> statistic : statisticList) {
						try {
							Object recordId = statistic.remove("record_id");
							AppDelegate.getInstance().doNetworkOperation(Server.STATISTICS_ACTION_TOP_ITEM, statistic, null);
							statisticsSentTopItem.add(Integer.parseInt(recordId.toString()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					deleteSentActionsTopItem();
				}
			}
		} else
			Log.d("Statistics", "Send Actions Canceled: No Internet");
	}
	
	/**
	 * Uploads view rows one request each. It shares statisticsSent and deleteSentActions with the
	 * action senders, which works only because each run replaces the list before filling it and
	 * the views are read from the same Statistics table.
	 */
	public static void sendViews() {
		Log.d("Statistics", "sendViews");
		boolean hasInternetConnection = Server.isOnline(AppDelegate.getInstance().getApplicationContext());
		if (hasInternetConnection) {
			Log.d("Statistics", "Sending Views:");
			AppData appData = AppDelegate.getInstance().getAppData();
			if (appData.id_user != null) {
				List<Hashtable<String, Object>> statisticList = getViews();
				Log.d("Statistics", "Using List: " + statisticList);
				statisticsSent = new ArrayList<Integer>();
				if (statisticList != null && !statisticList.isEmpty() && statisticList.size() > 0) {
					for (Hashtable<String, Object> statistic : statisticList) {
						try {
							Object recordId = statistic.remove("record_id");
							AppDelegate.getInstance().doNetworkOperation(Server.STATISTICS_VIEWS, statistic, null);
							statisticsSent.add(Integer.parseInt(recordId.toString()));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					deleteSentActions();
				}
			}
		} else
			Log.d("Statistics", "Send Actions Canceled: No Internet");
	}
	
	/**
	 * Deletes the rows listed in statisticsSent inside one database transaction. A failing delete
	 * is caught per row, so the others still go through and the transaction is still marked
	 * successful. updateCurrentTransaction then runs after the transaction has ended.
	 */
	private static void deleteSentActions() {
		Log.d("Statistics", "Deleting Sent Transactions");
		DatabaseHelper db = DatabaseHelper.getInstance();
		db.beginTransaction();
		try {
			for (int recordId : statisticsSent) {
				try {
					
					Log.i("Statistics", " recordId " + recordId);
					
					db.deleteRecord("Statistics", "record_id = ?", Integer.toString(recordId));
				}  catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			Log.d("Statistics", "Deleted Sent Transactions");
		}
		updateCurrentTransaction();
	}
	
	/**
	 * StatisticsTopItem counterpart of deleteSentActions; it also advances the transaction number,
	 * which is still derived from the Statistics table.
	 */
	private static void deleteSentActionsTopItem() {
		Log.d("Statistics", "Deleting Sent Transactions");
		DatabaseHelper db = DatabaseHelper.getInstance();
		db.beginTransaction();
		try {
			for (int recordId : statisticsSentTopItem) {
				try {
					db.deleteRecord("StatisticsTopItem", "record_id = ?", Integer.toString(recordId));
				}  catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			Log.d("Statistics", "Deleted Sent Transactions");
		}
		updateCurrentTransaction();
	}
	
	/**
	 * Sets the next transaction number from the last Statistics row in record_id order: a last
	 * idtransaccion of "7" gives "8", and an empty table gives "1". A non-numeric or null value in
	 * that column makes Integer.parseInt throw.
	 */
	public static void updateCurrentTransaction() {
		DatabaseHelper db = DatabaseHelper.getInstance();
		Cursor cursor = db.executeQuery("SELECT idtransaccion FROM Statistics ORDER BY record_id");
		String new_transaction;
		if (cursor.moveToLast()) {
			String idTransaction = cursor.getString(cursor.getColumnIndex("idtransaccion"));
			int lastTransaction = Integer.parseInt(idTransaction);
			new_transaction = Integer.toString(lastTransaction + 1);
		} else {
			new_transaction = "1";
		}
		cursor.close();
		saveCurrentTransaction(new_transaction);
	}
	
	/**
	 * Writes the transaction number into the AppData table: if a row exists, all rows are updated
	 * (null where clause), otherwise one row is inserted. Both steps share one database
	 * transaction, and the read of AppData happens only after it ends.
	 */
	private static void saveCurrentTransaction(String currentTransaction) {
		DatabaseHelper db = DatabaseHelper.getInstance();
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("current_transaction", currentTransaction);
			Cursor cursor = db.executeQuery("SELECT current_transaction FROM AppData");
			if (cursor.moveToNext()) {
				db.updateRecord("AppData", cv, null);
			} else {
				db.insertRecord("AppData", null, cv);
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (RuntimeException e) {
			throw e;
		}finally {
			db.endTransaction();
		}
		DatabaseManager.getAppData();
	}
	
	/**
	 * Returns the idtransaccion of the last Statistics row as stored, without incrementing it, or
	 * "1" when the table is empty; the caller supplies the DatabaseHelper.
	 */
	public static String getLastTransaction(DatabaseHelper db){
		String idTransaction;
		Cursor cursor = db.executeQuery("SELECT idtransaccion FROM Statistics ORDER BY record_id");
		if (cursor.moveToLast()) {
			idTransaction = cursor.getString(cursor.getColumnIndex("idtransaccion"));
		}else{
			idTransaction = "1";
		}
		cursor.close();
		return idTransaction;
	}
	
	/**
	 * Sends the list of catalogue items installed on the device together with the user,
	 * transaction and container ids. Any exception, including one from building the list, is
	 * caught and printed, so nothing is retried.
	 */
	public static void sendAppsInstalled(){
		boolean hasInternetConnection = Server.isOnline(AppDelegate.getInstance().getApplicationContext());
		if (hasInternetConnection) {
			Log.d("Statistics", "sendAppsInstalled");
			try {
				AppData appData = AppDelegate.getInstance().getAppData();
				if (appData.id_user != null) {
					Hashtable<String, Object> params = new Hashtable<String, Object>();
					params.put("idtransaccion", appData.current_transaction);
					params.put("idapps", getAppInstalledForStatistics());
					params.put("idusuario", appData.id_user);
					params.put("idcontenedor",appData.container_id);
					AppDelegate.getInstance().doNetworkOperation(Server.STATISTICS_INSTALLED_APPS, params, null);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Log.d("Statistics", "sendAppsInstalled Canceled: No Internet");
		}	
	}


	/**
	 * Joins the keys of getPackagesList whose package is installed into a comma-separated string.
	 * For example, entries 5 mapped to an uninstalled package and 9 mapped to an installed one
	 * give "9". Hashtable iteration order is unspecified, so the result does not follow the
	 * position order of the query.
	 */
	private static String getAppInstalledForStatistics(){
		String appinstalled = "";
		Hashtable<Integer, String> packageList = getPackagesList();
		boolean first = true;
		for (Map.Entry<Integer, String> entry : packageList.entrySet()) {
			try{
				ApplicationInfo info = AppDelegate.getInstance().getPackageManager().getApplicationInfo(entry.getValue(), 0);
				PackageInfo pinfo = AppDelegate.getInstance().getPackageManager().getPackageInfo(entry.getValue(), 0);
				if(info != null && pinfo != null){
					if(first){
						appinstalled = new StringBuffer(appinstalled).append(entry.getKey()).toString();
					}else{
						appinstalled = new StringBuffer(appinstalled).append(",").append(entry.getKey()).toString();
					}
					first = false;
				}

			}catch(PackageManager.NameNotFoundException e){ }
		}
		return appinstalled;
	}


	/**
	 * Maps each Item row's itemId to its id column. Rows with a null id are skipped, a repeated
	 * itemId keeps the last value read, and if the itemId column does not exist the map stays
	 * empty.
	 */
	private static Hashtable<Integer, String> getPackagesList(){
		Hashtable<Integer, String> packageList = new Hashtable<Integer, String>();
		DatabaseHelper db = DatabaseHelper.getInstance();
		Cursor cursor = db.executeQuery("SELECT * FROM Item ORDER BY position");
		while (cursor.moveToNext()){
			try {
				int index = cursor.getColumnIndex("itemId");
				if (index != -1) {
					int key = cursor.getInt(index);
					String value = cursor.getString(cursor.getColumnIndex("id"));
					if(value != null){
						packageList.put(key,value);
					}
				}
			}catch(Exception e){ e.printStackTrace() ;}
		}
		cursor.close();
		return packageList;
	}


	/**
	 * Schedules a StatisticReceiver broadcast three minutes from now (3*60*1000 = 180000 ms)
	 * carrying the package name and item id. The item id is the PendingIntent request code and
	 * FLAG_UPDATE_CURRENT is set, so a second call for the same item updates the extras and
	 * replaces the pending alarm rather than adding another.
	 */
	public static void startServiceForStatistic(Context context, String appIdPaquete, int itemId){
		
		Log.d("StatisticsInstalledFromContainer", "Iniciando estadística para checar la instalación de la aplicación "+appIdPaquete+" desde "
				+ "Contenedor con el idItem "+itemId);
		
		Long time = new GregorianCalendar().getTimeInMillis()+3*60*1000;		
		Intent intentAlarm = new Intent(context, StatisticReceiver.class);
		intentAlarm.putExtra("packageName", appIdPaquete);
		intentAlarm.putExtra("idItem", itemId);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, PendingIntent.getBroadcast(context,itemId, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
	
		Log.d("StatisticsInstalledFromContainer", "Ejecución dentro de: 3 minutos"
				+ "\na las: "+DateUtils.formattedSQLLiteDate(time));

	}
		/**
		 * Schedules a push statistic broadcast after localInterval milliseconds, unless the push
		 * statistics setting excludes it. A setting of none drops everything, openings drops
		 * downloadFromPush actions, installs drops open actions, and all or any value outside 0 to
		 * 3 keeps them. The 3 passed with the key equals PushStatisticsControl.all.
		 */
		public static void startPushStatistic(Context context, String transaction_id, int action_id, int last_attempt, String push_id, String app_id, String date, int localInterval) {
		//Revisar configuración para mandar las estadísticas push y salir si éstas se encuentran desactivadas o si se trata de una instalación y la configuración sólo es para aperturas o viceversa
		UserPreferences userPreferences = new UserPreferences(context);
		boolean mustExit = false;
		int statPushConfig = userPreferences.getConfiguration("stat_push_install_enabled", 3);
		switch (statPushConfig){
			case PushStatisticsControl.none:
				Log.d("StatisticsPush", "Configuración de estadísticas Push: Ninguna");
				mustExit = true;
				break;
			case PushStatisticsControl.openings:
				Log.d("StatisticsPush", "Configuración de estadísticas Push: Sólo aperturas");
				if (action_id == IdAction.downloadFromPush){
					Log.d("StatisticsPush", "Descartando estadística de instalación con el transaction_id: "+transaction_id);
					mustExit = true;
				}
				break;
			case PushStatisticsControl.installs:
				Log.d("StatisticsPush", "Configuración de estadísticas Push: Sólo instalaciones");
				if (action_id == IdAction.open){
					Log.d("StatisticsPush", "Descartando estadística de apertura con el transaction_id: "+transaction_id);
					mustExit = true;
				}
				break;
			case PushStatisticsControl.all:
				Log.d("StatisticsPush", "Configuración de estadísticas Push: Todas");
				break;
		}
		
		if (!mustExit) {
			// The stat_push_install_retries setting becomes the attempt_limit carried by the
			// broadcast, which updatePushStatisticAttempt compares against.
			int attempt_limit = userPreferences.getConfiguration("stat_push_install_retries", 1);
			
			Long time = new GregorianCalendar().getTimeInMillis() + localInterval;
			Intent intentAlarm = new Intent(context, StatisticReceiver.class);
			
			// Open actions are marked to be sent directly, while every other action gets fromPush
			// plus the check interval, so the receiver can tell the two flows apart.
			if (action_id == IdAction.open)
				intentAlarm.putExtra("sendStatistic", true);
			else {
				intentAlarm.putExtra("fromPush", true);
				intentAlarm.putExtra("checkInterval", localInterval);
			}
			
			intentAlarm.putExtra("transaction_id", transaction_id);
			intentAlarm.putExtra("action_id", action_id);
			intentAlarm.putExtra("last_attempt", last_attempt);
			intentAlarm.putExtra("attempt_limit", attempt_limit);
			intentAlarm.putExtra("push_id", push_id);
			intentAlarm.putExtra("app_id", app_id);
			intentAlarm.putExtra("date", date);
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// The request code is the hash of transaction_id, so transaction_id must not be null;
			// rescheduling the same transaction replaces the earlier alarm.
			alarmManager.set(AlarmManager.RTC_WAKEUP, time, PendingIntent.getBroadcast(context, transaction_id.hashCode(), intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));
			// Used only for the log: an interval of 900000 ms gives 15 minutes, and date is
			// treated as seconds, so a non-numeric date throws NumberFormatException after the
			// alarm is already set.
			long testminutes = localInterval / 1000 / 60;
			Long testDate = Long.parseLong(date) * 1000;
			Log.d("StatisticsPush", "Iniciando estadística push"
					+ "\ntransaction_id: " + transaction_id
					+ "\naction_id: " + action_id
					+ "\nlast_attempt: " + last_attempt
					+ "\nattempt_limit: " + attempt_limit
					+ "\npush_id: " + push_id
					+ "\napp_id: " + app_id
					+ "\ndate: " + date
					+ "\ntestDate: " + DateUtils.formattedSQLLiteDate(testDate)
					+ "\nEjecución dentro de: "+testminutes+" minutos"
					+ "\na las: " + DateUtils.formattedSQLLiteDate(time));
		}	}
	
	/**
	 * Builds a five-character string of digits, keeping leading zeros, such as "08312". nextInt(9)
	 * returns values 0 to 8, so the digit 9 never appears.
	 */
	public static String getRandomFive() {
		Random number = new Random();
		int firstDigit = number.nextInt(9);
		int secondDigit = number.nextInt(9);
		int thirdDigit = number.nextInt(9);
		int fourthDigit = number.nextInt(9);
		int fifthDigit = number.nextInt(9);
		String result = new StringBuilder(Integer.toString(firstDigit))
				.append(Integer.toString(secondDigit))
				.append(Integer.toString(thirdDigit))
				.append(Integer.toString(fourthDigit))
				.append(Integer.toString(fifthDigit))
				.toString();
		return result;
	}
	
	/**
	 * Stores the visible items as one view row: null entries are skipped and the rest are joined
	 * with commas, so ["12", null, "40"] becomes "12,40". A null or empty list stores nothing.
	 */
	public static void saveViewsForStatistics(List<String> visibleItems) {
		StringBuffer itemsVisible = new StringBuffer();
		if (visibleItems != null && visibleItems.size() > 0) {
			for (int i = 0; i < visibleItems.size(); i++) {
				String item = visibleItems.get(i);
				if (item != null) {
					if (itemsVisible.length() > 0) itemsVisible.append(",");
					itemsVisible.append(item);
				}
			}
			addNew(itemsVisible.toString());
		}
	}
	
	/**
	 * Runs the uploads in a fixed order: queued actions as a batch, then top items, then views,
	 * then read push notifications. Each step checks the connection and the user id on its own, so
	 * one that finds no user id or no connection does not stop the rest.
	 */
	public static void sendAll() {
		sendActionsAsBatch();//Envía acciones anteriores
		sendActionsTopItem();
		sendViews();
		sendAllReadNotification();
	}
	
	/**
	 * Setting values whose meaning is held by code outside this class; only the numbers are
	 * defined here.
	 */
	public static class NoUsedAppControl {
		public static final int none = 0;
		public static final int completed_period = 1;
	}
	
	public static class UniqueUserControl {
		public static final int none = 0;
		public static final int completed_period = 1;
		public static final int open_app = 2;
		public static final int open_app_and_action_widget = 3;
	}
	
	/**
	 * Values of the stat_push_install_enabled setting that startPushStatistic switches on to
	 * decide which push statistics to schedule.
	 */
	public static class PushStatisticsControl {
		public static final int none = 0;
		public static final int installs = 1;
		public static final int openings = 2;
		public static final int all = 3;
	}
	
}
