/*
 * Base for response parsers: process records the raw text in a static field, parses it into a
 * JSONObject and hands that to the subclass's retrieveData. JSON errors from either step are
 * logged and rethrown as ParsingException. The retrieve helpers return the caller's default when a
 * key is missing or has the wrong type.
 */
package com.ellero.sdk.sso.io;

import android.util.Log;

import com.ellero.sdk.sso.io.exception.ParsingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONResponse implements ParsingHandler {

	public static String sLastReceivedData = null;

	@Override
	public void process(String response) throws ParsingException {

		// Set before parsing, so it holds the latest text even when parsing fails; it is shared by
		// every subclass.
		sLastReceivedData = response;

		try {

			JSONObject jsonObj = new JSONObject(response);
			retrieveData(jsonObj);

		} catch (JSONException e) {
			Log.e("SDK Autenticaci\u00F3n", e.getMessage());
			throw new ParsingException(e.getMessage());
		}
	}

	public abstract void retrieveData(JSONObject aJsonObj) throws JSONException;
	
	protected boolean retrieveBoolean(JSONObject aJsonObj, String key, boolean defaultValue) {
		try {
			defaultValue = aJsonObj.getBoolean(key);
			
		} catch (JSONException e) { }

		return defaultValue;
	}
	
	protected String retrieveString(JSONObject aJsonObj, String key, String defaultValue) {
		try {
			String value = aJsonObj.getString(key);
			// Also treats the literal text "null", which getString yields for a JSON null, as
			// absent.
			if (value != null && !value.equals("null")) {
				defaultValue = value;
			}
		} catch (JSONException e) {}
		
		return defaultValue;
	}
	
	protected int retrieveInt(JSONObject aJsonObj, String key, int defaultValue) {
		try {
			defaultValue = aJsonObj.getInt(key);
			
		} catch (JSONException e) { }

		return defaultValue;
	}
}
