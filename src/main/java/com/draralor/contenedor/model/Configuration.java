/*
 * Parses a server configuration response and writes its settings into user preferences.
 * retrieveData looks up four optional sections (config, services, stats and rpimages) and hands
 * each to its nested parser. Each parser reads every value with a fallback default and stores it
 * through the preferences held by AppDelegate. Stats and image sections are arrays of entries
 * keyed by id, so their preference keys are built by prefixing the id to the suffix constants
 * declared here. After the sections, the configuration cache date is reset; a section that throws
 * skips that reset.
 */
package com.draralor.contenedor.model;

import android.util.Log;

import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.JSONResponse;
import com.draralor.contenedor.utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one parser per response section; ItemsConfiguration and ItemsServices keep the strings
 * they last read, overwritten on each parse.
 */
public class Configuration extends JSONResponse {

	private static final long serialVersionUID = 1L;
	
	public ItemsConfiguration itemsConfiguration = new ItemsConfiguration();
	public ItemsServices itemsServices = new ItemsServices();
	public StatisticsConfiguration statisticsConfiguration = new StatisticsConfiguration();
	public ImagesConfiguration imagesConfiguration = new ImagesConfiguration();
	/**
	 * Created anew from the application context on each retrieveData call and used only for the
	 * cache-date reset. The section parsers write through AppDelegate's preferences instead.
	 */
	private UserPreferences userPreferences;
	
	/**
	 * HTTPS, PORT, PUSH_TIME and URL serve both as JSON field names and as preference keys.
	 * CONTENEDOR_VERSION is only a preference key; its JSON field is versionContenedor.
	 */
	public static final String HTTPS = "https";
	public static final String PORT = "port";
	public static final String PUSH_TIME = "pushTime";
	public static final String URL = "url";
	public static final String CONTENEDOR_VERSION = "contenedorVersion";
	
	/**
	 * Buscador
	 */
	public static final String HAS_SEARCH = "busqueda";
	public static final String URL_SEARCH = "busquedaURL";

	/**
	 * Juegos
	 */
	public static final String HAS_GAMES = "juegos";
	public static final String URL_GAMES = "juegosPath";
	
	/**
	 * Mi Telcel
	 */
	public static final String HAS_MI_TELCEL = "miTelcel";
	/**
	 * These two are only preference keys; their JSON values come from consultaSaldo and
	 * consultaSaldoPath.
	 */
	public static final String HAS_MI_TELCEL_SALDO = "miTelcelSaldo";
	public static final String URL_MI_TELCEL = "miTelcelPath";
	/**
	 * The same string is the JSON field and the preference key for the services token.
	 */
	public static final String TOKEN = "token";
	/**
	 * Música
	 */
	public static final String HAS_MUSIC = "musica";
	public static final String URL_MUSIC = "musicaPath";
	
	/**
	 * Estadísticas
	 */
	public static final String _STAT_ID = "_id";
	/**
	 * Suffixes appended to an entry id to build its preference keys; for example, id NoUsedApps
	 * with _STAT_URL gives NoUsedApps_url. Stats entries use _STAT_ENABLED and image entries use
	 * _ENABLED.
	 */
	public static final String _STAT_URL = "_url";
	public static final String _STAT_RETRIES = "_retries";
	public static final String _STAT_INTERVAL = "_interval";
	public static final String _STAT_TIME_OUT = "_timeout";
	public static final String _ENABLED = "_enabled";
	public static final String _STAT_PERIOD = "_statsPeriod";
	public static final String _STAT_ENABLED = "_statsEnabled";

	/**
	 * Fixed keys for the RegistryPushByPackageId entry, which skips the id-prefixed scheme;
	 * STAT_ID stores that entry's id.
	 */
	public static final String STAT_PUSH_INSTALL_URL = "stat_push_install_url";
	public static final String STAT_PUSH_INSTALL_RETRIES = "stat_push_install_retries";
	public static final String STAT_PUSH_INSTALL_INTERVAL = "stat_push_install_interval";
	public static final String STAT_PUSH_INSTALL_TIMEOUT = "stat_push_install_timeout";
	public static final String STAT_PUSH_INSTALL_ENABLED = "stat_push_install_enabled";
	public static final String STAT_ID = "push_id";
	/**
	 * Same strings as the ids StatisticsConfiguration gives built-in default URLs.
	 */
	public static final String NO_USED_APPS = "NoUsedApps";
	public static final String UNIQUE_ID ="InfIdUnico";
	
	/**
	 * Sections run in the order config, services, stats, images. When retrieveObject gives null
	 * for a key, that parser is skipped and its earlier preferences stay as they were. A
	 * JSONException or NumberFormatException from any parser propagates and skips the later
	 * sections.
	 */
	@Override
	public void retrieveData(final JSONObject aJsonObj) throws JSONException {
		userPreferences = new UserPreferences(AppDelegate.getInstance().getApplicationContext());
		
		JSONObject configuracion = retrieveObject(aJsonObj, "config", null);
		if (configuracion != null) {
			Log.i("configuration  save", configuracion + "");
			itemsConfiguration.retrieveData(configuracion);
		}

		/**
		 * Buscador, juegos, Mi Telcel 
		 */
		JSONObject servicios = retrieveObject(aJsonObj, "services", null);
		if (servicios != null) {
			Log.i("configuration  save", servicios + "");
			itemsServices.retrieveData(servicios);
		}
		

		/**
		 * Estadísticas
		 */
		JSONObject estadisticas = retrieveObject(aJsonObj, "stats", null);
		if (estadisticas != null) {

			Log.d("StatisticsConfiguration", "Configuración de estadísticas existente");

			// isNull is true both for an absent key and for a JSON null, so either case logs the
			// empty-configuration message.
			if (!estadisticas.isNull("Estadisticas")) {

				Log.d("StatisticsConfiguration", "Obteniendo arreglo de estadísticas");

				JSONArray estadisticasArray = null;
				// getJSONArray throws when the value is not an array. The catch leaves the array
				// null, so the error branch logs it instead of aborting the whole parse.
				try {
					estadisticasArray = estadisticas.getJSONArray("Estadisticas");
				} catch(Exception ex) {
					ex.printStackTrace();
				}

				if (estadisticasArray != null) {
				
					Log.d("StatisticsConfiguration", "Obteniendo configuración de estadísticas: \n" + estadisticasArray);
					statisticsConfiguration.retrieveData(estadisticasArray);

				} else {
					Log.d("StatisticsConfiguration", "Error al obtener arreglo de estadísticas");
				}

			} else {
				Log.d("StatisticsConfiguration", "La configuración de estadísticas está vacía");
			}

		} else {
			Log.d("StatisticsConfiguration", "No hay configuración de estadísticas");
		}
		
		//PushImages
		JSONObject rpImages = retrieveObject(aJsonObj, "rpimages", null);
		if (rpImages != null){
			Log.d("Push2.0", "Configuración de imágenes existente");

			// Same checks as the stats block: a missing, null or non-array Imagenes value is
			// logged and skipped.
			if (!rpImages.isNull("Imagenes")) {

				Log.d("Push2.0", "Obteniendo arreglo de configuración de imágenes");

				JSONArray imagenesArray = null;
				try {
					imagenesArray = rpImages.getJSONArray("Imagenes");
				} catch(Exception ex) {
					ex.printStackTrace();
				}

				if (imagenesArray != null) {

					Log.d("Push2.0", "Obteniendo configuración de imágenes");
					imagesConfiguration.retrieveData(imagenesArray);

				} else {
					Log.d("Push2.0", "Error al obtener arreglo de configuración de imágenes");
				}

			} else {
				Log.d("Push2.0", "La configuración de imágenes está vacía");
			}
		} else {
			Log.d("Push2.0", "No hay configuración de imágenes");
		}

		/**
		 * Restablecer fecha
		 */
		userPreferences.setCacheDateForService("CACHE_DATE_CONFIGURATION", true);
		
	}


	/**
	 * Parses the config section: each value is read as a string with a default, then converted
	 * where needed and stored in preferences.
	 */
	public static class ItemsConfiguration extends JSONResponse {
	
		private static final long serialVersionUID = 1L;
		
		public String https, pushTime, port, url, versionContenedor;
		public String reviewTime;
		
		@Override
		public void retrieveData(final JSONObject aJsonObj) throws JSONException {
			// Defaults apply per field. A config object holding only port still stores http,
			// pushTime 30, reviewTime 20 and the default url and version.
			https = retrieveString(aJsonObj, HTTPS, "0");
			port = retrieveString(aJsonObj, PORT, "8280");
			pushTime = retrieveString(aJsonObj, PUSH_TIME, "30");
			reviewTime = retrieveString(aJsonObj, "reviewTime", "20");
			url = retrieveString(aJsonObj, URL, "config-server.example");
			versionContenedor = retrieveString(aJsonObj, "versionContenedor", "7");
			
			Log.i("retrive_data_aJsonObj", versionContenedor+" "+https + " " + port + " " + pushTime + " "+reviewTime+" "+url);
			
			UserPreferences preferences = AppDelegate.getInstance().getPreferences();
						
			// Only the value 1 selects https; 0, 2 or any other integer gives http. A non-numeric
			// string throws NumberFormatException out of retrieveData, so later settings are not
			// stored.
			preferences.setConfiguration(HTTPS, Integer.parseInt(https) == 1 ? "https" : "http");			
			preferences.setConfiguration(PORT, port);
			// pushTime is passed to preferences as an int while port is passed as a string.
			preferences.setConfiguration(PUSH_TIME, Integer.parseInt(pushTime));
			preferences.setConfiguration(URL, url);
			preferences.setConfiguration(CONTENEDOR_VERSION, versionContenedor);
			// reviewTime is not stored under a configuration key; it becomes the configuration
			// update interval, 20 when absent.
			preferences.setUpdateIntervalForConfiguration(Integer.parseInt(reviewTime));
		}
	}
	
	/**
	 * Buscador, juegos, Mi Telcel 
	 */
	public static class ItemsServices extends JSONResponse {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Hold the raw strings last read, before their conversion to booleans and ints.
		 */
		public String busqueda, juegos, busquedaURL, juegosFrequency, miTelcel, miTelcelPath, juegosPath;
		public String music, musicFrequency, musicPath, ideasFrequency,token;
		
		/**
		 * Reads search, games, balance, music, ideas and token settings in that order. Each flag
		 * becomes true only when its string parses to 1. A non-numeric flag or frequency throws
		 * NumberFormatException, leaving every setting after it unwritten.
		 */
		@Override
		public void retrieveData(final JSONObject aJsonObj) throws JSONException {
			UserPreferences preferences = AppDelegate.getInstance().getPreferences();
			
			//Search
			busqueda = retrieveString(aJsonObj, HAS_SEARCH, "0");
			busquedaURL = retrieveString(aJsonObj, URL_SEARCH, "http://www.google.com/search?lr_google=lang_es&hl_google=es&client_google=google-csbe&ie_google=latin1&sky=ee&num=10&q=");
			preferences.setConfiguration(HAS_SEARCH, Integer.parseInt(busqueda) == 1);
			preferences.setConfiguration(URL_SEARCH, busquedaURL);
			
			//Games
			juegos = retrieveString(aJsonObj, HAS_GAMES, "0");
			juegosFrequency = retrieveString(aJsonObj, "juegosFrequency", "7");
			juegosPath = retrieveString(aJsonObj, URL_GAMES, "/games/1.0/gameloft/");
			preferences.setConfiguration(HAS_GAMES, Integer.parseInt(juegos) == 1);
			preferences.setConfiguration(URL_GAMES, juegosPath);
			preferences.setUpdateIntervalForGames(Integer.parseInt(juegosFrequency));
			
			Log.i("retrive_data_aJsonObj ",busqueda+" "+busquedaURL+" "+juegos+" "+juegosFrequency+" "+juegosPath);
			
			//MiTelcel
			miTelcel = retrieveString(aJsonObj, "consultaSaldo", "0");
			// Balance settings are read from consultaSaldo and consultaSaldoPath but stored under
			// the miTelcelSaldo and miTelcelPath keys.
			miTelcelPath = retrieveString(aJsonObj, "consultaSaldoPath", "/contenedorBackend/service/consultas/obtenSaldo");
			preferences.setConfiguration(HAS_MI_TELCEL_SALDO, Integer.parseInt(miTelcel) == 1);
			preferences.setConfiguration(URL_MI_TELCEL, miTelcelPath);

			//Music
			music = retrieveString(aJsonObj, HAS_MUSIC, "0");
			// The frequency field is musicaFrequency, while the flag and path use the musica and
			// musicaPath constants.
			musicFrequency = retrieveString(aJsonObj, "musicaFrequency", "7");
			musicPath = retrieveString(aJsonObj, URL_MUSIC, "/music/1.0/mx/");
			preferences.setConfiguration(HAS_MUSIC, Integer.parseInt(music) == 1);
			preferences.setConfiguration(URL_MUSIC, musicPath);
			preferences.setUpdateIntervalForMusic(Integer.parseInt(musicFrequency));
			
			
			// Ideas has only an update interval, read from widgetIdeasFrequency with default 7.
			ideasFrequency = retrieveString(aJsonObj, "widgetIdeasFrequency", "7");
			preferences.setUpdateIntervalForIdeas(Integer.parseInt(ideasFrequency));
			
			// The fallback token is computed before the lookup even when the JSON carries a token,
			// so Tools.getLocaleData and getUserCountry run on every call.
			token = retrieveString(aJsonObj, "token", Tools.getLocaleData(Tools.getUserCountry(1)).access_token);
			preferences.setConfiguration(TOKEN, token);
			
			Log.i("retrive_data_aJsonObj ",miTelcel+" "+miTelcelPath+" "+music+" "+musicFrequency+" "+musicPath);
		}
	}
	
	/**
	 * Estadísticas
	 */
	public static class StatisticsConfiguration extends JSONResponse {
		/**
		 * Entry ids that get a built-in default URL; any other id gets an empty URL unless its
		 * entry has a url field.
		 */
		private static final String INF_ID_UNICO = "InfIdUnico";
		private static final String NO_USED_APPS = "NoUsedApps";
		private static final long serialVersionUID = 1L;
		private static final String REGISTRY_PUSH_BY_PACKAGE_ID = "RegistryPushByPackageId";
		
		/**
		 * Processes entries in array order, so a later entry with the same id overwrites the keys
		 * of an earlier one. getJSONObject throws JSONException for an element that is not an
		 * object, which ends the loop and propagates.
		 */
		@Override
		public void retrieveData(final JSONArray jsonArray) throws JSONException {
			
			for (int i = 0; i < jsonArray.length(); i++) {
								
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				String id = retrieveString(jsonObject, "id", null);
				
				// Entries without an id are skipped and write nothing.
				if (id != null) {
					
					String tmpURL = "";

					if(id.equals(REGISTRY_PUSH_BY_PACKAGE_ID)) {
						
						tmpURL = retrieveString(jsonObject, "url", "http://config-server.example:8280/estadisticas/1.0.0/RegistryPushByPackageId");
						
					} else if(id.equals(NO_USED_APPS)) {
						
						tmpURL = retrieveString(jsonObject, "url", "http://config-server.example:8280/estadisticas/1.0.0/NoUsedApps");
						
					} else if(id.equals(INF_ID_UNICO)) {
						
						tmpURL = retrieveString(jsonObject, "url", "http://config-server.example:8280/estadisticas/1.0.0/InfIdUnico");
						
					}

					// Defaults when fields are absent: 2 retries, interval 1440, timeout 90000,
					// enabled 1 and period 5184000.
					int tmpRetries = retrieveInt(jsonObject, "retries", 2);
					int tmpInterval = retrieveInt(jsonObject, "interval", 1440);
					int tmpTimeOut = retrieveInt(jsonObject, "timeout", 90000);
					int tmpEnabled = retrieveInt(jsonObject, "statsEnabled", 1);
					int tmpPeriod = retrieveInt(jsonObject, "periodicidadEnvio", 5184000);
					
					UserPreferences preferences = AppDelegate.getInstance().getPreferences();
					
					// RegistryPushByPackageId writes to the fixed STAT_PUSH_INSTALL_* keys and
					// does not store the period. Every other id writes seven keys prefixed with
					// the id; NoUsedApps, for example, gives NoUsedApps_id through
					// NoUsedApps_statsPeriod.
					if(id.equals(REGISTRY_PUSH_BY_PACKAGE_ID)) {
						
						preferences.setConfiguration(STAT_ID, id);
						preferences.setConfiguration(STAT_PUSH_INSTALL_URL, tmpURL);
						preferences.setConfiguration(STAT_PUSH_INSTALL_RETRIES, tmpRetries);
						preferences.setConfiguration(STAT_PUSH_INSTALL_INTERVAL, tmpInterval);
						preferences.setConfiguration(STAT_PUSH_INSTALL_TIMEOUT, tmpTimeOut);
						preferences.setConfiguration(STAT_PUSH_INSTALL_ENABLED, tmpEnabled);

					} else {
					
						preferences.setConfiguration(id + _STAT_ID, id);
						preferences.setConfiguration(id + _STAT_URL, tmpURL);
						preferences.setConfiguration(id + _STAT_RETRIES, tmpRetries);
						preferences.setConfiguration(id + _STAT_INTERVAL, tmpInterval);
						preferences.setConfiguration(id + _STAT_TIME_OUT, tmpTimeOut);
						preferences.setConfiguration(id + _STAT_ENABLED, tmpEnabled);
						preferences.setConfiguration(id + _STAT_PERIOD, tmpPeriod);
					}
					
					Log.d("StatisticsConfiguration", "Configuración de estadísticas obtenida correctamente:" +
						"\nid: " + id +
						"\nurl: " + tmpURL +
						"\nretries: " + tmpRetries +
						"\ninterval: " + tmpInterval +
						"\ntimeout: " + tmpTimeOut +
						"\nstatsEnabled: " + tmpEnabled);
				}
			}
		}
	}
	
	/**
	 * Imagenes
	 */
	public static class ImagesConfiguration extends JSONResponse {
	
		private static final long serialVersionUID = 1L;
		
		/**
		 * Like the stats parser but with no URL or period. Each entry with an id stores retries,
		 * interval, timeout and enabled under id-prefixed keys, with enabled using the _enabled
		 * suffix. Non-object elements throw JSONException and entries without an id are skipped.
		 */
		@Override
		public void retrieveData(final JSONArray jsonArray) throws JSONException {
			
			for (int i = 0; i < jsonArray.length(); i++) {
								
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				String id = retrieveString(jsonObject, "id", null);
				
				if (id != null) {

					// Defaults differ from the stats entries: 3 retries, interval 10, timeout 5000
					// and enabled 1.
					int tmpRetries = retrieveInt(jsonObject, "retries", 3);
					int tmpInterval = retrieveInt(jsonObject, "interval", 10);
					int tmpTimeOut = retrieveInt(jsonObject, "timeout", 5000);
					int tmpEnabled = retrieveInt(jsonObject, "statsEnabled", 1);
					
					UserPreferences preferences = AppDelegate.getInstance().getPreferences();
					preferences.setConfiguration(id + _STAT_RETRIES, tmpRetries);
					preferences.setConfiguration(id + _STAT_INTERVAL, tmpInterval);
					preferences.setConfiguration(id + _STAT_TIME_OUT, tmpTimeOut);
					preferences.setConfiguration(id + _ENABLED, tmpEnabled);
					
					Log.d("Push2.0", "Configuración de imágenes obtenida correctamente:" +
						"\nid: " + id +
						"\nretries: " + tmpRetries +
						"\ninterval: " + tmpInterval +
						"\ntimeout: " + tmpTimeOut +
						"\nenabled: " + tmpEnabled);
				}
			}
		}
	}
}
