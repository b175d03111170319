/*
 * Parses a server reply into messageCode and messageText, reading "codigoRespuesta" and
 * "mensajeRespuesta" first and the English-named keys second. Unparsable or null input gives -1
 * with the service-unavailable text, and an empty object gives -1 with the no-internet text. The
 * raw text is then passed to an attached JSONResponse handler, and how its errors are treated
 * depends on the sign of the code.
 */
package com.ellero.sdk.sso.io;

import android.util.Log;

import com.ellero.sdk.sso.R;
import com.ellero.sdk.sso.SMSso;
import com.ellero.sdk.sso.io.exception.ParsingException;
import com.ellero.sdk.sso.model.MSISDN;

import org.json.JSONException;
import org.json.JSONObject;

public final class JSONServerResponse extends ServerResponse {

	private static final long serialVersionUID = 4731716321421266499L;
	public static final String RESPONSE_CODE = "codigoRespuesta";
	public static final String RESPONSE_TEXT = "mensajeRespuesta";

	public JSONServerResponse() {
		super();
	}

	public JSONServerResponse(Object aResponseHandler) {
		super(aResponseHandler);
	}

	@Override
	public void process(String response) throws ParsingException {

		JSONObject jsonObj = null;

		try {
			jsonObj = new JSONObject(response);
		} catch (JSONException e) {
			// Failure leaves jsonObj null, so the outer else below sets -1 and the
			// service-unavailable text.
			Log.e("SDK Autenticaci\u00F3n", "Unable to parse response");
		}

		if (response != null && jsonObj != null) {

			// An object with no keys, such as {}, counts as no connection.
			if (jsonObj.names() == null || jsonObj.names().length() == 0) {
				messageCode = -1;
				messageText = SMSso.getApplicationContext().getString(R.string.alert_message_noInternet);
			} else {

			try {
				messageCode = jsonObj.getInt(RESPONSE_CODE);
			} catch (JSONException e) {
				try {
					String codeAsString = jsonObj.getString("responseCode");
					messageCode = Integer.parseInt(codeAsString);
				} catch (Exception exception) {
					// Example: "responseCode":"abc" fails parseInt, so the code becomes -1000,
					// which ValidateTokenVC treats as a reason to retry.
					messageCode = -1000;
					Log.e("SDK Autenticaci\u00F3n", "Unable to parse response message code");
				}
			}

			try {
				messageText = jsonObj.getString(RESPONSE_TEXT);
			} catch (JSONException e) {
				try {
					messageText = jsonObj.getString("responseMessage");
				} catch (JSONException exception) {
					messageText = SMSso.getApplicationContext().getString(R.string.alert_message_serviceNotAvailable);
					Log.e("SDK Autenticaci\u00F3n", "Unable to parse response message text");
				}
			}
			}

			// For a non-negative code a ParsingException from the handler reaches the caller; for
			// a negative code handler errors are printed and swallowed.
			if(messageCode >= 0) {
				if (responseHandler != null && responseHandler instanceof JSONResponse) {
					JSONResponse jsonResponseHandler = (JSONResponse) responseHandler;
					jsonResponseHandler.process(response);
				}
			} else {
				if (responseHandler != null && responseHandler instanceof JSONResponse) {
					try {
						JSONResponse jsonResponseHandler = (JSONResponse) responseHandler;
						jsonResponseHandler.process(response);

						if(responseHandler instanceof MSISDN){
							// A successful MSISDN parse turns the error code into 0.
							messageCode = 0;
						} 

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						// Read only when no JSONResponse handler is attached; a missing key leaves
						// redirectToHelp unchanged.
						redirectToHelp = jsonObj.getBoolean("mostrarAyuda");
					} catch (JSONException exception) {
						// No need to do anything
					}
				}
			}

		} else {

			messageCode = -1;
			messageText = SMSso.getApplicationContext().getString(R.string.alert_message_serviceNotAvailable);
		}
	}
}
