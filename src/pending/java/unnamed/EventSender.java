/*
 * Sends named events to a network monitor, or when sending is disabled in AppConfig, only hands
 * the names to a session tracker. Each enabled send builds one Event stamped with the current time
 * and the device id. The list overloads call send once per name, in list order.
 */
package unnamed;

import java.util.List;

public final class EventSender {

    private final NetworkMonitor networkMonitor;
    private final SessionTracker sessionTracker;
    private final AppConfig config;
    private final DeviceInfo2 deviceInfo;

    public EventSender(NetworkMonitor networkMonitor, SessionTracker sessionTracker,
                       AppConfig config, DeviceInfo2 deviceInfo) {
        this.config = config;
        this.deviceInfo = deviceInfo;
        this.networkMonitor = networkMonitor;
        this.sessionTracker = sessionTracker;

    }

    public void send(String eventName, int type) {
        // When disabled, no Event is built and nothing is submitted. Only the session tracker sees
        // the name.
        if (!config.enabled) {
            sessionTracker.track(eventName);
            return;
        }

        Event event = new Event(Services.get().currentTime(), deviceInfo.id,
                eventName, type);
        networkMonitor.submit(event);

    }

    public void sendAll(List<String> eventNames, int type) {
        for (String eventName : eventNames) {
            send(eventName, type);
        }
    }

    /**
     * Uses a fixed type of 2 for every name in the list.
     */
    public void sendAll(List<String> eventNames) {
        for (String eventName : eventNames) {
            send(eventName, 2);
        }
    }

}
