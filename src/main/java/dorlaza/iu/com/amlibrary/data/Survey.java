/*
 * Plain mutable holder for one survey's texts, image URLs, times, conditional-path settings and
 * question list, read and written only through getters and setters that neither validate nor
 * derive anything. Alias methods such as getSurveyTitle and setQuestions forward to the primary
 * accessors, so both names read and write the same field. Nested enums list answer types, answer
 * sub-types, start call-to-action kinds and poll lifecycle states.
 */
package dorlaza.iu.com.amlibrary.data;

import java.util.HashMap;
import java.util.List;

/**
 * Holds one survey. Its scalar fields match the Survey table columns created in DorlazaDB's 20→21
 * migration and extended in 22→23.
 */
public class Survey {

    /**
     * Mirrors the table's auto-increment primary key; the field stays 0 until something sets it.
     */
    private int localId;

    /**
     * QuestionData has an adId column of the same type, and both default to 0 in their tables.
     */
    private long adId;

    /**
     * Text id kept apart from the integer localId; its column is nullable, so null is a valid
     * value.
     */
    private String id;

    private String title;

    private String description;

    private String bgImageUrl;

    private long startTime;

    /**
     * Set to 0 explicitly, the same value the column's DEFAULT 0 gives rows stored before a
     * submission time was written.
     */
    private long submissionTime = 0;

    private String surveyPageState;

    private String additionalDetails;

    private String rewardsDetails;

    private String termsAndConditions;

    private String closeMethod;

    private String startCTA;

    /**
     * No Survey column holds this list; question rows sit in the separate QuestionData table. The
     * setter keeps the caller's list reference, so later changes to that list show through both
     * getQuestionData and getQuestions.
     */
    private List<QuestionData> questions;

    private String firstQuestion;

    /**
     * Backed by an INTEGER NOT NULL DEFAULT 0 column, so surveys stored before the 22→23 migration
     * hold 0 there.
     */
    private boolean enableConditionalPath;

    /**
     * Also NOT NULL DEFAULT 0 in the table, so older rows carry 0.
     */
    private int maxLevel;

    private String welcomeTitle;

    private String welcomeBannerUrl;

    private String startButton;

    private String finalTitle;

    private String finalDescription;

    private String finalBannerUrl;

    /**
     * Unlike finalButton, this map has no column in the Survey table.
     */
    private HashMap<String,Object> finalButtonMap;

    private String finalButton;


    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getSubmissionTime() {
        return submissionTime;
    }

    public void setSubmissionTime(long submissionTime) {
        this.submissionTime = submissionTime;
    }

    public String getSurveyPageState() {
        return surveyPageState;
    }

    public void setSurveyPageState(String surveyPageState) {
        this.surveyPageState = surveyPageState;
    }

    public String getAdditionalDetails() {
        return additionalDetails;
    }

    public void setAdditionalDetails(String additionalDetails) {
        this.additionalDetails = additionalDetails;
    }

    public String getRewardsDetails() {
        return rewardsDetails;
    }

    public void setRewardsDetails(String rewardsDetails) {
        this.rewardsDetails = rewardsDetails;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public String getCloseMethod() {
        return closeMethod;
    }

    public void setCloseMethod(String closeMethod) {
        this.closeMethod = closeMethod;
    }

    public String getStartCTA() {
        return startCTA;
    }

    public void setStartCTA(String startCTA) {
        this.startCTA = startCTA;
    }

    /**
     * Returns the stored reference itself, or null if no list was ever set.
     */
    public List<QuestionData> getQuestionData() {
        return questions;
    }

    public void setQuestionData(List<QuestionData> questionData) {
        this.questions = questionData;
    }

    public String getFirstQuestion() {
        return firstQuestion;
    }

    public void setFirstQuestion(String firstQuestion) {
        this.firstQuestion = firstQuestion;
    }

    public boolean isEnableConditionalPath() {
        return enableConditionalPath;
    }

    public void setEnableConditionalPath(boolean enableConditionalPath) {
        this.enableConditionalPath = enableConditionalPath;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public String getWelcomeTitle() {
        return welcomeTitle;
    }

    public void setWelcomeTitle(String welcomeTitle) {
        this.welcomeTitle = welcomeTitle;
    }

    public String getWelcomeBannerUrl() {
        return welcomeBannerUrl;
    }

    public void setWelcomeBannerUrl(String welcomeBannerUrl) {
        this.welcomeBannerUrl = welcomeBannerUrl;
    }

    public String getStartButton() {
        return startButton;
    }

    public void setStartButton(String startButton) {
        this.startButton = startButton;
    }

    public String getFinalTitle() {
        return finalTitle;
    }

    public void setFinalTitle(String finalTitle) {
        this.finalTitle = finalTitle;
    }

    public String getFinalDescription() {
        return finalDescription;
    }

    public void setFinalDescription(String finalDescription) {
        this.finalDescription = finalDescription;
    }

    public String getFinalBannerUrl() {
        return finalBannerUrl;
    }

    public void setFinalBannerUrl(String finalBannerUrl) {
        this.finalBannerUrl = finalBannerUrl;
    }

    public HashMap<String, Object> getFinalButtonMap() {
        return finalButtonMap;
    }

    public void setFinalButtonMap(HashMap<String, Object> finalButtonMap) {
        this.finalButtonMap = finalButtonMap;
    }

    public String getFinalButton() {
        return finalButton;
    }

    public void setFinalButton(String finalButton) {
        this.finalButton = finalButton;
    }


    /**
     * Alias accessors: each one delegates to a primary getter or setter, so a subclass overriding
     * the primary method changes these too.
     */
    public String getSurveyTitle() {
        return getTitle();
    }
    public String getSurveyDescription() {
        return getDescription();
    }
    public void setSurveyTitle(String title){
        setTitle(title);
    }
    /**
     * There is no matching getSurveyId; the value set here is read back with getId.
     */
    public void setSurveyId(String id){
        setId(id);
    }
    /**
     * getQuestions and getQuestionData return the same list object.
     */
    public List<QuestionData> getQuestions() {
        return getQuestionData();
    }

    public void setQuestions(List<QuestionData> questionData) {
        setQuestionData(questionData);
    }

    public void setSurveyDescription(String description) {
        setDescription(description);
    }

    /**
     * Six answer kinds that a question can use.
     */
    public static enum AnswerTypes{
        SLIDER,CHECKBOX,RADIOBUTTON,DROPDOWN,FREETEXT,IMAGE
    }

    /**
     * Narrows an answer type to either a set of values or an integer or decimal range.
     */
    public static enum AnswerSubType{
        VALUES,RANGE_INTEGER,RANGE_DECIMAL
    }
    public static enum StartSTA{
        LIKE,DISLIKE,PRIMARY,INTERSTITIAL,NOTIFICATION
    }
    /**
     * Declaration order fixes ordinal() and compareTo, so inserting or reordering constants
     * changes those values for every state after the change.
     */
    public static enum PollStatus{
        POLL_INITIAL,POLL_READY,POLL_INVOKED,POLL_FINISHED,
        /** The answers went to the server with a call home. */
        POLL_SYNCED
    }
}
