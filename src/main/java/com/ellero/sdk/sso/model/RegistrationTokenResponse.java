/*
 * Takes the "plataforma" value of a JSON reply into platform; a missing key makes getString throw
 * JSONException.
 */
package com.ellero.sdk.sso.model;

import com.ellero.sdk.sso.io.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationTokenResponse extends JSONResponse {

  public String platform;

  @Override
  public void retrieveData(JSONObject aJsonObj) throws JSONException {
    platform = aJsonObj.getString("plataforma");
  }
}
