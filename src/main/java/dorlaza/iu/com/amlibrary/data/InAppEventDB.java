package dorlaza.iu.com.amlibrary.data;

/**
 * An in-app event of the host app (for example "drAppInstall"), kept until it is sent.
 */
public class InAppEventDB {
    private long id;
    private String eventName;
    private String eventTimeStamp;
    private long eventTimeStampMillis;
    private String sessionId;
    private String lastLocation;
    private String metaData;
    private boolean isSyncedWithServer;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
    public String getEventTimeStamp() { return eventTimeStamp; }
    public void setEventTimeStamp(String eventTimeStamp) { this.eventTimeStamp = eventTimeStamp; }
    public long getEventTimeStampMillis() { return eventTimeStampMillis; }
    public void setEventTimeStampMillis(long millis) { this.eventTimeStampMillis = millis; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getLastLocation() { return lastLocation; }
    public void setLastLocation(String lastLocation) { this.lastLocation = lastLocation; }
    public String getMetaData() { return metaData; }
    public void setMetaData(String metaData) { this.metaData = metaData; }
    public boolean isSyncedWithServer() { return isSyncedWithServer; }
    public void setSyncedWithServer(boolean synced) { this.isSyncedWithServer = synced; }
}
