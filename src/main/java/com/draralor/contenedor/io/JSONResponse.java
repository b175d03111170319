package com.draralor.contenedor.io;

import android.util.Log;

import com.draralor.contenedor.io.exception.ParsingException;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResponseHandler que procesa una cadena JSON convirtiendo la misma en un JSONObject
 */

public abstract class JSONResponse implements ParsingHandler {

	/**
	 * Static, so it holds the last raw body seen by any JSONResponse instance and is overwritten
	 * on every process() call.
	 */
	public static String sLastReceivedData;

	/**
	 * @param dataResponse
	 * @throws ParsingException 
	 */
	@Override
	public void process(String dataResponse) throws ParsingException {
		
		Log.i("json response ", "" + dataResponse);
		
		sLastReceivedData = dataResponse;

		// The body is parsed as an object first, then as an array, so only one retrieveData
		// overload runs. A JSONException thrown inside retrieveData(JSONObject) also lands in the
		// array attempt. If both attempts fail, the ParsingException carries the object-parse
		// message.
		try {
			JSONObject jsonData = new JSONObject(dataResponse);
			Log.i("json jsonObj ", "" + jsonData);
			retrieveData(jsonData);
		}catch (JSONException e1) {
			try {
				JSONArray jsonList = new JSONArray(dataResponse);
				retrieveData(jsonList);
			}catch (JSONException ee) {
				ee.printStackTrace();
				throw new ParsingException(e1.getMessage());
			}
		}
	}

	public void processId(long id) throws IOException, ParsingException,
	JSONException {

	}

	public void processImpresiones(String response, String idMesa)
			throws IOException, ParsingException, JSONException {

	}

	public void processComentarios(String response) throws IOException,
	ParsingException {

	}

	/**
	 * Procesa la respuesta recibida como JSONObject
	 * @param dataResponse
	 * @throws JSONException
	 */
	public void retrieveData (JSONObject dataResponse) throws JSONException{}

	/**
	 * Procesa la respuesta recibida como JSONArray
	 * @param dataResponse
	 * @throws JSONException
	 */
	public void retrieveData (JSONArray dataResponse) throws JSONException{}

	/**
	 * The retrieve* helpers return defaultValue when the key is missing or the value cannot be
	 * converted.
	 */
	protected boolean retrieveBoolean(JSONObject json, String key,
			boolean defaultValue) {
		try {
			defaultValue = json.getBoolean(key);
		} catch (JSONException e) {
			// Do nothing and set the defautl value
		}
		return defaultValue;
	}

	protected JSONObject retrieveObject(JSONObject json, String key,
			JSONObject defaultValue) {
		try {
			JSONObject selftValateValue = json.getJSONObject(key);
			if ((selftValateValue != null) && (!selftValateValue.equals("null")))
				defaultValue = selftValateValue;
		} catch (JSONException e) {
			// Do nothing and set the defautl value
		}
		return defaultValue;
	}

	protected String retrieveString(JSONObject json, String key,
			String defaultValue) {
		try {
			String selftValateValue = json.getString(key);
			// A JSON null comes back from getString as the text "null", so it yields the default
			// as well.
			if ((selftValateValue != null) && (!selftValateValue.equals("null")))
				defaultValue = selftValateValue;
		} catch (JSONException e) {
			// Do nothing and set the defautl value
		}
		return defaultValue;
	}

	protected int retrieveInt(JSONObject json, String key, int defaultValue) {
		try {
			// getInt coerces numeric strings and truncates decimals, e.g. "12" and 12.9 both give
			// 12.
			defaultValue = json.getInt(key);
		} catch (JSONException e) {
			// Do nothing and set the defautl value
		}
		return defaultValue;
	}

	protected long retrieveLong(JSONObject json, String key, long defaultValue) {
		try {
			defaultValue = json.getLong(key);
		} catch (JSONException e) {
			// Do nothing and set the defautl value
		}
		return defaultValue;
	}

}
