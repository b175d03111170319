package unnamed;

import dorlaza.iu.com.amlibrary.client.AdHelper;
import dorlaza.iu.com.amlibrary.client.IUApp;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AdDisplayOption;
import dorlaza.iu.com.amlibrary.data.DeliveryWindow;
import dorlaza.iu.com.amlibrary.data.DownloadInfo;
import dorlaza.iu.com.amlibrary.data.EventTracker;
import dorlaza.iu.com.amlibrary.data.GeoFenceLocation;
import dorlaza.iu.com.amlibrary.data.QuestionData;
import dorlaza.iu.com.amlibrary.data.Survey;
import dorlaza.iu.com.amlibrary.db.DorlazaDB;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The life of a delivered ad in DorlazaDB: stored with its parts (delivery windows, geofence,
 * engagement, survey, trackers), loaded, and ended as displayed (FINISHED), expired, failed or
 * infeasible, with its analytics telling why.
 */
public final class AdLifecycleHelper {
    private static final String TAG = "AdLifecycleHelper";

    private AdLifecycleHelper() {
    }

    /**
     * Stores new ads; an ad already stored (same adId and campaignId) is left out of the list. Each
     * stored ad gets its local id, which is also its notification id.
     */
    public static void saveAds(Context context, List<Ad> ads, boolean fromPush) {
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(context);
        for (java.util.Iterator<Ad> iterator = ads.iterator(); iterator.hasNext(); ) {
            Ad ad = iterator.next();
            if (db.getAdDao().countByAdIdAndCampaignId(ad.getAdId(), ad.getCampaignId()) > 0) {
                iterator.remove();
                continue;
            }
            ad.setId(db.getAdDao().insertAd(ad));
            ad.setNotificationId((int) ad.getId());
            db.getAdDao().updateAd(ad);
            if (ad.getDeliveryWindows() != null && !ad.getDeliveryWindows().isEmpty()) {
                for (DeliveryWindow window : ad.getDeliveryWindows()) {
                    window.setAdId(String.valueOf(ad.getId()));
                }
                db.getDeliveryWindowDao().insertWindows(ad.getDeliveryWindows());
            }
            if (ad.getGeoFence() != null) {
                ad.getGeoFence().setAdId(ad.getId());
                long geoFenceId = db.getGeoFenceBasicDao().insert(ad.getGeoFence());
                if (ad.getGeoFence().getLocations() != null) {
                    for (GeoFenceLocation location : ad.getGeoFence().getLocations()) {
                        location.setAdId(ad.getId());
                        location.setGeoFenceId(geoFenceId);
                        location.setId(db.getGeoFenceLocationDao().insert(location));
                    }
                }
            }
            if (ad.getAdEngagement() != null) {
                ad.getAdEngagement().setAdId(ad.getId());
                long engagementId = db.getAdEngagementDao().insert(ad.getAdEngagement());
                ad.getAdEngagement().setId(engagementId);
                AdDisplayOption displayOption = ad.getAdEngagement().getDisplayWhen();
                if (displayOption != null) {
                    displayOption.setAdEngagementId(engagementId);
                    db.getAdDisplayOptionDao().insert(displayOption);
                }
            }
            if (ad.getSurvey() != null) {
                Survey survey = ad.getSurvey();
                survey.setAdId(ad.getId());
                survey.setSurveyPageState(Survey.PollStatus.POLL_INITIAL.toString());
                db.getSurveyDao().insert(survey);
                if (survey.getQuestionData() != null) {
                    for (QuestionData question : survey.getQuestionData()) {
                        question.setAdId(ad.getId());
                        question.setLocalId((int) db.getQuestionDataDao().insert(question));
                    }
                }
            }
            if (ad.getEventListToTrack() != null) {
                for (EventTracker tracker : ad.getEventListToTrack()) {
                    tracker.setAdLocalId(ad.getId());
                    tracker.setAdId(ad.getAdId());
                    tracker.setCampaignId(ad.getCampaignId());
                    tracker.setTimeStamp(System.currentTimeMillis());
                    tracker.setLocalEventId(db.getEventTrackerDao().insert(tracker));
                }
            }
        }
    }

    /** The stored ad with this local id, or null. */
    public static Ad loadAd(Context context, long id) {
        return AnalyticsClient.INSTANCE.getDatabase(context).getAdDao().getAdById(id);
    }

    /** The ad was displayed and its display is over: FINISHED, and its analytics are sent. */
    public static void onAdDisplayFinished(Context context, Ad ad, AdAnalytics analytics) {
        if (ad != null) {
            ad.setAdStatus(Ad.AdStatus.FINISHED);
            AnalyticsClient.INSTANCE.getDatabase(context).getAdDao().updateAd(ad);
        }
        if (analytics != null) {
            analytics.setStatus(AdAnalytics.Status.READY);
            AdAnalyticsReporter.send(context, analytics);
        }
        AdHelper.sendAdCheckStatus(context, IUApp.AdDisplayState.AD_DISPLAY_FINISHED);
    }

    /** The ad's content could not be shown: it ends with the reason in its analytics. */
    public static void markAdContentError(Context context, Ad ad, AdAnalytics analytics, String message) {
        if (analytics != null) {
            analytics.setAdContentError(true);
        }
        AdAnalyticsReporter.reportFailure(analytics, message, context);
        finish(context, ad);
    }

    public static void markAdExpired(Context context, Ad ad) {
        end(context, ad, "Ad expired.");
    }

    /** The ad's expiry time has come. */
    public static boolean isExpired(Ad ad) {
        return ad.getAdExpiryEpoch() * 1000L <= System.currentTimeMillis();
    }

    /** Deletes the ad with its files to download and its delivery windows. */
    public static void deleteAd(Context context, Ad ad) {
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(context);
        db.getDownloadInfoDao().deleteByAdId(ad.getId());
        db.getDeliveryWindowDao().deleteByAdId(String.valueOf(ad.getId()));
        db.getAdDao().deleteAd(ad);
    }

    /** Its assets could not be downloaded. */
    public static void onAdFailed(Context context, Ad ad, String message) {
        end(context, ad, message);
    }

    /** The ad cannot be shown on this device; message may be null. */
    public static void markAdInfeasible(Context context, Ad ad, String message) {
        end(context, ad, message != null ? message : "Ad infeasible");
    }

    private static void end(Context context, Ad ad, String reason) {
        if (ad == null) {
            return;
        }
        Log.i(TAG, "Ad " + ad.getAdId() + " ended: " + reason);
        AdAnalytics analytics = AdAnalyticsReporter.createFailureAnalytics(context, ad, reason);
        AdAnalyticsReporter.send(context, analytics);
        finish(context, ad);
    }

    private static void finish(Context context, Ad ad) {
        if (ad != null && ad.getId() != 0) {
            ad.setAdStatus(Ad.AdStatus.FINISHED);
            AnalyticsClient.INSTANCE.getDatabase(context).getAdDao().updateAd(ad);
            AdSdkController.cancelNotification(context, ad);
        }
    }

    /** The ad's APK is still being downloaded. */
    public static boolean isAppDownloadInProgress(Context context, Ad ad) {
        for (DownloadInfo info : AnalyticsClient.INSTANCE.getDatabase(context).getDownloadInfoDao().getByAdId(ad.getId())) {
            if ("APK".equals(info.getFileType()) && (info.getStatus() == 0 || info.getStatus() == 3)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The ad may be delivered now: it is exempt from delivery windows, or now falls in one of its
     * windows for today (its own, else the organization's "ODW" ones); without windows it may.
     */
    public static boolean isWithinDeliveryWindow(Context context, Ad ad) {
        if (ad.isDeliveryTimeExceptionCampaign()) {
            return true;
        }
        DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(context);
        String windowsOf = String.valueOf(ad.getId());
        if (db.getDeliveryWindowDao().getWindowsByAdId(windowsOf).isEmpty()) {
            windowsOf = "ODW";
            if (db.getDeliveryWindowDao().getWindowsByAdId(windowsOf).isEmpty()) {
                return true;
            }
        }
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return db.getDeliveryWindowDao().getWindow(windowsOf, now.get(Calendar.DAY_OF_WEEK), minutes) != null;
    }

    /** The installed package, when its version code is at least minimumVersion; else null. */
    public static PackageInfo checkAppInstalledOrUpgrade(Context context, String packageName, String minimumVersion) {
        if (packageName == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode >= Long.parseLong(minimumVersion) ? info : null;
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            return null;
        }
    }

    public static boolean isSilentAd(Ad ad) {
        return ad.getMediaType() == Ad.AdMediaType.SILENT;
    }

    /** The text of base64 gzip data; AdParseException("FAILED_COMPRESSED_DATA") when it is not. */
    public static String decompressBase64(String data) throws AdParseException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AdParseException("FAILED_COMPRESSED_DATA");
        }
    }

    /** Tells the ads server (GET url) how the delivery of an ad went, off the calling thread. */
    public static void trackDeliveryEvent(Context context, String url, String campaignId, String adId, long localId) {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.execute(() -> {
            Request.Builder request = new Request.Builder().url(url);
            ApiUrlBuilder.applyHeaders(context, request);
            try (Response response = HttpClientProvider.getClient(context).newCall(request.build()).execute()) {
                Log.i(TAG, "Delivery of ad " + adId + " (campaign " + campaignId + ") tracked: " + response.code());
            } catch (Exception e) {
                Log.e(TAG, "Delivery tracking failed: " + e.getMessage());
            }
        });
        worker.shutdown();
    }
}
