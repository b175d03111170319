package unnamed;

import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;
import java.util.List;

/**
 * Queries of the AnalyticsEvents table (DorlazaDB); implemented by AnalyticsEventsDao.
 */
public interface AnalyticsEventsStore {
    void deleteAll();
    long insert(AnalyticsEvents element);
    void deleteByAdId(String adId);
    List<AnalyticsEvents> getByAdId(String adId);
}
