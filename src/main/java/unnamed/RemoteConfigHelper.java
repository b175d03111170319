package unnamed;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.DeliveryWindow;
import dorlaza.iu.com.amlibrary.services.RegistrationService;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The organization's remote configuration (configs/v2/remoteConfig): fetched again when its timer
 * (PREF_TIMER_TRIGGER_CONFIG, seconds) has run out, and applied to the SDK's settings.
 */
public final class RemoteConfigHelper {

    private RemoteConfigHelper() {
    }

    /** Queues REGISTER FETCH_REMOTE_CONFIG when forced or when the config timer has run out. */
    public static void syncRemoteConfigIfDue(Context context, boolean force) {
        long timer = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getLong("PREF_TIMER_TRIGGER_CONFIG", 0L);
        long last = AppStateManager.getLastSyncTimeForRemoteConfig(context);
        if (force || last < 0 || (timer > 0 && (System.currentTimeMillis() - last) / 1000 >= timer)) {
            new WorkScheduler().enqueueWork(context, "REGISTER", RegistrationService.Action.FETCH_REMOTE_CONFIG.toString(), null);
        }
    }

    /** Stores the settings of a remote configuration ("data" of the answer). */
    public static void applyRemoteConfig(Context context, JSONObject data) throws JSONException {
        RemoteConfig config = new JsonMapper().fromJson(data.toString(), RemoteConfig.class);
        PreferenceWriter.putBoolean(context, "PREF_GOOGLE_COMPLIANT", config.googleCompliant);
        PreferenceWriter.putBoolean(context, "PREF_LINK_OPT_APP_PERM", config.linkOptInToDisclosure);
        PreferenceWriter.putString(context, "PREF_OPT_IN_TYPE", config.optInType);
        PreferenceWriter.putBoolean(context, "PREF_DIRECT_OPT_OUT", config.directOptOut);
        PreferenceWriter.putBoolean(context, "PREF_PROCESS_PHONE_INFO_PERM", config.processPhoneInfo);
        PreferenceWriter.putBoolean(context, "PREF_APPLET_SYNC", config.enableAppletService);
        PreferenceWriter.putLong(context, "PREF_APPLET_SYNC_TIMER", config.triggerTimerAppletSync);
        PreferenceWriter.putBoolean(context, "PREF_USE_DR_FCM_CONFIG", config.useDrfcmConfig);
        PreferenceWriter.putLong(context, "PREF_LOCATION_PICK_TIMER", config.locationPickTimer);
        if (config.timerTrigger > 0) {
            PreferenceWriter.putInt(context, "PREF_OREO_TRIGGER_TIMER", (int) config.timerTrigger);
        }
        PreferenceWriter.putLong(context, "PREF_DORMANT_TIMER_SECONDS", config.timerTriggerDormant);
        PreferenceWriter.putLong(context, "PREF_TIMER_TRIGGER_SYNC", config.timerTriggerSync);
        if (config.timerTriggerConfig > 0) {
            PreferenceWriter.putLong(context, "PREF_TIMER_TRIGGER_CONFIG", config.timerTriggerConfig);
        }
        PreferenceWriter.putBoolean(context, "PREF_SHOULD_ASK_PHONE_PERM", config.showPhonePermission);
        PreferenceWriter.putBoolean(context, "PREF_SHOULD_ASK_LOCATION_PERM", config.showLocationPermission);
        PreferenceWriter.putBoolean(context, "PREF_SHOULD_ASK_APP_PERM", config.showAppPermission);
        PreferenceWriter.putBoolean(context, "PREF_TRACK_IN_APP_EVENTS", config.trackInAppEvents);
        PreferenceWriter.putBoolean(context, "PREF_SHOW_RATIONALE", config.showRationale);
        PreferenceWriter.putBoolean(context, "PREF_SHOW_ADS_TARGETED", config.canShowTargetAds);
        PreferenceWriter.putBoolean(context, "PREF_SHOW_ADS_INTERSTITIAL", config.canShownInAppAds);
        PreferenceWriter.putInt(context, "PREF_REMOTE_CONFIG_VERSION", config.version);
        if (config.tncUrl != null) PreferenceWriter.putString(context, "PREF_TNC_URL", config.tncUrl);
        if (config.installMode != null) PreferenceWriter.putString(context, "PREF_PRE_INSTALL_MODE", config.installMode);
        if (config.fallbackUrl != null) PreferenceWriter.putString(context, "PREF_FALLBACK_URL", config.fallbackUrl);
        if (config.fbRemoteProjectId != null) PreferenceWriter.putString(context, "PREF_FB_REMOTE_PROJECT_ID", config.fbRemoteProjectId);
        if (config.fbRemoteAppId != null) PreferenceWriter.putString(context, "PREF_FB_REMOTE_APP_ID", config.fbRemoteAppId);
        if (config.fbRemoteApiKey != null) PreferenceWriter.putString(context, "PREF_FB_REMOTE_API_KEY", config.fbRemoteApiKey);
        if (config.fcmProjectId != null) PreferenceWriter.putString(context, "PREF_FCM_PROJECT_ID", config.fcmProjectId);
        if (config.fcmSenderId != null) PreferenceWriter.putString(context, "PREF_FCM_SENDER_ID", config.fcmSenderId);
        if (config.fieldCollector != null) {
            PreferenceWriter.putString(context, "PREF_KPI_COLLECTOR", config.fieldCollector.parseToString());
        }
        if (config.odw != null && config.odw.getDeliveryWindows() != null) {
            List<DeliveryWindow> windows = new ArrayList<>();
            for (List<Integer> window : config.odw.getDeliveryWindows()) {
                DeliveryWindow deliveryWindow = new DeliveryWindow();
                deliveryWindow.setAdId("ODW");
                deliveryWindow.setDayOfWeek(window.get(0));
                deliveryWindow.setStartTime(window.get(1));
                deliveryWindow.setEndTime(window.get(2));
                windows.add(deliveryWindow);
            }
            AnalyticsClient.INSTANCE.getDatabase(context).getDeliveryWindowDao().deleteByAdId("ODW");
            AnalyticsClient.INSTANCE.getDatabase(context).getDeliveryWindowDao().insertWindows(windows);
        }
        new ConfigManager(context).applyRemoteSettings(data.toString());
        if (config.reRegister && AppStateManager.isSDKRegistered(context)) {
            AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.READY_TO_REGISTER);
        }
        AppStateManager.setLastSyncTimeForRemoteConfig(context, System.currentTimeMillis());
        AppStateManager.setRemoteConfigLoaded(context, true);
    }
}
