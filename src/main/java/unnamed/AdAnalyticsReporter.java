package unnamed;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AdEngagementUsage;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the analytics of each ad (one AdAnalytics row per delivered ad, with its events) and marks
 * them for sending; the call home (AD_FETCH POST_DATA) sends what is marked toBeSynced.
 */
public final class AdAnalyticsReporter {
    /** Ad ids whose parse error was already reported. */
    public static final ArrayList<String> reportedIds = new ArrayList<>();
    /** Ad ids whose analytics are being updated. */
    public static final ArrayList<String> pendingIds = new ArrayList<>();

    private AdAnalyticsReporter() {
    }

    /** The analytics of the ad, created (INITIAL) when it has none yet. */
    public static AdAnalytics getAnalytics(Context context, Ad ad) {
        if (ad == null) {
            return null;
        }
        AdAnalytics analytics = AnalyticsClient.INSTANCE.getDatabase(context).getAdAnalyticsDao().getOneByAid(ad.getId());
        if (analytics == null) {
            analytics = new AdAnalytics();
            analytics.setAid(ad.getId());
            analytics.setAdId(ad.getAdId());
            analytics.setCampaignId(ad.getCampaignId());
            analytics.setAdDeliveryTimeEpoch(ad.getAdScheduledEpoch());
            analytics.setUpdateTimeStamp(System.currentTimeMillis());
            save(context, analytics);
        }
        return analytics;
    }

    /** The analytics of the stored ad with this local id, or null when there is no such ad. */
    public static AdAnalytics getAnalytics(Context context, long adId) {
        return getAnalytics(context, AnalyticsClient.INSTANCE.getDatabase(context).getAdDao().getAdById(adId));
    }

    public static List<AdAnalytics> getAnalyticsForAd(Context context, long adId) {
        return AnalyticsClient.INSTANCE.getDatabase(context).getAdAnalyticsDao().getByAid(adId);
    }

    /** Stores the analytics and their new events (an event already stored is kept once). */
    public static void save(Context context, AdAnalytics analytics) {
        if (analytics == null) {
            return;
        }
        if (analytics.getId() == 0) {
            analytics.setId(AnalyticsClient.INSTANCE.getDatabase(context).getAdAnalyticsDao().insert(analytics));
        } else {
            AnalyticsClient.INSTANCE.getDatabase(context).getAdAnalyticsDao().update(analytics);
        }
        ArrayList<AnalyticsEvents> events = analytics.getAnalyticsEvents();
        if (events != null) {
            synchronized (analytics) {
                for (AnalyticsEvents event : events) {
                    try {
                        AnalyticsClient.INSTANCE.getDatabase(context).getAnalyticEventsDao().insert(event);
                    } catch (SQLiteConstraintException e) {
                        // the same event was stored before
                    }
                }
                events.clear();
            }
        }
    }

    /** Marks the analytics to be sent with the next call home and stores them. */
    public static void send(Context context, AdAnalytics analytics) {
        if (analytics == null) {
            return;
        }
        analytics.setToBeSynced(true);
        analytics.setUpdateTimeStamp(System.currentTimeMillis());
        save(context, analytics);
    }

    /** New ads arrived: their analytics record the download and are sent. */
    public static void reportReceived(Context context, List<Ad> ads) {
        for (Ad ad : ads) {
            AdAnalytics analytics = getAnalytics(context, ad);
            analytics.setAdDownloaded(true);
            send(context, analytics);
        }
    }

    /** The ad failed (or could not be shown); the analytics carry the reason. */
    public static void reportFailure(AdAnalytics analytics, String reason) {
        if (analytics == null) {
            return;
        }
        analytics.setAdErrorOccurred(true);
        analytics.setAdErrorReason(reason);
        analytics.setStatus(AdAnalytics.Status.READY);
        analytics.setToBeSynced(true);
        AnalyticsEventLogger.logEvent(analytics, AnalyticsEvents.TypeAnalyticEvents.ERROR, reason);
    }

    /** As reportFailure, and the analytics are stored. */
    public static void reportFailure(AdAnalytics analytics, String reason, Context context) {
        reportFailure(analytics, reason);
        if (analytics != null && context != null) {
            save(context, analytics);
        }
    }

    /** Failure analytics for an ad that cannot be used. */
    public static AdAnalytics createFailureAnalytics(Context context, Ad ad, String reason) {
        AdAnalytics analytics = ad.getId() != 0 ? getAnalytics(context, ad) : new AdAnalytics();
        analytics.setAdId(ad.getAdId());
        analytics.setCampaignId(ad.getCampaignId());
        reportFailure(analytics, reason);
        return analytics;
    }

    public static void reportSuccess(AdAnalytics analytics) {
        if (analytics != null) {
            analytics.setActionComplete(true);
            analytics.setActionTime(System.currentTimeMillis());
        }
    }

    /** The action was started outside the SDK (app store, installer, survey). */
    public static void reportLaunched(AdAnalytics analytics) {
        if (analytics != null) {
            analytics.setAdIntermediate(true);
            analytics.setActionTime(System.currentTimeMillis());
        }
    }

    /** The ad's screen was shown. */
    public static void recordAdShown(AdAnalytics analytics) {
        if (analytics != null) {
            analytics.setDisplayed(true);
            analytics.setAdContainerShown(true);
            analytics.setDisplayTimeEpoch(System.currentTimeMillis());
        }
    }

    /** The ad's notification was shown. */
    public static void flush(AdAnalytics analytics) {
        if (analytics != null) {
            analytics.setAdNotificationShown(true);
            analytics.setUpdateTimeStamp(System.currentTimeMillis());
        }
    }

    public static long getDisplayTime(AdAnalytics analytics) {
        return analytics.getDisplayTimeEpoch();
    }

    /** The ad was closed with closeMethod, unless an earlier close was recorded. */
    public static void recordClose(AdAnalytics analytics, AdAnalytics.closeMethod closeMethod) {
        if (analytics != null) {
            analytics.setDismissed(true);
            if (analytics.getCloseMethod() == null) {
                analytics.setCloseMethod(closeMethod.toString());
            }
        }
    }

    public static void recordVideoResult(AdAnalytics analytics) {
        if (analytics != null) {
            analytics.setVideoWatched(true);
        }
    }

    /** The user opted in (true) or out of ads on the ad's screen. */
    public static void setOptIn(AdAnalytics analytics, boolean optIn) {
        if (analytics != null) {
            analytics.setOptoutRequested(!optIn);
        }
    }

    /** The free-form JSON the analytics carry besides their columns. */
    public static JSONObject getAdditionalAnalytics(AdAnalytics analytics) {
        try {
            if (analytics != null && analytics.getAdditionalAnalytics() != null && !analytics.getAdditionalAnalytics().isEmpty()) {
                return new JSONObject(analytics.getAdditionalAnalytics());
            }
        } catch (JSONException e) {
            // not JSON: start again
        }
        return new JSONObject();
    }

    private static void putAdditional(AdAnalytics analytics, String key, Object value) {
        if (analytics == null) {
            return;
        }
        JSONObject additional = getAdditionalAnalytics(analytics);
        try {
            additional.put(key, value);
        } catch (JSONException e) {
            return;
        }
        analytics.setAdditionalAnalytics(additional.toString());
    }

    /** The video's interaction values (expanded view, mute...) within the additional analytics. */
    public static JSONObject getInteractionJson(AdAnalytics analytics) {
        JSONObject interaction = getAdditionalAnalytics(analytics).optJSONObject("interaction");
        return interaction != null ? interaction : new JSONObject();
    }

    public static void saveInteractionJson(JSONObject interaction, AdAnalytics analytics) {
        putAdditional(analytics, "interaction", interaction);
    }

    public static void setExpandedViewAction(AdAnalytics analytics, int action) {
        JSONObject interaction = getInteractionJson(analytics);
        try {
            interaction.put("expandedViewAction", action);
        } catch (JSONException e) {
            return;
        }
        saveInteractionJson(interaction, analytics);
    }

    /** The VAS subscription steps within the additional analytics. */
    public static JSONObject getVasDetails(AdAnalytics analytics) {
        JSONObject vas = getAdditionalAnalytics(analytics).optJSONObject("vasDetails");
        return vas != null ? vas : new JSONObject();
    }

    public static void setVasDetails(JSONObject vasDetails, AdAnalytics analytics) {
        putAdditional(analytics, "vasDetails", vasDetails);
    }

    /** Whether the skip timer was running when the ad was closed. */
    public static void recordTimerState(boolean running, AdAnalytics analytics) {
        putAdditional(analytics, "timerRunning", running);
    }

    /** How many times the ad's notification was shown. */
    public static void recordCount(Context context, int notificationCount, Ad ad) {
        AdAnalytics analytics = getAnalytics(context, ad);
        putAdditional(analytics, "notificationCount", notificationCount);
        save(context, analytics);
    }

    /**
     * An in-app message was delivered within its limits: its analytics record the showing. (The
     * showing itself was counted towards the limits when the message opened,
     * EngagementRepository.saveEngagement.)
     */
    public static void markDelivered(Context context, AdAnalytics analytics, long adEngagementId, String category) {
        recordAdShown(analytics);
        putAdditional(analytics, "engagementId", adEngagementId);
        if (category != null) {
            putAdditional(analytics, "category", category);
        }
        save(context, analytics);
    }
}
