package dorlaza.iu.com.amlibrary.data;

/**
 * One location of an ad's geofence. Its id is the request id of the registered geofence.
 */
public class GeoFenceLocation {

    public enum GeofenceStatus {
        INITIAL, ENTERED, EXITED
    }

    private long id;
    private long geoFenceId;
    private long adId;
    private String geoFenceTag;
    private double latitude;
    private double longitude;
    private GeofenceStatus status;
    private int notificationShown;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public long getGeoFenceId() { return geoFenceId; }
    public void setGeoFenceId(long geoFenceId) { this.geoFenceId = geoFenceId; }
    public long getAdId() { return adId; }
    public void setAdId(long adId) { this.adId = adId; }
    public String getGeoFenceTag() { return geoFenceTag; }
    public void setGeoFenceTag(String geoFenceTag) { this.geoFenceTag = geoFenceTag; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public GeofenceStatus getStatus() { return status; }
    public void setStatus(GeofenceStatus status) { this.status = status; }
    public int getNotificationShown() { return notificationShown; }
    public void setNotificationShown(int notificationShown) { this.notificationShown = notificationShown; }
}
