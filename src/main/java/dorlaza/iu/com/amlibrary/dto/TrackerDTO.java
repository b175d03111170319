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

    public void setAdId(String adId) { this.adId = adId; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public void setTrackerId(long trackerId) { this.trackerId = trackerId; }
    public void setTrackingSuccessful(boolean trackingSuccessful) { this.trackingSuccessful = trackingSuccessful; }
}
