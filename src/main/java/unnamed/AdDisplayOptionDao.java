package unnamed;

import dorlaza.iu.com.amlibrary.data.AdDisplayOption;

/**
 * Queries of the AdDisplayOption table (DorlazaDB); implemented by AdDisplayOptionDao_Impl.
 */
public interface AdDisplayOptionDao {
    void insert(AdDisplayOption adDisplayOption);
    void deleteAll();
    void deleteByEngagementId(long adEngagementId);
    AdDisplayOption getByEngagementId(long engagementId);
}
