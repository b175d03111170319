package unnamed;

import dorlaza.iu.com.amlibrary.data.AdEngagement;
import java.util.List;

/**
 * Queries of the AdEngagement table (DorlazaDB); implemented by AdEngagementDao.
 */
public interface AdEngagementStore {
    void deleteAll();
    AdEngagement getByAdId(long adId);
    List<AdEngagement> getStoppingAfter(long time);
    AdEngagement getStartupEngagement(double now, long adId);
    List<AdEngagement> getNotificationEngagements(double now);
    long insert(AdEngagement adEngagement);
    void deleteById(long id);
}
