/*
 * Parses the base JWMAppInfoResponse fields first, then sets incompleteRegistration to the
 * negation of "registrationCompleted", read passing true as third argument.
 */
package com.ellero.sdk.sso.model.jwm;

import org.json.JSONException;
import org.json.JSONObject;

public class JWMLoginResponse extends JWMAppInfoResponse {

  public boolean incompleteRegistration;

  @Override
  public void retrieveData(JSONObject aJsonObj) throws JSONException {
    super.retrieveData(aJsonObj);
    incompleteRegistration = !retrieveBoolean(aJsonObj, "registrationCompleted", true);
  }
}
