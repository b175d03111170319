package dorlaza.iu.com.amlibrary.data;

import java.io.Serializable;

import dorlaza.iu.com.amlibrary.cache.BaseStorageCache;
import dorlaza.iu.com.amlibrary.vas.VasInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonMapper;

/**
 * One delivered ad, a row of the Ad table. The display values that have no column of their own
 * (animations, timer, survey and feedback settings, source type) travel in additionalAdValuesLocal
 * as JSON; an ad read back from the table takes them from there.
 */
public class Ad implements Serializable {
    private static final long serialVersionUID = 1L;


    public enum AdActionType {
        DISPLAY, OPEN_APP, INSTALL_APPSTORE, INSTALL_SERVER, CALL_PHONE, DEEP_LINK, DISPLAY_ONLY_AD, OPEN_SURVEY, PUSH_REWARDS
    }

    public enum AdMediaType {
        NOTIFICATION, PARTIAL_SCREEN, PARTIAL_SCREEN_ONLY, FULL_SCREEN, FULL_SCREEN_ONLY, RICH_NOTIFICATION, SILENT, HTML,
        HTML5_PARTIAL_SCREEN, HTML5_FULL_SCREEN
    }

    public enum AdStatus {
        INITIAL, PENDING_ASSETS, PENDING_APP_ASSETS, ASSETS_ERROR, GEOFENCE_ACTIVE, READY, POLL_PENDING, PENDING_APP_INSTALL, FINISHED
    }

    public enum AdImageType {
        NONE, PARTIAL, FULL, FULL_TRN
    }

    public enum AdType {
        NORMAL, GEOFENCE, INAPP
    }

    public enum AdRichNotificationType {
        STANDARD_TEXT, STANDARD_IMAGE, CUSTOM
    }

    public enum DistributionNetwork {
        WIFI, CELLULAR, BOTH, NONE
    }

    public enum AdTimerBehavior {
        NONE, SHOW_FULL, SKIP
    }

    public enum AdOpenFeedback {
        PRIMARY, SURVEY
    }

    /** FP: first party. */
    public enum SourceType {
        FP, TP
    }

    /** A button of an expanded notification. */
    public static class NotificationOptionalItem implements Serializable {
        private final String label;
        private final String ctaLink;

        public NotificationOptionalItem(String label, String ctaLink) {
            this.label = label;
            this.ctaLink = ctaLink;
        }

        public String getLabel() {
            return label;
        }

        public String getCtaLink() {
            return ctaLink;
        }
    }

    private long id;
    private String adId;
    private String campaignId;
    private AdActionType adActionType;
    private String actionData;
    private String actionData1;
    private String notificationImageUrl;
    private String partialScreenImageUrl;
    private String fullScreenImageUrl;
    private AdMediaType mediaType;
    private AdStatus adStatus;
    private BaseStorageCache.CacheStrategy cacheStrategy;
    private boolean videoCache;
    private boolean appCache;
    private boolean containsVideo;
    private String videoURL;
    private String notificationTitle;
    private String notificationText;
    private int notificationId;
    private String appDownloadURL;
    private DistributionNetwork distributionNetwork;
    private List<NotificationOptionalItem> optionalButtonList;
    private Date createdDate;
    private boolean partialScreenDownloaded;
    private boolean fullScreenDownloaded;
    private boolean nofificationDownloaded;
    private boolean videoDownloaded;
    private boolean appDownloaded;
    private boolean rnImageDownloaded;
    private int assetDownloadCount;
    private long adScheduledEpoch;
    private int notificationShown;
    private AdType adType;
    private long adExpiryEpoch;
    private boolean showAdOnUnlock;
    private boolean showNotification;
    private boolean performActionOnNotification;
    private AdImageType imageContentType;
    private boolean preloadFlag;
    private int slotNum;
    private int totalSlots;
    private String adBundleId;
    private AdRichNotificationType richNotificationType;
    private String richNotificationDescription;
    private String richNotificationThemeName;
    private String richNotificationLargeImageUrl;
    private String richNotificationActionLabel;
    private String vasObjectString;
    private String additionalAdValuesLocal;
    private String purposeType;
    private String ap;

    // Parsed with the ad, stored in tables of their own or in additionalAdValuesLocal
    private transient VasInfo vasInfo;
    private transient ArrayList<DeliveryWindow> deliveryWindows;
    private transient GeoFenceBasic geoFence;
    private transient AdEngagement adEngagement;
    private transient Survey survey;
    private transient ArrayList<EventTracker> eventListToTrack;
    private String entryAnimation;
    private String exitAnimation;
    private String timeBehaviour;
    private Integer skipTime;
    private String adActionText;
    private Boolean surveyEnabled;
    private String surveyId;
    private Boolean showPositiveFeedback;
    private Boolean showNegativeFeedback;
    private String actionForPositiveFeedback;
    private String actionForNegativeFeedback;
    private String adSourceType;
    private Boolean deliveryTimeExceptionCampaign;
    private Boolean notificationCancellable;

    /** The value stored under key in additionalAdValuesLocal, or null. */
    private Object additionalValue(String key) {
        if (additionalAdValuesLocal == null || additionalAdValuesLocal.isEmpty()) {
            return null;
        }
        try {
            JSONObject values = new JSONObject(additionalAdValuesLocal);
            return values.has(key) ? values.get(key) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private String additionalString(String field, String key) {
        if (field != null) return field;
        Object value = additionalValue(key);
        return value != null ? value.toString() : null;
    }

    private boolean additionalBoolean(Boolean field, String key, boolean fallback) {
        if (field != null) return field;
        Object value = additionalValue(key);
        return value instanceof Boolean ? (Boolean) value : fallback;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public String getCampaignId() { return campaignId; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public AdActionType getAdActionType() { return adActionType; }
    public void setAdActionType(AdActionType adActionType) { this.adActionType = adActionType; }
    public String getActionData() { return actionData; }
    public void setActionData(String actionData) { this.actionData = actionData; }
    public String getActionData1() { return actionData1; }
    public void setActionData1(String actionData1) { this.actionData1 = actionData1; }
    public String getNotificationImageUrl() { return notificationImageUrl; }
    public void setNotificationImageUrl(String url) { this.notificationImageUrl = url; }
    public String getPartialScreenImageUrl() { return partialScreenImageUrl; }
    public void setPartialScreenImageUrl(String url) { this.partialScreenImageUrl = url; }
    public String getFullScreenImageUrl() { return fullScreenImageUrl; }
    public void setFullScreenImageUrl(String url) { this.fullScreenImageUrl = url; }
    public AdMediaType getMediaType() { return mediaType; }
    public void setMediaType(AdMediaType mediaType) { this.mediaType = mediaType; }
    public AdStatus getAdStatus() { return adStatus; }
    public void setAdStatus(AdStatus adStatus) { this.adStatus = adStatus; }
    public BaseStorageCache.CacheStrategy getCacheStrategy() { return cacheStrategy; }
    public void setCacheStrategy(BaseStorageCache.CacheStrategy cacheStrategy) { this.cacheStrategy = cacheStrategy; }
    public boolean isVideoCache() { return videoCache; }
    public void setVideoCache(boolean videoCache) { this.videoCache = videoCache; }
    public boolean isAppCache() { return appCache; }
    public void setAppCache(boolean appCache) { this.appCache = appCache; }
    public boolean isContainsVideo() { return containsVideo; }
    public void setContainsVideo(boolean containsVideo) { this.containsVideo = containsVideo; }
    public String getVideoURL() { return videoURL; }
    public void setVideoURL(String videoURL) { this.videoURL = videoURL; }
    public String getNotificationTitle() { return notificationTitle; }
    public void setNotificationTitle(String notificationTitle) { this.notificationTitle = notificationTitle; }
    public String getNotificationText() { return notificationText; }
    public void setNotificationText(String notificationText) { this.notificationText = notificationText; }
    public int getNotificationId() { return notificationId; }
    public void setNotificationId(int notificationId) { this.notificationId = notificationId; }
    public String getAppDownloadURL() { return appDownloadURL; }
    public void setAppDownloadURL(String appDownloadURL) { this.appDownloadURL = appDownloadURL; }
    public DistributionNetwork getDistributionNetwork() { return distributionNetwork; }
    public void setDistributionNetwork(DistributionNetwork network) { this.distributionNetwork = network; }
    /** The notification buttons, stored in the notificationOptional column. */
    public List<NotificationOptionalItem> getNotificationOptional() { return optionalButtonList; }
    public void setNotificationOptional(List<NotificationOptionalItem> items) { this.optionalButtonList = items; }
    public List<NotificationOptionalItem> getOptionalButtonList() { return optionalButtonList; }
    public void setOptionalButtonList(List<NotificationOptionalItem> items) { this.optionalButtonList = items; }
    public Date getCreatedDate() { return createdDate; }
    public void setCreatedDate(Date createdDate) { this.createdDate = createdDate; }
    public boolean isPartialScreenDownloaded() { return partialScreenDownloaded; }
    public void setPartialScreenDownloaded(boolean downloaded) { this.partialScreenDownloaded = downloaded; }
    public boolean isFullScreenDownloaded() { return fullScreenDownloaded; }
    public void setFullScreenDownloaded(boolean downloaded) { this.fullScreenDownloaded = downloaded; }
    public boolean isNofificationDownloaded() { return nofificationDownloaded; }
    public void setNofificationDownloaded(boolean downloaded) { this.nofificationDownloaded = downloaded; }
    public boolean isVideoDownloaded() { return videoDownloaded; }
    public void setVideoDownloaded(boolean downloaded) { this.videoDownloaded = downloaded; }
    public boolean isAppDownloaded() { return appDownloaded; }
    public void setAppDownloaded(boolean downloaded) { this.appDownloaded = downloaded; }
    public boolean isRnImageDownloaded() { return rnImageDownloaded; }
    public void setRnImageDownloaded(boolean downloaded) { this.rnImageDownloaded = downloaded; }
    public int getAssetDownloadCount() { return assetDownloadCount; }
    public void setAssetDownloadCount(int count) { this.assetDownloadCount = count; }
    public long getAdScheduledEpoch() { return adScheduledEpoch; }
    public void setAdScheduledEpoch(long epoch) { this.adScheduledEpoch = epoch; }
    public int getNotificationShown() { return notificationShown; }
    public void setNotificationShown(int notificationShown) { this.notificationShown = notificationShown; }
    public AdType getAdType() { return adType; }
    public void setAdType(AdType adType) { this.adType = adType; }
    public long getAdExpiryEpoch() { return adExpiryEpoch; }
    public void setAdExpiryEpoch(long epoch) { this.adExpiryEpoch = epoch; }
    public boolean isShowAdOnUnlock() { return showAdOnUnlock; }
    public void setShowAdOnUnlock(boolean show) { this.showAdOnUnlock = show; }
    public boolean isShowNotification() { return showNotification; }
    public void setShowNotification(boolean show) { this.showNotification = show; }
    public boolean isPerformActionOnNotification() { return performActionOnNotification; }
    public void setPerformActionOnNotification(boolean perform) { this.performActionOnNotification = perform; }
    public AdImageType getImageContentType() { return imageContentType; }
    public void setImageContentType(AdImageType type) { this.imageContentType = type; }
    public boolean isPreloadFlag() { return preloadFlag; }
    public void setPreloadFlag(boolean preloadFlag) { this.preloadFlag = preloadFlag; }
    public int getSlotNum() { return slotNum; }
    public void setSlotNum(int slotNum) { this.slotNum = slotNum; }
    public int getTotalSlots() { return totalSlots; }
    public void setTotalSlots(int totalSlots) { this.totalSlots = totalSlots; }
    public String getAdBundleId() { return adBundleId; }
    public void setAdBundleId(String adBundleId) { this.adBundleId = adBundleId; }
    public AdRichNotificationType getRichNotificationType() { return richNotificationType; }
    public void setRichNotificationType(AdRichNotificationType type) { this.richNotificationType = type; }
    public boolean isRichNotification() { return mediaType == AdMediaType.RICH_NOTIFICATION; }
    public String getRichNotificationDescription() { return richNotificationDescription; }
    public void setRichNotificationDescription(String text) { this.richNotificationDescription = text; }
    public String getRichNotificationThemeName() { return richNotificationThemeName; }
    public void setRichNotificationThemeName(String name) { this.richNotificationThemeName = name; }
    public String getRichNotificationLargeImageUrl() { return richNotificationLargeImageUrl; }
    public void setRichNotificationLargeImageUrl(String url) { this.richNotificationLargeImageUrl = url; }
    public String getRichNotificationActionLabel() { return richNotificationActionLabel; }
    public void setRichNotificationActionLabel(String label) { this.richNotificationActionLabel = label; }
    public String getVasObjectString() { return vasObjectString; }
    public void setVasObjectString(String vasObjectString) { this.vasObjectString = vasObjectString; }
    public String getAdditionalAdValuesLocal() { return additionalAdValuesLocal; }
    public void setAdditionalAdValuesLocal(String values) { this.additionalAdValuesLocal = values; }
    public String getPurposeType() { return purposeType; }
    public void setPurposeType(String purposeType) { this.purposeType = purposeType; }
    public String getAp() { return ap; }
    public void setAp(String ap) { this.ap = ap; }

    /** The VAS texts, read back from vasObjectString for an ad loaded from the table. */
    public VasInfo getVasInfo() {
        if (vasInfo == null && vasObjectString != null) {
            vasInfo = new JsonMapper().fromJson(vasObjectString, VasInfo.class);
        }
        return vasInfo;
    }
    public void setVasInfo(VasInfo vasInfo) { this.vasInfo = vasInfo; }
    public boolean isVasAd() { return getVasInfo() != null; }
    public ArrayList<DeliveryWindow> getDeliveryWindows() { return deliveryWindows; }
    public void setDeliveryWindows(ArrayList<DeliveryWindow> windows) { this.deliveryWindows = windows; }
    public GeoFenceBasic getGeoFence() { return geoFence; }
    public void setGeoFence(GeoFenceBasic geoFence) { this.geoFence = geoFence; }
    public AdEngagement getAdEngagement() { return adEngagement; }
    public void setAdEngagement(AdEngagement adEngagement) { this.adEngagement = adEngagement; }
    public boolean hasAdEngagement() { return adEngagement != null; }
    public Survey getSurvey() { return survey; }
    public void setSurvey(Survey survey) { this.survey = survey; }
    public ArrayList<EventTracker> getEventListToTrack() { return eventListToTrack; }
    public void setEventListToTrack(ArrayList<EventTracker> list) { this.eventListToTrack = list; }

    public String getEntryAnimation() { return additionalString(entryAnimation, "ANIMATION_ENTRY"); }
    public void setEntryAnimation(String animation) { this.entryAnimation = animation; }
    public String getExitAnimation() { return additionalString(exitAnimation, "ANIMATION_EXIT"); }
    public void setExitAnimation(String animation) { this.exitAnimation = animation; }
    /** NONE unless the ad names a timer behaviour. */
    public String getTimeBehaviour() {
        String value = additionalString(timeBehaviour, "TIME_BEHAVIOUR");
        return value != null ? value : AdTimerBehavior.NONE.toString();
    }
    public void setTimeBehaviour(String timeBehaviour) { this.timeBehaviour = timeBehaviour; }
    public int getSkipTime() {
        if (skipTime != null) return skipTime;
        Object value = additionalValue("SKIP_TIME_VALUE");
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
    public void setSkipTime(int skipTime) { this.skipTime = skipTime; }
    public String getAdActionText() { return additionalString(adActionText, "AD_ACTION_TEXT"); }
    public void setAdActionText(String text) { this.adActionText = text; }
    public boolean isSurveyEnabled() { return additionalBoolean(surveyEnabled, "IS_SURVEY_ENABLED", false); }
    public void setSurveyEnabled(boolean enabled) { this.surveyEnabled = enabled; }
    public String getSurveyId() { return additionalString(surveyId, "SURVEY_ID"); }
    public void setSurveyId(String surveyId) { this.surveyId = surveyId; }
    public boolean isShowPositiveFeedback() { return additionalBoolean(showPositiveFeedback, "SHOW_POSITIVE_FEEDBACK", false); }
    public void setShowPositiveFeedback(boolean show) { this.showPositiveFeedback = show; }
    public boolean isShowNegativeFeedback() { return additionalBoolean(showNegativeFeedback, "SHOW_NEGATIVE_FEEDBACK", false); }
    public void setShowNegativeFeedback(boolean show) { this.showNegativeFeedback = show; }
    public String getActionForPositiveFeedback() { return additionalString(actionForPositiveFeedback, "ACTION_FOR_POSITIVE_FEEDBACK"); }
    public void setActionForPositiveFeedback(String action) { this.actionForPositiveFeedback = action; }
    public String getActionForNegativeFeedback() { return additionalString(actionForNegativeFeedback, "ACTION_FOR_NEGATIVE_FEEDBACK"); }
    public void setActionForNegativeFeedback(String action) { this.actionForNegativeFeedback = action; }
    public String getAdSourceType() { return additionalString(adSourceType, "AD_SOURCE_TYPE"); }
    public void setAdSourceType(String adSourceType) { this.adSourceType = adSourceType; }
    public boolean isFirstParty() { return SourceType.FP.toString().equalsIgnoreCase(getAdSourceType()); }
    public boolean isDeliveryTimeExceptionCampaign() { return additionalBoolean(deliveryTimeExceptionCampaign, "DELIVERY_TIME_EXCEPTION_CAMPAIGN", false); }
    public void setDeliveryTimeExceptionCampaign(boolean exception) { this.deliveryTimeExceptionCampaign = exception; }
    public boolean isNotificationCancellable() { return additionalBoolean(notificationCancellable, "NOTIFICATION_CANCELLABLE", true); }
    public void setNotificationCancellable(boolean cancellable) { this.notificationCancellable = cancellable; }
}
