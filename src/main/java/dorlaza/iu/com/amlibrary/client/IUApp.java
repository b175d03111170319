package dorlaza.iu.com.amlibrary.client;

import unnamed.WorkSetup;

import dorlaza.iu.com.amlibrary.activities.permission.NotificationPermissionActivity;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;
import dorlaza.iu.com.amlibrary.data.ClientAttributes;
import dorlaza.iu.com.amlibrary.services.AdFetchService;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;
import dorlaza.iu.com.amlibrary.services.RegistrationService;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.ActivityTracker;
import unnamed.AnalyticsEventRegistry;
import unnamed.ApiUrlBuilder;
import unnamed.BuildFlavor;
import unnamed.DelayWidgetScheduler;
import unnamed.DiagnosticsReporter;
import unnamed.InAppEventHelper;
import unnamed.InAppMessageCallbacks;
import unnamed.JsonMapper;
import unnamed.NotificationPermissionCallback;
import unnamed.OptInEventSender;
import unnamed.PreferenceWriter;
import unnamed.RegistrationHelper;
import unnamed.SdkPreferenceState;
import unnamed.StringUtils;
import unnamed.WorkScheduler;

/**
 * Main access class for all client side APIs
 */
public final class IUApp {

    public static final String ACTION_PERFORMED = "ACTION_PERFORMED";
    public static final String ADCHECK_REFERENCE = "ADCHECK_REFERENCE";
    public static final String ADCHECK_MESSAGE = "ADCHECK_MSG";
    public static final String ADCHECK_STATUS = "ADCHECK_STATUS";
    public static final String RESPONSE_ACTION = "com.iu.response.adcheck";
    /**
     * Guards the enabled flag only for reads and writes made through this class; saveFCMToken
     * reads AppStateManager directly.
     */
    private static final Object syncLock = new Object();
    private static final String TAG = IUApp.class.getSimpleName();
    private static InAppMessageCallbacks drInAppMessageCallbacks;

    /**
     * Initialize Client App
     *
     * @param diagnosticsActivity - class of the activity which needs to be launched for host diagnostics
     */
    public static void init(final Application application, final Class<?> diagnosticsActivity) {

        // Enables the SDK before registering the tracker and starting registration, so everything
        // started here sees the flag set.
        WorkSetup.ensureInitialized(application);
        setSDKEnabledStatus(application.getApplicationContext(), true);
        ActivityTracker.register(application, diagnosticsActivity);
        DelayWidgetScheduler.schedule(application);
        initRegistrationHelper(application, RegistrationHelper.RegistrationTrigger.IUAPP_INIT);
    }

    /**
     * Each call gets its own single-thread executor. shutdown lets the submitted task finish and
     * then frees the thread, so concurrent calls can register in parallel. Exceptions from
     * register stay in the discarded Future.
     */
    private static void initRegistrationHelper(Context context, RegistrationHelper.RegistrationTrigger trigger) {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.submit(() -> {
            new RegistrationHelper().handleRequest(context, trigger);
        });
        worker.shutdown();
    }

    /**
     * Launches Host App to notify new Updates are available for display
     * Displays Permissions View if needed
     *
     * @param activity parent Activity in which OTA to be displayed
     */
    public static void launch(final Activity activity) {

        // Does nothing while the SDK is disabled.
        if (getSDKEnabledStatus(activity)) {
            launchAfterInit(activity);
        }
    }

    /**
     * Use this method to init and launch SDK at the same time.
     */
    public static void launchAndInit(final Activity activity) {

        // When the SDK is disabled and a tracker already exists, nothing happens. When it is
        // disabled and there is no tracker, init enables the SDK and launches at once. A second
        // launch follows after 3 seconds if a tracker has been registered by then, so registration
        // can start twice.
        if (!getSDKEnabledStatus(activity)) {
            if (ActivityTracker.getInstance() == null) {
                /**
                 * This is done only if Application context is not available
                 */
                ScheduledExecutorService activityFinder = Executors.newSingleThreadScheduledExecutor();
                init(activity.getApplication(), null);
                launchAfterInit(activity);

                SdkPreferenceState.getInstance(activity).launchAndInitPending = true;

                activityFinder.schedule(() -> {
                    if (ActivityTracker.getInstance() != null) {
                        launchAfterInit(activity);
                    }
                }, 3, TimeUnit.SECONDS);
                // shutdown does not cancel the delayed task; by default, delayed tasks still run
                // after shutdown.
                activityFinder.shutdown();
            }

        } else {
            launchAfterInit(activity);
        }
    }


    /**
     * Launches Host App to notify new Updates are available for display
     *
     * @param context parent Context in which OTA to be displayed
     */
    public static void launch(final Context context) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        // launchInternal is true only while the permission alert has not been shown. The
        // permission flow then starts only for opt-in type I.
        if (launchInternal(context)) {
            Log.i(TAG, "Launching Permissions View..");
            if (!(ConfigManager.getOptInTypeName(context).equals(IUConfig.InstallType.I.toString()))) {
                return;
            }
            AdSdkController.launchPermissionFlowIfNeeded(context);
        }
    }

    /**
     * Launches the SDK
     *
     * @param actionType - 0 - Click of Permission Dialog Allow button
     */
    public static void launch(Activity activity, int actionType) {


        if (!getSDKEnabledStatus(activity)) {
            return;
        }

        if (ActivityTracker.getInstance() == null) {
            ActivityTracker.register(activity.getApplication(), null);
        }

        // Marking the alert as shown here makes launchInternal return false, so no permission flow
        // follows an Allow click.
        if (actionType == 0) {
            AppStateManager.savePermissionAlertShownStatus(activity, true);
        }
        launchInternal(activity);
    }

    /**
     * Always starts a background registration, then reports whether the permission alert is still
     * unshown.
     */
    private static boolean launchInternal(Context context) {
        initRegistrationHelper(context, RegistrationHelper.RegistrationTrigger.IUAPP_LAUNCH);
        boolean permissionAlertShownStatus = AppStateManager.isPermissionAlertAlreadyShown(context);
        if (!permissionAlertShownStatus) {

            return true;
        }
        return false;
    }

    private static void launchAfterInit(final Activity activity) {

        if (launchInternal(activity)) {
            Log.i(TAG, "Launching Permissions View..");
            if (!(ConfigManager.getOptInTypeName(activity).equals(IUConfig.InstallType.I.toString()))) {
                return;
            }
            AdSdkController.launchPermissionFlowIfNeeded(activity);
        }
    }

    /**
     * Opens the notification permission screen
     */
    public static void requestNotificationPermission(Context context, NotificationPermissionCallback callback) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        // Serialises this start with any other block locked on AdSdkController.class.
        synchronized (AdSdkController.class) {
            try {
                Intent intent = new Intent(context, NotificationPermissionActivity.class);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK. Failures are only printed.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Launches Ad if present. Else do nothing
     */
    public static void displayAvailableAd(final Context context) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        // An ad display is queued only when the SDK is registered or dormant and the interstitial
        // preference is on, which defaults to false. Otherwise the host gets AD_NOT_AVAILABLE at
        // once.
        if ((AppStateManager.isRegistered(context) || AppStateManager.isDormant(context))
                && context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                .getBoolean("PREF_SHOW_ADS_INTERSTITIAL", false)) {
            WorkScheduler scheduler = new WorkScheduler();
            scheduler.enqueueWork(context, "AD_FETCH",
                    AdFetchService.ServiceAction.DISPLAY_AD.toString(), null);
            return;
        }
        AdHelper.sendAdCheckStatus(context, AdDisplayState.AD_NOT_AVAILABLE);
    }

    /**
     * Checks availability of Ad
     */
    public static void checkAdAvailability(final Context context) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        /**
         * Initiate Registration Helper
         */
        initRegistrationHelper(context, RegistrationHelper.RegistrationTrigger.IUAPP_LAUNCH);

        // This check reads the state immediately, so the registration started above cannot change
        // this result.
        if ((AppStateManager.isRegistered(context) || AppStateManager.isDormant(context))
                && context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                .getBoolean("PREF_SHOW_ADS_INTERSTITIAL", false)) {

            AdSdkController.requestInterstitialAvailability(context);
            return;
        }
        AdHelper.sendAdCheckStatus(context, AdDisplayState.AD_NOT_AVAILABLE);
    }


    /**
     * Launches Ad if available
     */
    public static void checkAndDisplayAvailableAd(final Context context) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        AdSdkController.showInterstitialAd(context);

    }

    /**
     * Returns String indicating the state of SDK
     */
    public static String getSDKStatus(Context context) {
        return AppStateManager.getRegistrationStatus(context);
    }


    /**
     * Tracks a host app notification event.
     */
    public static void sendEvent(final Context context, final String extRef, final OtaEvent.EventType type) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        // Only VIEWED, CLICK and CLOSED_NOTIFICATION map to an analytics event; other tracked
        // types leave event null and are dropped.
        if (AnalyticsEventRegistry.trackedEventTypes.contains(type)) {
            AnalyticsEvents.TypeAnalyticEvents event = null;
            switch (type) {
                case VIEWED:
                    event = AnalyticsEvents.TypeAnalyticEvents.NOTIFICATION_SHOW;
                    break;
                case CLICK:
                    event = AnalyticsEvents.TypeAnalyticEvents.NOTIFICATION_CLICK;
                    break;
                case CLOSED_NOTIFICATION:
                    event = AnalyticsEvents.TypeAnalyticEvents.NOTIFICATION_CANCEL;
                    break;
            }
            if (event != null) {
                trackActionOnAd(context, extRef, event);
            }
        }
    }

    private static void trackActionOnAd(Context context, String extRef, AnalyticsEvents.TypeAnalyticEvents event) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("REFERENCE_ID", extRef);
        // ACTION carries the numeric code of the analytics event.
        params.putInt("ACTION", event.getType());
        WorkScheduler worker = new WorkScheduler();
        worker.enqueueWork(context, "AD_PROCESS",
                AdProcessorService.ProcessorAction.HOST_APP_EVENT_TRACK.toString(), params);

    }

    /**
     * Requests the status of the Ad with the given reference id
     */

    public static void checkAdStatus(final Context context, final long referenceId) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        Bundle params = new Bundle();
        params.putLong("REFERENCE_ID", referenceId);
        WorkScheduler worker = new WorkScheduler();

        worker.enqueueWork(context, "AD_FETCH",
                AdFetchService.ServiceAction.GET_AD_STATUS.toString(), params);

    }

    /**
     * Method to be invoked from the Activity opened from a notification in lock screen
     */
    public static void clickNotificationFromLockScreen() {
        // Only sets the flag, and works even while the SDK is disabled.
        AdSdkController.permissionLaunchPending = true;
    }

    /**
     * Method to update Opt-in status from Host App side
     * @param status  true or false
     */
    public static void updateOptInStatus(final Context context, final boolean status) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }

        // The opt-in event is sent on a background thread, so this returns before it is sent.
        ExecutorService updateThread = Executors.newSingleThreadExecutor();
        updateThread.submit(() -> OptInEventSender.send(context, status, false, "HOST_APP"));
        updateThread.shutdown();
    }


    /**
     * Stores the SIM1 MCC number and requests the organization for it when it changed.
     */
    public static void createOrganisationFromCountryCode(final Context context, final String mccNumber) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        // A null or empty MCC counts as unchanged, so nothing is stored. The comparison ignores
        // case.
        boolean isSame = true;

        if (!StringUtils.isEmpty(mccNumber)) {
            isSame = AppStateManager.getSim1MccNumber(context).equalsIgnoreCase(mccNumber);
        }
        if (!isSame) {
            // The current organization is saved as PREF_ORGANIZATION_OLD before the new MCC is
            // stored and the organization fetch is flagged, so the previous value is kept.
            PreferenceWriter.putString(context, "PREF_ORGANIZATION_OLD", getCurrentOrganizationName(context));
            AppStateManager.setSim1MccNumber(context, mccNumber);
            AppStateManager.setAPICallNeededForFetchNewOrgMCCBased(context, true);
            AdSdkController.processPendingOrgDetails(context);
        }
    }


    /**
     * Re configures the SDK to new organization
     *
     * @param organization - name of organization
     * @param poId         - po id of organization
     */
    @Deprecated
    public static void changeOrganization(final Context context, final String organization, final String poId) {

        // No enabled check: the work is queued even while the SDK is disabled.
        WorkScheduler worker = new WorkScheduler();
        Bundle params = new Bundle();
        params.putString("PARAM_ORG", organization);
        params.putString("PARAM_ORG_ID", poId);
        worker.enqueueWork(context, "REGISTER",
                RegistrationService.Action.CONFIG_NEW_ORGANIZATION.toString(), params);

    }

    /**
     * @param isAccepted
     * During first launch permission screen we need to pass the disclosure value to SDK through this method.
     */
    public static void setAppPermissionStatus(Context context, boolean isAccepted) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        AppStateManager.setDisclosureAccepted(context, isAccepted);
    }

    /**
     * @param isAccepted
     * During disclosure screen we need to pass the allow location permission value to SDK through this method
     * so as to appropriately handle the data collection with carrier privileges.
     */
    public static void setSensitiveDataSwitch(Context context, boolean isAccepted) {
        // Also sets disclosure to the same value. Both are stored even while the SDK is disabled.
        AppStateManager.setSensitiveDataPermission(context, isAccepted);
        AppStateManager.setDisclosureAccepted(context, isAccepted);
    }

    /**
     * @return boolean indicating the state of Access fine location permission taken for data collection with carrier privileges.
     */
    public static boolean getCollectSensitiveDataWithCarrierPrivileges(Context context) {
        return AppStateManager.getCollectSensitiveDataWithCarrierPrivileges(context);
    }

    private static boolean hasCarrierPrivileges(TelephonyManager manager) {
        // A null manager counts as having no carrier privileges.
        if (manager != null) {
            return manager.hasCarrierPrivileges();
        }
        return false;
    }

    /**
     * @return boolean indicating the state of Disclosure permission taken.
     */
    public static boolean getAppPermissionStatus(Context context) {
        return AppStateManager.isDisclosureAccepted(context);
    }


    /**
     * @return name of the current organization set to the SDK.
     */
    public static String getCurrentOrganizationName(final Context context) {
        // Returns an empty string when no organization is stored.
        return context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                .getString("PREF_ORGANIZATION", "");
    }


    /**
     * Method to be used to show the in-app engagement message
     */
    public static void showAdEngagement(final Context context) {
        if (!getSDKEnabledStatus(context)) {
            return;
        }
        /**
         *  Set the current called user time stamp.
         */
        SdkPreferenceState.getInstance(context).engagementRequestTime = System.currentTimeMillis();

        // The state check runs off the calling thread. When registered or dormant, the timestamp
        // is refreshed there, just before the work is queued.
        final ExecutorService updateThread = Executors.newSingleThreadExecutor();
        updateThread.execute(() -> {
            if ((AppStateManager.isRegistered(context) || AppStateManager.isDormant(context))) {
                SdkPreferenceState.getInstance(context).engagementRequestTime = System.currentTimeMillis();
                WorkScheduler worker = new WorkScheduler();
                worker.enqueueWork(context, "AD_PROCESS",
                        AdProcessorService.ProcessorAction.SHOW_IN_APP_MESSAGE.toString(), null);
            }
        });
        updateThread.shutdown();
    }


    /**
     * Refresh the existing FCM token.
     */
    public static void refreshFCMToken(Context context) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        AdSdkController.fetchFcmToken(context);
    }

    /**
     * Method to retrieve Firebase Sender ID
     */
    public static String getFCMSenderId() {

        // The sender ID depends on the build flavor check.
        if (BuildFlavor.matches(3, 1)) {
            return "<fcm-sender-id-1>";
        }
        return "<fcm-sender-id-2>";

    }

    /**
     * To be used to save the FCM Token in Shared Preference
     */
    public static void saveFCMToken(final Context context, final String fcmToken) {

        // The token is stored even while the SDK is disabled. It is sent for registration only
        // when the SDK is enabled and registered.
        AppStateManager.saveFcmToken(context, fcmToken);
        if (AppStateManager.getSDKEnabledStatus(context) && AppStateManager.isSDKRegistered(context)) {
            AdSdkController.registerFcmToken(context, fcmToken);
        }
    }

    /**
     * To be used to handle FCM Notifications from Host APP
     */
    public static boolean handleFCMMessage(Context context, JSONObject payload) {
        // While disabled, reports true without passing the payload on.
        if (!getSDKEnabledStatus(context)) {
            return true;
        }
        return AdSdkController.handleFcmPayload(context, payload);
    }

    /**
     * To be used to handle FCM Notifications from Host APP
     */
    public static boolean handleFCMMessage(Context context, RemoteMessage message) {
        if (!getSDKEnabledStatus(context)) {
            // While disabled, reports true without passing the message on.
            return true;
        }
        return AdSdkController.handleFcmMessage(context, message);
    }

    /**
     * Adds a listener for SDK notification events.
     *
     * @param notificationListener - new {@link NotificationsListener} interface which should be added to implement
     */
    public static void addNotificationListener(NotificationsListener notificationListener) {

        // Listeners can be added or removed even while the SDK is disabled.
        AdSdkController.notificationListeners.add(notificationListener);
    }

    /**
     * Method to remove previously added notification listener
     */
    public static void removeNotificationListener(NotificationsListener notificationsListener) {

        AdSdkController.notificationListeners.remove(notificationsListener);
    }

    /**
     * Adds a listener for OTA promotion events.
     *
     * @param promotionReceiverListener - new {@link OTAPromotionReceiverListener} interface which should be added to implement
     */
    public static void addOTAPromotionReceiverListener(OTAPromotionReceiverListener promotionReceiverListener) {

        // Promotion listeners are kept in AdSdkController.cachedAds.
        AdSdkController.cachedAds.add(promotionReceiverListener);
    }

    /**
     * Method to remove previously added OTAPromotionReceiver listener
     */
    public static void removeOTAPromotionReceiverListener(OTAPromotionReceiverListener promotionReceiverListener) {

        AdSdkController.cachedAds.remove(promotionReceiverListener);
    }

    /**
     * Method to start the SDK services as a standalone App
     */
    public static void startSDKService(Application application, Class<?> diagnosticsActivity) {

        // init sets the flag again. Passing an Application resolves to launch(Context).
        setSDKEnabledStatus(application, true);
        init(application, diagnosticsActivity);
        launch(application);
    }

    /**
     * Method to start the SDK services as Activity in a host Activity
     */
    public static void startSDKService(Activity activity, Class<?> diagnosticsActivity) {

        setSDKEnabledStatus(activity, true);
        init(activity.getApplication(), diagnosticsActivity);
        // Resolves to launch(Activity), which only launches while the SDK is enabled.
        launch(activity);
    }

    /**
     * Method to stop the SDK Services
     */
    public static void stopSDKService(Context context) {

        // The SDK keeps reporting enabled for 3 seconds after the clear-ads work is queued.
        AppStateManager.setAlarmResetNeeded(context, true);
        AdSdkController.stopTimer(context);
        WorkScheduler worker = new WorkScheduler();
        worker.enqueueWork(context, "AD_PROCESS",
                AdProcessorService.ProcessorAction.CLEAR_ADS.toString(), null);
        // new Handler() binds to the calling thread's Looper. It throws on a thread without one,
        // so this method must be called from a Looper thread such as the main thread.
        new Handler().postDelayed(() -> {
            setSDKEnabledStatus(context, false);
        }, 3 * 1000);
    }

    /**
     * Method to print the SDK diagnostics to validate the integration and display the integration status
     * to the provided {@link TextView}
     */
    public static void printDiagnostics(Context context, TextView targetTextView) {
        // Bound to the main looper so setText runs on the UI thread. Only what == 1 with a
        // non-null String is applied, and a null TextView is ignored.
        Handler uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (msg.obj != null) {
                        String diagnosticsStatus = (String) msg.obj;
                        if (targetTextView != null) {
                            targetTextView.setText(diagnosticsStatus);
                        }
                    }
                }

            }
        };

        executeStatusBackgroundTask(context, uiHandler);
    }

    /**
     * Method to set the Client defined unique key which could be used for different use cases like tracking etc.
     */
    public static void setClientAttributes(Context context, JSONObject attributeKeyValues) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        // Null attributes are ignored.
        if (attributeKeyValues != null) {
            try {
                /*
                 * Parse the JSON String to Dictionary
                 */
                Map<String, String> resultMap = (Map<String, String>) new JsonMapper().fromJson(attributeKeyValues.toString(), HashMap.class);
                // Only a non-null parse result is stored.
                if (resultMap != null) {
                    ClientAttributes clientAttributes = new ClientAttributes();
                    clientAttributes.setValues(resultMap);
                    /**
                     * Store the values to Shared Preference through utility class.
                     */
                    clientAttributes.store(context);
                }
            } catch (Exception exception) {
                // malformed attributes are ignored
            }
        }
    }

    /**
     * Method to set the Client defined unique key which could be used for different use cases like tracking etc.
     */
    public static void setClientAttributes(Context context, ClientAttributes clientAttributes) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }

        // A null argument throws NullPointerException.
        clientAttributes.store(context);
    }

    /**
     * Tell the current status of the SDK - i.e. whether its enabled or disabled.
     */
    public static boolean getSDKEnabledStatus(Context context) {

        // Reads under syncLock so it cannot interleave with setSDKEnabledStatus.
        synchronized (syncLock) {
            return AppStateManager.getSDKEnabledStatus(context);
        }
    }

    /**
     * Updates the Opt-in status for Engagement.
     *
     * @param isOptIn - boolean which states opt-in status
     */
    public static void updateOptInStatusForEngagement(Context context, boolean isOptIn) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        // optOut is called whatever the value of isOptIn.
        AppStateManager.setEngagementOptInStatus(context, isOptIn);
        AdSdkController.optOut(context, "HOST_APP");
    }

    /**
     * This enables the SDK to return status for Opt-in state of Engagement.
     */
    public static boolean getOptInStatusForEngagement(Context context) {

        return AppStateManager.getEngagementOptInStatus(context);
    }

    /**
     * Callbacks for InApp message actions; none are provided.
     */
    public static InAppMessageCallbacks getCallbacks() {
        return null;
    }

    /**
     * Callbacks for InApp messages; the given callbacks are ignored.
     */
    public static void setInAppMessageCallback(InAppMessageCallbacks drCallbacks) {
    }

    /**
     * Method to tell the Status for Opt-in state of entire SDK
     */
    public static boolean getOptInStatus(Context context) {

        // Only a stored value of 1 counts as opted in; any other value reports false.
        return AppStateManager.getOptOutUserStateInt(context) == 1;
    }

    /**
     * Sets the Activity to be launched on lock screen.
     *
     * @param activityName - Activity Name to be launched from notification.
     */
    public static void setLockScreenActivityName(String activityName) {

        // Set even while the SDK is disabled.
        AdSdkController.suppressedActivityName = activityName;
    }

    /**
     * Records in-app events of the host app.
     */
    public static void trackInAppEvents(Context context, JSONObject attributesInfo) {

        if (!getSDKEnabledStatus(context)) {
            return;
        }
        final ExecutorService updateThread = Executors.newSingleThreadExecutor();
        updateThread.execute(() -> {
            // A null context is skipped inside the task rather than rejected.
            if(context != null) {
                InAppEventHelper.recordInAppEvent(context, attributesInfo);
            }
        });
        updateThread.shutdown();
    }

    /**
     * Sets whether the SDK is enabled or disabled.
     */
    public static void setSDKEnabledStatus(Context context, boolean isEnabled) {

        synchronized (syncLock) {
            AppStateManager.setSDKEnabledStatus(context, isEnabled);
        }
    }

    /**
     * No enabled check: the sync is queued even while the SDK is disabled.
     */
    public static void syncOTAWithHost(final Context context) {

        WorkScheduler worker = new WorkScheduler();
        worker.enqueueWork(context, "AD_PROCESS",
                AdProcessorService.ProcessorAction.SYNC_OTA.toString(), null);
    }

    /**
     * Diagnostics are gathered off the main thread and posted as what = 1, the only code the UI
     * handler applies.
     */
    private static void executeStatusBackgroundTask(Context context, Handler uiHandler) {
        Runnable diagnosticsTask = () -> {
            if (context != null) {
                String diagnosticsStatus = DiagnosticsReporter.getStatus(context);
                Message message = uiHandler.obtainMessage(1, diagnosticsStatus);
                uiHandler.sendMessage(message);
            }
        };
        ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.execute(diagnosticsTask);
        worker.shutdown();

    }

    /**
     * Enumerations describing status of Ad Display
     */
    public enum AdDisplayState {
        INITIAL,
        PROCESSING,
        AD_AVAILABLE,
        AD_NOT_AVAILABLE,
        AD_DISPLAY_PROGRESS,
        AD_DISPLAY_FINISHED,
        ERROR
    }
}
