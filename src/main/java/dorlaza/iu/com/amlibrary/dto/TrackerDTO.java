package dorlaza.iu.com.amlibrary.dto;

/**
 * One tracked event of the call home: the ad, the event and whether its tracking URL answered.
 */
public class TrackerDTO {
    private String adId;
    private String campaignId;
    private String errorMessage;
    private String eventName;
    private long trackerId;
    private boolean trackingSuccessful;

    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public String getCampaignId() { return campaignId; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public long getTrackerId() { return trackerId; }
    public void setTrackerId(long trackerId) { this.trackerId = trackerId; }
    public boolean isTrackingSuccessful() { return trackingSuccessful; }
    public void setTrackingSuccessful(boolean trackingSuccessful) { this.trackingSuccessful = trackingSuccessful; }
}
