package dorlaza.iu.com.amlibrary.data;

/**
 * A delivered ad as the host app sees it: what the promotion does (actionType 1 display, 2 deep
 * link, 3 open app, 0 other), its category and times in epoch milliseconds, and its notification.
 */
public class OtaPromotion {
    private String id;
    private String actionUrl;
    private int actionType;
    private String category;
    private String actionId;
    private long createdAt;
    private long startedAt;
    private long finalizedAt;
    private OtaNotification otaNotification;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getActionUrl() { return actionUrl; }
    public void setActionUrl(String actionUrl) { this.actionUrl = actionUrl; }
    public int getActionType() { return actionType; }
    public void setActionType(int actionType) { this.actionType = actionType; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getActionId() { return actionId; }
    public void setActionId(String actionId) { this.actionId = actionId; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
    public long getStartedAt() { return startedAt; }
    public void setStartedAt(long startedAt) { this.startedAt = startedAt; }
    public long getFinalizedAt() { return finalizedAt; }
    public void setFinalizedAt(long finalizedAt) { this.finalizedAt = finalizedAt; }
    public OtaNotification getOtaNotification() { return otaNotification; }
    public void setOtaNotification(OtaNotification otaNotification) { this.otaNotification = otaNotification; }
}
