package unnamed;

import dorlaza.iu.com.amlibrary.data.Survey;

/**
 * Queries of the Survey table (DorlazaDB); implemented by SurveyDao_Impl.
 */
public interface SurveyDao {
    long insert(Survey survey);
    void update(Survey survey);
    Survey getByAdId(long adId);
    void deleteByAdId(long adId);
}
