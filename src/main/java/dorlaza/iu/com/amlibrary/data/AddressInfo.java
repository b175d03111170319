/*
 * Combines one location fix with its reverse-geocoded address in a single record.
 * updateLocationInfo(Location) copies coordinates, accuracy, time, altitude and mock state from a
 * platform fix and resets status to INITIAL; updateAddress then fills the address fields from an
 * Address and marks the record READY. Calling the Location update after updateAddress drops status
 * back to INITIAL while the old address fields stay, so the fix comes first and the address
 * second. The AddressInfo overload copies only location fields from another record and leaves
 * status and address untouched.
 */
package dorlaza.iu.com.amlibrary.data;

import android.location.Address;
import android.location.Location;
import android.os.Build;

import unnamed.VersionUtils;

public class AddressInfo {
    /**
     * No default: status is null until an update method or setStatus assigns it, and SYNCED and
     * EXPIRED are only ever set from outside this class.
     */
    private AddressStatus status;
    private double verticalAccuracy;
    private double altitude;
    private String countryName;
    private String countryCode;
    private String subLocality;
    private String locality;
    private String mainArea;
    private String postalCode;
    private String serverAdId;
    private long id;
    private double latitude;
    private double longitude;
    private double horizontalAccuracy;
    private long sampleCollectionTime;
    private String featureName;
    private boolean mockedLocation;

    public double getAltitude() {
        return altitude;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getFeatureName() {
        return featureName;
    }

    public double getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocality() {
        return locality;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMainArea() {
        return mainArea;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public long getSampleCollectionTime() {
        return sampleCollectionTime;
    }

    public String getServerAdId() {
        return serverAdId;
    }

    public AddressStatus getStatus() {
        return status;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public double getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public boolean isMockedLocation() {
        return mockedLocation;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setHorizontalAccuracy(double horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMainArea(String mainArea) {
        this.mainArea = mainArea;
    }

    public void setMockedLocation(boolean mockedLocation) {
        this.mockedLocation = mockedLocation;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setSampleCollectionTime(long sampleCollectionTime) {
        this.sampleCollectionTime = sampleCollectionTime;
    }

    public void setServerAdId(String serverAdId) {
        this.serverAdId = serverAdId;
    }

    public void setStatus(AddressStatus status) {
        this.status = status;
    }

    public void setSubLocality(String subLocality) {
        this.subLocality = subLocality;
    }

    public void setVerticalAccuracy(double verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }

    /**
     * A null address throws NullPointerException at the first getter; country, postal code,
     * locality, main area and feature name are overwritten even when the Address returns null for
     * them.
     */
    public void updateAddress(Address address) {
        //Update Address
        setCountryName(address.getCountryName());
        setCountryCode(address.getCountryCode());
        setPostalCode(address.getPostalCode());
        setLocality(address.getLocality());
        setMainArea(address.getAdminArea());

        // Prefers the sub-admin area over the sub-locality; when both are null the previous
        // subLocality is kept, not cleared, so an earlier value can outlive a new address.
        if (address.getSubAdminArea() != null) {
            setSubLocality(address.getSubAdminArea());
        } else if (address.getSubLocality() != null) {
            setSubLocality(address.getSubLocality());
        }

        setFeatureName(address.getFeatureName());
        setStatus(AddressStatus.READY);
    }

    /**
     * Copies every location field unconditionally, including zeros, and touches neither status nor
     * the address fields.
     */
    public void updateLocationInfo(AddressInfo addressInfo) {
        //Update Location Info
        setLatitude(addressInfo.getLatitude());
        setLongitude(addressInfo.getLongitude());
        setHorizontalAccuracy(addressInfo.getHorizontalAccuracy());
        setVerticalAccuracy(addressInfo.getVerticalAccuracy());
        setSampleCollectionTime(addressInfo.getSampleCollectionTime());
        setAltitude(addressInfo.getAltitude());
        setMockedLocation(addressInfo.isMockedLocation());
    }

    public void updateLocationInfo(Location addressInfo) {
        //Update Location Info
        setLatitude(addressInfo.getLatitude());
        setLongitude(addressInfo.getLongitude());
        // Without accuracy the previous horizontalAccuracy stays; getAccuracy returns float
        // metres, widened to double here.
        if (addressInfo.hasAccuracy()) {
            setHorizontalAccuracy(addressInfo.getAccuracy());
        }
        // The Location vertical accuracy methods exist only from API level 26, hence the version
        // check before calling them; otherwise the old verticalAccuracy is kept.
        if (VersionUtils.isOreoOrLater()) {
            if (addressInfo.hasVerticalAccuracy()) {
                setVerticalAccuracy(addressInfo.getVerticalAccuracyMeters());
            }
        }

        // getTime is milliseconds since the Unix epoch; getAltitude returns 0.0 when the fix has
        // no altitude.
        setSampleCollectionTime(addressInfo.getTime());
        setAltitude(addressInfo.getAltitude());
        // Location.isMock exists only from API 31; on older devices mockedLocation keeps whatever
        // value it had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setMockedLocation(addressInfo.isMock());
        }

        // Set last: a new fix resets status to INITIAL even if updateAddress had already made it
        // READY.
        setStatus(AddressStatus.INITIAL);
    }


    public enum AddressStatus {
        INITIAL, READY, SYNCED, EXPIRED;
    }
}
