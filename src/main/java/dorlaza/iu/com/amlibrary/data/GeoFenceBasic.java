package dorlaza.iu.com.amlibrary.data;

import java.util.ArrayList;

/**
 * The geofence of an ad: its radius in metres and whether it may be shown at more than one of
 * its locations.
 */
public class GeoFenceBasic {
    private long id;
    private boolean multiDisplay;
    private int radius;
    private long adId;
    private transient ArrayList<GeoFenceLocation> locations;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public boolean isMultiDisplay() { return multiDisplay; }
    public void setMultiDisplay(boolean multiDisplay) { this.multiDisplay = multiDisplay; }
    public int getRadius() { return radius; }
    public void setRadius(int radius) { this.radius = radius; }
    public long getAdId() { return adId; }
    public void setAdId(long adId) { this.adId = adId; }
    public ArrayList<GeoFenceLocation> getLocations() { return locations; }
    public void setLocations(ArrayList<GeoFenceLocation> locations) { this.locations = locations; }
}
