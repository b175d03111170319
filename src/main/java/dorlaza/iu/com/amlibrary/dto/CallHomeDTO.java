/*
 * Holds the request body for a call home, with the client id, device info and usage, analytics,
 * tracker results and answered surveys, and serializes it to JSON in toString. Tracker events are
 * converted to TrackerDTO copies when they are set. An exclusion strategy trims the nested
 * analytics, survey and question objects to the fields the request carries. A serialization
 * failure falls back to an empty JSON object rather than throwing.
 */
package dorlaza.iu.com.amlibrary.dto;

import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.DeviceInfo;
import dorlaza.iu.com.amlibrary.data.DeviceUsage;
import dorlaza.iu.com.amlibrary.data.EventTracker;
import dorlaza.iu.com.amlibrary.data.QuestionData;
import dorlaza.iu.com.amlibrary.data.Survey;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import unnamed.GsonHelper;
import com.google.gson.JsonObject;

/**
 * Request body defining class for call home.
 */
public class CallHomeDTO {

    /**
     * Set only by the constructor; it has no getter or setter.
     */
    private String clientId;
    private DeviceInfo deviceInfo;
    private DeviceUsage deviceUsage;
    private AdAnalytics analytics;
    private List<AdAnalytics> analyticsList;
    /**
     * Filled only through setTrackerDTOList, which builds a fresh list from EventTracker objects.
     */
    private List<TrackerDTO> trackerDTOList;
    /** The surveys answered since the last call home, with their answers. */
    private List<Survey> surveyList;


    public CallHomeDTO(String clientId) {
        this.clientId = clientId;
    }

    /**
     * Create an {@link ExclusionStrategy} object for serializing the call home request body.
     *
     * @return ExclusionStrategy for serialization.
     */
    private ExclusionStrategy getExcludeStrategy() {
        // Gson consults this for every field of every class it serializes, this class included,
        // and a true result drops that field from the JSON.
        return new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                boolean retValue = false;
                // AdAnalytics is reduced to id and toBeSynced, and every other field it declares
                // is skipped, so each analytics entry serializes as just those two values.
                if (f.getDeclaringClass() == AdAnalytics.class) {
                    retValue = true;
                    if (f.getName().equals("id")) {
                        retValue = false;
                    } else if (f.getName().equals("toBeSynced")) {
                        retValue = false;
                    }
                }else if(f.getDeclaringClass() == Survey.class){
                    // Any Survey field not named in this chain falls into the final else and is
                    // skipped, so a new field stays out of the request until it is listed here.
                    retValue = false;
                    if(f.getName().equals("id")){
                        retValue = false;
                    }else if(f.getName().equals("startTime")){
                        retValue = false;
                    }else if(f.getName().equals("submissionTime")){
                        retValue = false;
                    }else if(f.getName().equals("closeMethod")){
                        retValue = false;
                    }else if(f.getName().equals("questions")){
                        retValue = false;
                    }else if(f.getName().equals("startCTA")){
                        retValue = false;
                    }else{
                        retValue = true;
                    }
                }else if(f.getDeclaringClass() == QuestionData.class){
                    // QuestionData works the same way: every field outside the two named ones is
                    // skipped.
                    retValue = false;
                    // A question goes with its id and its answer.
                    if(f.getName().equals("id")){
                        retValue = false;
                    }else if(f.getName().equals("selectedAnswers")){
                        retValue = false;
                    }else{
                        retValue = true;
                    }
                }
                // Fields declared by any other class, such as DeviceInfo or TrackerDTO, are never
                // skipped.
                return retValue;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // No whole class is excluded; filtering happens only field by field.
                return false;
            }
        };
    }


    public AdAnalytics getAnalytics() {
        return analytics;
    }

    public List<AdAnalytics> getAnalyticsList() {
        return analyticsList;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public DeviceUsage getDeviceUsage() {
        return deviceUsage;
    }

    public List<TrackerDTO> getTrackerDTOList() {
        return trackerDTOList;
    }

    public void setAnalytics(AdAnalytics analytics) {
        this.analytics = analytics;
    }

    public void setAnalyticsList(List<AdAnalytics> analyticsList) {
        this.analyticsList = analyticsList;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceUsage(DeviceUsage deviceUsage) {
        this.deviceUsage = deviceUsage;
    }

    public List<Survey> getSurveyList() {
        return surveyList;
    }

    public void setSurveyList(List<Survey> surveyList) {
        this.surveyList = surveyList;
    }

    /**
     * Despite the parameter name, this takes EventTracker objects and maps errorReason to
     * errorMessage, adLocalId to trackerId and isTracked to trackingSuccessful. The list must not
     * be null, because the loop iterates it directly, and the previous list is replaced rather
     * than appended to.
     */
    public void setTrackerDTOList(List<EventTracker> trackerDTOList) {
        List<TrackerDTO> dataList = new ArrayList<>();
        TrackerDTO data;
        for(EventTracker event : trackerDTOList){
            data = new TrackerDTO();
            data.setAdId(event.getAdId());
            data.setCampaignId(event.getCampaignId());
            data.setErrorMessage(event.getErrorReason());
            data.setEventName(event.getEventName());
            data.setTrackerId(event.getAdLocalId());
            data.setTrackingSuccessful(event.isTracked());
            dataList.add(data);
        }
        this.trackerDTOList = dataList;
    }

    @Override
    public String toString() {
        try {
            // GsonHelper receives the exclusion strategy before configure and create, so the Gson
            // instance it builds applies the strategy.
            return new GsonHelper().withExclusionStrategy(getExcludeStrategy())
                    .configure()
                    .create()
                    .toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new JsonObject prints as {}, so a failed serialization still returns valid JSON text.
        return new JsonObject().toString();
    }
}
