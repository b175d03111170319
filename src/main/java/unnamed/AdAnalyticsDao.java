package unnamed;

import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import java.util.List;

/**
 * Queries of the AdAnalytics table (DorlazaDB); implemented by AdAnalyticsDaoImpl.
 */
public interface AdAnalyticsDao {
    long insert(AdAnalytics adAnalytics);
    void delete(AdAnalytics adAnalytics);
    void update(AdAnalytics adAnalytics);
    void deleteAll();
    void deleteByAdId(String adId);
    List<AdAnalytics> getAll();
    AdAnalytics getByAdId(String adId);
    List<AdAnalytics> getUnsynced();
    List<AdAnalytics> getByAidAndStatus(String status);
    List<AdAnalytics> getByAdIdLike(String adId);
    AdAnalytics getByAidAndGeofenceTag(long aid, String geofenceTag);
    AdAnalytics getOneByAid(long aid);
    List getJourneyAnalytics();
    List<AdAnalytics> getByAid(long aid);
}
