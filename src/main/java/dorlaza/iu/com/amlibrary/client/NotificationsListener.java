package dorlaza.iu.com.amlibrary.client;

/**
 * It has a single abstract method, so callers can supply a lambda.
 */
public interface NotificationsListener {
    /**
     * This callback is called when the notification is closed / dismissed
     * @param messageId the id of the shown notification
     * @param eventType See {@link OtaEvent} for values of event type
     */
    void onNotificationActionDismiss(String messageId, OtaEvent.EventType eventType);
}
