/*
 * Collects the strings of a JSON array response into failed. An element getString cannot return is
 * printed and skipped, and the list is appended to rather than cleared, so repeated calls
 * accumulate.
 */
package com.draralor.contenedor.model;

import com.draralor.contenedor.io.JSONResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CPIpush extends JSONResponse {

	public List<String> failed = new ArrayList<String>();
	
	@Override
	public void retrieveData(JSONArray jsonArray) throws JSONException {
				
		for (int i = 0; i < jsonArray.length(); i++) {
			try{
				failed.add(jsonArray.getString(i));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
