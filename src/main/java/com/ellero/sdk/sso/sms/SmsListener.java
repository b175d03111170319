package com.ellero.sdk.sso.sms;

/**
 * Callbacks between SMS reception and the UI. SmsReceiver calls them, and SmsHandler implements
 * the dialogs.
 */
public interface SmsListener {

    /**
     * Obtiene el mensaje de respuesta al SMS
     *
     * @param message Mensaje de respuesta al SMS
     */
    void successSmsResponse(String message);

    /**
     * Obtiene el mensaje de error, si ocurrió alguno
     *
     * @param message Mensaje de error
     */
    void erredSmsResponse(String message);

    /**
     * Muestra un mensaje de espera del SMS
     */
    void showWaitingForSmsMessage();

    /**
     * Muestra un mensaje de espera del SMS
     */
    void showWaitingForSmsMessage(String message);

    /**
     * Finaliza el mensaje de espera del SMS
     */
    void dismissWaitingForSmsMessage();
}
