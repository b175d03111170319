package com.ellero.sdk.sso.io;

/**
 * Delegado para la recepción de respuestas de operaciones de red en
 * las vistas
 */
public interface NetworkOperationDelegate {

	/**
	 * Método heredado a las vistas que recibe la respuesta de la
	 * operación de red en un objeto **Obj**.
	 *
	 * @param  aConnectionResultObj respuesta de la operación de red
	 *
	 * @param  aConnectionRequestIDInt identificador de la solicitud.
	 */
	void processNetworkResponse(Object aConnectionResultObj, int aConnectionRequestIDInt);

	/**
	 * Conoce si se muestra la vista de espera y se ejecuta antes de la
	 * operación de red. Cada petición a la red se debe identificar con
	 * un entero.
	 *
	 * @param  aConnectionRequestIDInt identificador de la solicitud.
	 */
	void showWaitingMessageForOperation(int aConnectionRequestIDInt);

	/**
	 * Se ejecuta cuando la operación de red termina para cada petición.
	 * Debe de identificarse la petición con un entero.
	 *
	 * @param  aConnectionRequestIDInt identificador de la solicitud.
	 */
	void dismissWaitingMessageForOperation(int aConnectionRequestIDInt);

	/**
	 * Se ejecuta cuando se regresa un mensaje proveniente de Autenticación para cada petición.
	 * Debe de identificarse la petición con un entero.
	 *
	 * @param  aConnectionRequestIDInt identificador de la solicitud.
	 */
	void receivedResponseWithMessageForOperation(String message, int aConnectionRequestIDInt);

	/**
	 * Se ejecuta cuando Autenticación reporta que ocurrió algún error en la operación de red para cada petición.
	 * Debe de identificarse la petición con un entero.
	 *
	 * @param  response Objeto de respuesta del servidor
	 * @param  aConnectionRequestIDInt identificador de la solicitud.
	 */
	void processErroedResponseForOperation(ServerResponse response, int aConnectionRequestIDInt);

	/**
	 * Se ejecuta cuando el usuario cancela la petición de red.
	 *
	 * @param  aConnectionRequestIDInt identificador de la solicitud.
	 */
	void processCancelledResponseForOperation(int aConnectionRequestIDInt);

}
