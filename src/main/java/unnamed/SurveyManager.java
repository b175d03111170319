package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dorlaza.iu.com.amlibrary.data.QuestionData;
import dorlaza.iu.com.amlibrary.data.Survey;
import dorlaza.iu.com.amlibrary.db.DorlazaDB;

/**
 * The survey of an ad, from DorlazaDB (Survey and QuestionData tables), and the path through its
 * questions: in list order, or, with enableConditionalPath, by each question's routeOptions
 * (answer → next question id, as an object {"Yes": "q2"} or a list [{"answer": "Yes", "target":
 * "q2"}]), else its defaultTarget; a target "SUBMIT" (or none) ends the survey. The question that
 * led to each one is remembered for the back button.
 */
public final class SurveyManager {

    public static final String SUBMIT = "SUBMIT";

    /** question id → the id of the question answered before it. */
    public final Map<String, String> previousQuestionIds = new HashMap<>();

    /** The ad's survey with its questions; null when the ad has none. */
    public Survey loadSurvey(Context context, long adId) {
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(context);
        Survey survey = db.getSurveyDao().getByAdId(adId);
        if (survey != null) {
            survey.setQuestionData(db.getQuestionDataDao().getQuestions(adId));
        }
        return survey;
    }

    public void saveSurvey(Context context, Survey survey) {
        AnalyticsClient.INSTANCE.getDatabase(context).getSurveyDao().update(survey);
    }

    public QuestionData findQuestionById(Survey survey, String questionId) throws AdParseException {
        List<QuestionData> questions = survey.getQuestionData();
        if (questions != null && questionId != null) {
            for (QuestionData question : questions) {
                if (questionId.equals(question.getId())) {
                    return question;
                }
            }
        }
        throw new AdParseException("No question " + questionId + " in survey " + survey.getId());
    }

    /**
     * The question after questionId given its answer (for single-answer questions); null when the
     * survey ends there.
     */
    public QuestionData findNextQuestion(Survey survey, String questionId, String answer) throws AdParseException {
        QuestionData current = findQuestionById(survey, questionId);
        String target;
        if (survey.isEnableConditionalPath()) {
            target = routeFor(current, answer);
            if (target == null) {
                target = current.getDefaultTarget();
            }
        } else {
            List<QuestionData> questions = survey.getQuestionData();
            int index = questions.indexOf(current);
            target = index + 1 < questions.size() ? questions.get(index + 1).getId() : SUBMIT;
        }
        if (target == null || SUBMIT.equalsIgnoreCase(target)) {
            return null;
        }
        QuestionData next = findQuestionById(survey, target);
        previousQuestionIds.put(next.getId(), questionId);
        return next;
    }

    /** The target the question's route options give the answer; null when none matches. */
    static String routeFor(QuestionData question, String answer) {
        String routes = question.getRouteOptions();
        if (StringUtils.isEmpty(routes) || answer == null) {
            return null;
        }
        try {
            String trimmed = routes.trim();
            if (trimmed.startsWith("{")) {
                JSONObject map = new JSONObject(trimmed);
                return map.has(answer) ? map.getString(answer) : null;
            }
            JSONArray list = new JSONArray(trimmed);
            for (int i = 0; i < list.length(); i++) {
                JSONObject route = list.getJSONObject(i);
                String option = route.optString("answer", route.optString("option", null));
                if (answer.equals(option)) {
                    String target = route.optString("target", route.optString("next", null));
                    if (target != null) {
                        return target;
                    }
                }
            }
        } catch (JSONException e) {
            // malformed routes: the default target applies
        }
        return null;
    }
}
