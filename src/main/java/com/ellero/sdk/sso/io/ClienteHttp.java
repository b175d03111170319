package com.ellero.sdk.sso.io;

import android.content.Context;
import android.util.Log;

import com.ellero.sdk.sso.io.exception.CancelledOperationException;
import com.ellero.sdk.sso.io.exception.ParsingException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SSO SDK's HTTP client: a GET sends the parameters in the query, a POST as a JSON object.
 * Any status but 200 is an error; the body goes to the operation's parsing handler. abort() drops
 * the request under way, which then ends with CancelledOperationException.
 */
public class ClienteHttp {

	public enum RESTType {
		POST,
		GET
	}

	private static final int TIMEOUT = 60000;

	private final Context context;
	private HttpURLConnection connection;
	private boolean aborted;

	public ClienteHttp(Context context) {
		this.context = context;
	}

	public void invokeOperation(String url, Hashtable<String, Object> params, ParsingHandler parsingHandler, RESTType restType)
			throws IOException, ParsingException, URISyntaxException, CancelledOperationException {
		Log.d("SDK Autenticación", "invokeOperation: " + url + " " + (params == null ? null : params.keySet()));
		String body;
		try {
			if (restType == RESTType.GET && params != null && !params.isEmpty()) {
				url = url + (url.indexOf('?') == -1 ? '?' : '&') + query(params);
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			synchronized (this) {
				if (aborted) {
					throw new CancelledOperationException("Operation cancelled: " + url);
				}
				connection = conn;
			}
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			if (restType == RESTType.POST) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json");
				JSONObject json = new JSONObject();
				if (params != null) {
					for (Map.Entry<String, Object> entry : params.entrySet()) {
						json.put(entry.getKey(), entry.getValue());
					}
				}
				try (OutputStream out = conn.getOutputStream()) {
					out.write(json.toString().getBytes("UTF-8"));
				}
			} else {
				conn.setRequestMethod("GET");
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new ConnectException("HTTP Status not ok: " + status + " - " + conn.getResponseMessage());
			}
			StringBuilder text = new StringBuilder();
			try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"))) {
				String line;
				while ((line = in.readLine()) != null) {
					text.append(line).append('\n');
				}
			}
			body = text.toString();
		} catch (IOException e) {
			if (isAborted()) {
				throw new CancelledOperationException("Operation cancelled: " + url);
			}
			throw e;
		} catch (org.json.JSONException e) {
			throw new ParsingException(e.getMessage());
		} finally {
			synchronized (this) {
				if (connection != null) {
					connection.disconnect();
					connection = null;
				}
			}
		}
		parsingHandler.process(body);
	}

	private synchronized boolean isAborted() {
		return aborted;
	}

	private static String query(Hashtable<String, Object> params) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (query.length() > 0) query.append('&');
			query.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		return query.toString();
	}

	/** Drops the request under way; this client takes no more requests. */
	public synchronized void abort() {
		aborted = true;
		if (connection != null) {
			connection.disconnect();
		}
	}
}
