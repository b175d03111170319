package dorlaza.iu.com.amlibrary.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One question of an ad's survey and the answer given to it. The answer options, the
 * "none of the above" and "other" options are JSON texts as the survey data gives them.
 */
public class QuestionData {
    private int localId;
    private long adId;
    private String id;
    private String question;
    private String answerType;
    private String answerSubType;
    private String unit;
    private String answerOptionsListStr;
    private String routeOptions;
    private String routeType;
    private String defaultTarget;
    private String selectedAnswers;
    private String noneOfTheAbove;
    private boolean randomize;
    private String other;
    private transient ArrayList<String> answerOptions;

    public int getLocalId() { return localId; }
    public void setLocalId(int localId) { this.localId = localId; }
    public long getAdId() { return adId; }
    public void setAdId(long adId) { this.adId = adId; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public String getAnswerType() { return answerType; }
    public void setAnswerType(String answerType) { this.answerType = answerType; }
    public String getAnswerSubType() { return answerSubType; }
    public void setAnswerSubType(String answerSubType) { this.answerSubType = answerSubType; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getAnswerOptionsListStr() { return answerOptionsListStr; }
    public void setAnswerOptionsListStr(String options) {
        this.answerOptionsListStr = options;
        this.answerOptions = null;
    }
    public String getRouteOptions() { return routeOptions; }
    public void setRouteOptions(String routeOptions) { this.routeOptions = routeOptions; }
    public String getRouteType() { return routeType; }
    public void setRouteType(String routeType) { this.routeType = routeType; }
    public String getDefaultTarget() { return defaultTarget; }
    public void setDefaultTarget(String defaultTarget) { this.defaultTarget = defaultTarget; }
    public String getSelectedAnswers() { return selectedAnswers; }
    public void setSelectedAnswers(String selectedAnswers) { this.selectedAnswers = selectedAnswers; }
    public String getNoneOfTheAbove() { return noneOfTheAbove; }
    public void setNoneOfTheAbove(String noneOfTheAbove) { this.noneOfTheAbove = noneOfTheAbove; }
    public boolean isRandomize() { return randomize; }
    public void setRandomize(boolean randomize) { this.randomize = randomize; }
    public String getOther() { return other; }
    public void setOther(String other) { this.other = other; }

    /** The answer options, read once from answerOptionsListStr; empty when there are none. */
    public ArrayList<String> getAnswerOptions() {
        if (answerOptions != null) {
            return answerOptions;
        }
        ArrayList<String> options = new ArrayList<>();
        try {
            if (answerOptionsListStr != null && !answerOptionsListStr.isEmpty()) {
                JSONArray array = new JSONArray(answerOptionsListStr);
                for (int i = 0; i < array.length(); i++) {
                    options.add(array.getString(i));
                }
            }
        } catch (JSONException e) {
            // not a list: no options
        }
        answerOptions = options;
        return options;
    }

    /** The "none of the above" option, or null. */
    public JSONObject getNoneOfTheAboveObject() {
        return toJson(noneOfTheAbove);
    }

    /** The "other" option, or null. */
    public JSONObject getOtherJson() {
        return toJson(other);
    }

    private static JSONObject toJson(String text) {
        try {
            return text != null && !text.isEmpty() ? new JSONObject(text) : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
