package unnamed;

import dorlaza.iu.com.amlibrary.activities.permission.PermissionActivity;
import dorlaza.iu.com.amlibrary.client.AdHelper;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.DeliveryWindow;
import dorlaza.iu.com.amlibrary.data.EventTracker;
import dorlaza.iu.com.amlibrary.data.GeoFenceLocation;
import dorlaza.iu.com.amlibrary.notifications.DRTrampolineActivity;
import dorlaza.iu.com.amlibrary.receivers.NotificationCancelReceiver;
import dorlaza.iu.com.amlibrary.services.NotificationLaunchService;
import dorlaza.iu.com.amlibrary.services.RegistrationService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>AdNotification</h1>
 * <p>
 * Base class for the notifications that show an {@link Ad}.
 *
 * @see NotificationLaunchService
 */
public abstract class AdNotification {
    /**
     * Kept so subclasses can read it while building. buildNotification() must leave the result in
     * notification before show() posts it.
     */
    public Context context;
    public Ad ad;
    public Notification notification;

    /**
     * Shows an ongoing notification that opens {@link PermissionActivity} so the user can finish the setup,
     * unless it is already active, the permission alert was already shown or the notification limit has been reached.
     * @param context context
     */
    public static void showFinishSetupNotification(Context context) {
        // Several guards apply in turn. Nothing is shown in an SDK build, once the permission
        // alert has been shown, after 3 finish setup notifications, or while one with the same id
        // is still active.
        SharedPreferences preferences = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE);
        boolean sdkBuild = preferences.getBoolean("PREF_SDK_BUILD", false);

        if (!sdkBuild) {

            if (!AppStateManager.isPermissionAlertAlreadyShown(context)) {

                boolean notificationExist = false;
                int permissionAlertCount = AppStateManager.getFinishSetupNotificationCount(context);
                if (permissionAlertCount < 3) {

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    //Will give an array of all the active notification
                    StatusBarNotification[] statusBarNotifications = notificationManager.getActiveNotifications();

                    // The id 123234345 is both searched for here and posted below, so at most one
                    // copy is ever active.
                    for (StatusBarNotification notification1 : statusBarNotifications) {
                        if (notification1.getId() == 123234345) {
                            notificationExist = true;
                            break;
                        }
                    }

                    if (!notificationExist) {
                        int apiCode = ApiConstants.API_CODE;

                        NotificationManager notificationManagerDR;
                        // On O and later the channel has to exist before the builder references
                        // "BOOT_COMPLETION_CHANNEL".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel notificationChannel = new NotificationChannel("BOOT_COMPLETION_CHANNEL",
                                    "Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT);

                            notificationManagerDR = context.getSystemService(NotificationManager.class);
                            notificationManagerDR.createNotificationChannel(notificationChannel);
                        }

                        Intent notificationIntent = new Intent(context, PermissionActivity.class);
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Request code 0 means every finish setup intent resolves to the same
                        // PendingIntent.
                        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_MUTABLE);

                        Notification.Builder builder;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            builder = new Notification.Builder(context, "BOOT_COMPLETION_CHANNEL");
                        } else {
                            builder = new Notification.Builder(context);
                        }

                        Notification notification;
                        AssetManager assets = context.getAssets();
                        Bitmap largeIcon = null;
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;

                            InputStream open = assets.open("notification_preamble_large_icon"+".png");

                            options.inSampleSize = SampleSizeCalculator.calculateInSampleSize(options);
                            options.inJustDecodeBounds = false;
                            largeIcon = BitmapFactory.decodeStream(open, null, options);
                            open.close();
                        } catch (IOException e) {
                            Log.e("a", new StringBuilder("Exception: ").append(e.getMessage()).toString());
                        }

                        notification = builder.setContentTitle(context.getResources().getString(StringResources.boot_completion_notification_content_title))
                                .setContentText(context.getResources().getString(StringResources.boot_completion_notification_content_text, preferences.getString("PREF_DISPLAY_NAME", "")))
                                .setSmallIcon(DrawableResources.ic_launcher_foreground)
                                .setLargeIcon(largeIcon)
                                .setContentIntent(intent)
                                .setAutoCancel(false)
                                .setOngoing(true)
                                .setShowWhen(true)
                                .setWhen(System.currentTimeMillis()).build();


                        if (notificationManager != null) {
                            // The flag is added after build(), so the posted notification carries
                            // FLAG_AUTO_CANCEL while setOngoing(true) still applies.
                            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
                            notificationManager.notify(123234345, notification);
                        }

                        /* reset the stored time once the notification is shown */
                        AppStateManager.setTimeWhenFinishSetupNotificationShown(context, -1);
                    }
                }
            }
        }
    }

    /**
     * This will check whether registration have finished or not.
     * If the registration status is empty or initial, the registration work for {@link RegistrationService} is enqueued.
     * Otherwise, if the location permission is granted, the finish setup notification {@link #showFinishSetupNotification(Context)} is shown,
     * for a non alarm trigger only after the timer has elapsed.
     * Without the permission, the current time is stored and {@link WorkScheduler#scheduleOreoJobs(Context)} is called.
     * @param context context
     * @param isAlarmTrigger isAlarmTrigger
     */
    public static void checkRegistration(Context context, boolean isAlarmTrigger) {
        // Registration is enqueued while the status is empty or INITIAL. The finish setup flow
        // only runs after that.
        String registrationStatus = AppStateManager.getRegistrationStatus(context);

        if (registrationStatus.equals("") || registrationStatus.equalsIgnoreCase(AppStateManager.RegistrationStatus.INITIAL.toString())) {
            int apiCode = ApiConstants.API_CODE;

            boolean isLaunchInProgress = AdSdkController.permissionLaunchPending;

            /* Enqueue the registration work */
            HashMap<String, Class> servicePackage = ServiceRegistry.WORKERS;
            new WorkScheduler().enqueueWork(context, "REGISTER", RegistrationService.Action.PROCESS_CONFIG.toString(), null);

        } else {


            SharedPreferences preferences = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE);
            boolean preloadShown = preferences.getBoolean("PREF_SHOW_PREAMBLE_FOR_PRELOAD", false);
            if (preloadShown) {
                int apiCode = ApiConstants.API_CODE;
            } else {


                // check permission exist or not
                if (LocationPermissionChecker.hasLocationPermission(context)) {
                    // A non-alarm call is held back by the timer. An alarm trigger goes straight
                    // to showFinishSetupNotification, which applies its own limits.
                    if (!isAlarmTrigger) {
                        if (!AppStateManager.isPermissionAlertAlreadyShown(context)) {

                            boolean timerTriggered = false;
                            // Both stamps are in seconds.
                            long currentTimeStamp = System.currentTimeMillis() / 1000;
                            long timeWhenFinishSetupNotificationShown = AppStateManager.getTimeWhenFinishSetupNotificationShown(context);
                            // Only a positive stored time can start the timer.
                            if (timeWhenFinishSetupNotificationShown > 0) {
                                long diff = currentTimeStamp - timeWhenFinishSetupNotificationShown;
                                // With no timer stored, the default is -1, so any positive elapsed
                                // time counts. For example, stored 1000, now 1500 and timer 300
                                // give diff 500 > 300, so the timer fires.
                                long syncTimer = preferences.getLong("PREF_TIMER_TRIGGER_SYNC", -1);

                                if (diff > syncTimer) {
                                    timerTriggered = true;
                                }
                            }


                            boolean sdkBuild = preferences.getBoolean("PREF_SDK_BUILD", false);

                            if (sdkBuild) {
                                int apiCode = ApiConstants.API_CODE;
                            } else {
                                /*the notification is shown only if the permission alert was not shown yet, the limit is not reached and the timer has elapsed*/
                                if (!AppStateManager.isPermissionAlertAlreadyShown(context)) {

                                    int permissionAlertCount = AppStateManager.getFinishSetupNotificationCount(context);
                                    if (permissionAlertCount < 3) {

                                        if (timerTriggered) {
                                            /*check permission */
                                            if (LocationPermissionChecker.hasLocationPermission(context)) {
                                                showFinishSetupNotification(context);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    } else {
                        showFinishSetupNotification(context);
                    }
                } else {
                    /*store the current time and schedule the background jobs*/
                    AppStateManager.setTimeWhenFinishSetupNotificationShown(context, System.currentTimeMillis() / 1000);
                    HashMap<String, Class> servicePackage = ServiceRegistry.WORKERS;
                    new WorkScheduler().scheduleOreoJobs(context);
                    int apiCode = ApiConstants.API_CODE;
                }
            }

        }
    }

    /**
     * Sets the builder's timeout so the notification goes away at the end of the delivery window,
     * or at ad expiry when no window is found. Times are minutes since midnight, and epochs are in
     * seconds.
     */
    public final void applyTimeout(Object object) {
        long adExpiryEpoch = ad.getAdExpiryEpoch();
        Context context = this.context;
        Ad ad = this.ad;
        DeliveryWindow deliveryEnd = null;
        int deliveryEndDayOffset = 0;

        // Leaving this block early with break skips the later searches, so a window taken from a
        // future day is used as found.
        findDeliveryEnd:
        {
            try {
                Calendar now = Calendar.getInstance();
                int dow = now.get(Calendar.DAY_OF_WEEK);
                // This is minutes since midnight. For example, 14:30 gives 14*60+30 = 870.
                int nowMin = (now.get(Calendar.HOUR_OF_DAY) * 60) + now.get(Calendar.MINUTE);

                // Try to find the current day window
                List<DeliveryWindow> allDefaultWindows = AnalyticsClient.INSTANCE.getDatabase
                        (context).getDeliveryWindowDao().getWindowsByDayAndAdId(dow, String.valueOf(ad.getId()));
                // When the ad has no windows today, the first window of the nearest later day with
                // any windows is taken. Its end time is not checked against now.
                if (allDefaultWindows == null || allDefaultWindows.size() == 0) {
                    // Try looking for a window in a future day
                    for (int i = 1; i < 7; i++) {
                        allDefaultWindows = AnalyticsClient.INSTANCE.getDatabase
                                (context).getDeliveryWindowDao().getWindowsByDayAndAdId((dow + i - 1) % 7 + 1, String.valueOf(ad.getId()));
                        if (allDefaultWindows.size() > 0) {
                            deliveryEnd = allDefaultWindows.get(0);
                            deliveryEndDayOffset = i;
                            break findDeliveryEnd;
                        }
                    }
                }

                // See if there's a window that hasn't finished yet.
                if (allDefaultWindows == null || allDefaultWindows.size() == 0) {
                    // The "ODW" windows are only consulted for today, and only when the ad has
                    // none of its own.
                    allDefaultWindows = AnalyticsClient.INSTANCE.getDatabase(context).getDeliveryWindowDao().getWindowsByDayAndAdId(dow, "ODW");
                }
                if (allDefaultWindows != null && allDefaultWindows.size() > 0) {
                    for (DeliveryWindow window : allDefaultWindows) {
                        // Takes the first window in list order whose end is still ahead, so the
                        // order the dao returns matters.
                        if (window.getEndTime() > nowMin) {
                            deliveryEnd = window;
                            break;
                        }
                    }
                }

                // No window left today, look at the next days.
                if (deliveryEnd == null) {
                    for (int i = 1; i < 7; i++) {
                        List<DeliveryWindow> deliveryWindows = AnalyticsClient.INSTANCE.getDatabase
                                (context).getDeliveryWindowDao().getWindowsByDayAndAdId((dow + i - 1) % 7 + 1, String.valueOf(ad.getId()));
                        for (DeliveryWindow window : deliveryWindows) {
                            deliveryEnd = window;
                            deliveryEndDayOffset = i;
                            break findDeliveryEnd;
                        }
                    }
                }
            } catch (Exception ignored) {
                int apiCode = ApiConstants.API_CODE;
                deliveryEnd = null;
            }
        }

        long deliveryEndSeconds;
        long deliveryStart;
        if (deliveryEnd != null) {
            // A stored end of 1350 gives hour 22 and minute 30.
            int hour = deliveryEnd.getEndTime() / 60;
            int min = deliveryEnd.getEndTime() % 60;
            // The end time is applied to the window's date. Seconds and milliseconds keep their current
            // values.
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_YEAR, deliveryEndDayOffset);
            end.set(Calendar.HOUR_OF_DAY, hour);
            end.set(Calendar.MINUTE, min);
            deliveryEndSeconds = end.getTimeInMillis() / 1000;

            // find the day the ad will show, find the start time for the delivery window
            DeliveryWindow deliveryWindow = ScheduleLookup.getDeliveryWindow(context);
            // Without a start window, no timeout is set on the builder at all.
            if (deliveryWindow == null) return;
            int startHour = deliveryWindow.getStartTime() / 60;
            int startMin = deliveryWindow.getStartTime() % 60;
            Calendar start = Calendar.getInstance();

            boolean isNow = false;
            try {
                Calendar calendar = Calendar.getInstance();
                int dow = calendar.get(Calendar.DAY_OF_WEEK);
                int nowMin = (calendar.get(Calendar.HOUR_OF_DAY) * 60) + calendar.get(Calendar.MINUTE);

                // Try to find the day window
                List<DeliveryWindow> allDeliveryWindows = AnalyticsClient.INSTANCE.getDatabase(context).getDeliveryWindowDao().getWindowsByDayAndAdId(dow, String.valueOf(ad.getId()));
                if (allDeliveryWindows == null || allDeliveryWindows.size() == 0) {
                    allDeliveryWindows = AnalyticsClient.INSTANCE.getDatabase(context).getDeliveryWindowDao().getWindowsByDayAndAdId(dow, "ODW");
                }
                // With a single window today, isNow is true. With several, it is true only while
                // nowMin lies in [start, end) of the last one.
                if (allDeliveryWindows != null && allDeliveryWindows.size() > 0) {
                    if (allDeliveryWindows.size() == 1) {
                        isNow = true;
                    } else {
                        if (nowMin < allDeliveryWindows.get(allDeliveryWindows.size() - 1).getStartTime()) {
                            isNow = false;
                        } else if (nowMin >= allDeliveryWindows.get(allDeliveryWindows.size() - 1).getEndTime()) {
                            isNow = false;
                        } else {
                            isNow = true;
                        }
                    }
                }
            } catch (Exception ignored) {
                int apiCode = ApiConstants.API_CODE;
                isNow = false;
            }

            // The start is moved to tomorrow while a window is active.
            if (isNow) {
                start.add(Calendar.DAY_OF_YEAR, 1);
            }
            start.set(Calendar.HOUR_OF_DAY, startHour);
            start.set(Calendar.MINUTE, startMin);
            deliveryStart = start.getTimeInMillis() / 1000;
        } else {
            deliveryStart = -1;
            deliveryEndSeconds = adExpiryEpoch;
        }

        long nowTimestampSeconds = System.currentTimeMillis() / 1000;
        long timeout;
        // if the start time is after the expiry, use the expiry time instead
        if (deliveryStart >= adExpiryEpoch && adExpiryEpoch < deliveryEndSeconds) {
            timeout = adExpiryEpoch - nowTimestampSeconds;
        } else {
            timeout = deliveryEndSeconds - nowTimestampSeconds;
        }
        int apiCode = ApiConstants.API_CODE;
        // The value is converted to milliseconds. For example, a window ending 600 s from now
        // gives 600000. Only the platform builder on O and later, or the compat builder, is
        // touched.
        if (object instanceof Notification.Builder && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) // Post Oreo
        {
            ((Notification.Builder) object).setTimeoutAfter(timeout * 1000);
        } else if (object instanceof NotificationCompat.Builder)
        {
            ((NotificationCompat.Builder) object).setTimeoutAfter(timeout * 1000);
        }

    }

    /**
     * This will decide whether the image should be ready or not
     * if the ad have no notification image {@link Ad#getNotificationImageUrl()} , return true
     * if the ad have notification image {@link Ad#getNotificationImageUrl()} ,
     * it will check whether this notification image is downloaded or not using {@link FileCache}
     * if image exist return true else if it does not exist call {@link AdLifecycleHelper#markAdInfeasible(Context, Ad, String)}   and return false
     *
     * @return true if image is ready
     * false if image could not be ready
     */
    public final boolean isImageReady() {
        boolean isReady;

        boolean expandedImageExists;
        // With no notification image, there is nothing to check in the cache.
        if (StringUtils.isEmpty(ad.getNotificationImageUrl())) {
            return true;
        }

        isReady = FileCache.getFile(context, ad, ad.getNotificationImageUrl()) != null;

        if (!isReady) {
            AdLifecycleHelper.markAdInfeasible(context, ad, "Notification Image Missing");
        }
        if (isReady) {

            // The expanded image is only required for CUSTOM and STANDARD_IMAGE rich
            // notifications.
            if ((ad.getMediaType() == Ad.AdMediaType.RICH_NOTIFICATION) && (ad.getRichNotificationType() == Ad.AdRichNotificationType.CUSTOM || ad.getRichNotificationType() == Ad.AdRichNotificationType.STANDARD_IMAGE)) {
                expandedImageExists = FileCache.getFile(context, ad, ad.getRichNotificationLargeImageUrl()) != null;
            } else {
                expandedImageExists = true;
            }

            if (!expandedImageExists && AppMode.isTestMode()) {
                // a missing expanded image only makes the ad infeasible in test mode
                AdLifecycleHelper.markAdInfeasible(context, ad, "Notification Large Image Missing");
                isReady = false;
            }
        }
        return isReady;
    }

    /**
     * Checks {@link #isNotificationEnabled()}, {@link #isAdTypeAllowed()} and {@link #isImageReady()}, then checks that the ad
     * is not expired and that its delivery window is active.
     * <p>
     * If every check passes, it creates the notification channel on API 26 and above, builds the notification {@link #buildNotification()},
     * shows it while fewer than 20 notifications are counted and then calls {@link AdSdkController#triggerEvent(Context, long, String)}.
     */
    public final void show() {
        AppMode.init();
        boolean showAd;

        // The && short-circuits, so the order matters. isAdTypeAllowed marks geofence items as
        // shown before the image check runs, and isImageReady only runs, and may mark the ad
        // infeasible, if both earlier checks pass.
        showAd = isNotificationEnabled() && isAdTypeAllowed() && isImageReady();

        if (showAd) {
            /* if ad is not expired*/
            long expirationMillis = ad.getAdExpiryEpoch() * 1000;

            // The expiry epoch is in seconds and is scaled to milliseconds before the comparison.
            showAd = expirationMillis > System.currentTimeMillis();
            if (!showAd) {
                AdLifecycleHelper.markAdExpired(context, ad);
            }
        }

        if (showAd) {
            /* check delivery window is active or not*/
            showAd &= AdLifecycleHelper.isWithinDeliveryWindow(context, ad);
        }
        if (showAd) {
            /*
             * NotificationManager.IMPORTANCE_HIGH:
             * Makes a sound and appears as a heads-up notification
             */

            // FOR API 26 there is specific requirement to use channel id while creating notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The channel is re-created on every show, so both the id "101" and the high
                // importance must stay the same across calls.
                NotificationChannel channel = new NotificationChannel("101",
                        "IU_NOTIFICATION_CHANNEL", NotificationManager.IMPORTANCE_HIGH);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            }
            // Build the notification
            buildNotification();

            // Counts from the settings dao. At 20 or more, nothing is posted or saved, but the
            // NOTIFICATION event below is still triggered.
            int count = AnalyticsClient.INSTANCE.getDatabase(context).getAdDao().countShownNonGeofenceAds();
            /* Ad limit not reached */
            final int MAX_NOTIFICATION_COUNT = 20;
            if (count < MAX_NOTIFICATION_COUNT) {
                /*show notification*/
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) // Oreo (API 26) and above
                {
                    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (nm != null) {
                        nm.notify(ad.getNotificationId(), notification);
                        AdHelper.broadcastPromotion(ad);
                    }
                } else // Pre Oreo
                {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        notificationManager.notify(ad.getNotificationId(), notification);
                        AdHelper.broadcastPromotion(ad);
                    }
                }

                AdAnalytics adAnalytics = AdAnalyticsReporter.getAnalytics(context, ad);
                AdAnalyticsReporter.flush(adAnalytics);
                if (adAnalytics != null) {
                    AdAnalyticsReporter.send(context, adAnalytics);
                }

                // Increase the notification count stored for the ad
                try {
                    String storedValues = AnalyticsClient.INSTANCE.getDatabase(context).getAdDao().getAdditionalAdValues(ad.getId());
                    JSONObject storedObject;
                    int notificationCount;
                    // Increments the count stored in settings. A stored count of 2 becomes 3, and
                    // a missing or empty value starts at 1. The result is written into the ad's
                    // local values, keeping any other keys.
                    if (storedValues != null && storedValues.length() > 0 && (storedObject = new JSONObject(storedValues)).has("NOTIFICATION_COUNT")) {
                        notificationCount = storedObject.getInt("NOTIFICATION_COUNT") + 1;
                    } else {
                        notificationCount = 1;
                    }
                    JSONObject localValues;
                    if (ad.getAdditionalAdValuesLocal() != null && ad.getAdditionalAdValuesLocal().length() != 0) {
                        localValues = new JSONObject(ad.getAdditionalAdValuesLocal());
                    } else {
                        localValues = new JSONObject();
                    }
                    localValues.put("NOTIFICATION_COUNT", notificationCount);
                    ad.setNotificationShown(1);
                    ad.setAdditionalAdValuesLocal(localValues.toString());
                    AdAnalyticsReporter.recordCount(context, notificationCount, ad);
                } catch (JSONException e) {
                    ad.setNotificationShown(1);
                    e.printStackTrace();
                }
                // This runs even when the JSON handling failed, so the shown state is saved in any
                // case.
                AnalyticsClient.INSTANCE.getDatabase(context).getAdDao().updateAd(ad);
            }
            /* record the notification event */
            AdSdkController.triggerEvent(context, ad.getId(), EventTracker.EVENT.NOTIFICATION.toString());
        }
    }

    public AdNotification(Context context, Ad ad) {
        this.context = context;
        this.ad = ad;
        // The VAS info is initialised before any subclass code runs.
        initVasIfNeeded(ad);
    }

    /**
     * This will first create an intent {@link Intent} to call {@link DRTrampolineActivity}
     * then after it will send a intent to notification {@link PendingIntent}
     *
     * @return pending intent representing tap on notification.
     */
    public final PendingIntent createContentIntent(boolean hasRemoveOnDismissal) {
        Intent intent = new Intent(context, DRTrampolineActivity.class);

        intent.putExtra("ADID", ad.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (hasRemoveOnDismissal) {
            // The action takes part in intent matching, so the dismissal variant does not share a
            // PendingIntent with the plain one. Extras do not take part.
            intent.setAction("PARAM_ACTION");
        }
        // The notification id as request code keeps the tap intents of different ads apart.
        return PendingIntent.getActivity(context, ad.getNotificationId(), intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Checks whether notifications are enabled for the app. <br/>
     * If they are not and the ad has no image content, the app is opted out or the ad is not shown on unlock,
     * the ad is marked as not feasible.
     *
     * @return true if notifications are enabled.
     */
    public final boolean isNotificationEnabled() {
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        // This returns false whenever notifications are off. The ad is only marked infeasible in
        // the listed cases.
        if (!enabled && (ad.getImageContentType() == Ad.AdImageType.NONE || AppMode.isOptedOut(context) || !ad.isShowAdOnUnlock())) {
            AdLifecycleHelper.markAdInfeasible(context, ad, "Notification not enabled.");
        }

        return enabled;
    }

    /**
     * Checks whether this ad is allowed to be displayed based on the ad type.
     *
     * @return true if the ad-type is allowed to be displayed.
     */
    public final boolean isAdTypeAllowed() {
        // A null ad type is allowed.
        if (ad.getAdType() != null) {

            if (ad.getAdType() == Ad.AdType.GEOFENCE) {

                boolean result = false;
                List<GeoFenceLocation> items = AnalyticsClient.INSTANCE.getDatabase(context).getGeoFenceLocationDao().getByAdId(ad.getId());

                // Returns true if at least one ENTERED or EXITED item has not been shown yet.
                // Every such item is marked shown and saved, so a repeated call for the same
                // entries returns false.
                if (items.size() > 0) {
                    for (GeoFenceLocation item : items) {
                        if (item.getNotificationShown() == 0 && (item.getStatus() == GeoFenceLocation.GeofenceStatus.ENTERED ||
                                item.getStatus() == GeoFenceLocation.GeofenceStatus.EXITED)) {
                            // Item not yet shown.
                            item.setNotificationShown(1);
                            AnalyticsClient.INSTANCE.getDatabase(context).getGeoFenceLocationDao().update(item);

                            result = true;
                        }
                    }
                }

                return result;
            } else if (ad.getAdType() == Ad.AdType.INAPP)
            {
                // In-app ads are never shown through this notification path.
                return false;
            }
        }

        return true;
    }

    /**
     * Builds the notification for this ad and stores it in {@link #notification}.
     */
    public abstract void buildNotification();


    public final void initVasIfNeeded(Ad ad) {
        if (ad.isVasAd()) {
            ad.getVasInfo();
        }


    }

    /**
     * Configure the builders background for pre  and above Oreo API
     *
     * @param builder Builder
     */
    public final void applyIconBackground(Object builder) {
        try {
            // Any failure, such as a missing resource, is printed and leaves the builder
            // unchanged.
            if (context.getResources().getBoolean(BooleanResources.dr_enable_notification_icon_background_color)) {
                if (builder instanceof Notification.Builder) {
                    // Colorizing is only applied on O and later. The colour itself is set on every
                    // version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        ((Notification.Builder) builder).setColorized(true);
                    ((Notification.Builder) builder).setColor(ContextCompat.getColor(context, ColorResources.dr_notification_icon_background_color));
                } else if (builder instanceof NotificationCompat.Builder) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        ((NotificationCompat.Builder) builder).setColorized(true);
                    ((NotificationCompat.Builder) builder).setColor(ContextCompat.getColor(context, ColorResources.dr_notification_icon_background_color));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null button list adds no actions. The platform builder and the compat builder get the same
     * label and intent.
     */
    public final void addOptionalActions(Object builder, Ad ad) {
        // Action buttons
        List<Ad.NotificationOptionalItem> optionalItemsList = ad.getOptionalButtonList();
        if (optionalItemsList != null) {
            for (int i = 0; i < optionalItemsList.size(); i++) {
                Ad.NotificationOptionalItem optionalItem = optionalItemsList.get(i);
                if (builder instanceof Notification.Builder) {
                    ((Notification.Builder) builder).addAction(
                            DrawableResources.dr_notif_default,
                            optionalItem.getLabel(),
                            createOptionalButtonIntent(optionalItem.getCtaLink(), i));
                } else if (builder instanceof NotificationCompat.Builder) {
                    ((NotificationCompat.Builder) builder).addAction(
                            DrawableResources.dr_notif_default,
                            optionalItem.getLabel(),
                            createOptionalButtonIntent(optionalItem.getCtaLink(), i));
                }
            }
        }
    }

    public final PendingIntent createOptionalButtonIntent(String link, int requestCode) {
        Intent intent = new Intent(context, NotificationLaunchService.class);
        intent.putExtra("ADID", ad.getId());
        intent.putExtra("PARAM_ACTION_OPTIONAL_BUTTON", link);
        intent.addCategory(String.valueOf(ad.getId()));
        // The button index is the request code and the category carries the ad id, so buttons of
        // different ads resolve to different PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras.
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * This intent is been going to call {@link NotificationCancelReceiver}
     *
     * @return pending intent representing dismissal of notification.
     */
    public final PendingIntent createCancelIntent() {
        Intent intent = new Intent(context, NotificationCancelReceiver.class);
        intent.putExtra("ADID", ad.getId());

        // The long ad id is cast to int to serve as the request code.
        return PendingIntent.getBroadcast(context.getApplicationContext(), (int) ad.getId(), intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
