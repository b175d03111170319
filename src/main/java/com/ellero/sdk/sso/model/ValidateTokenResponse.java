/*
 * Copies "plataforma" and "token" from a JSON reply into public fields; getString throws
 * JSONException if either key is missing.
 */
package com.ellero.sdk.sso.model;

import com.ellero.sdk.sso.io.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateTokenResponse extends JSONResponse {

  public String platform;
  public String token;

  @Override
  public void retrieveData(JSONObject aJsonObj) throws JSONException {
    platform = aJsonObj.getString("plataforma");
    token = aJsonObj.getString("token");
  }
}
