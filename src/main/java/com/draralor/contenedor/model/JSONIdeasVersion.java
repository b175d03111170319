/*
 * Reads a published version string from an optional versionPublish object into versionJson, which
 * the constructor creates up front so that it is never null.
 */
package com.draralor.contenedor.model;

import android.util.Log;

import com.draralor.contenedor.io.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONIdeasVersion extends JSONResponse{

	public static final String VERSION = "version";
	
	public VersionJSON versionJson;
	
	public JSONIdeasVersion(){
		versionJson = new VersionJSON(); 
	}
	
	@Override
	public void retrieveData(JSONObject json) throws JSONException {
		Log.i("Home JSONIDEASVERSION ", " "+json);
		JSONObject versionPublish = retrieveObject(json, "versionPublish", null);
		Log.i("Home JSONIDEASVERSION versionPublish ", " "+versionPublish);
		// If versionPublish is absent, version stays null; if it is present without a version key,
		// the value defaults to "1".
		if(versionPublish!=null){
			versionJson.retrieveData(versionPublish);
		}
	}

	/**
	 * An inner, non-static class, so it can only be created through an enclosing JSONIdeasVersion.
	 */
	public class VersionJSON extends JSONResponse{
		public String version;

		@Override
		public void retrieveData(JSONObject json) throws JSONException {
			version = retrieveString(json, VERSION, "1");
			Log.i("Home JSONIDEASVERSION version ", " "+version);
		}
	}
}
