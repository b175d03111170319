/*
 * Holds the analytics record for one ad as a mutable, Serializable bean: identifiers, a sync
 * Status, timestamps, error details, and boolean flags for each step of the ad's life from
 * download through display, interaction and close. Every field is read and written only through
 * its own getter and setter. There is no validation, no cross-field check and no enforced call
 * order, so flags such as displayed and clicked can be set in any combination. toString renders
 * the whole object through JsonMapper, and three nested enums list the status values and close
 * methods.
 */
package dorlaza.iu.com.amlibrary.data;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.JsonMapper;

/**
 * Java serialization of an instance needs the runtime type of every non-null, non-transient field
 * to be Serializable too, including the Survey and AnalyticsEvents objects held here; otherwise
 * writeObject throws NotSerializableException.
 */
public class AdAnalytics implements Serializable {

    private long id;
    private long aid;
    private String adId;
    private String campaignId;

    /**
     * Each new record starts as INITIAL; setStatus accepts any constant or null, and nothing here
     * enforces a move through READY, PENDING and SYNCHED in order.
     */
    private Status status = Status.INITIAL;

    /**
     * Plain long with no unit enforced here; it reads 0 until setActionTime is called.
     */
    private long actionTime;

    /**
     * The reason text and the adErrorOccurred and adContentError flags are set independently, so a
     * reason can be stored while both flags stay false.
     */
    private String adErrorReason;
    private boolean adContentError;
    private boolean adErrorOccurred;
    private boolean adDownloaded;
    private boolean adContentDownloaded;
    // Fields associated with downloading an APK
    private boolean apkDownloadErrorOccurred;
    /**
     * Like the ad error pair, this reason and apkDownloadErrorOccurred are not kept in step by
     * this class.
     */
    private String apkDownloadErrorReason;

    private boolean actionComplete;

    private boolean adNotificationShown;
    private boolean adContainerShown;

    /**
     * Both epoch fields default to 0 and are stored as given; nothing checks that display comes
     * after delivery.
     */
    private long adDeliveryTimeEpoch;
    private long displayTimeEpoch;

    private long updateTimeStamp;
    /**
     * Explicitly false, matching the Java default; only setToBeSynced changes it.
     */
    private boolean toBeSynced = false;

    /**
     * Each interaction flag starts false and changes only through its own setter; setting one
     * never clears or sets another.
     */
    private boolean displayed;
    private boolean geofenceExited;
    private boolean clicked;
    private boolean dismissed;
    private boolean adIntermediate;
    private boolean dragged;
    private boolean videoWatched;
    private boolean appInstalled;
    private boolean notificationAction;

    private boolean optoutRequested;
    private boolean settingsPressed;

    private String geofenceTag;
    /**
     * Stored unchecked, so setVideoPercentage(150f) or a negative value is kept as given.
     */
    private float videoPercentage;
    /**
     * Free-form String: the closeMethod enum declared below shares the name but is a separate
     * type, and any text can be stored here.
     */
    private String closeMethod;
    /**
     * Null until setAnalyticsEvents is called; the getter and setter pass the same list reference,
     * so later changes to that list show through this object.
     */
    private ArrayList<AnalyticsEvents> analyticsEvents;

    private boolean surveyInvoked;
    private Survey surveyResponse;
    /**
     * Opaque string carried with the record; this class neither parses nor validates it.
     */
    private String additionalAnalytics;


    public long getActionTime() {
        return actionTime;
    }

    public long getAdDeliveryTimeEpoch() {
        return adDeliveryTimeEpoch;
    }

    public String getAdErrorReason() {
        return adErrorReason;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdditionalAnalytics() {
        return additionalAnalytics;
    }

    public long getAid() {
        return aid;
    }

    public ArrayList<AnalyticsEvents> getAnalyticsEvents() {
        return analyticsEvents;
    }

    public String getApkDownloadErrorReason() {
        return apkDownloadErrorReason;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCloseMethod() {
        return closeMethod;
    }

    public long getDisplayTimeEpoch() {
        return displayTimeEpoch;
    }

    public String getGeofenceTag() {
        return geofenceTag;
    }

    public long getId() {
        return id;
    }


    public Status getStatus() {
        return status;
    }

    public Survey getSurveyResponse() {
        return surveyResponse;
    }

    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public float getVideoPercentage() {
        return videoPercentage;
    }

    public boolean isActionComplete() {
        return actionComplete;
    }

    public boolean isAdContainerShown() {
        return adContainerShown;
    }

    public boolean isAdContentDownloaded() {
        return adContentDownloaded;
    }

    public boolean isAdContentError() {
        return adContentError;
    }

    public boolean isAdDownloaded() {
        return adDownloaded;
    }

    public boolean isAdErrorOccurred() {
        return adErrorOccurred;
    }

    public boolean isAdIntermediate() {
        return adIntermediate;
    }

    public boolean isAdNotificationShown() {
        return adNotificationShown;
    }

    public boolean isApkDownloadErrorOccurred() {
        return apkDownloadErrorOccurred;
    }

    public boolean isAppInstalled() {
        return appInstalled;
    }

    public boolean isClicked() {
        return clicked;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    public boolean isDisplayed() {
        return displayed;
    }

    public boolean isDragged() {
        return dragged;
    }

    public boolean isGeofenceExited() {
        return geofenceExited;
    }

    public boolean isNotificationAction() {
        return notificationAction;
    }

    public boolean isOptoutRequested() {
        return optoutRequested;
    }

    public boolean isSettingsPressed() {
        return settingsPressed;
    }

    public boolean isSurveyInvoked() {
        return surveyInvoked;
    }

    public boolean isToBeSynced() {
        return toBeSynced;
    }

    public boolean isVideoWatched() {
        return videoWatched;
    }

    public void setActionComplete(boolean actionComplete) {
        this.actionComplete = actionComplete;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    public void setAdContainerShown(boolean adContainerShown) {
        this.adContainerShown = adContainerShown;
    }

    public void setAdContentDownloaded(boolean adContentDownloaded) {
        this.adContentDownloaded = adContentDownloaded;
    }

    public void setAdContentError(boolean adContentError) {
        this.adContentError = adContentError;
    }

    public void setAdDeliveryTimeEpoch(long adDeliveryTimeEpoch) {
        this.adDeliveryTimeEpoch = adDeliveryTimeEpoch;
    }

    public void setAdDownloaded(boolean adDownloaded) {
        this.adDownloaded = adDownloaded;
    }

    public void setAdErrorOccurred(boolean adErrorOccurred) {
        this.adErrorOccurred = adErrorOccurred;
    }

    public void setAdErrorReason(String adErrorReason) {
        this.adErrorReason = adErrorReason;
    }

    /**
     * The parameter is named id but sets adId; the numeric id field is set only through setId.
     */
    public void setAdId(String id) {
        this.adId = id;
    }

    public void setAdIntermediate(boolean adIntermediate) {
        this.adIntermediate = adIntermediate;
    }

    public void setAdNotificationShown(boolean adNotificationShown) {
        this.adNotificationShown = adNotificationShown;
    }

    public void setAdditionalAnalytics(String additionalAnalytics) {
        this.additionalAnalytics = additionalAnalytics;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public void setAnalyticsEvents(ArrayList<AnalyticsEvents> analyticsEvents) {
        this.analyticsEvents = analyticsEvents;
    }

    public void setApkDownloadErrorOccurred(boolean apkDownloadErrorOccurred) {
        this.apkDownloadErrorOccurred = apkDownloadErrorOccurred;
    }

    public void setApkDownloadErrorReason(String apkDownloadErrorReason) {
        this.apkDownloadErrorReason = apkDownloadErrorReason;
    }

    public void setAppInstalled(boolean appInstalled) {
        this.appInstalled = appInstalled;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setCloseMethod(String closeMethod) {
        this.closeMethod = closeMethod;
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    public void setDisplayTimeEpoch(long displayTimeEpoch) {
        this.displayTimeEpoch = displayTimeEpoch;
    }

    public void setDisplayed(boolean displayed) {
        this.displayed = displayed;
    }

    public void setDragged(boolean dragged) {
        this.dragged = dragged;
    }

    public void setGeofenceExited(boolean geofenceExited) {
        this.geofenceExited = geofenceExited;
    }

    public void setGeofenceTag(String geofenceTag) {
        this.geofenceTag = geofenceTag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNotificationAction(boolean notificationAction) {
        this.notificationAction = notificationAction;
    }

    public void setOptoutRequested(boolean optoutRequested) {
        this.optoutRequested = optoutRequested;
    }

    public void setSettingsPressed(boolean settingsPressed) {
        this.settingsPressed = settingsPressed;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setSurveyInvoked(boolean surveyInvoked) {
        this.surveyInvoked = surveyInvoked;
    }

    public void setSurveyResponse(Survey surveyResponse) {
        this.surveyResponse = surveyResponse;
    }

    public void setToBeSynced(boolean toBeSynced) {
        this.toBeSynced = toBeSynced;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public void setVideoPercentage(float videoPercentage) {
        this.videoPercentage = videoPercentage;
    }

    public void setVideoWatched(boolean videoWatched) {
        this.videoWatched = videoWatched;
    }

    @Override
    public String toString() {
        // Builds a new JsonMapper on each call and returns its toJson of this instance in place of
        // the default Object.toString, so string concatenation and logging of a record go through
        // that conversion.
        return new JsonMapper().toJson(this);
    }

    /**
     * Sync states for the record; a new AdAnalytics begins at INITIAL, as set on the status field.
     */
    public enum Status {
        INITIAL, READY, PENDING, SYNCHED;
    }

    /**
     * The lower-case name matches the String field it shares, but no field in this class has this
     * enum type, so storing a constant through setCloseMethod needs a conversion such as name().
     */
    public enum closeMethod {
        X, BACK, TRASH, SETTINGS, SWIPE, HOST_SWIPE, AUTO_SWIPE_EXPIRY, UNKNOWN, LIKE, DISLIKE, PUSH_REWARDS_BACK, PUSH_REWARDS_OK
    }

    /**
     * No field in this class is typed with SurveyCloseMethod; compared with closeMethod it adds
     * SUBMIT, CANCEL and OTHER.
     */
    public enum SurveyCloseMethod{
        X, BACK, SUBMIT, CANCEL, OTHER
    }

}
