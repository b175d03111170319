package dorlaza.iu.com.amlibrary.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.WorkerParameters;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import dorlaza.iu.com.amlibrary.client.AdHelper;
import dorlaza.iu.com.amlibrary.client.IUApp;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AdEngagement;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;
import dorlaza.iu.com.amlibrary.data.EventTracker;
import dorlaza.iu.com.amlibrary.db.DorlazaDB;
import unnamed.AdAnalyticsReporter;
import unnamed.AdDisplayManager;
import unnamed.AdLifecycleHelper;
import unnamed.AdNotification;
import unnamed.AnalyticsClient;
import unnamed.AnalyticsEventLogger;
import unnamed.AppMode;
import unnamed.EngagementRepository;
import unnamed.GeoFenceHelper;
import unnamed.WorkScheduler;

/**
 * The SDK's work on the ads it holds: showing their notifications and screens, the in-app
 * messages, the events and trackers of an ad, the host app's reports, the outcome of app
 * installs, and removing ads (a cancelled campaign, an opt-out, the SDK stopped).
 */
public class AdProcessorService extends IUIntentService {

    private static final String TAG = "AdProcessorService";

    public enum ProcessorAction {
        CLEAR_ADS, CLEAR_NOTIFICATION_STATUS, COMPLETE_PENDING_APP_INSTALL_ADS, EVENT_TRIGGER, GET_PLAY_STORE_URL_FROM_OTHER_URL,
        HOST_APP_EVENT_TRACK, OPT_OUT_UPDATE_ADS_AND_ANALYTICS, REMOVE_CAMPAIGN, SHOW_AD, SHOW_AD_INTERSTITIAL, SHOW_IN_APP_MESSAGE,
        SHOW_IN_APP_MESSAGE_CUSTOM_EVENT, SHOW_IN_APP_MESSAGE_FROM_NOTIFICATION, SHOW_NOTIFICATION,
        SHOW_NOTIFICATIONS_READY_STATE_NOT_COMPLETED, SYNC_OTA, UPDATE_AD_STATUS_AFTER_PLAY_STORE_APP_INSTALL, UPDATE_GEO_FENCES,
        UPDATE_NOTIFICATION
    }

    public AdProcessorService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private DorlazaDB db() {
        return AnalyticsClient.INSTANCE.getDatabase(context);
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (!AppStateManager.getSDKEnabledStatus(context) || intent.getAction() == null) {
            return;
        }
        switch (ProcessorAction.valueOf(intent.getAction())) {
            case SHOW_NOTIFICATION:
                showNotifications();
                break;
            case SHOW_NOTIFICATIONS_READY_STATE_NOT_COMPLETED:
            case UPDATE_NOTIFICATION:
                repostNotifications();
                break;
            case SHOW_AD:
                showNotifications();
                showNextScreenAd(false);
                break;
            case SHOW_AD_INTERSTITIAL:
                showNextScreenAd(true);
                break;
            case SHOW_IN_APP_MESSAGE: {
                AdDisplayManager manager = AdDisplayManager.getInstance(context);
                manager.fromEvent = false;
                AdEngagement engagement = EngagementRepository.getInstance(context).getStartupEngagement();
                if (engagement != null) {
                    manager.tryShow(engagement);
                }
                break;
            }
            case SHOW_IN_APP_MESSAGE_CUSTOM_EVENT: {
                String event = intent.getStringExtra("EVENT_NAME");
                if (event != null) {
                    AdDisplayManager.getInstance(context).onEvent(event);
                }
                break;
            }
            case SHOW_IN_APP_MESSAGE_FROM_NOTIFICATION: {
                AdEngagement engagement = EngagementRepository.getInstance(context).getStartupEngagement(intent.getLongExtra("ADID", -1));
                if (engagement != null) {
                    AdDisplayManager manager = AdDisplayManager.getInstance(context);
                    manager.fromEvent = false;
                    manager.tryShow(engagement);
                }
                break;
            }
            case EVENT_TRIGGER:
                triggerEvent(intent.getLongExtra("ADID", -1), intent.getStringExtra("EVENT_NAME"));
                break;
            case HOST_APP_EVENT_TRACK:
                trackHostEvent(intent.getStringExtra("REFERENCE_ID"), intent.getIntExtra("ACTION", -1));
                break;
            case CLEAR_NOTIFICATION_STATUS:
                clearNotificationStatus(intent.getLongExtra("REFERENCE_ID", -1), intent.getBooleanExtra("DISMISSED", false),
                        intent.getBooleanExtra("CLEAR_AD", false));
                break;
            case REMOVE_CAMPAIGN: {
                String campaign = intent.getStringExtra("REFERENCE_ID");
                if (campaign != null) {
                    for (Ad ad : db().getAdDao().getAdsByCampaignId(campaign)) {
                        if (ad.getAdStatus() != Ad.AdStatus.FINISHED) {
                            AdLifecycleHelper.markAdInfeasible(context, ad, "Campaign cancelled");
                        }
                        removeAd(ad);
                    }
                }
                break;
            }
            case OPT_OUT_UPDATE_ADS_AND_ANALYTICS:
                if (intent.getBooleanExtra("PARAM_OPT_OUT_NEEDED", false)) {
                    for (Ad ad : db().getAdDao().getAllAds()) {
                        if (ad.getAdStatus() != Ad.AdStatus.FINISHED) {
                            AdLifecycleHelper.markAdInfeasible(context, ad, "User opted out");
                        }
                    }
                    AppStateManager.markAnalyticsSynchNeeded(context, true);
                    new WorkScheduler().enqueueWork(context, "AD_FETCH", AdFetchService.ServiceAction.POST_DATA.toString(), null);
                }
                break;
            case CLEAR_ADS: {
                for (Ad ad : db().getAdDao().getAllAds()) {
                    AdSdkController.cancelNotification(context, ad);
                }
                GeoFenceHelper geoFenceHelper = new GeoFenceHelper(context);
                geoFenceHelper.removeGeofences();
                db().getDownloadInfoDao().deleteAll();
                db().getDeliveryWindowDao().deleteAll();
                db().getAdEngagementDao().deleteAll();
                db().getAdDisplayOptionDao().deleteAll();
                db().getAdDao().deleteAll();
                AppStateManager.setInterstitialAdAvailable(context, false);
                break;
            }
            case COMPLETE_PENDING_APP_INSTALL_ADS:
                for (Ad ad : db().getAdDao().getAdsByStatus(Ad.AdStatus.PENDING_APP_INSTALL.toString())) {
                    if (ad.getActionData1() != null
                            && AdLifecycleHelper.checkAppInstalledOrUpgrade(context, ad.getActionData1(), "0") != null) {
                        completeAppInstall(ad);
                    }
                }
                break;
            case UPDATE_AD_STATUS_AFTER_PLAY_STORE_APP_INSTALL: {
                String packageName = intent.getStringExtra("APP_STORE_PACKAGE_NAME");
                if (packageName != null) {
                    for (Ad ad : db().getAdDao().getAdsByActionData1AndStatus(packageName, Ad.AdStatus.PENDING_APP_INSTALL.toString())) {
                        completeAppInstall(ad);
                    }
                }
                break;
            }
            case GET_PLAY_STORE_URL_FROM_OTHER_URL:
                resolvePlayStoreUrl(db().getAdDao().getAdById(intent.getLongExtra("REFERENCE_ID", -1)));
                break;
            case UPDATE_GEO_FENCES: {
                GeoFenceHelper geoFenceHelper = new GeoFenceHelper(context);
                geoFenceHelper.removeGeofences();
                geoFenceHelper.addGeofences();
                break;
            }
            case SYNC_OTA:
                for (Ad ad : db().getAdDao().getAdsByStatusAndShownCount(Ad.AdStatus.READY.toString(), 1)) {
                    AdHelper.broadcastPromotion(ad);
                }
                break;
        }
    }

    /** The notifications of READY ads not shown yet (each shows only inside its delivery window). */
    private void showNotifications() {
        for (Ad ad : db().getAdDao().getAdsByStatusAndShownCount(Ad.AdStatus.READY.toString(), 0)) {
            if (ad.getAdType() == Ad.AdType.INAPP || AdLifecycleHelper.isSilentAd(ad)) {
                continue;
            }
            AdSdkController.createNotificationHandler(context, ad).show();
        }
        new WorkScheduler().scheduleDeliveryWindowJob(context, false);
    }

    /** Posts again the notifications of READY ads already shown (after a reboot they are gone). */
    private void repostNotifications() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Ad ad : db().getAdDao().getAdsByStatusAndShownCount(Ad.AdStatus.READY.toString(), 1)) {
            if (AdLifecycleHelper.isExpired(ad)) {
                AdLifecycleHelper.markAdExpired(context, ad);
                continue;
            }
            AdNotification notification = AdSdkController.createNotificationHandler(context, ad);
            notification.buildNotification();
            if (manager != null && notification.notification != null) {
                manager.notify(ad.getNotificationId(), notification.notification);
            }
        }
    }

    /**
     * The first READY ad that opens a screen on unlock (or, for an interstitial, any READY ad with
     * a screen), inside its delivery window and not expired; the host app hears when there is none.
     */
    private void showNextScreenAd(boolean interstitial) {
        if (!interstitial && AppMode.isRestricted(context)) {
            return;
        }
        for (Ad ad : db().getAdDao().getAdsByStatus(Ad.AdStatus.READY.toString())) {
            if (ad.getAdType() == Ad.AdType.INAPP || ad.getImageContentType() == null || ad.getImageContentType() == Ad.AdImageType.NONE) {
                continue;
            }
            if (!interstitial && !ad.isShowAdOnUnlock()) {
                continue;
            }
            if (AdLifecycleHelper.isExpired(ad)) {
                AdLifecycleHelper.markAdExpired(context, ad);
                continue;
            }
            if (!AdLifecycleHelper.isWithinDeliveryWindow(context, ad)) {
                continue;
            }
            AdSdkController.showAd(context, ad, false);
            return;
        }
        if (interstitial) {
            AppStateManager.setInterstitialAdAvailable(context, false);
            AdHelper.sendAdCheckStatus(context, IUApp.AdDisplayState.AD_NOT_AVAILABLE);
        }
    }

    /** Marks the ad's tracker of this event as triggered; the tracker URLs are then called. */
    private void triggerEvent(long adId, String eventName) {
        if (adId == -1 || eventName == null) {
            return;
        }
        EventTracker tracker = db().getEventTrackerDao().getEventTrackerByAdLocalIdAndEventName(adId, eventName);
        if (tracker == null || tracker.isEventTriggered()) {
            return;
        }
        tracker.setEventTriggered(true);
        tracker.setTimeStamp(System.currentTimeMillis());
        db().getEventTrackerDao().update(tracker);
        AdSdkController.syncTrackers(context);
    }

    /** A host app's report on one of the SDK's promotions (its ad id) goes into the ad's analytics. */
    private void trackHostEvent(String adId, int eventCode) {
        if (adId == null) {
            return;
        }
        Ad ad = db().getAdDao().getAdByAdId(adId);
        if (ad == null) {
            return;
        }
        AnalyticsEvents.TypeAnalyticEvents event = null;
        for (AnalyticsEvents.TypeAnalyticEvents type : AnalyticsEvents.TypeAnalyticEvents.values()) {
            if (type.getType() == eventCode) {
                event = type;
            }
        }
        if (event == null) {
            return;
        }
        AdAnalytics analytics = AdAnalyticsReporter.getAnalytics(context, ad);
        if (analytics == null) {
            return;
        }
        AnalyticsEventLogger.logEvent(analytics, event, "host");
        if (event == AnalyticsEvents.TypeAnalyticEvents.NOTIFICATION_CANCEL) {
            AdAnalyticsReporter.recordClose(analytics, AdAnalytics.closeMethod.HOST_SWIPE);
            AdLifecycleHelper.onAdDisplayFinished(context, ad, analytics);
        } else {
            AdAnalyticsReporter.save(context, analytics);
        }
    }

    /** The ad's notification was swiped away (dismissed) or is to be removed (clearAd). */
    private void clearNotificationStatus(long adId, boolean dismissed, boolean clearAd) {
        Ad ad = AdLifecycleHelper.loadAd(context, adId);
        if (ad == null) {
            return;
        }
        AdAnalytics analytics = AdAnalyticsReporter.getAnalytics(context, ad);
        if (dismissed && analytics != null) {
            AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.NOTIFICATION_CANCEL, "");
            AdAnalyticsReporter.recordClose(analytics, AdAnalytics.closeMethod.SWIPE);
        }
        if (clearAd) {
            AdSdkController.cancelNotification(context, ad);
        }
        if (dismissed || clearAd) {
            AdLifecycleHelper.onAdDisplayFinished(context, ad, analytics);
        }
    }

    private void completeAppInstall(Ad ad) {
        AdAnalytics analytics = AdAnalyticsReporter.getAnalytics(context, ad);
        if (analytics != null) {
            AdAnalyticsReporter.reportSuccess(analytics);
        }
        AdSdkController.triggerEvent(context, ad.getId(), EventTracker.EVENT.ACTION_COMPLETE.toString());
        AdLifecycleHelper.onAdDisplayFinished(context, ad, analytics);
    }

    /** Follows the redirections of an install link until it reaches the Play Store, and keeps that link. */
    private void resolvePlayStoreUrl(Ad ad) {
        if (ad == null || ad.getActionData() == null) {
            return;
        }
        String url = ad.getActionData();
        try {
            for (int hops = 0; hops < 10 && !isPlayStoreUrl(url); hops++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code;
                String location;
                try {
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("GET");
                    code = connection.getResponseCode();
                    location = connection.getHeaderField("Location");
                } finally {
                    connection.disconnect();
                }
                if (code < 300 || code >= 400 || location == null) {
                    break;
                }
                if (location.startsWith("market://")) {
                    url = location;
                    break;
                }
                url = new URL(new URL(url), location).toString();
            }
        } catch (Exception e) {
            Log.e(TAG, "Install link not resolved: " + e.getMessage());
        }
        if (isPlayStoreUrl(url) && !url.equals(ad.getActionData())) {
            ad.setActionData(url);
            db().getAdDao().updateAd(ad);
        }
    }

    private static boolean isPlayStoreUrl(String url) {
        return url != null && (url.startsWith("market://") || url.contains("play.google.com/store"));
    }

    /** Removes the ad and what belongs to it (files to download, delivery windows, notification). */
    private void removeAd(Ad ad) {
        AdSdkController.cancelNotification(context, ad);
        AdLifecycleHelper.deleteAd(context, ad);
    }

}
