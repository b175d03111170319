/*
 * Routes push messages, permission decisions and ad display requests into the SDK, and most
 * methods do their work by handing a named action and an optional Bundle to WorkScheduler under a
 * tag such as REGISTER, AD_FETCH, AD_PROCESS or LOCATION_HELPER. Push data flows from
 * handleFcmMessage or handleFcmPayload into handleFcmData, which either runs a server action or
 * parses, stores and reports an ad and then asks for its content. Shared state lives in the static
 * fields here, in the "IU_DORLAZA" shared preferences, and in the SdkPreferenceState,
 * AdDisplayManager and ActivityTracker singletons. The static initializer must finish registering
 * modules and action handlers before any method runs.
 */
package dorlaza.iu.com.amlibrary.config;

import dorlaza.iu.com.amlibrary.activities.AdContainerActivity;
import dorlaza.iu.com.amlibrary.activities.DRComplianceActivity;
import dorlaza.iu.com.amlibrary.activities.InterstitialAdProgressActivity;
import dorlaza.iu.com.amlibrary.activities.VasAdContainerActivity;
import dorlaza.iu.com.amlibrary.activities.permission.PermissionActivity;
import dorlaza.iu.com.amlibrary.client.AdHelper;
import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.client.IUApp;
import dorlaza.iu.com.amlibrary.client.IUConfig;
import dorlaza.iu.com.amlibrary.client.NotificationsListener;
import dorlaza.iu.com.amlibrary.client.OTAPromotionReceiverListener;
import dorlaza.iu.com.amlibrary.client.OtaEvent;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AddressInfo;
import dorlaza.iu.com.amlibrary.data.AnalyticsEvents;
import dorlaza.iu.com.amlibrary.services.AdFetchService;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;
import dorlaza.iu.com.amlibrary.services.DownloadService;
import dorlaza.iu.com.amlibrary.services.EventManagerService;
import dorlaza.iu.com.amlibrary.services.IULocationHelperService;
import dorlaza.iu.com.amlibrary.services.RegistrationService;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityTracker;
import unnamed.AdActionFactory;
import unnamed.AdAnalyticsReporter;
import unnamed.AdCallbackHandler;
import unnamed.AdDisplayManager;
import unnamed.AdEventHandler;
import unnamed.AdLifecycleHelper;
import unnamed.AdNotification;
import unnamed.AdNotificationBuilder;
import unnamed.AdParseException;
import unnamed.AdParser;
import unnamed.AdPreloadHandler;
import unnamed.JsonMapper;
import unnamed.ApiUrlBuilder;
import unnamed.AppComponentRegistry;
import unnamed.AppMode;
import unnamed.AppStoreAdHandler;
import unnamed.CallPhoneAction;
import unnamed.ConsentHandler;
import unnamed.DefaultAdHandler;
import unnamed.DefaultSdkModule;
import com.google.firebase.FirebaseOptions;
import unnamed.GeoFenceHandler;
import unnamed.LocationPermissionChecker;
import unnamed.OptInEventSender;
import unnamed.PushRewardsAdHandler;
import unnamed.RegistrationHelper;
import unnamed.RemoteConfigFetchCallback;
import unnamed.RemoteConfigResources;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import unnamed.SdkConstants;
import unnamed.SdkModule;
import unnamed.SdkPreferenceState;
import com.google.firebase.FirebaseApp;
import unnamed.StandardNotificationHandler;
import unnamed.WorkScheduler;

/**
 * Static entry points of the SDK: FCM message handling, the permission flow, ad display and
 * requests to the background services.
 */
final public class AdSdkController {
    /**
     * When true, showAd treats the screen as occupied and takes the compliance-activity path with
     * a pending ad; showAd resets it to false after that path or after relaunching the current
     * activity.
     */
    public static boolean permissionLaunchPending;
    /**
     * Compared with getSimpleName() of the activity tracked as current; on a match, showAd
     * finishes and removes that activity's task before showing the ad.
     */
    public static String suppressedActivityName = "";
    /**
     * Holds OTAPromotionReceiverListener instances in a plain ArrayList, created once in the
     * static initializer after the registry setup.
     */
    public static final ArrayList<OTAPromotionReceiverListener> cachedAds;
    /**
     * Iterated by notifyNotificationAction with a fail-fast ArrayList iterator, so adding or
     * removing listeners while a notification is being dispatched throws
     * ConcurrentModificationException.
     */
    public static final ArrayList<NotificationsListener> notificationListeners;

    static {
        // The registry and handlers are set up before the two lists are assigned; both lists are
        // final and so are created exactly once per class load.
        initAppComponentRegistry();
        cachedAds = new ArrayList<>();
        notificationListeners = new ArrayList<>();
    }

    /**
     * Adds DefaultSdkModule to the shared registry, initializes every module the registry then
     * holds, and only afterwards registers the ad action handlers with AdActionFactory, so
     * handlers never see an uninitialized module.
     */
    private static void initAppComponentRegistry() {
        AppComponentRegistry registry = AppComponentRegistry.getInstance();
        // The add runs under the registry's lock because the module list is shared; the iteration
        // that follows runs outside that lock.
        synchronized (registry) {
            registry.modules.add(new DefaultSdkModule());
        }
        // Each module in the registry is initialized here, including any added before this class
        // loaded, not only DefaultSdkModule.
        for (SdkModule module : AppComponentRegistry.getInstance().modules) {
            module.initialize();
        }
        // Nine handlers are registered, one per ad action kind; AdActionFactory decides which one
        // handles a given ad.
        AdActionFactory.register(new DefaultAdHandler());
        AdActionFactory.register(new ConsentHandler());
        AdActionFactory.register(new AdCallbackHandler());
        AdActionFactory.register(new AppStoreAdHandler());
        AdActionFactory.register(new CallPhoneAction());
        AdActionFactory.register(new AdPreloadHandler());
        AdActionFactory.register(new AdEventHandler());
        AdActionFactory.register(new GeoFenceHandler());
        AdActionFactory.register(new PushRewardsAdHandler());
    }

    /**
     * Returns the secondary Firebase app used by the SDK, initializing it from the stored
     * configuration when it does not exist yet.
     */
    public static FirebaseApp initFirebaseApp(Context context) {
        // Stays null when both the lookup and the initialization fail; fetchFcmToken and
        // fetchRemoteConfig check for null before using the result.
        FirebaseApp firebaseApp = null;
        try {
            try {
                // A named secondary app keeps the SDK apart from the host app's default
                // FirebaseApp; reusing the name "IU_FCM" makes later calls return the existing
                // instance, since initializeApp throws IllegalStateException for a name already in
                // use.
                firebaseApp = FirebaseApp.getInstance("IU_FCM");
            } catch (IllegalStateException e) {
                // The app has not been initialized yet.
            }
            if (firebaseApp == null) {
                // The four options come from stored preferences; any exception from building the
                // options or initializing the app is swallowed by the outer catch, which leaves
                // null as the result.
                FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApplicationId(context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getString("PREF_FB_REMOTE_APP_ID", ""))
                    .setApiKey(context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getString("PREF_FB_REMOTE_API_KEY", ""))
                    .setProjectId(context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getString("PREF_FCM_PROJECT_ID", ""))
                    .setGcmSenderId(context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getString("PREF_FCM_SENDER_ID", ""))
                    .build();
                firebaseApp = FirebaseApp.initializeApp(context, options, "IU_FCM");
            }
        } catch (Exception e) {
            // Initialization errors are ignored; null is returned.
        }
        return firebaseApp;
    }

    /**
     * Informs the registered listeners about a notification event.
     */
    public static void notifyNotificationAction(String notificationID, AnalyticsEvents.TypeAnalyticEvents eventType) {
        // Event types not handled by the switch keep ERROR; eventType must not be null, because
        // switching on a null enum throws NullPointerException.
        OtaEvent.EventType otaEventType = OtaEvent.EventType.ERROR;
        switch (eventType) {
            case NOTIFICATION_SHOW:
                otaEventType = OtaEvent.EventType.VIEWED;
                break;
            case NOTIFICATION_CANCEL:
                otaEventType = OtaEvent.EventType.CLOSED_NOTIFICATION;
                break;
            // NOTIFICATION_CLICK, NOTIFICATION_CLICK_2 and NOTIFICATION_CLICK_3 all map to CLICK,
            // so listeners cannot tell the click variants apart.
            case NOTIFICATION_CLICK:
            case NOTIFICATION_CLICK_2:
                otaEventType = OtaEvent.EventType.CLICK;
                break;
            case NOTIFICATION_CLICK_3:
                otaEventType = OtaEvent.EventType.CLICK;
                break;
        }

        // Each listener gets the same id and mapped type, in registration order, on the caller's
        // thread; an exception from one listener stops the rest.
        for (NotificationsListener notificationsListener : notificationListeners) {
            notificationsListener.onNotificationActionDismiss(notificationID, otaEventType);
        }

    }


    /**
     * Picks the notification builder: a rich ad uses AdNotificationBuilder unless its rich type is
     * CUSTOM while the app is not in custom mode. For example, a rich CUSTOM ad outside custom
     * mode, or any non-rich ad, gets StandardNotificationHandler.
     */
    public static AdNotification createNotificationHandler(Context context, Ad ad) {

        if (ad.isRichNotification() && (Ad.AdRichNotificationType.CUSTOM != ad.getRichNotificationType()
            || AppMode.isCustomMode())) {
            return new AdNotificationBuilder(context, ad);
        } else {
            return new StandardNotificationHandler(context, ad);
        }
    }

    /**
     * Returns the intent for the container activity that shows the ad.
     */
    public static Intent createAdIntent(Context context, boolean isVasAd) {
        // Callers pass whether the ad has a VAS object string, so VAS ads open
        // VasAdContainerActivity and all others AdContainerActivity.
        if (isVasAd) {
            return new Intent(context, VasAdContainerActivity.class);
        }
        return new Intent(context, AdContainerActivity.class);
    }

    /**
     * Requests registration to update user configurations
     */
    public static void registerDevice(Context context) {
        // Registration is requested only when the app may use the network (INTERNET); otherwise
        // nothing is scheduled.
        if (LocationPermissionChecker.hasPermission(context)) {
            // START_DELAY asks the REGISTER action to start after a delay; when the permission
            // check fails nothing is scheduled, even if the caller has just set READY_TO_REGISTER.
            Bundle bundle = new Bundle();
            bundle.putBoolean("START_DELAY", true);
            new WorkScheduler().schedule(context, "REGISTER",
                RegistrationService.Action.REGISTER.toString(), bundle);
        }
    }

    /**
     * Downloads the OTA instructions.
     */
    public static void downloadInstructions(Context context) {
        // Called by handleFcmData instead of downloadAds when the SDK is not registered yet.
        new WorkScheduler().schedule(context, "AD_FETCH",
            AdFetchService.ServiceAction.DOWNLOAD_INSTRUCTIONS.toString(), null);
    }

    /**
     * Generates the unique Id of the device
     */
    public static void generateId(Context context) {
        // Only schedules GENERATE_ID; the id itself is produced by the REGISTER work.
        new WorkScheduler().schedule(context, "REGISTER",
            RegistrationService.Action.GENERATE_ID.toString(), null);

    }

    /**
     * Posts the collected data to the server
     */
    public static void fetchAds(Context context) {
        // Used for the "sync_data" push action; despite its name it schedules POST_DATA, not
        // DOWNLOAD_ADS.
        new WorkScheduler().schedule(context, "AD_FETCH",
            AdFetchService.ServiceAction.POST_DATA.toString(), null);
    }

    /**
     * Shows the in-app message bound to a custom event
     */
    public static void showInAppMessageForEvent(Context context, String eventName) {
        // The custom event time is written to the shared SdkPreferenceState before scheduling, so
        // it is recorded even if the in-app message is never shown.
        SdkPreferenceState.getInstance(context).lastCustomEventTime = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putString("EVENT_NAME", eventName);
        new WorkScheduler().schedule(context, "AD_PROCESS",
            AdProcessorService.ProcessorAction.SHOW_IN_APP_MESSAGE_CUSTOM_EVENT.toString(), bundle);
    }


    /**
     * Sets up the ad download timer
     */
    public static void setupTimer(Context context) {
        // setupTimer and stopTimer schedule opposite actions under the same AD_FETCH tag; which
        // one takes effect depends on the order they run in.
        new WorkScheduler().schedule(context, "AD_FETCH",
            AdFetchService.ServiceAction.SETUP_TIMER.toString(), null);
    }

    /**
     * Stopping Downloads timer
     */
    public static void stopTimer(Context context) {
        new WorkScheduler().schedule(context, "AD_FETCH",
            AdFetchService.ServiceAction.STOP_TIMER.toString(), null);
    }


    /**
     * Perform optIn of device
     */
    public static void syncOptIn(Context context) {
        // Carries no extras; the opt-in state to sync is read by the REGISTER work itself.
        new WorkScheduler().schedule(context, "REGISTER",
            RegistrationService.Action.SYNC_OPT_IN.toString(), null);
    }

    /**
     * Perform optOut of device
     */
    public static void optOut(Context context, String optOutEventList) {
        // A null list leaves any previously stored opt-out events list unchanged; the OPT_OUT
        // action is scheduled in both cases.
        if (optOutEventList != null) {
            AppStateManager.setOptOutEventsList(context, optOutEventList);
        }

        // The list is stored before scheduling so the OPT_OUT work can read it.
        new WorkScheduler().schedule(context, "REGISTER",
            RegistrationService.Action.OPT_OUT.toString(), null);

    }

    /**
     * Syncs the trackers
     */
    public static void syncTrackers(Context context) {
        // Schedules SYNC_TRACKERS under AD_FETCH with no extras.
        new WorkScheduler().schedule(context, "AD_FETCH",
            AdFetchService.ServiceAction.SYNC_TRACKERS.toString(), null);
    }


    /**
     * Updates the Geo fences
     */
    public static void updateGeoFences(Context context) {
        // Schedules UPDATE_GEO_FENCES under AD_PROCESS with no extras.
        new WorkScheduler().schedule(context, "AD_PROCESS",
            AdProcessorService.ProcessorAction.UPDATE_GEO_FENCES.toString(), null);
    }

    /**
     * Requests display of a Notification containing the Ad
     */
    public static void showNotification(Context context) {
        // onAdReady also routes here once an ad has all its assets.
        new WorkScheduler().schedule(context, "AD_PROCESS",
            AdProcessorService.ProcessorAction.SHOW_NOTIFICATION.toString(), null);
    }

    /**
     * Requests display of an interstitial Ad to the user.
     */
    public static void showAdInterstitial(Context context) {
        // Only requests processing; showInterstitialAd is the path that opens the interstitial
        // screen directly.
        new WorkScheduler().schedule(context, "AD_PROCESS",
            AdProcessorService.ProcessorAction.SHOW_AD_INTERSTITIAL.toString(), null);
    }

    /**
     * Updates ads and analytics after an opt-out
     */
    public static void optOutUpdateAds(Context uiContext) {
        // PARAM_OPT_OUT_NEEDED true tells the ad processor that the ad and analytics update
        // follows an opt-out.
        Bundle extras = new Bundle();
        extras.putBoolean("PARAM_OPT_OUT_NEEDED", true);
        new WorkScheduler().schedule(uiContext,
            "AD_PROCESS",
            AdProcessorService.ProcessorAction.OPT_OUT_UPDATE_ADS_AND_ANALYTICS.toString(),
            extras);
    }


    /**
     * processPendingOrgDetails
     */
    public static void processPendingOrgDetails(Context uiContext) {
        // Schedules PROCESS_PENDING_ORG_DETAILS under REGISTER with no extras.
        new WorkScheduler().schedule(uiContext,
            "REGISTER",
            RegistrationService.Action.PROCESS_PENDING_ORG_DETAILS.toString(), null);

    }

    /**
     * Download Ads
     *
     * @param context        the context of the application
     * @param isInterstitial indicates if it is an interstitial ad or not
     * @param useDelay       whether the download is started with a delay
     */
    public static void downloadAds(Context context, boolean isInterstitial, boolean useDelay) {
        // Skips scheduling only when all three hold: opt-out state below 1, not an interstitial,
        // and no engagement opt-in. For example, state 0 with isInterstitial false and no
        // engagement opt-in returns here, while the same state with isInterstitial true goes on to
        // schedule.
        if (AppStateManager.getOptOutUserStateInt(context) < 1
                && !isInterstitial
                && !AppStateManager.getEngagementOptInStatus(context))
            return;

        String action = AdFetchService.ServiceAction.DOWNLOAD_ADS.toString();
        Bundle bundle = new Bundle();
        bundle.putBoolean("INTERSTITIAL_AD", isInterstitial);
        // A delay switches the action to DOWNLOAD_ADS_DELAY and records that ads were fetched on
        // first boot; START_DELAY is only put in the bundle in this case.
        if (useDelay) {
            bundle.putBoolean("START_DELAY", useDelay);
            action = AdFetchService.ServiceAction.DOWNLOAD_ADS_DELAY.toString();
            AppStateManager.setAdFetchedOnFirstBoot(context, true);
        }
        new WorkScheduler().schedule(context,
            "AD_FETCH",
            action, bundle);
    }


    // ------------------------------------- Firebase Cloud Messaging ----------------------------------

    /**
     * Method that fetches token from the FCM service
     */
    public static void fetchFcmToken(final Context context) {
        // SDK builds fetch the token only when the DR FCM configuration is used.
        final boolean registered = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
            .getBoolean("PREF_SDK_BUILD", false);

        // The token is fetched when PREF_SDK_BUILD is false, or when it is true and
        // PREF_USE_DR_FCM_CONFIG is also true; an SDK build without the DR configuration fetches
        // nothing.
        if (!registered || context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                .getBoolean("PREF_USE_DR_FCM_CONFIG", false)) {
            try {

                // The token comes from the secondary "IU_FCM" app, not the host app's default
                // Firebase instance.
                FirebaseApp secondaryFirebaseApp = initFirebaseApp(context);
                if (secondaryFirebaseApp != null) {
                    FirebaseMessaging firebaseMessaging = secondaryFirebaseApp.get(FirebaseMessaging.class);
                    if (firebaseMessaging != null) {

                        // getToken completes asynchronously; the success listener passes the token
                        // to onFcmTokenReceived with the captured context.
                        firebaseMessaging.getToken().addOnFailureListener((e) -> {
                            // Token errors are not reported.
                        }).addOnSuccessListener(token -> onFcmTokenReceived(context, token));
                    }
                }
            } catch (Exception e) {
                // Errors while fetching the token are ignored.
            }
        }
    }


    /**
     * Callback from the FCM service about the new registration ID
     */
    public static void onFcmTokenReceived(Context context, String token) {
        // A null token is ignored: nothing is saved, reported or refreshed.
        if (token != null) {
            // The token is saved before refreshFcmToken runs, because refreshFcmToken reads the
            // stored token rather than taking it as an argument.
            AppStateManager.saveFcmToken(context, token);
            // Report the new token with the app install event.
            new WorkScheduler().schedule(context, "EVENT_MANAGER_SERVICE",
                EventManagerService.EventAction.SEND_FCM_TOKEN_TO_APPINSTALL_EVENT.toString(), null);
            // Sends the token to the backend only when the device is registered or dormant;
            // otherwise it is only stored and reported with the install event.
            refreshFcmToken(context);
        }
    }

    /**
     * Callback when an FCM message is received by the SDK.
     */
    public static boolean handleFcmMessage(Context context, RemoteMessage remoteMessage) {
        // Stays true unless fcmData is parsed and handled, so messages without data, without
        // fcmData or with malformed JSON fall through to the registration refresh at the end.
        boolean refreshNeeded = true;
        boolean processed = false;
        // Remote config is fetched only for the sender "/topics/" + second sdkTopics entry + "-" +
        // organization with spaces turned into underscores; for an organization "North Region" the
        // suffix is "-North_Region", compared ignoring case.
        if (isSdkTopic(remoteMessage.getFrom())) {

            final String org = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getString("PREF_ORGANIZATION", "");
            if (remoteMessage.getFrom() != null && remoteMessage.getFrom().equalsIgnoreCase(
                    new StringBuilder("/topics/").append(SdkConstants.sdkTopics.get(1)).append("-")
                        .append(org.replaceAll(" ", "_")).toString())) {
                fetchRemoteConfig(context);
            }
        }

        // Only messages from the SDK sender are processed when the DR FCM configuration is used.
        if (remoteMessage.getFrom() != null && remoteMessage.getFrom().equals(IUApp.getFCMSenderId())
            || !context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_USE_DR_FCM_CONFIG", false)) {
            // By operator precedence the condition is (sender matches IUApp.getFCMSenderId()) OR
            // (DR configuration not used), so without the DR configuration messages from any
            // sender reach this point.
            Map<String, String> data = remoteMessage.getData();
            // Data without an "fcmData" entry is not handled and leaves refreshNeeded true.
            if (data.size() > 0) {
                if (data.containsKey("fcmData")) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.get("fcmData"));
                        processed = handleFcmData(context, jsonObject);
                        // Cleared only after the fcmData string parsed as JSON; handleFcmData
                        // catches its own JSON errors, so any parsed payload counts as handled.
                        refreshNeeded = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The registration refresh is skipped when WorkScheduler reports a job already scheduled,
        // so repeated pushes do not stack refresh requests.
        if (refreshNeeded && !WorkScheduler.isJobScheduled(context))
            new RegistrationHelper().handleRequest(context, RegistrationHelper.RegistrationTrigger.FCM_REFRESH);
        // Returns the adAvailable flag from handleFcmData, or false when the data was not handled.
        return processed;
    }

    /**
     * Checks whether interstitial ads are enabled in the remote configuration for the organization
     * of this device.
     */
    public static boolean isInterstitialEnabledForOrg(Context context, FirebaseRemoteConfig remoteConfig) {
        // The remote value must be a JSON array of organization names; the stored organization is
        // matched ignoring case. For example, ["north","south"] with organization "North" returns
        // true, while an empty array, no match or invalid JSON returns false.
        boolean enabled = false;
        String organization = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getString("PREF_ORGANIZATION", "");
        try {
            String interstitialOrgs = remoteConfig.getString("InterstitialAds");
            JSONArray organizations = new JSONArray(interstitialOrgs);
            if (organizations.length() > 0) {
                for (int i = 0; i < organizations.length(); i++) {
                    if (organizations.getString(i).equalsIgnoreCase(organization)) {
                        return true;
                    }
                }
                return enabled;
            }
        } catch (JSONException e) {
            // Invalid configuration: interstitials stay disabled.
        }
        return enabled;
    }

    /**
     * Processes push notification data.
     *
     * @param context Interface to the global Context
     * @param payload Push payload data to be processed; must not be null
     * @return the ad availability flag reported by the push data
     */
    public static boolean handleFcmPayload(Context context, JSONObject payload) {

        boolean processed = false;
        try {
            JSONObject fcmPayload;
            // Accepts either a wrapper with a "data" object or the data object itself; in both
            // cases "fcmData" holds a JSON string that must be parsed again.
            if (payload.has("data")) {
                fcmPayload = payload.getJSONObject("data");
            } else {
                fcmPayload = payload;
            }
            if (fcmPayload.has("fcmData")) {
                JSONObject fcmData = new JSONObject(fcmPayload.getString("fcmData"));
                // Returns handleFcmData's adAvailable flag; a JSONException while reading fcmData
                // jumps to the catch and also skips the topic check below.
                processed = handleFcmData(context, fcmData);
            } else {
                processed = false;
            }

            // "from" is read from the outer payload, not from the inner data object, and triggers
            // the same organization-topic remote config fetch as handleFcmMessage.
            if (payload.has("from")) {
                String from = payload.getString("from");
                if (isSdkTopic(from) && from.equalsIgnoreCase("/topics/" + (String) SdkConstants.sdkTopics.get(1) + "-"
                        + context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getString("PREF_ORGANIZATION", "")
                        .replaceAll(" ", "_"))) {
                    fetchRemoteConfig(context);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return processed;
    }

    /**
     * Checks whether topic is for SDK or not
     */
    public static boolean isSdkTopic(String topic) {
        // Strips the "/topics/" prefix and compares only the text before the first "-" with
        // sdkTopics; for example "/topics/news-North_Region" checks "news". A null topic, or one
        // without the prefix, gives false.
        if (topic != null && topic.startsWith("/topics/")) {
            topic = topic.replace("/topics/", "");
        } else {
            topic = null;
        }

        return topic != null && SdkConstants.sdkTopics.contains(topic.split("-")[0]);
    }

    /**
     * Process Fcm Data
     *
     * @return the ad availability flag of the data
     */
    public static boolean handleFcmData(Context context, JSONObject fcmData) {
        // Declared outside the try so the AdParseException handler can still read adId and
        // campaignId from the parsed ad.
        JSONObject jsonAd = null;
        boolean adAvailable = false;
        try {
            // A missing "adAvailable" key leaves the flag false, which skips all ad handling
            // below.
            if (fcmData.has("adAvailable")) {
                adAvailable = fcmData.getBoolean("adAvailable");
            }

            String fcmAction = null;
            if (fcmData.has("fcmAction")) {
                fcmAction = fcmData.getString("fcmAction");
            }

            if (fcmAction != null) {
                // Server actions run independently of adAvailable; unknown action names are
                // ignored.
                switch (fcmAction) {
                    case "re_register":
                        // The status is set to READY_TO_REGISTER first so that the REGISTER work,
                        // if registerDevice schedules it, treats the device as needing
                        // registration.
                        AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.READY_TO_REGISTER);
                        registerDevice(context);
                        break;
                    case "sync_data":
                        fetchAds(context);
                        break;
                    case "cancelCampaign":
                        // A missing "campaign" key throws JSONException here; it is caught below
                        // and the ad handling that follows still runs.
                        removeCampaign(context, fcmData.getString("campaign"));
                        break;
                    case "dumpData":
                        // The dump-needed flag is stored before DUMP_DATA is scheduled, so the
                        // REGISTER work finds it set.
                        AppStateManager.markDeviceStatusDumpNeeded(context, true);
                        new WorkScheduler().schedule(context,
                            "REGISTER",
                            RegistrationService.Action.DUMP_DATA.toString(), null);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (adAvailable) {
            if (fcmData.has("ad")) {
                try {
                    // Read data from GZ or otherwise raw.
                    String fcmAd;
                    // gz equal to 1 means the "ad" value is Base64 of compressed data; any other
                    // value, or no "gz" key, reads the ad as raw JSON text. A non-numeric "gz"
                    // throws JSONException and leads to a full download.
                    if (fcmData.has("gz") && fcmData.getInt("gz") == 1) {
                        fcmAd = AdLifecycleHelper.decompressBase64(fcmData.getString("ad"));
                    } else {
                        fcmAd = fcmData.getString("ad");
                    }

                    jsonAd = new JSONObject(fcmAd);
                    // A null result means the server sent an empty ad, so a normal, undelayed ad
                    // download is requested instead.
                    Ad ad = new AdParser().parseAd(context, jsonAd, true);
                    if (ad == null) {
                        // Empty Ad object was passed from server: retry.
                        downloadAds(context, false, false);
                    } else {

                        ArrayList<Ad> ads = new ArrayList<>();
                        ads.add(ad);

                        // The PROCESSING status is sent before the ad is saved, so it is reported
                        // even if saving fails.
                        AdHelper.sendAdCheckStatus(context, IUApp.AdDisplayState.PROCESSING);

                        try {
                            // The ad is saved and reported as received, then its content retrieval
                            // is scheduled with the ad id as REFERENCE_ID; any failure in these
                            // steps is only logged and nothing is retried.
                            AdLifecycleHelper.saveAds(context, ads, true);
                            AdAnalyticsReporter.reportReceived(context, ads);

                            // Retrieve the media for the ad.
                            Bundle bundle = new Bundle();
                            bundle.putLong("REFERENCE_ID", ads.get(0).getId());
                            new WorkScheduler().schedule(context,
                                "AD_FETCH",
                                AdFetchService.ServiceAction.RETRIEVE_AD_CONTENT.toString(),
                                bundle);
                        } catch (Exception e) {
                            Log.e("b", "Error Occurred while inserting into DB " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    // The ad payload could not be read: download the ads instead.
                    downloadAds(context, false, false);
                } catch (AdParseException e) {
                    try {
                        // A FAILED_COMPRESSED_DATA parse error retries with a full download; any
                        // other parse error, when the ad JSON was read, reports a delivery event
                        // for that ad and campaign instead of retrying.
                        if (e.getMessage().equalsIgnoreCase("FAILED_COMPRESSED_DATA")) {
                            // Retry in the event of compressed data error.
                            downloadAds(context, false, false);
                        } else if (jsonAd != null) {
                            String adId = jsonAd.getString("adId");
                            String campaignId = jsonAd.getString("campaignId");

                            // The delivery request address is built from the ad id followed by the
                            // app, device and SDK query parameters from ApiUrlBuilder.
                            String url = "https://ads-api.example/adapi/v4/adDelivery/"
                                + adId + ApiUrlBuilder.getAppParams(context)
                                + ApiUrlBuilder.getDeviceParams(context) + ApiUrlBuilder.getSdkParams(context);

                            AdLifecycleHelper.trackDeliveryEvent(context, url, campaignId, adId, -1L);
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            } else {
                // Ad data is available but not sent: register first if needed, else download it.
                if (!AppStateManager.isSDKRegistered(context)) {
                    // An unregistered SDK first downloads instructions; a registered one downloads
                    // the ads directly.
                    downloadInstructions(context);
                } else {
                    downloadAds(context, false, false);
                }
            }
        }

        // When opt-out state is nonzero and no ad was announced, a registration refresh runs, even
        // after a server action such as re_register. For example, state 1 with adAvailable false
        // refreshes; state 0 never does.
        if (AppStateManager.getOptOutUserStateInt(context) != 0 && !adAvailable) {
            new RegistrationHelper().handleRequest(context, RegistrationHelper.RegistrationTrigger.FCM_REFRESH);
        }

        // Returns the flag from the payload, whether or not the ad was parsed and stored.
        return adAvailable;
    }

    /**
     * Removes an active campaign
     */
    public static void removeCampaign(Context context, String campaign) {
        // A null campaign schedules nothing; otherwise the campaign string is passed as
        // REFERENCE_ID to REMOVE_CAMPAIGN.
        if (campaign != null) {
            Bundle extras = new Bundle();
            extras.putString("REFERENCE_ID", campaign);
            new WorkScheduler().schedule(context,
                "AD_PROCESS",
                AdProcessorService.ProcessorAction.REMOVE_CAMPAIGN.toString(), extras);
        }
    }

    /**
     * Refresh latest token registered with the server
     */
    public static void refreshFcmToken(Context context) {
        // Any exception from reading the stored token or registration state is swallowed, so a
        // failed refresh leaves no trace.
        try {
            String token = AppStateManager.getFCMToken(context);
            // Refresh only if registration succeeded.
            if (token != null && (AppStateManager.isRegistered(context) || AppStateManager.isDormant(context))) {
                registerFcmToken(context, token);
            }
        } catch (Exception e) {
            // Refresh errors are ignored.
        }
    }

    /**
     * Registers Firebase token with the SDK backend
     */
    public static void registerFcmToken(Context context, String fcmToken) {
        // The token travels as REFERENCE_ID to the SEND_FCM_TOKEN registration action.
        Bundle bundle = new Bundle();
        bundle.putString("REFERENCE_ID", fcmToken);
        new WorkScheduler().schedule(context, "REGISTER",
            RegistrationService.Action.SEND_FCM_TOKEN.toString(), bundle);
    }

    /**
     * Perform operation when permission activity completes
     */
    public static void onPermissionFlowComplete(Context context) {
        // Outside custom mode the permission alert is always marked shown, and registration starts
        // only when PREF_WAIT_PERMISSION_REGISTER is set. In custom mode the alert is marked shown
        // only once both the opt-in dialog and the disclosure were shown, and registration needs
        // opt-in shown, no registration yet and a loaded configuration. Both paths clear the
        // launch flag, which lets launchPermissionFlowIfNeeded start the activity again later.
        if (!AppMode.isCustomMode()) {
            AppStateManager.savePermissionAlertShownStatus(context, true);

            AppStateManager.setPermissionActivityLaunch(context, false); // set permission activity state close.
            if (context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_WAIT_PERMISSION_REGISTER", false)) {
                AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.READY_TO_REGISTER);
                registerDevice(context);
            }
        } else {
            if (AppStateManager.isOptInDialogShown(context) && AppStateManager.getDisclosureShown(context)) {
                AppStateManager.savePermissionAlertShownStatus(context, true);
            }


            if (AppStateManager.isOptInDialogShown(context) && !AppStateManager.isSDKRegistered(context)) {

                if (AppStateManager.isConfigLoaded(context)) {
                    // Opted in but not registered yet: start registration.
                    AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.READY_TO_REGISTER);
                    registerDevice(context);
                }
            }
            AppStateManager.setPermissionActivityLaunch(context, false); //  permission activity status closed.
        }

    }


    /**
     * Launch permission activity if needed to obtain runtime permission
     *
     * @return whether the permission activity was launched
     */
    public static synchronized boolean launchPermissionFlowIfNeeded(Context context) {
        // Starts true, so when PREF_SDK_BUILD is false the whole decision block is skipped and the
        // activity is launched if the checks at the end allow it.
        boolean permissionNeeded = true;
        boolean launchActivity = false;

        // static synchronized locks the class, so two callers cannot both see the launch flag
        // unset and start two permission activities.
        if (context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SDK_BUILD", false)) {

            // With the app in the foreground, or less than rationaleTimeout milliseconds since the
            // stored rationale time, the flow is completed without any screen and false is
            // returned.
            if (SdkPreferenceState.getInstance(context).appInForeground
                    || (System.currentTimeMillis() - AppStateManager.getTimerForRationale(context)) < SdkConstants.rationaleTimeout) {
                onPermissionFlowComplete(context);
                return false;
            }


            // The permission screen is considered only after registration has moved past an empty
            // status, INITIAL and CONFIG_LOADED; an earlier status clears the launch flag and
            // shows nothing.
            if (!AppStateManager.getRegistrationStatus(context).equals("") &&
                    !AppStateManager.getRegistrationStatus(context).equals(AppStateManager.RegistrationStatus.INITIAL.toString())
                    && !AppStateManager.getRegistrationStatus(context).equals(AppStateManager.RegistrationStatus.CONFIG_LOADED.toString())) {
                // An alert already shown completes the flow instead of asking again.
                if (AppStateManager.isPermissionAlertAlreadyShown(context)) {
                    onPermissionFlowComplete(context);
                    permissionNeeded = false;
                } else {
                    if (context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SHOULD_ASK_STORAGE_PERM", false)
                            || context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SHOULD_ASK_LOCATION_PERM", false) == true
                            || context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SHOW_NOTIFICATION_PERMISSION", false)
                            || context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SHOULD_ASK_PHONE_PERM", false)
                            || (!(ConfigManager.getOptInType(context).equals(IUConfig.InstallType.I)) && !AppStateManager.isOptInDialogShown(context))) {
                        permissionNeeded = true;
                    } else {
                        // Outside custom mode, no permission to ask records an implicit opt-in,
                        // marks the dialog shown and sends the IMPLICIT_OPT_IN event;
                        // PREF_LINK_OPT_APP_PERM also counts the disclosure as accepted.
                        if (!AppMode.isCustomMode()) {
                            AppStateManager.setOptInDialogShown(context, true);
                            OptInEventSender.send(context, true, false, "IMPLICIT_OPT_IN");
                            if (context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_LINK_OPT_APP_PERM", false)) {
                                AppStateManager.setDisclosureAccepted(context, true);
                            }

                            // App permission is wanted but the disclosure was neither shown nor
                            // accepted: without PREF_AUTO_GRANT_PERMISSION the activity is
                            // launched, with it the disclosure is marked accepted and shown and
                            // the flow completes.
                            if (context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SHOULD_ASK_APP_PERM", false) && !AppStateManager.getDisclosureShown(context) && !AppStateManager.isDisclosureAccepted(context)) {

                                if (!context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_AUTO_GRANT_PERMISSION", false)) {

                                    permissionNeeded = true;
                                } else {
                                    AppStateManager.setDisclosureAccepted(context, true);
                                    AppStateManager.setDisclosureShown(context, true);
                                    onPermissionFlowComplete(context);
                                    permissionNeeded = false;
                                }
                            } else {
                                AppStateManager.setDisclosureShown(context, true);
                                onPermissionFlowComplete(context);
                                permissionNeeded = false;
                            }
                        } else {
                            // In custom mode no implicit opt-in is recorded; the flow completes
                            // and onPermissionFlowComplete applies the custom-mode rules.
                            onPermissionFlowComplete(context);
                            permissionNeeded = false;
                        }
                    }
                }
            } else {
                // Registration has not progressed past the configuration: no permission screen.
                AppStateManager.setPermissionActivityLaunch(context, false);
                permissionNeeded = false;
            }

        }

        // The activity starts only when needed, not already marked launched, and
        // PREF_SHOW_PREAMBLE_FOR_PRELOAD is off; launchActivity and the launch flag are set even
        // when startActivity throws.
        if (permissionNeeded && !AppStateManager.isPermissionActivityLaunch(context)
                && !context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SHOW_PREAMBLE_FOR_PRELOAD", false)) {
            launchActivity = true;
            try {
                Intent intent = new Intent(context, PermissionActivity.class);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity))
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            AppStateManager.setPermissionActivityLaunch(context, true);
        }
        return launchActivity;
    }

    /**
     * Fetch remote configuration from Firebase Remote Config
     */
    public static void fetchRemoteConfig(Context context) {
        // Without the secondary Firebase app no configuration is fetched.
        FirebaseApp secondaryFirebaseApp = initFirebaseApp(context);
        if (secondaryFirebaseApp == null) {
            return;
        }
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance(secondaryFirebaseApp);
        // A minimum fetch interval of zero makes every call go to the server instead of returning
        // cached values.
        firebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build());
        firebaseRemoteConfig.setDefaultsAsync(RemoteConfigResources.remote_config_defaults);
        // activate applies values from an earlier fetch; the result of the new fetch is handled by
        // RemoteConfigFetchCallback when it completes.
        firebaseRemoteConfig.activate();
        firebaseRemoteConfig.fetch().addOnCompleteListener(new RemoteConfigFetchCallback(context, firebaseRemoteConfig));
    }

    /**
     * Show ad on PreInstalled DR device
     */
    public static void showAd(final Context context, final Ad ad, boolean isScheduled) {
        // Chooses among a direct scheduled display, relaunching the current activity first, or
        // opening a compliance activity that holds the ad as pending, based on the compliance
        // preference, the tracked activity and the activity count.
        boolean baseActivityVisible = false;
        boolean interstitialVisible;

        AdDisplayManager displayManager = AdDisplayManager.getInstance(context);
        // backgroundSuppressed is set for every ad and cleared again just below for ENGAGEMENT
        // ads, which also mark the displayed activity as finishing and close a playing in-app
        // video.
        displayManager.backgroundSuppressed = true;

        if (ad.getPurposeType().equalsIgnoreCase("ENGAGEMENT")) {
            AdDisplayManager.getInstance(context).backgroundSuppressed = false;
            AdDisplayManager.getInstance(context).activityFinishing = true;

            if (SdkPreferenceState.getInstance(context).inAppVideoPlaying) {
                AdDisplayManager.getInstance(context).closeInAppVideo();
            }
        }

        // PREF_GOOGLE_COMPLIANT defaults to true; only when it is false and the ad is not
        // ENGAGEMENT does display go straight to scheduleAdDisplay.
        if (!context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_GOOGLE_COMPLIANT", true) && !ad.getPurposeType().equalsIgnoreCase("ENGAGEMENT")) {
            Intent intent = createAdIntent(context, ad.getVasObjectString() != null);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            scheduleAdDisplay(context, ad, isScheduled);
        } else {
            Activity currentActivity = null;

            try {
                KeyguardManager mKeyGuardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                mKeyGuardManager.inKeyguardRestrictedInputMode();
                // Exceptions while reading the tracked activity are ignored, leaving
                // currentActivity null and baseActivityVisible false.
                if (ActivityTracker.getInstance() != null && ActivityTracker.getInstance().currentActivity != null) {
                    currentActivity = ActivityTracker.getInstance().currentActivity;
                }
                if (currentActivity != null) {
                    // A current activity whose simple class name equals suppressedActivityName is
                    // finished and removed from its task, and counts as a visible interstitial.
                    baseActivityVisible = currentActivity.getClass().getSimpleName().equals(suppressedActivityName);
                    if (baseActivityVisible) {
                        currentActivity.finishAndRemoveTask();
                    }
                }
            } catch (Exception e) {
                // Ignore error.
            }
            // True when the suppressed activity was just closed or a permission launch is pending;
            // either sends the ad through the compliance activity.
            interstitialVisible = baseActivityVisible || permissionLaunchPending;

            // Traced cases: one or more active activities and nothing visible schedules the ad
            // directly; no active activities but a known current activity relaunches that activity
            // first; otherwise the compliance activity is opened with the ad pending.
            if (SdkPreferenceState.getInstance(context).activeActivityCount > 0 && interstitialVisible == false) {
                scheduleAdDisplay(context, ad, isScheduled);
            } else {
                if (currentActivity != null && interstitialVisible == false) {
                    // Bring the current activity back to the front before showing the ad.
                    Intent intent = currentActivity.getIntent();
                    // A current activity without an intent shows nothing for this ad, though
                    // permissionLaunchPending is still reset below.
                    if (intent != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(intent);
                        scheduleAdDisplay(context, ad, isScheduled);
                    }
                } else {
                    SdkPreferenceState sdkPrefs = SdkPreferenceState.getInstance(context);
                    Intent activity;
                    // A configured complianceActivityClass replaces DRComplianceActivity; the
                    // intent is built on the static application context.
                    if (sdkPrefs.complianceActivityClass == null) {
                        activity = new Intent(SdkPreferenceState.appContext, DRComplianceActivity.class);
                    } else {
                        activity = new Intent(SdkPreferenceState.appContext, sdkPrefs.complianceActivityClass);
                    }

                    Intent intentToDispose = createAdIntent(context, ad.getVasObjectString() != null);
                    intentToDispose.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intentToDispose.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    SdkPreferenceState pendingState = SdkPreferenceState.getInstance(context);
                    // The pending intent, ad and scheduled flag are written together while holding
                    // the state object's lock.
                    synchronized (pendingState) {
                        pendingState.pendingIntent = intentToDispose;
                        pendingState.pendingAd = ad;
                        pendingState.pendingScheduled = isScheduled;
                    }

                    if (SdkPreferenceState.getInstance(context).inAppVideoPlaying) {
                        AdDisplayManager.getInstance(context).closeInAppVideo();
                    }

                    // NEW_TASK is required because the intent is started from a non-Activity
                    // context.
                    activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(activity);
                }

                // Reset only on these two paths; the first branch, which schedules directly,
                // leaves the flag as it was.
                permissionLaunchPending = false;
            }

        }

    }

    /**
     * Checks the in-app video through ActivityTracker's last tracked activity, so one must have
     * been recorded; the ad is always started with the NOTIFICATION extra true.
     */
    public static void launchAdFromBackground(final Context context, Ad ad) {
        Activity activity = ActivityTracker.getInstance().lastActivity;
        if (SdkPreferenceState.getInstance(activity).inAppVideoPlaying) {
            AdDisplayManager.getInstance(activity.getApplicationContext()).closeInAppVideo();
        }
        Intent intent = createAdIntent(context, ad.getVasObjectString() != null);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        populateAdIntentAndStart(context, intent, ad, true);
    }

    /**
     * Shared by scheduleAdDisplay's delayed task; closes any playing in-app video before starting
     * the container activity with the given scheduled flag.
     */
    public static void launchAdActivity(final Context context, Ad ad, boolean scheduled) {
        if (SdkPreferenceState.getInstance(context).inAppVideoPlaying) {
            AdDisplayManager.getInstance(context).closeInAppVideo();
        }
        Intent intent = createAdIntent(context, ad.getVasObjectString() != null);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        populateAdIntentAndStart(context, intent, ad, scheduled);
    }

    /**
     * Copies the ad's display settings into extras, with the id converted to a String under "ADID"
     * and the scheduled flag under "NOTIFICATION"; a failure to start the activity is only
     * printed.
     */
    public static void populateAdIntentAndStart(Context context, Intent intent, Ad ad, boolean scheduled) {
        intent.putExtra("MEDIA_TYPE", ad.getImageContentType().toString());
        intent.putExtra("PARAM_MEDIA_TYPE_AD_HTML5", ad.getMediaType().toString());
        intent.putExtra("ADID", String.valueOf(ad.getId()));
        intent.putExtra("ANIMATION_ENTRY", ad.getEntryAnimation());
        intent.putExtra("ANIMATION_EXIT", ad.getExitAnimation());
        intent.putExtra("TIME_BEHAVIOUR", ad.getTimeBehaviour());
        intent.putExtra("SKIP_TIME_VALUE", ad.getSkipTime());
        intent.putExtra("IS_SURVEY_ENABLED", ad.isSurveyEnabled());
        intent.putExtra("SURVEY_ID", ad.getSurveyId());
        intent.putExtra("SHOW_POSITIVE_FEEDBACK", ad.isShowPositiveFeedback());
        intent.putExtra("SHOW_NEGATIVE_FEEDBACK", ad.isShowNegativeFeedback());
        intent.putExtra("ACTION_FOR_POSITIVE_FEEDBACK", ad.getActionForPositiveFeedback());
        intent.putExtra("ACTION_FOR_NEGATIVE_FEEDBACK", ad.getActionForNegativeFeedback());
        intent.putExtra("AD_SOURCE_TYPE", ad.getAdSourceType());
        intent.putExtra("NOTIFICATION", scheduled);

        try {
            context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * Handle ad request in DR preinstalled devices
     */
    public static void scheduleAdDisplay(final Context context, final Ad ad,
        boolean fromSchedule) {
        // In the foreground the ad is stored as pendingAd; if activities are active and one is
        // tracked as current, that activity is finished and nothing is launched here, leaving the
        // ad pending.
        if (SdkPreferenceState.getInstance(context).appInForeground == true) {
            SdkPreferenceState.getInstance(context).pendingAd = ad;
            if (SdkPreferenceState.getInstance(context).activeActivityCount > 0
                    && ActivityTracker.getInstance() != null && ActivityTracker.getInstance().currentActivity != null) {
                ActivityTracker.getInstance().currentActivity.finish();
                return;
            }
        }

        // The launch runs about 10 ms later on a one-thread pool; shutdown right after scheduling
        // still lets the delayed task run, because a ScheduledThreadPoolExecutor by default
        // executes delayed tasks already queued at shutdown.
        ScheduledExecutorService scheduledThreadPoolExecutor = Executors.newScheduledThreadPool(1);
        scheduledThreadPoolExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                launchAdActivity(context, ad, fromSchedule);
            }
        }, 10L, TimeUnit.MILLISECONDS);
        scheduledThreadPoolExecutor.shutdown();
    }

    /**
     * Show ad to user in DR preinstalled devices
     */
    public static void showAdInBackground(final Context context, final Ad ad) {
        // Same ENGAGEMENT preparation as showAd: background suppression cleared, finishing marked
        // and any in-app video closed.
        if (ad.getPurposeType().equalsIgnoreCase("ENGAGEMENT")) {
            AdDisplayManager.getInstance(context).backgroundSuppressed = false;
            AdDisplayManager.getInstance(context).activityFinishing = true;

            if (SdkPreferenceState.getInstance(context).inAppVideoPlaying) {
                AdDisplayManager.getInstance(context).closeInAppVideo();
            }
        }
        // The launch runs on a new single-thread executor; shutdown lets the submitted task finish
        // and then ends the thread.
        ExecutorService mBackgroundDisplayExecutor = Executors.newSingleThreadExecutor();
        mBackgroundDisplayExecutor.submit(new Runnable() {
            @Override
            public void run() {
                launchAdFromBackground(context, ad);
            }
        });
        mBackgroundDisplayExecutor.shutdown();
        // pendingAd is cleared right after submitting, possibly before the background launch has
        // run.
        SdkPreferenceState.getInstance(context).pendingAd = null;
    }

    /**
     * Builds the same handler type createNotificationHandler would use and cancels the
     * notification by the ad's notification id; a null NotificationManager cancels nothing.
     */
    public static void cancelNotification(Context context, Ad ad) {
        AdNotification adNotification = createNotificationHandler(context, ad);
        NotificationManager manager = (NotificationManager) adNotification.context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (manager != null) {
            manager.cancel(adNotification.ad.getNotificationId());
        }
    }

    public static void triggerLocationPick(Context context, String messageId) {
        // A null messageId becomes "TIMER_PICK" followed by the current time in milliseconds, so
        // each timer pick gets its own id.
        if (messageId == null) {
            messageId = new StringBuilder("TIMER_PICK").append(System.currentTimeMillis()).toString();
        }
        Bundle extras = new Bundle();
        extras.putString("aId", messageId);
        new WorkScheduler().schedule(context, "LOCATION_HELPER",
            IULocationHelperService.LocationAction.TRIGGER_LOCATION_PICK.toString(), extras);
    }

    /**
     * Handles the downloadManager event
     *
     * @param context application context
     */
    public static void handleDownloadManagerEvent(Context context, long downloadId, String error, String mediaType) {

        // The download id, media type and error message go to the fetch service as REFERENCE_ID,
        // MEDIA_TYPE and ERROR_MSG.
        Bundle bundle = new Bundle();
        bundle.putLong("REFERENCE_ID", downloadId);
        bundle.putString("MEDIA_TYPE", mediaType);
        bundle.putString("ERROR_MSG", error);
        new WorkScheduler().schedule(context, "AD_FETCH",
            AdFetchService.ServiceAction.DOWNLOAD_MANAGER_EVENT.toString(), bundle);
    }

    public static void requestInterstitialAvailability(Context context) {
        // Asks the fetch service for interstitial availability; showInterstitialAd later reads the
        // stored availability flag.
        Bundle bundle = new Bundle();
        bundle.putBoolean("INTERSTITIAL_AD", true);
        new WorkScheduler().schedule(context, "AD_FETCH",
            AdFetchService.ServiceAction.GET_AD_AVAILABILITY.toString(), bundle);
    }

    public static void showInterstitialAd(Context context) {
        // PREF_SHOW_ADS_INTERSTITIAL defaults to false, so without it AD_NOT_AVAILABLE is reported
        // and no activity starts; with it, the stored availability flag decides.
        if (!context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SHOW_ADS_INTERSTITIAL", false)) {
            AdHelper.sendAdCheckStatus(context, IUApp.AdDisplayState.AD_NOT_AVAILABLE);
            return;
        }
        if (AppStateManager.getInterstitialAdAvailable(context)) {

            Intent intent = new Intent(context, InterstitialAdProgressActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else {
            AdHelper.sendAdCheckStatus(context, IUApp.AdDisplayState.AD_NOT_AVAILABLE);
        }
    }

    /** An ad has all its assets: its notification (or screen) is shown as soon as it may be. */
    public static void onAdReady(Context context) {
        showNotification(context);
    }

    /** An ad still waits for files: the next queued download starts. */
    public static void onAdPending(Context context) {
        checkDownload(context);
    }

    /** An ad was given up: the downloads of the other ads go on. */
    public static void onAdFinished(Context context) {
        checkDownload(context);
    }

    /**
     * Shared by onAdPending and onAdFinished; schedules CHECK_DOWNLOAD under DOWNLOAD_SERVICE with
     * no extras.
     */
    public static void checkDownload(Context context) {
        new WorkScheduler().schedule(context, "DOWNLOAD_SERVICE",
            DownloadService.DownloadAction.CHECK_DOWNLOAD.toString(), null);
    }

    /**
     * The reference id goes under "ADID" as a long here, while populateAdIntentAndStart puts
     * "ADID" as a String.
     */
    public static void triggerEvent(Context context, long referenceId, String eventname) {
        Bundle extras = new Bundle();
        extras.putLong("ADID", referenceId);
        extras.putString("EVENT_NAME", eventname);
        new WorkScheduler().schedule(context,
            "AD_PROCESS",
            AdProcessorService.ProcessorAction.EVENT_TRIGGER.toString(), extras);
    }

    /**
     * The dismissed and clear flags travel with the ad reference so the processor can tell a
     * dismissal from a full clear.
     */
    public static void clearNotificationStatus(Context context, long referenceId, boolean isDimissed,
        boolean isClear) {
        Bundle extras = new Bundle();
        extras.putLong("REFERENCE_ID", referenceId);
        extras.putBoolean("DISMISSED", isDimissed);
        extras.putBoolean("CLEAR_AD", isClear);
        new WorkScheduler().schedule(context,
            "AD_PROCESS",
            AdProcessorService.ProcessorAction.CLEAR_NOTIFICATION_STATUS.toString(), extras);
    }

    /**
     * The location is copied into AddressInfo and serialized to JSON, passed as REFERENCE_ID along
     * with the message id and last-location flag; any exception, including serialization, drops
     * the request without a report.
     */
    public static void insertAddress(Context context, Location location, String messageId,
        boolean isFromLastLocation) {
        try {
            Bundle extras = new Bundle();
            extras.putString("aId", messageId);
            extras.putBoolean("FROM_LAST_LOCATION", isFromLastLocation);
            JsonMapper addressJsonSerializer = new JsonMapper();
            AddressInfo ai = new AddressInfo();
            ai.updateLocationInfo(location);
            String commandInfo = addressJsonSerializer.toJson(ai);
            extras.putString("REFERENCE_ID", commandInfo);
            new WorkScheduler().schedule(context, "LOCATION_HELPER",
                IULocationHelperService.LocationAction.INSERT_ADDRESS.toString(), extras);
        } catch (Exception exception) {
            // The address is not stored on error.
        }
    }

}
