/*
 * Builds and sends the app's HTTP service calls. When the class loads, it reads the protocol,
 * host, port and paths from UserPreferences and fills OPERATIONS_PATH, which maps each operation
 * id to a full URL. doNetworkOperation picks a parser, an HTTP method and a response wrapper for
 * the id. performOperation then adds that operation's timeout and encryption flag to the
 * parameters and hands everything to ClienteHttp, which fills the returned ServerResponse. Network
 * failures come back to callers as IOExceptions carrying a localized alert message. The static
 * helpers (direct JSON POST, local IP lookup, connectivity check, two-minute freshness check)
 * stand apart from the operation table.
 */
package com.draralor.contenedor.io;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.ClienteHttp.RESTType;
import com.draralor.contenedor.io.exception.UnknownOperationException;
import com.draralor.contenedor.model.AppData;
import com.draralor.contenedor.model.CPIpush;
import com.draralor.contenedor.model.Configuration;
import com.draralor.contenedor.model.DownloadedForOthers;
import com.draralor.contenedor.model.GamesTop;
import com.draralor.contenedor.model.Items;
import com.draralor.contenedor.model.JSONIdeasVersion;
import com.draralor.contenedor.model.MSISDN;
import com.draralor.contenedor.model.MusicTrack;
import com.draralor.contenedor.model.RecommenderHTML;
import com.draralor.contenedor.model.Share;
import com.draralor.contenedor.model.UserPreferences;
import com.draralor.contenedor.model.UserResponse;
import com.draralor.contenedor.model.WidgetData;
import com.draralor.contenedor.model.mitelcel.BalanceInfo;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class Server
{
	public static final String PASSWORD_KEY = "passwordKey";
	public static final int TIME_OUT_PARAM = 90 *1000;
	
	/**
	 * Parameter key under which performOperation stores the per-operation socket timeout taken
	 * from Operation.getTimeOutByOpId, so ClienteHttp receives it inside the same table as the
	 * request parameters.
	 */
	public static final String  SOCKET_TIME_OUT_SERVICE = "socketTimeOut";
	/**
	 * Parameter key under which performOperation stores the per-operation encryption flag, second
	 * element of the array from Operation.getTimeOutByOpId.
	 */
	public static final String  REQUEST_ENCRYPT = "requestEncrypt";
	
	/**
	 * Assigned once by setupProductionServer from stored preferences; the URLs in OPERATIONS_PATH
	 * are concatenated from these values at that moment, so changing them later does not alter the
	 * table.
	 */
	public static String protocol, domain, port, url_games, url_music;
	private static String url_Mi_Telcel, url_stat_installations_from_push,url_stat_registry_unique_user, url_stat_no_used_apps;
	
	public static final String FOLIO_PARAM = "FOLIO_NUMBER";
	
	public static final String USER_NAME_PARAM = "nombre";	
	public static final String 	USER_LAST_NAME_PARAM = "apellidos";	
	public static final String USER_EMAIL_PARAM = "correo";	
	public static final String USER_PHONE_PARAM = "telefono";
	
	public static final String USER_DEVICE_PARAM = "dispositivo";
	public static final String USER_DEVICEID_PARAM = "deviceId";
	public static final String USER_SO_PARAM  = "SO";			
	public static final String USER_VERSION_PARAM  = "version";	
	public static final String USER_ENVMAIL_PARAM =  "envmail";
	public static final String USER_PASSWORD_PARAM  = "password";
	public static final String USER_UPDATE_REGISTRY_PARAM = "actualizarRegistro";	
	public static final String USER_RECOVER_PASSWORD_PARAM = "recuperar";
	public static final String USER_ID = "idUsuario";
	public static final String USER_REGISTRY_ORIG_PARAM = "origenRegistro";
	
	public static final int OPERATION_GET_INFO_ITEMS = 0;
	public static final int OPERATION_GET_MUSIC_ITEMS = 1;
	public static final int OPERATION_GET_GAME_ITEMS = 2;
	public static final int OPERATION_TO_SHARE = 3;
	public static final int OPERATION_GET_MSISDN = 4;
	public static final int OPERATION_REGISTER_FAVORITES = 6;
	public static final int OPERATION_DOWNLOADED_BY_OTHERS = 7;
	public static final int STATISTICS_ACTION = 8;
	public static final int STATISTICS_VIEWS = 9;	
	public static final int STATISTICS_INSTALLED_APPS = 10;
	public static final int STATISTICS_INSTALLED_FROM_CONTAINER = 11;
	public static final int OPERATION_GET_CONFIGURATION = 12;
	public static final int OPERATION_GET_MI_TELCEL = 14;
	public static final int STATISTICS_ACTION_TOP_ITEM = 15;
	public static final int STATISTICS_ACTION_BATCH = 16;
	public static final int OPERATION_GET_LAST_VERSION_JSON = 17;
	public static final int OPERATION_GET_RECOMMENDER_TABLET_PORTRAIT = 18;	
	public static final int OPERATION_GET_RECOMMENDER_TABLET_LANDSCAPE = 19;
	public static final int OPERATION_GET_RECOMMENDER_PHONE = 20;
	public static final int OPERATION_ACTION_NOTIFICATION_PUSH = 21; 
	public static final int OPERATION_GET_WIDGET_INFO = 22;		
	public static final int OPERATION_SEND_WIDGET_STATISTICS = 23;
	public static final int OPERATION_SEND_INSTALL_FROM_PUSH_STATISTICS = 24;
	public static final int OPERATION_REGISTER_UNIQUE_USER = 25;
	public static final int OPERATION_NO_USED_APPS = 26;
	
	/**
	 * Filled once in the static initializer and read by getOperationUrl; an id with no entry here
	 * makes getOperationUrl throw a RuntimeException.
	 */
	public static Hashtable<Integer, String> OPERATIONS_PATH;
	/**
	 * Each Server instance owns its own client, so cancelNetworkOperations on one instance aborts
	 * only that instance's client.
	 */
	private ClienteHttp clienteHttp = null;
	
	public static final int ERROR_CODE_NO_INTERNET = -1001;
	public static final int ERROR_CODE_TIMEOUT = -1002;
	/**
	 * Freshness window in milliseconds (120000 = two minutes) used by
	 * shouldMakeNewRequestBasedOnOperationDate.
	 */
	private static final long k_TIME_LAPSE_VALID = 120000;
	
	/**
	 * Read in this class only by the log line in getOperationUrl; the static block calls
	 * setupProductionServer whatever its value.
	 */
	public final static boolean USE_TEST_SERVER = false;

	/**
	 * Runs on first use of Server and needs AppDelegate.getInstance() to already return a live
	 * application, because the setup reads preferences through its context.
	 */
	static 
	{
		setupProductionServer();
	}

	/**
	 * Each setting is read with getConfiguration(key, default), so a missing preference falls back
	 * to the literal shown. The three statistics URLs at the end are stored whole rather than
	 * built from protocol, domain and port.
	 */
	private static void setupProductionServer()
	{
		UserPreferences userPreferences = new UserPreferences((AppDelegate.getInstance().getApplicationContext()));
		
		protocol = userPreferences.getConfiguration("https", "http");
		
		domain = userPreferences.getConfiguration("url", "api.container.example");
		port = userPreferences.getConfiguration("port", "8280");
		
		url_games = userPreferences.getConfiguration("juegosPath", "/games/1.0/gameloft/");
		url_music = userPreferences.getConfiguration("musicaPath", "/music/1.0/mx/");
		url_Mi_Telcel = userPreferences.getConfiguration("miTelcelPath", "/contenedor/1.0.0/7.0/ConsultaSaldo");
		
		url_stat_installations_from_push = userPreferences.getConfiguration("stat_push_install_url", "http://api.container.example:8280/estadisticas/1.0.0/RegistryPushByPackageId");
		url_stat_registry_unique_user = userPreferences.getConfiguration("InfIdUnico_url", "http://api.container.example:8280/estadisticas/1.0.0/InfIdUnico");
		url_stat_no_used_apps = userPreferences.getConfiguration("NoUsedApps_url", "http://api.container.example:8280/estadisticas/1.0.0/NoUsedApps");
	
		Log.i("tag_unique_id_user", "url_stat_registry_unique_user "+url_stat_registry_unique_user + " url_stat_no_used_apps "+url_stat_no_used_apps);			
		
		OPERATIONS_PATH = new Hashtable<Integer, String>() {
			{
				String port_complete = ":"+port;
	    		if(port!=null && (port.equals("80") || port.equals(""))){
	    			port_complete = "";
	    		}
				
	    		put(OPERATION_GET_INFO_ITEMS, protocol + "://" + domain + port_complete + "/contenedor/1.0.0/6.5/contenedor_android.json");
		    	put(OPERATION_GET_MUSIC_ITEMS, protocol + "://" + domain + port_complete +url_music+ "category/lanzamientos/general/appid/YOUR_APP_ID");
		    	put(OPERATION_GET_GAME_ITEMS, protocol + "://" + domain + port_complete + url_games);
		    	put(OPERATION_TO_SHARE, protocol + "://" + domain + port_complete + "/contenedor/1.0.0/6.5/compartir.json");
		    	// Unlike most entries, this fixed URL ignores the configured protocol, domain and
		    	// port.
		    	put(OPERATION_GET_MSISDN, "http://headers.carrier.example/rs/header.php");
		    	
		    	//estadisticas
		    	put(OPERATION_REGISTER_FAVORITES, protocol + "://" + domain + port_complete + "/estadisticas/1.0.0/RegistryFavorites");
		    	put(OPERATION_DOWNLOADED_BY_OTHERS, protocol + "://" + domain + port_complete + "/contenedor/1.0.0/7.0/otros_android.json");		    	
		    	put(STATISTICS_ACTION, protocol + "://" + domain + port_complete + "/estadisticas/1.0.0/RegistryAction");
		    	put(STATISTICS_VIEWS, protocol + "://" + domain + port_complete + "/estadisticas/1.0.0/RegistryViews");
		    	put(STATISTICS_INSTALLED_APPS, protocol + "://" + domain + port_complete + "/estadisticas/1.0.0/RegistryInstalledApps");
		    	put(STATISTICS_INSTALLED_FROM_CONTAINER, protocol + "://" + domain + port_complete + "/estadisticas/1.0.0/RegistryContainerInstalls");
		    	
		    	//Configuracion general
		    	put(OPERATION_GET_CONFIGURATION, protocol + "://" + domain + port_complete + "/contenedor/1.0.0/7.0/configuration2_android.json");
		    	
		    	//mi telcel
		    	put(OPERATION_GET_MI_TELCEL, "http://203.0.113.42:40003/contenedorBackend/service/consultas/obtenSaldo");
		    	
		    	//Metricas top 3: Juegos, Musica y Videos
		    	put(STATISTICS_ACTION_TOP_ITEM, protocol + "://" + domain + port_complete + "/estadisticas/1.0.0/RegistryGamesMusic");
		    	
		    	//Actualizar version de ideas json
		    	put(OPERATION_GET_LAST_VERSION_JSON, protocol + "://" + domain + port_complete + "/publishedVersion/1.0/mx/vo/version_android.json");
		    	
		    	//Recomendador
		    	put(OPERATION_GET_RECOMMENDER_TABLET_PORTRAIT, protocol + "://" + domain + port_complete + "/contenedor/1.0.0/7.0/4xn_android.html");
		    	
		    	//estadisticas por lotes
		    	put(STATISTICS_ACTION_BATCH, protocol + "://" + domain + port_complete + "/estadisticas/1.0.0/RegistryActionBatch");

		    	//Recomendador landscape
		    	put(OPERATION_GET_RECOMMENDER_TABLET_LANDSCAPE, protocol + "://" + domain + port_complete + "/contenedor/1.0.0/7.0/6xn_android.html"); 
		    	
		    	//Recomendador phone
		    	put(OPERATION_GET_RECOMMENDER_PHONE, protocol + "://" + domain + port_complete + "/contenedor/1.0.0/7.0/3xn_android.html");
		    	
		    	//Estadisticas de push
		    	put(OPERATION_ACTION_NOTIFICATION_PUSH, protocol + "://" + domain + port_complete + "/estadisticas/1.0.0/RegistryPush");

		    	//Widget
		    	put(OPERATION_GET_WIDGET_INFO, protocol + "://" + domain + port_complete + "/estadisticas/1.0.0/ObtenWidget");		    	
		    	
		    	put(OPERATION_SEND_WIDGET_STATISTICS,protocol + "://" + domain + port_complete + "/estadisticas/1.0.0/ping");
		    	
		    	// These three entries use the complete URLs read from preferences, so their host
		    	// and port can differ from the shared domain and port above.
		    	put(OPERATION_SEND_INSTALL_FROM_PUSH_STATISTICS, url_stat_installations_from_push);  
		    	
		    	put(OPERATION_REGISTER_UNIQUE_USER, url_stat_registry_unique_user);
		    	
		    	put(OPERATION_NO_USED_APPS, url_stat_no_used_apps);
	    	}
	    };
	}
	
	/**
	 * Looks the id up in OPERATIONS_PATH and fails fast with a RuntimeException naming the id when
	 * no URL is registered.
	 */
	public static String getOperationUrl(int opId) 
	{		
		String _url = OPERATIONS_PATH.get(opId);
		if (_url == null)
			throw new RuntimeException("OPERATION PATH NOT DEFINED FOR OP ID: " + opId);
		
		Log.i("USE_TEST_SERVER", "USER TEST SERVER " + Server.USE_TEST_SERVER);

		return _url;
	}
	
	/**
	 * Requires AppDelegate to be initialised, since the client is built from its application
	 * context.
	 */
	public Server()
	{
		clienteHttp = new ClienteHttp(AppDelegate.getInstance().getApplicationContext());
	}
	
	/**
	 * The method defaults to a GET parsed as JSON with no handler, then the switch overrides the
	 * method, the parser object and the response kind per id. Cases that only set POST, such as
	 * the statistics calls, leave operationObject null, so no model parses the reply. An id
	 * missing from both the switch and OPERATIONS_PATH ends in a RuntimeException from
	 * getOperationUrl.
	 */
	public ServerResponse doNetworkOperation(int operationId, Hashtable<String, Object> parameters) throws IOException, com.draralor.contenedor.io.exception.ParsingException, URISyntaxException, UnknownOperationException
	{
		ServerResponse serverResponse = null;
		
		try
		{
			ParsingHandler operationObject = null;
			
			RESTType type = RESTType.GET;
			boolean useJsonServerResponse = true;
			
			switch(operationId)
			{
				case OPERATION_GET_INFO_ITEMS:
					operationObject = new Items();
					break;
					
		    	case OPERATION_GET_MUSIC_ITEMS:
		    		Log.i("itzu Operation", "1");
		    		operationObject = new MusicTrack();
		    		break;
				
		    	case OPERATION_GET_GAME_ITEMS:
		    		Log.i("itzu Operation Games", "2");
		    		operationObject = new GamesTop();
		    		type = RESTType.POST;
		    		break;
				
		    	case OPERATION_TO_SHARE:
		    		Log.i("itzu Operation Share", "3");
		    		operationObject = new Share();
		    		break;
				
		    	case 	OPERATION_REGISTER_FAVORITES:
		    		type = RESTType.POST;
		    		break;
				case STATISTICS_INSTALLED_APPS:
				 
					type = RESTType.POST;
					break;
				
					case STATISTICS_INSTALLED_FROM_CONTAINER:
					type = RESTType.POST;
					break;
				
					case STATISTICS_VIEWS:
						type = RESTType.POST;
						break;
				
					case STATISTICS_ACTION:
					type = RESTType.POST;
					break;
				
					case OPERATION_DOWNLOADED_BY_OTHERS:
						operationObject = new DownloadedForOthers.DownloadedForOthersResponse();
					break;	
				
					// The MSISDN call, the three recommender HTML calls and the push-notification
					// statistic clear useJsonServerResponse, so performOperation wraps their reply
					// in a plain ServerResponse instead of a JSONServerResponse.
					case OPERATION_GET_MSISDN:
					type = RESTType.POST;
					operationObject = new MSISDN();
					useJsonServerResponse = false;
					break;
					
					case OPERATION_GET_CONFIGURATION:
					operationObject = new Configuration();
					break;
					
					case OPERATION_GET_MI_TELCEL:
					type = RESTType.POST;
					operationObject = new BalanceInfo();
					break;
				
					case STATISTICS_ACTION_TOP_ITEM:
					type = RESTType.POST;
					break;
					
					case STATISTICS_ACTION_BATCH:
					type = RESTType.POST;
					break;
				
					case OPERATION_GET_LAST_VERSION_JSON:
					operationObject = new JSONIdeasVersion();
					break;
				
					case OPERATION_GET_RECOMMENDER_TABLET_PORTRAIT:
					type = RESTType.POST;
					operationObject = new RecommenderHTML();	
					useJsonServerResponse = false;
					break;
				
					case OPERATION_GET_RECOMMENDER_TABLET_LANDSCAPE:
					type = RESTType.POST;
					operationObject = new RecommenderHTML();	
					useJsonServerResponse = false;
					break;
					
					case OPERATION_GET_RECOMMENDER_PHONE:
					type = RESTType.POST;
					operationObject = new RecommenderHTML();	
					useJsonServerResponse = false;
					break;
					
					case OPERATION_ACTION_NOTIFICATION_PUSH:
					type = RESTType.POST;
					useJsonServerResponse = false;
					break;
					
					case OPERATION_GET_WIDGET_INFO:
					type = RESTType.POST;
					operationObject = new WidgetData();
					break;
					
					case OPERATION_SEND_WIDGET_STATISTICS:
					type = RESTType.POST;
					break;
					
					case OPERATION_SEND_INSTALL_FROM_PUSH_STATISTICS:
					type = RESTType.POST;
					operationObject = new CPIpush();
					break;
					
					case OPERATION_REGISTER_UNIQUE_USER:
						type = RESTType.POST;						
						operationObject = new UserResponse();
						break;
						
					case OPERATION_NO_USED_APPS:
						type = RESTType.POST;
					    break;
					
			}
			
			// getOperationUrl is called here before the request, so an unregistered id fails at
			// this point without any network traffic.
			Log.d("RequestOperation", "Llamando servicio: \n" + getOperationUrl(operationId) + "\n" + "Con los parámetros: " + parameters);
			
			serverResponse = performOperation(operationId, parameters, operationObject, type, useJsonServerResponse);
		}
		catch(ConnectException e)
		{
			e.printStackTrace();
			Log.d("RequestOperation", "ConnectException en el servicio: "+getOperationUrl(operationId)+":\n"+e);
			Log.d("NetworkOperation", "ConnectException en el servicio: "+getOperationUrl(operationId)+":\n"+e);
			throw new IOException(AppDelegate.getInstance().getResources().getString(R.string.alert_message_serviceNotAvailable));
		}
		catch(SocketTimeoutException e)
		{
			e.printStackTrace();
			Log.d("RequestOperation", "SocketTimeoutException en el servicio: "+getOperationUrl(operationId)+":\n"+e);
			Log.d("NetworkOperation", "SocketTimeoutException en el servicio: "+getOperationUrl(operationId)+":\n"+e);
			throw new IOException(AppDelegate.getInstance().getResources().getString(R.string.alert_message_serviceNotAvailable));
		}
		catch(SocketException e)
		{
			e.printStackTrace();
			Log.d("RequestOperation", "ConnectTimeoutException: en el servicio: "+getOperationUrl(operationId)+":\n"+e);
			Log.d("NetworkOperation", "ConnectTimeoutException: en el servicio: "+getOperationUrl(operationId)+":\n"+e);
			throw new IOException(AppDelegate.getInstance().getResources().getString(R.string.alert_message_serviceNotAvailable));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Log.d("RequestOperation", "IOException en el servicio: "+getOperationUrl(operationId)+":\n"+e);
			Log.d("NetworkOperation", "IOException en el servicio: "+getOperationUrl(operationId)+":\n"+e);
			throw new IOException(AppDelegate.getInstance().getResources().getString(R.string.alert_message_connectionError));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Log.d("RequestOperation", "Exception en el servicio: "+getOperationUrl(operationId)+":\n"+e);
			Log.d("NetworkOperation", "Exception en el servicio: "+getOperationUrl(operationId)+":\n"+e);
			throw e;
		}	
		return serverResponse;
	}
	
	/**
	 * Mutates the caller's parameter table by adding the timeout and encryption entries, or
	 * creates an empty table when null is passed. ClienteHttp.invokeOperation fills serverResponse
	 * in place, and the same object is returned.
	 */
	private ServerResponse performOperation(int operationIndex, Hashtable<String, Object> parameters, ParsingHandler parsingHandler, RESTType type, boolean useJsonServerResponse) throws IOException, com.draralor.contenedor.io.exception.ParsingException, URISyntaxException
	{
		ServerResponse serverResponse;
		
		if (useJsonServerResponse)
			serverResponse = new JSONServerResponse(parsingHandler);
		
		else
			serverResponse = new ServerResponse(parsingHandler);
		
		if(parameters == null)	parameters = new Hashtable<String, Object>();
		
		// The array is read as [Integer socket timeout, Boolean encrypt]; the casts throw
		// ClassCastException if Operation returns other types at those positions.
		Object[] opProperties = Operation.getTimeOutByOpId(operationIndex);		
		parameters.put(SOCKET_TIME_OUT_SERVICE, (Integer)opProperties[0]);
		parameters.put(REQUEST_ENCRYPT, (Boolean)opProperties[1]);
		
		String url = Server.getOperationUrl(operationIndex);
		
		Log.i("itzu_performOperation", url+" "+parameters+" "+serverResponse+" "+type);
				
		clienteHttp.invokeOperation(url, parameters, serverResponse, type);
		
		return serverResponse;
	}

	private void addDefaultParameters(Hashtable<String, Object> parameters)
	{
		parameters.put(USER_SO_PARAM, "Android " + Build.VERSION.SDK);
		parameters.put(USER_DEVICE_PARAM, "AND");
		parameters.put(USER_DEVICEID_PARAM, Build.DEVICE);
		parameters.put(USER_VERSION_PARAM, AppDelegate.getInstance().getAppVersionName());
	}
	
	/**
	 * Delegates to ClienteHttp.abort on this instance's client, so only requests made through this
	 * Server are affected.
	 */
	public void cancelNetworkOperations() 
	{
		clienteHttp.abort();
	}

	/**
	 * Walks every interface and its addresses in enumeration order and returns the first
	 * non-loopback address of an admitted family. An IPv6 zone suffix is cut at '%', so
	 * "fe80::1%wlan0" becomes "fe80::1". Non-admitted addresses are only logged. Returns "" when
	 * nothing matches or any exception occurs.
	 */
	public static String getLocalIpAddress(boolean admitIPv6, boolean admitIPv4) {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ip = inetAddress.getHostAddress();
						if (inetAddress instanceof Inet4Address && admitIPv4) {
							return ip;
						} else if (inetAddress instanceof Inet6Address && admitIPv6) {
							int delim = ip.indexOf('%'); // drop ip6 zone suffix
							return delim < 0 ? ip : ip.substring(
									0, delim);
						} else {
							Log.w("Server getIp",
									"Got ip: " + ip + " but wasn't processed");
						}
					}
				}
			}
		} catch (Exception ex) {
			Log.e("IP Address", ex.toString());
		}
		return "";
	}

	/**
	 * Sends one JSON POST outside ClienteHttp's operation table. The body is mailData as a JSON
	 * object with applicationData nested under "info"; for example, mailData {a:1} and
	 * applicationData {b:2} give {"a":1,"info":{"b":2}}, and any "info" key in mailData is
	 * replaced. Returns the response text, or null on any failure, because every exception,
	 * including a non-200 status, is caught here.
	 */
	public static String callPostServiceMails(String urlPath,
			Hashtable<String, Object> mailData,
			Hashtable<String, Object> applicationData) throws JSONException {
		URL url;
		HttpURLConnection conn = null;
		String response = null;
		JSONObject jsonObj;
		InputStream is = null;

		AppData appData = AppDelegate.getInstance().getAppData();

		try {
			url = new URL(urlPath);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(60000 /* milliseconds */);
			conn.setConnectTimeout(60000 /* milliseconds */);

			conn.setDoInput(true);
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			// Authentication uses the bearer token held in AppData at call time.
			conn.setRequestProperty("Authorization", "Bearer "
					+ appData.access_token);
			conn.setRequestProperty("Content-Type",
					"application/json");

			// The phone-number header is added only when AppData holds a non-null, non-zero
			// number; the container header is added only for a non-zero id.
			if (appData.msisdn != null && appData.msisdn != 0) {
				conn.setRequestProperty("x-Nokia-msisdn",
						Long.toString(appData.msisdn));
			}
			if (appData.container_id != 0) {
				conn.setRequestProperty("idcontenedor",
						"" + appData.container_id);
			}

			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// Stream the body without a fixed length
			conn.setChunkedStreamingMode(0);

			jsonObj = new JSONObject(mailData);
			JSONObject info = new JSONObject(applicationData);
			jsonObj.put("info", info);

			Log.d("RequestOperation",
					"Realizando petición POST: \n" + url + "\n"
							+ "Con los parámetros: " + jsonObj);

			conn.connect();

			OutputStream out = new BufferedOutputStream(
					conn.getOutputStream());
			ClienteHttp cliente = new ClienteHttp(AppDelegate.getInstance()
					.getApplicationContext());
			// Here is the actual POST
			cliente.writeOutputStream(out, jsonObj.toString());
			int httpStatus = conn.getResponseCode();
			// A non-200 status is thrown as ConnectException, but the catch below swallows it, so
			// the caller just receives null.
			if (httpStatus != HttpURLConnection.HTTP_OK) {
				throw new ConnectException("HTTP Status not ok: "
						+ httpStatus + " - " + conn.getResponseMessage());
			}
			is = conn.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			// Each line read is followed by the platform line separator, so a non-empty response
			// always ends with one.
			String NL = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();

			response = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return response;
	}
	
	/**
	 * Returns false when there is no active network (getActiveNetworkInfo gives null); otherwise
	 * returns whether it is connected or in the middle of connecting.
	 */
	public static boolean isOnline(Context context) 
	{
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	/**
	 * A null date means no earlier request was recorded, so a new one is allowed.
	 */
	public static boolean shouldMakeNewRequestBasedOnOperationDate(Date date)
	{
		if(date != null)
		{		
			 Date currentDate = new Date();
			 long timeLapseInMillis = currentDate.getTime() - date.getTime();
			 
			 // Strictly greater than the window. With a date 90 s ago the lapse is 90000, which is
			 // not > 120000, so the result is false; 150 s ago gives true. Exactly 120000 gives
			 // false, and a future date gives a negative lapse and false.
			 return timeLapseInMillis > k_TIME_LAPSE_VALID;
		}
		
		return true;
	}
	

}
