package unnamed;

import dorlaza.iu.com.amlibrary.data.EventTracker;
import java.util.List;

/**
 * Queries of the EventTracker table (DorlazaDB); implemented by EventTrackerDao.
 */
public interface EventTrackerStore {
    long insert(EventTracker eventTracker);
    void delete(EventTracker eventTracker);
    void update(EventTracker eventTracker);
    List<EventTracker> getAllEventTrackers();
    List<EventTracker> getEventTrackersByAdId(long adId);
    List<EventTracker> getEventTrackersByCampaignId(String campaignId);
    EventTracker getEventTrackerByAdId(String adId);
    List<EventTracker> getPendingTrackers();
    EventTracker getEventTrackerByAdLocalIdAndEventName(long adLocalId, String eventName);
}
