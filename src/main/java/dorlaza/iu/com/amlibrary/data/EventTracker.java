package dorlaza.iu.com.amlibrary.data;

/**
 * A tracking URL of an ad, called when its event happens; a row of the EventTracker table.
 */
public class EventTracker {

    /** The event names an ad's customAdTracker may list. */
    public enum EVENT {
        NOTIFICATION, AD_CONTAINER, CTA, ACTION_COMPLETE, FEEDBACK_EVENT, SURVEY_OPEN, SURVEY_CLOSED, SURVEY_COMPLETED,
        VAS_DOUBLE_OPT, VAS_RESULT_DISPLAY, NOTIFICATION_PERMISSION
    }

    private long localEventId;
    private long adLocalId;
    private String adId;
    private String campaignId;
    private String eventName;
    private String eventTrackURL;
    private boolean eventTriggered;
    private boolean tracked;
    private long timeStamp;
    private long retryCount;
    private String errorReason;
    private boolean toBeSynced;
    private long lastAttempt;

    public long getLocalEventId() { return localEventId; }
    public void setLocalEventId(long localEventId) { this.localEventId = localEventId; }
    public long getAdLocalId() { return adLocalId; }
    public void setAdLocalId(long adLocalId) { this.adLocalId = adLocalId; }
    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public String getCampaignId() { return campaignId; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public String getEventTrackURL() { return eventTrackURL; }
    public void setEventTrackURL(String eventTrackURL) { this.eventTrackURL = eventTrackURL; }
    public boolean isEventTriggered() { return eventTriggered; }
    public void setEventTriggered(boolean eventTriggered) { this.eventTriggered = eventTriggered; }
    public boolean isTracked() { return tracked; }
    public void setTracked(boolean tracked) { this.tracked = tracked; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public long getRetryCount() { return retryCount; }
    public void setRetryCount(long retryCount) { this.retryCount = retryCount; }
    public String getErrorReason() { return errorReason; }
    public void setErrorReason(String errorReason) { this.errorReason = errorReason; }
    public boolean isToBeSynced() { return toBeSynced; }
    public void setToBeSynced(boolean toBeSynced) { this.toBeSynced = toBeSynced; }
    public long getLastAttempt() { return lastAttempt; }
    public void setLastAttempt(long lastAttempt) { this.lastAttempt = lastAttempt; }
}
