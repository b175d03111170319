package com.draralor.contenedor.io;

import android.util.Log;

import com.draralor.contenedor.R;
import com.draralor.contenedor.appdelegate.AppDelegate;
import com.draralor.contenedor.io.exception.ParsingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ressponse de servidor para respuestas de cadena json
 */
public class JSONServerResponse extends ServerResponse {

	private static final long serialVersionUID = 4731716321421266499L;
	public static final String RESPONSE_CODE = "codigoRespuesta";
	public static final String RESPONSE_TEXT = "mensajeRespuesta";

	public JSONServerResponse() {
		super();
	}

	public JSONServerResponse(Object responseHandler) {
		super(responseHandler);
	}

	/**
	 * Fills messageCode and messageText, then hands the body to a JSONResponse handler only when
	 * messageCode is 0 or more.
	 */
	@Override
	public void process(String dataReceived) throws ParsingException {
		// Verificamos si el response corresponde a un JSONObject, despues a un JSONArray y al final un error
		JSONObject jsonData = null;
		JSONArray jsonList = null;
		if (dataReceived != null) {
		try {
			jsonData = new JSONObject(dataReceived);
		} catch (JSONException e) {
			try {
				jsonList = new JSONArray(dataReceived);
			} catch (JSONException ee) {
				throw new ParsingException(e.getMessage());
			}
		}
		}

		// Checamos si el dataReceived se encuentra vacío o no retorno nada
		if ((dataReceived == null) || (jsonData == null && jsonList == null)) {
			// Cuando no se cuenta con una respuesta por parte del servidor se asigna una
			// respuesta($messageCode &  $messageText) por defecto para evitar que la respuesta se vaya vacía
			messageCode = 2;
			messageText = AppDelegate.getInstance().getString(
					R.string.alert_message_serviceNotAvailable);
			return;
		} // Fin if datareceived == null

		// For "{}", the code 2 set here is replaced by 0 below because there is no
		// codigoRespuesta, so only messageText keeps this value and the handler still runs.
		if ((jsonData != null) && (jsonData.length() == 0)) {
			// Cuando no se cuenta con una respuesta por parte del servidor se asigna una
			// respuesta($messageCode &  $messageText) por defecto para evitar que la respuesta se vaya vacía
			messageCode = 2;
			messageText = AppDelegate.getInstance().getString(
					R.string.alert_message_noInternet);
		} // Fin jsonData.length() == 0

		if (jsonData != null) {
			// A missing or non-integer codigoRespuesta counts as 0, and a bare JSON array also
			// counts as 0.
			if (jsonData.has(RESPONSE_CODE)) {
				try {
					messageCode = jsonData.getInt(RESPONSE_CODE);
				} catch (JSONException e) {
					messageCode = 0;
					Log.e("Contenedor V7",
							"Unable to parse response message code");
				}
			} // Fin RESPONSE_CODE
			else {
				messageCode = 0;
			}

		} // Fin jsonData
		else if (jsonList != null) {
			messageCode = 0;
		} // Fin jsonList

		// El código de respuesta debe ser mayor o igual a 0
		if (messageCode >= 0) {
			Log.i("response json messageCode", " " + dataReceived);
			// Procesamos la respuesta en el response handler
			if (responseHandler != null
					&& responseHandler instanceof JSONResponse) {
				Log.i("response json ", "" + responseHandler);
				JSONResponse jsonResponseHandler = (JSONResponse) responseHandler;
				// The body is parsed again, this time by the handler.
				jsonResponseHandler.process(dataReceived);			
			}
		}

	}

}
