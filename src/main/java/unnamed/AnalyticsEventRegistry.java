package unnamed;

import dorlaza.iu.com.amlibrary.client.OtaEvent;

import java.util.Arrays;
import java.util.List;

/**
 * The host app notification events the SDK records on the ad's analytics.
 */
public final class AnalyticsEventRegistry {
    public static final List<OtaEvent.EventType> trackedEventTypes =
            Arrays.asList(OtaEvent.EventType.VIEWED, OtaEvent.EventType.CLICK, OtaEvent.EventType.CLOSED_NOTIFICATION);

    private AnalyticsEventRegistry() {
    }
}
