package unnamed;

import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;

import java.util.ArrayList;

/**
 * Records an event (a click, a video second, an error...) on an ad's analytics; it is stored with
 * the analytics and sent with them.
 */
public final class AnalyticsEventLogger {

    private AnalyticsEventLogger() {
    }

    /** A null analytics records nothing. param1 is the event's detail, "" for none. */
    public static void logEvent(AdAnalytics analytics, AnalyticsEvents.TypeAnalyticEvents type, String param1) {
        if (analytics == null) {
            return;
        }
        AnalyticsEvents event = new AnalyticsEvents();
        event.setAdId(analytics.getAdId() != null ? analytics.getAdId() : "");
        event.setCampaignId(analytics.getCampaignId() != null ? analytics.getCampaignId() : "");
        event.setTypeAnalyticEvents(type.toString());
        event.setTimestamp(System.currentTimeMillis());
        event.setTag(analytics.getGeofenceTag() != null ? analytics.getGeofenceTag() : "");
        event.setParam1(param1 != null ? param1 : "");
        synchronized (analytics) {
            ArrayList<AnalyticsEvents> events = analytics.getAnalyticsEvents();
            if (events == null) {
                events = new ArrayList<>();
                analytics.setAnalyticsEvents(events);
            }
            events.add(event);
        }
    }
}
