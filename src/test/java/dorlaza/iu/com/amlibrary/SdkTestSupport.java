package dorlaza.iu.com.amlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import dorlaza.iu.com.amlibrary.services.AdFetchService;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;
import dorlaza.iu.com.amlibrary.services.DownloadService;
import dorlaza.iu.com.amlibrary.services.EventManagerService;
import dorlaza.iu.com.amlibrary.services.IULocationHelperService;
import dorlaza.iu.com.amlibrary.services.RegistrationService;
import unnamed.AnalyticsClient;

/**
 * What the SDK's tests share: a WorkManager for tests that runs work on a background thread (the
 * SDK refuses some steps on the main thread), a driver that lets the SDK's queued one-time work
 * run as if the network were there and its start delays over, and the reset of the SDK's
 * process-wide state between tests.
 */
public final class SdkTestSupport {

    private static ExecutorService executor;
    private static final Set<String> ACTIONS = new HashSet<>();

    static {
        for (Enum<?>[] values : Arrays.asList(RegistrationService.Action.values(), AdFetchService.ServiceAction.values(),
                AdProcessorService.ProcessorAction.values(), DownloadService.DownloadAction.values(),
                EventManagerService.EventAction.values(), IULocationHelperService.LocationAction.values(),
                dorlaza.iu.com.amlibrary.vas.IUVasService.Action.values(),
                dorlaza.iu.com.amlibrary.services.GeoFenceHelperService.GeoFenceAction.values())) {
            for (Enum<?> value : values) {
                ACTIONS.add(value.name());
            }
        }
    }

    private SdkTestSupport() {
    }

    /** A WorkManager for tests whose work runs on its own background thread. */
    public static void initWorkManager(Context context) {
        executor = Executors.newSingleThreadExecutor();
        Configuration configuration = new Configuration.Builder()
                .setExecutor(executor)
                .setTaskExecutor(Executors.newSingleThreadExecutor())
                .setMinimumLoggingLevel(Log.INFO)
                .build();
        WorkManagerTestInitHelper.initializeTestWorkManager(context, configuration);
    }

    /** The device has free storage (the SDK's asset cache needs some; Robolectric reports none). */
    public static void giveStorage() {
        org.robolectric.shadows.ShadowStatFs.registerStats(new java.io.File("/"), 1_000_000, 500_000, 500_000);
    }

    /**
     * Lets the SDK's queued one-time work (tagged with its action) run: network there, start delay
     * over. Returns how many were released.
     */
    public static int releaseQueuedWork(Context context) throws Exception {
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(context);
        List<WorkInfo> infos = WorkManager.getInstance(context)
                .getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get();
        int released = 0;
        for (WorkInfo info : infos) {
            boolean sdkAction = false;
            for (String tag : info.getTags()) {
                sdkAction |= ACTIONS.contains(tag);
            }
            if (sdkAction) {
                UUID id = info.getId();
                driver.setAllConstraintsMet(id);
                driver.setInitialDelayMet(id);
                released++;
            }
        }
        return released;
    }

    /**
     * Runs the main looper and releases queued work until the condition holds; false after about
     * timeoutMillis of real time (counted in sleeps: the sandbox's clocks stand still).
     */
    public static boolean runUntil(Context context, BooleanSupplier condition, long timeoutMillis) throws Exception {
        for (long waited = 0; waited < timeoutMillis; waited += 50) {
            // the main looper's due tasks and the next frames (layout, animations)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            releaseQueuedWork(context);
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Lets the queued and running work finish: runUntil nothing is queued or running any more. */
    public static void settle(Context context, long timeoutMillis) throws Exception {
        runUntil(context, () -> {
            try {
                return WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(
                        WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED)).get().isEmpty()
                        && releaseQueuedWork(context) == 0;
            } catch (Exception e) {
                return false;
            }
        }, timeoutMillis);
    }

    /** An ad READY to show, stored: its media type, image type and the image URLs it needs. */
    public static dorlaza.iu.com.amlibrary.data.Ad storeReadyAd(Context context, String adId, dorlaza.iu.com.amlibrary.data.Ad.AdMediaType mediaType,
                                                              dorlaza.iu.com.amlibrary.data.Ad.AdImageType imageType) {
        dorlaza.iu.com.amlibrary.data.Ad ad = new dorlaza.iu.com.amlibrary.data.Ad();
        ad.setAdId(adId);
        ad.setCampaignId("CMP-" + adId);
        ad.setAdStatus(dorlaza.iu.com.amlibrary.data.Ad.AdStatus.READY);
        ad.setMediaType(mediaType);
        ad.setImageContentType(imageType);
        ad.setAdType(dorlaza.iu.com.amlibrary.data.Ad.AdType.NORMAL);
        ad.setAdActionType(dorlaza.iu.com.amlibrary.data.Ad.AdActionType.DISPLAY);
        ad.setActionData("https://www.carrier.example/promo/" + adId);
        ad.setPurposeType("PROMOTION");
        ad.setShowNotification(true);
        ad.setNotificationShown(0);
        ad.setNotificationTitle("Título " + adId);
        ad.setNotificationText("Texto " + adId);
        ad.setNotificationImageUrl("https://cdn.sdk.example/img/" + adId + "-icon.png");
        if (imageType == dorlaza.iu.com.amlibrary.data.Ad.AdImageType.FULL) {
            ad.setFullScreenImageUrl("https://cdn.sdk.example/img/" + adId + "-full.png");
        } else if (imageType == dorlaza.iu.com.amlibrary.data.Ad.AdImageType.PARTIAL) {
            ad.setPartialScreenImageUrl("https://cdn.sdk.example/img/" + adId + "-partial.png");
        }
        ad.setAdExpiryEpoch(System.currentTimeMillis() / 1000 + 24 * 3600);
        ad.setDeliveryTimeExceptionCampaign(true);
        ad.setCacheStrategy(dorlaza.iu.com.amlibrary.cache.StorageCacheFactory.getDefaultStrategy());
        ad.setTimeBehaviour(dorlaza.iu.com.amlibrary.data.Ad.AdTimerBehavior.NONE.toString());
        unnamed.AdLifecycleHelper.saveAds(context, new java.util.ArrayList<>(java.util.Collections.singletonList(ad)), false);
        return ad;
    }

    /** Puts a small PNG in the ad's cache as the file of url (as if downloaded). */
    public static java.io.File cacheImage(Context context, dorlaza.iu.com.amlibrary.data.Ad ad, String url) throws Exception {
        dorlaza.iu.com.amlibrary.cache.BaseStorageCache cache = dorlaza.iu.com.amlibrary.cache.StorageCacheFactory.createStorageCache(
                context, ad.getCacheStrategy(), dorlaza.iu.com.amlibrary.cache.StorageCacheFactory.buildCachePath(ad));
        java.io.File file = new java.io.File(cache.cacheDirectory, unnamed.UrlUtils.getFileName(url));
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The actions of the SDK work queued (not yet run) in WorkManager. */
    public static Set<String> queuedActions(Context context) throws Exception {
        Set<String> actions = new HashSet<>();
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()) {
            for (String tag : info.getTags()) {
                if (ACTIONS.contains(tag)) {
                    actions.add(tag);
                }
            }
        }
        return actions;
    }

    /** Work for the action was queued (whatever its state now). */
    public static boolean hasWork(Context context, String action) throws Exception {
        return !WorkManager.getInstance(context).getWorkInfosByTag(action).get().isEmpty();
    }

    /** Forgets the SDK's process-wide state: database, singletons bound to the last application. */
    public static void reset() throws Exception {
        if (executor != null) {
            // the work still running ends before the database closes
            try {
                WorkManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).cancelAllWork();
            } catch (RuntimeException e) {
                // no WorkManager
            }
            executor.shutdown();
            executor.awaitTermination(30, java.util.concurrent.TimeUnit.SECONDS);
            executor = null;
        }
        AnalyticsClient.INSTANCE.close();
        clearStatic("unnamed.SdkPreferenceState", "instance");
        clearStatic("unnamed.AdDisplayManager", "instance");
        clearStatic("unnamed.ActivityTracker", "instance");
        clearStatic("unnamed.EngagementRepository", "instance");
    }

    private static void clearStatic(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
