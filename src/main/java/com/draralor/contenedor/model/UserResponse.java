/*
 * Parses a registration response from JSON into public fields, using retrieveString and
 * retrieveObject inherited from JSONResponse. The outer retrieveData reads the registration status
 * and user id, then hands the nested "respuesta" object, when present, to a new inner
 * ResponseValidator. That validator fills in four values (msisdn, SIM id, IMEI, push token), each
 * paired with its own status string.
 */
package com.draralor.contenedor.model;

import android.util.Log;

import com.draralor.contenedor.io.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserResponse extends JSONResponse {
	
	private static final long serialVersionUID = 1L;
	 
	
	private String TAG = "new_user_registry";
	
	/**
	 * Status value for a finished registration; not_completed is the one actually passed as the
	 * default for estatusRegistro.
	 */
	public String completed = "C";
	
	public String not_completed = "P";
	
	public String estatusRegistro;
	
	public String idUsrContenedor;
	 
	public ResponseValidator internetInfo;
	
	
	public class ResponseValidator extends JSONResponse {
		
		
		private static final long serialVersionUID = 1L;
		
		public String msisdn;
		
		/**
		 * Default for each status field when its key is absent, so a missing status reads as "1"
		 * rather than null.
		 */
		public  String dateNotProcess = "1";
		
		public  String dateProcess = "0";
		
		public String estresmsisdn;
		
		public String idsim;
		
		public String estresidesim;
		
		public String imei;
		
		public String estresimei;
		
		public String pushToken;
		
		public String estrespushtoken;
		
		@Override
		public void retrieveData(JSONObject aJsonObj) {

			msisdn = retrieveString(aJsonObj, "msisdn", null);
			
			// The value fields default to null, while each status field defaults to
			// dateNotProcess.
			estresmsisdn = retrieveString(aJsonObj, "estresmsisdn", dateNotProcess);
			
			idsim = retrieveString(aJsonObj,"idsim", null);
			
			// The JSON key read here is "estresidsim", which differs from the field name
			// estresidesim.
			estresidesim = retrieveString(aJsonObj, "estresidsim", dateNotProcess);
			
			imei = retrieveString(aJsonObj, "imei", null);
			
			estresimei = retrieveString(aJsonObj, "estresimei", dateNotProcess);
			
			pushToken = retrieveString(aJsonObj, "pushToken", null);
			
			estrespushtoken =retrieveString(aJsonObj, "estrespushtoken", dateNotProcess);
			
			Log.i(TAG, "msisdn: "+msisdn+" estresmsisdn: "+estresmsisdn+" idsim: "+idsim+" estresidesim: "+estresidesim+" imei: "+imei+" estresimei: "+estresimei+" pushToken: "+pushToken+" estrespushtoken: "+estrespushtoken);
		}
	}
	

	@Override
	public void retrieveData(JSONObject aJsonObj)  throws JSONException{
		
		Log.i(TAG, " "+aJsonObj);
		
		// Falls back to not_completed ("P") when the key is absent.
		estatusRegistro = retrieveString(aJsonObj, "estatusRegistro", not_completed);
		
		idUsrContenedor = retrieveString(aJsonObj, "idUsrContenedor", null);
		
		// Passing null as the default lets the check below skip the nested parse, leaving
		// internetInfo at whatever it held before.
		JSONObject respuesta = retrieveObject(aJsonObj, "respuesta", null);
		
		if (respuesta != null) {
			// ResponseValidator is an inner (non-static) class, so it is created through this
			// outer instance.
			internetInfo = new ResponseValidator();
			internetInfo.retrieveData(respuesta);
		}
	}
	
	
}
