package dorlaza.iu.com.amlibrary.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;
import dorlaza.iu.com.amlibrary.data.EventTracker;
import unnamed.AdActionFactory;
import unnamed.AdActionHandler;
import unnamed.AdAnalyticsReporter;
import unnamed.AdLifecycleHelper;
import unnamed.AnalyticsEventLogger;

/**
 * A tap on an ad's notification (through DRTrampolineActivity) or on one of its buttons: the tap
 * is recorded, then the ad's screen opens, or, for an ad without a screen or one that acts
 * straight from its notification (not a VAS ad), its action is performed. A button
 * (PARAM_ACTION_OPTIONAL_BUTTON) opens its own link.
 */
public class NotificationLaunchService extends Service {

    private static final String TAG = "NotificationLaunch";
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final long adId = intent.getLongExtra("ADID", -1);
        final String buttonLink = intent.getStringExtra("PARAM_ACTION_OPTIONAL_BUTTON");
        final boolean actionButton = "PARAM_ACTION".equals(intent.getAction());
        final Context context = getApplicationContext();
        executor.execute(() -> {
            try {
                handleTap(context, adId, buttonLink, actionButton);
            } catch (RuntimeException e) {
                Log.e(TAG, "Notification tap not handled", e);
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    /** Handles one tap; runs off the main thread (database work). */
    static void handleTap(Context context, long adId, String buttonLink, boolean actionButton) {
        Ad ad = AdLifecycleHelper.loadAd(context, adId);
        if (ad == null || ad.getAdStatus() == Ad.AdStatus.FINISHED) {
            return;
        }
        AdAnalytics analytics = AdAnalyticsReporter.getAnalytics(context, ad);
        if (analytics != null) {
            AnalyticsEventLogger.logEvent(analytics,
                    buttonLink != null ? AnalyticsEvents.TypeAnalyticEvents.NOTIFICATION_CLICK_2
                            : actionButton ? AnalyticsEvents.TypeAnalyticEvents.NOTIFICATION_CLICK_3
                            : AnalyticsEvents.TypeAnalyticEvents.NOTIFICATION_CLICK, "");
            AdAnalyticsReporter.save(context, analytics);
        }
        AdSdkController.notifyNotificationAction(ad.getAdId(), AnalyticsEvents.TypeAnalyticEvents.NOTIFICATION_CLICK);
        if (buttonLink != null) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonLink));
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(view);
            } catch (RuntimeException e) {
                Log.e(TAG, "Link not opened: " + buttonLink);
                return;
            }
            AdSdkController.triggerEvent(context, ad.getId(), EventTracker.EVENT.CTA.toString());
            AdLifecycleHelper.onAdDisplayFinished(context, ad, analytics);
            AdSdkController.cancelNotification(context, ad);
            return;
        }
        boolean hasScreen = ad.getImageContentType() != null && ad.getImageContentType() != Ad.AdImageType.NONE;
        if (!hasScreen || !ad.isVasAd() && (actionButton || ad.isPerformActionOnNotification())) {
            AdActionHandler handler = AdActionFactory.create(ad.getAdActionType(), ad.getActionData());
            AdActionHandler.AdActionResult result = handler == null ? AdActionHandler.AdActionResult.FAILED
                    : handler.perform(context, ad, analytics);
            AdSdkController.triggerEvent(context, ad.getId(), EventTracker.EVENT.CTA.toString());
            if (result == AdActionHandler.AdActionResult.SUCCESS) {
                if (analytics != null) {
                    AdAnalyticsReporter.reportSuccess(analytics);
                }
                AdLifecycleHelper.onAdDisplayFinished(context, ad, analytics);
                AdSdkController.cancelNotification(context, ad);
            } else if (result == AdActionHandler.AdActionResult.FAILED) {
                AdLifecycleHelper.markAdContentError(context, ad, analytics, "Notification action failed");
            }
            return;
        }
        AdSdkController.launchAdActivity(context, ad, true);
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
