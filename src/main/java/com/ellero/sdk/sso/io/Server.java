/*
 * Maps numeric operation ids to endpoint URL templates, picks an HTTP method and a response parser
 * for each operation, fills the template's placeholders from the caller's parameters and hands the
 * request to a ClienteHttp instance. doNetworkOperation chooses the method and handler, then
 * performOperation wraps the handler in a JSONServerResponse, resolves the URL, adds default
 * parameters and passes everything to invokeOperation. Any failure leaves doNetworkOperation as an
 * IOException carrying a localized message. Static helpers check connectivity, find a non-loopback
 * local address and decide whether a previous result is older than two minutes.
 * cancelNetworkOperations aborts the current HTTP client and replaces it, so later calls go
 * through a fresh client.
 */
package com.ellero.sdk.sso.io;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.ellero.sdk.sso.R;
import com.ellero.sdk.sso.SMSso;
import com.ellero.sdk.sso.io.exception.CancelledOperationException;
import com.ellero.sdk.sso.io.exception.ParsingException;
import com.ellero.sdk.sso.io.exception.UnknownOperationException;
import com.ellero.sdk.sso.model.MSISDN;
import com.ellero.sdk.sso.model.RegistrationTokenResponse;
import com.ellero.sdk.sso.model.ValidateTokenResponse;
import com.ellero.sdk.sso.model.jwm.JWMAppInfoResponse;
import com.ellero.sdk.sso.model.jwm.JWMLoginResponse;
import com.ellero.sdk.sso.model.user.User;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.util.InetAddressUtils;

public final class Server {

	private static final boolean DEBUG_ERRORS = false;
	public static final boolean USE_TEST_SERVER = false;

	public static final int ERROR_CODE_NO_INTERNET 	= -1001;
	public static final int ERROR_CODE_TIMEOUT 		= -1002;
	public static final int NETWORK_OPERATION_ERRORS_LIMIT = -1000;

	public static final String USER_NAME_PARAM = "nombre";
	public static final String USER_LAST_NAME_PARAM = "apellidos";
	public static final String USER_EMAIL_PARAM = "correo";
	public static final String USER_PHONE_PARAM = "USER_PHONE";
	public static final String USER_RECOVER_PASSWORD_PARAM = "recuperar";
	public static final String USER_UPDATE_REGISTRY_PARAM = "actualizarRegistro";
	public static final String USER_ENVMAIL_PARAM = "envmail";

	public static final String USER_SO_PARAM = "SO";
	public static final String USER_DEVICE_PARAM = "dispositivo";
	public static final String USER_DEVICEID_PARAM = "deviceId";
	public static final String USER_VERSION_PARAM = "version";
	public static final String USER_PASSWORD_PARAM = "password";
	public static final String USER_REGISTRY_ORIG_PARAM = "origenRegistro";

	public static final String JWM_DEVICE_PARAM = "jwm_dispositivo";
	public static final String JWM_PASSWORD_PARAM = "pwd";
	public static final String JWM_PACKAGEID_PARAM = "packageId";
	public static final String JWM_FORMAT_PARAM = "format";

	/**
	 * 1000 * 60 * 2 = 120000 ms, the two-minute age limit used by
	 * shouldMakeNewRequestBasedOnOperationDate.
	 */
	private static final long k_TIME_LAPSE_VALID = 1000 * 60 * 2;

	/**
	 * Ids 7 to 13 key templates that use the %c and %j placeholders; performOperation fills those
	 * differently from the %s-only templates keyed by ids 0 to 6.
	 */
	public static final int OPERATION_GET_APP_INFO_JWM = 13;
	public static final int OPERATION_CHECK_REGISTRATION_STATUS_JWM = 12;
	public static final int OPERATION_REGISTER_USER_PROFILE_INFO_JWM = 11;
	public static final int OPERATION_VERIFY_USER_REGISTRATION_JWM = 10;
	public static final int OPERATION_RECOVER_FORGOTTEN_PASSWORD_JWM = 9;
	public static final int OPERATION_REQUEST_USER_REGISTRATION_JWM = 8;
	public static final int OPERATION_LOGIN_JWM = 7;
	


	public static final int OPERATION_GET_MSISDN = 6;
	public static final int OPERATION_VERIFY_USER_REGISTRATION = 2;
	public static final int OPERATION_REGISTER_USER_PROFILE_INFO = 3;
	public static final int OPERATION_RECOVER_FORGOTTEN_PASSWORD = 4;
	public static final int OPERATION_SEND_USAGE_STATISTIC = 5;
	public static final int OPERATION_LOGIN = 0;
	public static final int OPERATION_REQUEST_USER_REGISTRATION = 1;
	
	private ClienteHttp clienteHttp = null;

	static {
		// The OPERATIONS_PATH declaration below has no initializer, so the table assigned here
		// survives; static initializers run in textual order, so adding "= null" there would wipe
		// it.
		setupProductionServer();
	}

	public static Hashtable<Integer,String> OPERATIONS_PATH;

	private static void setupProductionServer()
	{
		// Anonymous Hashtable subclass whose instance initializer fills the table. In each
		// template, %s takes the phone parameter, %c the JWM device code and %j the format query
		// string, all substituted in performOperation.
		OPERATIONS_PATH = new Hashtable<Integer, String>() {
	        {
	            put(OPERATION_LOGIN, "http://api.mobile-portal.example/perfils/autenticar/%s.json");
	            put(OPERATION_REQUEST_USER_REGISTRATION, "http://api.mobile-portal.example/registrar_usuarios/%s.json");
	            put(OPERATION_VERIFY_USER_REGISTRATION, "http://api.mobile-portal.example/registrar_usuarios/%s.json");
	            put(OPERATION_REGISTER_USER_PROFILE_INFO, "http://api.mobile-portal.example/registrar_usuarios/%s.json");
	            put(OPERATION_RECOVER_FORGOTTEN_PASSWORD, "http://api.mobile-portal.example/registrar_usuarios/%s.json");
	            put(OPERATION_LOGIN_JWM,"https://auth-gateway.example/mobile/gw/api/login/%s/%c%j");
	            put(OPERATION_REQUEST_USER_REGISTRATION_JWM, "https://auth-gateway.example/mobile/gw/api/requestPassword/%s/%c%j");
	            put(OPERATION_RECOVER_FORGOTTEN_PASSWORD_JWM, "https://auth-gateway.example/mobile/gw/api/recoverPassword/%s/%c%j");
	            put(OPERATION_VERIFY_USER_REGISTRATION_JWM,"https://auth-gateway.example/mobile/gw/api/login/%s/%c%j");
	            put(OPERATION_REGISTER_USER_PROFILE_INFO_JWM, "https://auth-gateway.example/mobile/gw/api/registration//%s/%c%j");
	            put(OPERATION_CHECK_REGISTRATION_STATUS_JWM, "https://auth-gateway.example/mobile/gw/api/checkRegistrationStatus//%s/%c%j");
	            put(OPERATION_GET_APP_INFO_JWM, "https://auth-gateway.example/mobile/gw/api/appInfo/%c%j");

	            
	            put(OPERATION_SEND_USAGE_STATISTIC, "http://api.mobile-portal.example/logs/generar/1.json");
	            put(OPERATION_GET_MSISDN, "http://www.carrier-portal.example/rs/header.php");
	            
	        }
	    };
	}


	/**
	 * Throws a RuntimeException for an id with no template; when reached through
	 * doNetworkOperation, that exception is caught and rethrown as an IOException.
	 */
	private static String getOperationUrl(int operationId)
	{
		String url = OPERATIONS_PATH.get( operationId );
		if (null == url) {
			throw new RuntimeException("OPERATION PATH NOT DEFINED FOR OP ID: " + operationId);
		}
		
		// every operation except the MSISDN lookup is forced to https
		if ( operationId != OPERATION_GET_MSISDN )
		{
			if ( !url.contains("https") )
				url = url.replace("http", "https");
		}
		return url;
	}


	public Server()
	{
		clienteHttp = new ClienteHttp( SMSso.getApplicationContext() );
	}



	/**
	 * Ids without a case, such as OPERATION_SEND_USAGE_STATISTIC or
	 * OPERATION_CHECK_REGISTRATION_STATUS_JWM, keep GET and a null handler. With a null handler
	 * the response only records a status code and holds no parsed body.
	 */
	public ServerResponse doNetworkOperation(int operationId, Hashtable<String,Object> params)
			throws IOException, ParsingException,
			URISyntaxException, UnknownOperationException,
			CancelledOperationException
	{
		ParsingHandler handler = null;
		ClienteHttp.RESTType method = ClienteHttp.RESTType.GET;
		boolean isJSON = true ;

		try
		{
			switch(operationId)
			{
			case OPERATION_LOGIN:
				method = ClienteHttp.RESTType.GET;
				handler = new User();
				break;
			case OPERATION_REQUEST_USER_REGISTRATION:
				method = ClienteHttp.RESTType.GET;
				handler = new RegistrationTokenResponse();
				break;
			case OPERATION_VERIFY_USER_REGISTRATION:
				method = ClienteHttp.RESTType.GET;
				handler = new ValidateTokenResponse();
				break;
			case OPERATION_REGISTER_USER_PROFILE_INFO:
				method = ClienteHttp.RESTType.GET;
				break;
			case OPERATION_RECOVER_FORGOTTEN_PASSWORD:
				method = ClienteHttp.RESTType.GET;
				break;
			case OPERATION_GET_MSISDN:
				method = ClienteHttp.RESTType.POST;
				handler = new MSISDN();
				break;
				
				
			case OPERATION_LOGIN_JWM:
				method = ClienteHttp.RESTType.POST;
				handler = new JWMLoginResponse();
				break;
			case OPERATION_REQUEST_USER_REGISTRATION_JWM:
				method = ClienteHttp.RESTType.POST;
				break;
			case OPERATION_RECOVER_FORGOTTEN_PASSWORD_JWM:
				method = ClienteHttp.RESTType.POST;
				break;
			case OPERATION_VERIFY_USER_REGISTRATION_JWM:
				method = ClienteHttp.RESTType.POST;
				break;
			case OPERATION_REGISTER_USER_PROFILE_INFO_JWM:
				method = ClienteHttp.RESTType.POST;
				break;
				
				
			case OPERATION_GET_APP_INFO_JWM:
				
				method = ClienteHttp.RESTType.POST;
				handler = new JWMAppInfoResponse();
				break;

			}

			ServerResponse resp = performOperation(operationId, params, handler, method, isJSON);
			return resp;
		}
		catch (Exception e)
		{
			
			e.printStackTrace();
			
			// ConnectException, SocketTimeoutException and the Apache ConnectTimeoutException are
			// all IOException subclasses, so they must be tested before the general IOException
			// branch or they would get the connection-error message.
			if( e instanceof ConnectException )
				throw new IOException( SMSso.getApplicationContext().getString(R.string.alert_message_serviceNotAvailable) );
			if( e instanceof SocketTimeoutException )
				throw new IOException( SMSso.getApplicationContext().getString(R.string.alert_message_serviceNotAvailable) );
			if( e instanceof ConnectTimeoutException )
				throw new IOException( SMSso.getApplicationContext().getString(R.string.alert_message_serviceNotAvailable) );
			if( e instanceof IOException )
				throw new IOException( SMSso.getApplicationContext().getString(R.string.alert_message_connectionError) );
			
			throw new IOException( SMSso.getApplicationContext().getString(R.string.alert_message_serviceNotAvailable) );

		}
	}


	private ServerResponse performOperation( int operationId, Hashtable<String,Object> params, 
			ParsingHandler handler,	ClienteHttp.RESTType method, boolean isJson )
					throws IOException, ParsingException, URISyntaxException, CancelledOperationException
	{

		ServerResponse response = null;
		// isJSON is fixed to true by doNetworkOperation, so a JSONServerResponse wraps the
		// handler.
		if( isJson )
			response = new JSONServerResponse(handler);
		else
			response = new ServerResponse(handler);

		// The defaults below are written into this table and entries are removed from it, so a
		// caller-supplied table is changed in place.
		if( params == null )
			params = new Hashtable<String, Object>();

		String url = getOperationUrl(operationId);


		// Plain %s templates: the phone entry is removed so it is not also sent as a parameter.
		// Example: phone "123" turns ".../autenticar/%s.json" into ".../autenticar/123.json".
		// Without a phone entry the literal %s stays in the URL.
		if( url.contains("%s") && !url.contains("%c") )
		{
			addDefaultParameters(params);

			Object msisdn = params.remove(Server.USER_PHONE_PARAM);
			if( msisdn != null )
				url = String.format(url, msisdn.toString());
		}
		else if( url.contains("%c") && !url.contains("%s") )
		{
			addDefaultJWMParameters(params);

			Object ns = params.remove( Server.JWM_DEVICE_PARAM );
			if( ns != null )
				 url = url.replace( "%c", ns.toString() );
		}
		else if( url.contains("%s") && url.contains("%c") )
		{
			addDefaultJWMParameters(params);
			
			Object msisdn = params.remove(Server.USER_PHONE_PARAM);
			Object ns = params.remove( Server.JWM_DEVICE_PARAM );
			
			if( msisdn != null )
			{
				url = url.replace("%s", msisdn.toString());
				url = url.replace( "%c", ns.toString() );
			}
		}

		// %j becomes the query string "?format=json", and the format entry is dropped so the value
		// is not sent a second time.
		if( url.contains("%j" ) )
		{
			params.remove(Server.JWM_FORMAT_PARAM);
			url = url.replace("%j", "?format=json");
		}

		// Whatever remains in params (defaults plus the caller's own entries, minus those consumed
		// above) goes to the client with the chosen method.
		clienteHttp.invokeOperation( url, params, response, method );

		return response;
	}


	/**
	 * Overwrites any caller values for these keys; on API level 21, for example, SO is "Android
	 * 21".
	 */
	private void addDefaultParameters(Hashtable<String, Object> params)
	{
		params.put( Server.USER_SO_PARAM , "Android " + android.os.Build.VERSION.SDK_INT );
		params.put( Server.USER_DEVICE_PARAM, "AND" );
		params.put( Server.USER_DEVICEID_PARAM, android.os.Build.DEVICE );
		params.put( Server.USER_VERSION_PARAM, "4.0" );
	}

	/*
	 * agregados JWM
	 */
	private void addDefaultJWMParameters(Hashtable<String, Object> params)
	{
		params.put( Server.JWM_DEVICE_PARAM, "MTAND" );
		params.put( Server.JWM_FORMAT_PARAM, "json" );
		if( SMSso.getApplicationContext() != null )
			params.put ( Server.JWM_PACKAGEID_PARAM, SMSso.getApplicationContext().getPackageName() );
		
	}

	/**
	 * Locks this Server and the current client, aborts the client's work and installs a new client
	 * for later requests.
	 */
	public synchronized void cancelNetworkOperations()
	{
		synchronized(clienteHttp)
		{
			clienteHttp.abort();
			clienteHttp = new ClienteHttp( SMSso.getApplicationContext() );
		}
	}


	private void printError(Exception e)
	{
		// DEBUG_ERRORS is false here, so nothing is printed.
		if(DEBUG_ERRORS)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Walks every interface and returns the first non-loopback address of a requested family,
	 * checking IPv4 before IPv6 for each address. Returns "" when nothing matches or enumeration
	 * throws.
	 */
	public static String getLocalIpAddress(boolean useIPv6, boolean useIPv4) {
	    try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress()) {
	                    String ip = inetAddress.getHostAddress();

	                    if(InetAddressUtils.isIPv4Address(ip) && useIPv4)
	                        return ip;
	                    if(InetAddressUtils.isIPv6Address(ip) && useIPv6) {
	                        // Example: "fe80::1%wlan0" is returned as "fe80::1".
	                        int delim = ip.indexOf('%'); // drop ip6 zone suffix
	                        return delim<0 ? ip : ip.substring(0, delim);
	                    }
	                    // Reached when the address matches neither requested family; the loop
	                    // moves on to the next address.
	                    Log.w("Server getIp", "Got ip: " + ip + " but wasn't processed");
	                }
	            }
	        }
	    } catch (Exception e) {
	        Log.e("IP Address", e.toString());
	    } // for now eat exceptions
	    return "";
	}
	
	/**
	 * True only if an active network reports connected or connecting. A missing
	 * ACCESS_NETWORK_STATE permission raises SecurityException, which is logged and gives false.
	 */
	public static boolean isNetworkAvailable( Context context )
	{
		boolean networkInfoAvailable = false;
		try{
			ConnectivityManager connectivityManager = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting())
			{
				networkInfoAvailable = true;
			}
		}
		catch(SecurityException se){
			Log.e("SDK Autenticación", "Es necesario agregar el permiso android.permission.ACCESS_NETWORK_STATE");
		}
		return networkInfoAvailable;
	}

	/**
	 * After the local check, opens a probe HTTP connection with a 1.5 s connect timeout and
	 * returns true only on status 200. It blocks on the network, so Android forbids calling it on
	 * the main thread.
	 */
	public static boolean hasActiveInternetConnection(Context context)
	{
		if (isNetworkAvailable( context ) )
		{
			HttpURLConnection urlc = null;
			try
			{
				urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
				urlc.setRequestProperty("User-Agent", "Test");
				urlc.setRequestProperty("Connection", "close");
				urlc.setConnectTimeout(1500);
				urlc.setUseCaches(false);
				urlc.connect();
				return (urlc.getResponseCode() == 200);
			} 
			catch (IOException e)
			{
				Log.e("NETWORK_DEBUG", "Error checking internet connection", e);
			}
			finally
			{
				if( urlc != null )
					urlc.disconnect();
			}
		}
		else
		{
			Log.d("NETWORK_DEBUG", "No network available!");
		}
		return false;
	}
	
	/**
	 * A null date means no previous request, so the result is true. Otherwise the result is true
	 * only once more than 120000 ms have passed: 90 s ago gives false, 3 min ago gives true, and
	 * exactly 2 min gives false.
	 */
	public static boolean shouldMakeNewRequestBasedOnOperationDate(Date dateToEvaluate)
	{
		if (dateToEvaluate != null)
		{
			Date currentTime = new Date();
			long timeLapse = currentTime.getTime() - dateToEvaluate.getTime();
			return timeLapse > k_TIME_LAPSE_VALID;
		}
		return true;
	}
}
