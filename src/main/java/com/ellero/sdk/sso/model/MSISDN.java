package com.ellero.sdk.sso.model;

import com.ellero.sdk.sso.io.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The carrier header service's answer: the line's number ("msisdn"). JSONServerResponse accepts
 * it whatever the answer's code is.
 */
public class MSISDN extends JSONResponse {

	private static final long serialVersionUID = 1L;

	public String telephone;

	@Override
	public void retrieveData(JSONObject aJsonObj) throws JSONException {
		telephone = retrieveString(aJsonObj, "msisdn", null);
	}
}
