package unnamed;

import java.util.List;

import dorlaza.iu.com.amlibrary.data.Survey;

/**
 * Queries of the Survey table (DorlazaDB); implemented by SurveyDao_Impl.
 */
public interface SurveyDao {
    long insert(Survey survey);
    void update(Survey survey);
    Survey getByAdId(long adId);
    List<Survey> getByPageState(String state);
    void deleteByAdId(long adId);
}
