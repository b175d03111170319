/*
 * Mutable holder for one ad response, filled through setters and read through the AdResponse2
 * getters. No field is copied on the way in or out: setters store the given reference and getters
 * return it. asResponseData returns the object itself, so a caller holding an AdResponse2 can
 * reach the concrete getters without a cast.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class AdResponseData implements AdResponse2 {

    private HashMap<String, String> headers;
    private int responseCode;

    private String trackingId;
    private String requestId;
    /**
     * adUnitId and placementId start as empty strings rather than null, so they can be read before
     * they are set. The other object fields stay null until their setters run, except status,
     * which starts as UNKNOWN.
     */
    private String adUnitId = "";
    private String placementId = "";

    private AdSourceInfo adSource;
    private AdFormat2 status = AdFormat2.UNKNOWN;
    private ArrayList<String> errors = null;
    private String message = null;
    private BannerSize[] adSizes;

    /**
     * Both counters read as 0 until they are set.
     */
    private int errorCode = 0;
    private int latency = 0;


    public AdSourceInfo getAdSource() {
        return adSource;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public AdFormat2 getStatus() {
        return status;
    }

    public ArrayList<String> getErrors() {
        return errors;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    public int getLatency() {
        return latency;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public BannerSize[] getAdSizes() {
        return adSizes;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Always returns null in this class. The same holds for getExtras, whose null
     * DatadogLogger.logAdEvent passes on as the event's extras.
     */
    @Override
    public RtbMetadata getAdError() {
        return null;
    }


    @Override
    public HashMap<String, Object> getExtras() {
        return null;
    }

    public void setErrors(ArrayList<String> errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setStatus(AdFormat2 status) {
        this.status = status;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * The map is kept by reference, so later changes made by the caller show through getHeaders.
     */
    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setAdSourceInfo(AdSourceInfo adSourceInfo) {
        this.adSource = adSourceInfo;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    public void setAdSizes(BannerSize[] adSizes) {
        this.adSizes = adSizes;
    }

    @Override
    public AdResponseData asResponseData() {
        return this;
    }


}
