/*
 * Fills two message fields from a JSON reply: "mensaje" via the inherited retrieveString with "",
 * "mensajeHistorialRecarga" via getString, which throws JSONException if absent.
 */
package com.ellero.sdk.sso.model;

import com.ellero.sdk.sso.io.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class WellcomeMessageResponse extends JSONResponse {

  public String primaryMessage;
  public String rechargingHistoryMessage;

  @Override
  public void retrieveData(JSONObject aJsonObj) throws JSONException {
    primaryMessage = retrieveString(aJsonObj, "mensaje", "");
    rechargingHistoryMessage = aJsonObj.getString("mensajeHistorialRecarga");
  }
}
