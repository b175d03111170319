/*
 * Fills phone, password and region from the JSON keys "telefono", "nip" and "region"; getString
 * throws JSONException if any is missing. "registroIncompleto" is read via retrieveBoolean,
 * passing false as third argument.
 */
package com.ellero.sdk.sso.model.user;

import com.ellero.sdk.sso.io.JSONResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class User extends JSONResponse {

    public boolean incompleteRegistration;
    public String phoneNumber;
    public String password;
    public String region;
    public boolean isDummy;

    @Override
    public void retrieveData(JSONObject aJsonObj) throws JSONException {
        incompleteRegistration = retrieveBoolean(aJsonObj, "registroIncompleto", false);
        phoneNumber = aJsonObj.getString("telefono");
        password = aJsonObj.getString("nip");
        region = aJsonObj.getString("region");
    }

}
