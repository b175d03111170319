package com.draralor.contenedor.io;

/**
 * Interfaz para ser notificada cueando se cuando se termina de procesar una "operación de red"
 */
public interface NetworkOperationDelegate {
    /**
     * Callbacks keyed by operationId: processNetworkResponse gets the parsed result, and
     * processErroedResponseForOperation gets the failed ServerResponse.
     */
    public void processNetworkResponse(Object result, int operationId);
    public void processErroedResponseForOperation(ServerResponse result, int operationId);
    public void showWaitingMessageForOperation(int operationId);
    public void showWaitingMessageForOperation(int operationId, String msg);
    public void dismissWaitingMessageForOperation(int operationId);

    public void receivedResponseWithMessageForOperation(String message, int operationId);
}
