package com.draralor.contenedor.io;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.ellero.crypto.Encrypt;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.exception.ParsingException;
import com.draralor.contenedor.model.AppData;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cliente HTTP que realiza peticiones de conexion al servicio
 *
 * The Class ClienteHttp.
 */
public class ClienteHttp {

	/**
	 * The type REST operation
	 *
	 */
	public enum RESTType {
		POST,
		GET
	}

	private Context context;

	/**
	 * Constructor
	 */
	public ClienteHttp(Context context){
		this.context = context;

		final String cacheDir = context.getCacheDir().getPath();

		// Each construction installs a new process-wide default ResponseCache, replacing any
		// earlier one. Bodies are stored as files in the app cache directory, keyed only by the
		// URL path, so the query string is not part of the key.
		ResponseCache.setDefault(new ResponseCache() {
			public CacheResponse get(URI uri, String requestMethod, Map<String, List<String>> requestHeaders) throws IOException {
				// A hit is served straight from the file, with no headers and no expiry check.
				final File file = new File(cacheDir, escape(uri.getPath()));
				if (file.exists()) {
					return new CacheResponse() {
						public Map<String, List<String>> getHeaders() throws IOException {
							return null;
						}
						public InputStream getBody() throws IOException {
							return new FileInputStream(file);
						}
					};
				}
				return null;
			}

			// The body is written to the same path-derived file that get() reads; abort() deletes
			// the partial file.
			public CacheRequest put(URI uri, final URLConnection conn) throws IOException {
				final File file = new File(cacheDir, escape(conn.getURL().getPath()));
				return new CacheRequest() {
					public OutputStream getBody() throws IOException {
						return new FileOutputStream(file);
					}
					public void abort() {
						file.delete();
					}
				};
			}

			// Maps '/' and '.' to '-', e.g. "/api/v1.json" becomes "-api-v1-json", so "/a.b" and
			// "/a/b" share one file.
			private String escape(String url) {
				String safeString = url.replace("/", "-").replace(".", "-");
				return safeString;
			}
		});
	}


	/**
	 * Same as the full overload with a null charset, so the response is read with the platform
	 * default charset.
	 */
	public void invokeOperation(String url, Hashtable<String, ?> params,	ParsingHandler parsingHandler, RESTType restType) throws IOException, ParsingException, URISyntaxException 
	{
		invokeOperation(url, params, parsingHandler, restType, null);
	}


	/**
	 * @param url: la url donde esta el servicio
	 * @param params: colección con los parámetros particulares de la operación indexados por la llave del parámetro.
	 * Toma la forma parameters["paramName"] = paramValue.
	 * @param parsingHandler
	 * @param restType 
	 * @param charset
	 * @throws ParsingException 
	 * @throws IOException 
	 * @throws URISyntaxException 
	 */
	public void invokeOperation(String url, Hashtable<String, ?> params,	ParsingHandler parsingHandler, RESTType restType, String charset) throws IOException, ParsingException, URISyntaxException 
	{		
		Log.d("NetworkOperation", "invokeOperation:" + "\n" + "url: " + url + "\n" + "params: "+ params);

		HttpURLConnection conn = null;
		String result = null;
		InputStream is = null;

		try {

			AppData appData = AppDelegate.getInstance().getAppData();

			// params must hold socketTimeOut (Integer, milliseconds) and requestEncrypt (Boolean);
			// a missing one fails on unboxing. Both keys are removed from the caller's table.
			int socketTimeOut = (Integer) params.get("socketTimeOut");
			params.remove("socketTimeOut");

			boolean isEncrypy = (Boolean) params.get("requestEncrypt");
			params.remove("requestEncrypt");

			// The query string is built from the remaining entries, after socketTimeOut and
			// requestEncrypt have been removed.
			if(restType == RESTType.GET){

				String data = getParameterString(params);
				// Uses '?' when the URL has no query yet and '&' otherwise, e.g. "a?x=1" gets "&"
				// appended.
				int charType = (url.indexOf('?') == -1)? '?' : '&';
				url = new StringBuffer(url).append((char) charType).append(data).toString();

				Log.d("NetworkOperation", "Realizando petición GET: " + "\n" + url);
			}

			URL u  = new URL(url);

			conn  = (HttpURLConnection)u.openConnection();
			conn.setReadTimeout(socketTimeOut);
			// The connect timeout is fixed at 120000 ms (2 minutes); only the read timeout comes
			// from socketTimeOut.
			conn.setConnectTimeout(120000);
			conn.setDoInput(true);
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			conn.setRequestProperty("Authorization", "Bearer "+ appData.access_token);

			// The idcontenedor header is sent only when a container id is set (non-zero).
			if(appData.container_id != 0)
				conn.setRequestProperty("idcontenedor", ""+ appData.container_id);

			if(url.contains("obtenSaldo")){

				conn.setRequestProperty("X-NOKIA-MSISDN", "5512345678");
			}


			//Desactiva o no el uso de caché dependiendo de la versión del SDK
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				conn.setUseCaches(false);

			if(restType == RESTType.GET){

				conn.setRequestMethod("GET");
				conn.connect();
			}
			else if(restType == RESTType.POST){

				conn.setRequestMethod("POST");

				if(params != null){

					conn.setRequestProperty("Content-Type", "application/json");
					conn.setDoOutput(true);
					// Chunk length 0 selects the default chunk size, so the body is streamed
					// without a Content-Length.
					conn.setChunkedStreamingMode(0);

					JSONObject json = new JSONObject();

					// A table whose only key is "batch" is sent as a bare JSON array, not an
					// object; a non-List value under "batch" sends "[]".
					if(params.size() == 1 && params.containsKey("batch")){

						Object lista = params.get("batch");

						List<Hashtable<String, Object>> auxMap = new ArrayList<Hashtable<String, Object>>();
						JSONArray arreglo = new JSONArray();
						if(lista instanceof List){
							try{
								auxMap = (List) lista;
							}catch(Exception e){
								e.printStackTrace();
							} // fin del catch
							arreglo = getJson(auxMap);
						}

						Log.d("NetworkOperation", "Realizando petición POST: " + "\n" + u + "\n" + "Con los parámetros: "+ arreglo);

						conn.connect();

						// writeOutputStream closes the stream, which ends the request body before
						// the response is read.
						OutputStream out = new BufferedOutputStream(conn.getOutputStream());
						writeOutputStream(out, arreglo.toString());
					}
					else{

						// If encryption throws, the body becomes "{}" and the request is still
						// sent.
						if (isEncrypy)
							try { json = Encrypt.encryptParams(params); } catch (Exception e) { json = new JSONObject(); }
						else
							json = getJson(params); //Luego se mandan al OutputStream

						Log.d("NetworkOperation", "Realizando petición POST: " + "\n" + u + "\n" + "Con los parámetros: "+ json);

						conn.connect();

						OutputStream out = new BufferedOutputStream(conn.getOutputStream());
						writeOutputStream(out, json.toString());
					}
				}
			}

			// Any status other than 200, including other 2xx codes, is thrown as ConnectException,
			// and parsingHandler is then never called.
			int status = conn.getResponseCode();

			if (status != HttpURLConnection.HTTP_OK) {
				throw new ConnectException("HTTP Status not ok: " + status +  " - " + conn.getResponseMessage() );
			}
			is = conn.getInputStream();


			// -1 selects line-by-line reading to the end of the stream.
			result = readInputStream(is, -1, charset);
			Log.d("RequestOperation", "Respuesta desde el servicio: "+ u + ":\n" + result);

			Log.d("NetworkOperation", "Respuesta desde el servicio: "+ u + ":\n" + result);

		}
		finally {
			// Both the stream and the connection are released before parsing, so the handler only
			// sees the finished String.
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
		// This runs only after a 200 response; parse failures reach the caller as
		// ParsingException.
		parsingHandler.process(result);
	}


	/**
	 * Lee los datos que contiene el inputStream
	 * @param is el inputStream de donde extraer información
	 * @param bufferSize el tamaño del buffer o si este es -1 se obtiene como
	 * una lectura linea por linea
	 * @param charset
	 * @return La información en form de String
	 * @throws UnsupportedEncodingException
	 * @throws IOException 
	 */
	public String readInputStream(InputStream is, int bufferSize,
			String charset) throws IOException, UnsupportedEncodingException {
		String readData = null;
		// Any bufferSize of -1 or below reads to end of stream. The platform line separator is
		// appended after every line, so the result always ends with one, and "\r\n" and "\n" both
		// come out as that separator.
		if (bufferSize <= -1) {
			StringBuffer buf = new StringBuffer(""); 
			String line = null;
			BufferedReader in = null;

			String NL = System.getProperty("line.separator");

			if (charset != null)
				in = new BufferedReader(new InputStreamReader(is, charset));
			else 
				in = new BufferedReader(new InputStreamReader(is));

			while ((line = in.readLine()) != null) {
				buf.append(line + NL);
			}
			readData = buf.toString();
		} else {
			Reader in = null;
			if (charset != null)
				in = new InputStreamReader(is, charset);
			else 
				in = new InputStreamReader(is);

			// Otherwise this reads until bufferSize chars or the end of the stream. The String
			// holds only the chars actually read.
			char[] cbuf = new char[bufferSize];
			int total = 0;
			int n;
			while (total < bufferSize && (n = in.read(cbuf, total, bufferSize - total)) != -1)
				total += n;
			readData = new String(cbuf, 0, total);
		}
		return readData;
	}


	/**
	 * Escribe en el outputStream los datos
	 * @param outputStream el outputeStream donde escribir la información
	 * @param params los datos que se quieren mandar en form de String
	 * @throws IOException 
	 * @throws UnsupportedEncodingException 
	 */
	public void writeOutputStream(OutputStream outputStream, String params)
			throws IOException, UnsupportedEncodingException {
		// Always UTF-8, matching the Accept-Charset header. Both the writer and the given stream
		// are closed, so nothing can be written to it afterwards.
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
		writer.write(params);
		writer.flush();
		writer.close();
		outputStream.close();
	}


	/**
	 * @param params: colección con los parámetros particulares de la operación indexados por la llave del parámetro.
	 * Toma la forma parameters["paramName"] = paramValue.
	 * @return The parámetros de la URL
	 * @throws UnsupportedEncodingException 
	 */
	public static String getParameterString(Hashtable<String, ?> params) throws UnsupportedEncodingException{

		StringBuffer finalParams = new StringBuffer();

		// A null or empty table gives "".
		if(params == null || params.size() <= 0)
			return finalParams.toString();


		// In the batch case the whole array becomes one URL-encoded value with no "name=" in
		// front.
		if(params.size() == 1 && params.containsKey("batch")){

			Object lista = params.get("batch");

			List<Hashtable<String, Object>> auxMap = new ArrayList<Hashtable<String, Object>>();
			JSONArray arreglo = new JSONArray();
			if(lista instanceof List){
				try{
					auxMap = (List) lista;
				}catch(Exception e){
					e.printStackTrace();
				} // fin del catch
				arreglo = getJson(auxMap);
			}

			finalParams.append(URLEncoder.encode(arreglo.toString(), "UTF-8"));
		}
		else{
			// Hashtable order is unspecified, so the order of parameters in the query can vary.
			// Keys are added as they are; only values are URL-encoded.
			Iterator<String> iter = params.keySet().iterator(); 

			for(; iter.hasNext();)
			{
				Object key = iter.next();
				Object value = (Object) params.get(key);

				finalParams.append(key);
				finalParams.append("=");

				finalParams.append(URLEncoder.encode(value.toString(), "UTF-8"));


				finalParams.append("&");
			}

			// Drops the trailing '&', e.g. "a=1&b=2&" becomes "a=1&b=2".
			finalParams.delete(finalParams.length() - 1, finalParams.length());

		}


		Log.i("parametersRequest", finalParams.toString());

		return finalParams.toString();
	}


	/**
	 * Método encargado de codificar los caracteres no aceptados en la URL para no generar conflicto
	 * @param input La url que desea ser codificada
	 * @return La url codificada
	 */
	public static String encode(String input) {
		// Null input returns null. Characters ',' through ';' (digits, '-', '.', '/', ':'),
		// letters, '_', '?' and '*' pass through unchanged. Space becomes '+', '&' becomes "%26",
		// and every other char becomes '%' plus the lower-case hex of its code, e.g. '#' gives
		// "%23".
		String ret = null;

		try {
			if (input == null)
				return null;

			StringBuffer resultStr = new StringBuffer(input.length() * 3);
			char ch;
			int length = input.length();

			for (int i = 0; i < length; i++) {
				ch = input.charAt(i);

				if (ch == '&') {
					resultStr.append("%26");
				} else if (ch == ' ') {
					resultStr.append('+');
				} else if (ch >= ',' && ch <= ';' || ch >= 'A' && ch <= 'Z'
						|| ch >= 'a' && ch <= 'z' || ch == '_' || ch == '?' ||
						ch == '*' ) {
					resultStr.append(ch);
				} else {
					resultStr.append('%');
					// Codes below 0x10 are padded to two digits, e.g. '\n' gives "%0a".
					if ( ch > 0x0f ) {
						resultStr.append(Integer.toHexString((int)ch));
					} else {
						resultStr.append( "0" + Integer.toHexString((int)ch));
					}
				}
			}
			ret = resultStr.toString();
		} catch(Exception e) {
			// Don't care if this fails
		}

		return ret;
	}


	public synchronized void abort() {
	}


	/**
	 * Recursively turns nested Lists and Hashtables into JSONArray/JSONObject; other values are
	 * put as they are. A value JSONObject rejects, such as NaN, is logged and its key is left out.
	 */
	public static JSONObject getJson(Hashtable<String, ?> myHashTable){
		JSONObject json=new JSONObject();
		Set <String> keys = myHashTable.keySet();
		for (String key : keys) {
			Object obj = myHashTable.get(key);
			if ( obj instanceof List) {
				List<?> lst = (List<?>)obj;
				obj = getJson(lst);
			} else if ( obj instanceof Hashtable) {
				Hashtable<String, ?> jsonobj = (Hashtable<String, ?>)obj;
				obj = getJson(jsonobj);
			}

			try {
				json.put(key, obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * Same conversion for lists, with element order kept.
	 */
	public static JSONArray getJson(List<?> lst) {
		JSONArray jsonArray = new JSONArray();
		for (Object object : lst) {
			if ( object instanceof Hashtable) {
				Hashtable<String, ?> jsonobj = (Hashtable<String, ?>)object;
				object = getJson(jsonobj);
			} else if ( object instanceof List) {
				List<?> lst2 = (List<?>)object;
				object = getJson(lst2);
			}
			jsonArray.put(object);
		}
		return jsonArray;
	}

}
