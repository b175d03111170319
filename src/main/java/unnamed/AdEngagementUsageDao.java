package unnamed;

import dorlaza.iu.com.amlibrary.data.AdEngagementUsage;

/**
 * Queries of the AdEngagementUsage table (DorlazaDB), one row per in-app message shown; the
 * delivery limits of AdDisplayManager count them. Times are epoch milliseconds.
 */
public interface AdEngagementUsageDao {
    long insert(AdEngagementUsage usage);
    int countAnalytics(long adEngagementId);
    long countGlobalDeliveries(String sessionId);
    long countEngagementDeliveries(long adEngagementId, String sessionId);
    long countCategoryDeliveries(String category, String sessionId);
    long getGlobalDeliveryRows(long from);
    long getEngagementDeliveryRows(long adEngagementId, long from);
    long getCategoryDeliveryRows(String category, long from);
    void deleteExpired();
}
