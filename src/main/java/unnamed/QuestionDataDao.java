package unnamed;

import dorlaza.iu.com.amlibrary.data.QuestionData;
import java.util.List;

/**
 * Queries of the QuestionData table (DorlazaDB); implemented by QuestionDao.
 */
public interface QuestionDataDao {
    long insert(QuestionData questionData);
    void update(QuestionData questionData);
    List<QuestionData> getQuestions(long adId);
    void deleteAll();
    void deleteByAdId(long adId);
}
