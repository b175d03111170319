/*
 * Maps a JSON reply's response code, message and three integer settings into public fields, each
 * read through inherited retrieve helpers with null or 0 as third argument. JWMLoginResponse
 * reuses this parsing through super.
 */
package com.ellero.sdk.sso.model.jwm;

import com.ellero.sdk.sso.io.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class JWMAppInfoResponse extends JSONResponse {

  public String responseCode;
  public String responseMessage;
  public int blockTime;
  public int maxTriesInApp;
  public int sessionTime;

  @Override
  public void retrieveData(JSONObject aJsonObj) throws JSONException {
    responseCode = retrieveString(aJsonObj, "responseCode", null);
    responseMessage = retrieveString(aJsonObj, "responseMessage", null);
    blockTime = retrieveInt(aJsonObj, "blockTime", 0);
    maxTriesInApp = retrieveInt(aJsonObj, "maxTriesInApp", 0);
    sessionTime = retrieveInt(aJsonObj, "sessionTime", 0);
  }
}
