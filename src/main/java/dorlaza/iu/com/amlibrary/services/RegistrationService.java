package dorlaza.iu.com.amlibrary.services;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.client.IUConfig;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.config.DeviceIdManager;
import dorlaza.iu.com.amlibrary.data.DeviceInfo;
import dorlaza.iu.com.amlibrary.data.DeviceOptOut;
import dorlaza.iu.com.amlibrary.data.HostAppInfo;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.WorkerParameters;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdParseException;
import unnamed.AdSetupException;
import unnamed.ApiUrlBuilder;
import unnamed.DeviceApiClient;
import unnamed.DeviceInfoCollector;
import unnamed.DrIdChecker;
import unnamed.JsonMapper;
import unnamed.RegistrationHelper;
import unnamed.RemoteConfigHelper;
import unnamed.WorkScheduler;

/**
 * The registration steps RegistrationHelper asks for: load the local configuration, fetch the
 * organization's remote configuration, make the device and DR ids, send the user's choice and
 * register the device with the ads server. A step that moves the registration state asks
 * RegistrationHelper for the next one.
 */
public class RegistrationService extends IUIntentService {
    private static final String TAG = "RegistrationService";

    public enum Action {
        CONFIG_NEW_ORGANIZATION, DUMP_DATA, FETCH_REMOTE_CONFIG, FETCH_REMOTE_CONFIG_INTERSTITIAL, GENERATE_DR_ID, GENERATE_ID,
        OPT_OUT, PROCESS_CONFIG, PROCESS_PENDING_ORG_DETAILS, REGISTER, SEND_FCM_TOKEN, SYNC_OPT_IN, VERSION_UPGRADE
    }

    public RegistrationService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The registration moved on: its next step is asked for at once. This is a new request, not a
     * repeat of the last one, so RegistrationHelper's one-second guard against repeated triggers
     * must not drop it.
     */
    private void next(RegistrationHelper.RegistrationTrigger trigger) {
        AppStateManager.setLastRequestTime(context, 0L);
        new RegistrationHelper().handleRequest(context, trigger);
    }

    private String deviceUrl(String path) {
        return "https://api-host.example/device/v3/" + path + ApiUrlBuilder.getExtraParams(context) + ApiUrlBuilder.getTrailingParams(context);
    }

    private JSONObject deviceBody() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("clientId", AppStateManager.getDeviceId(context));
        body.put("drId", AppStateManager.getDRId(context));
        body.put("organization", ConfigManager.getOrganization(context));
        return body;
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (!AppStateManager.getSDKEnabledStatus(context)) {
            return;
        }
        try {
            switch (Action.valueOf(intent.getAction())) {
                case VERSION_UPGRADE:
                    AppStateManager.setSDKVersion(context);
                    String trigger = intent.getStringExtra("REFERENCE_ID");
                    next(trigger != null ? RegistrationHelper.RegistrationTrigger.valueOf(trigger) : RegistrationHelper.RegistrationTrigger.TRIGGER);
                    break;
                case PROCESS_CONFIG:
                    processConfig();
                    break;
                case FETCH_REMOTE_CONFIG: {
                    JSONObject data = new DeviceApiClient().fetchRemoteConfig(context);
                    if (data != null) {
                        RemoteConfigHelper.applyRemoteConfig(context, data);
                        if (AppStateManager.getRegistrationStatus(context).equals(AppStateManager.RegistrationStatus.CONFIG_LOADED.toString())) {
                            AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.REMOTE_CONFIG_LOADED);
                            next(RegistrationHelper.RegistrationTrigger.TRIGGER);
                        }
                    }
                    break;
                }
                case FETCH_REMOTE_CONFIG_INTERSTITIAL:
                    AdSdkController.fetchRemoteConfig(context);
                    break;
                case PROCESS_PENDING_ORG_DETAILS:
                    if (AppStateManager.getAPICallNeededForFetchNewOrgMCCBased(context)
                            && new DeviceApiClient().fetchOrganizationByMcc(context)) {
                        new WorkScheduler().enqueueWork(context, "REGISTER", Action.CONFIG_NEW_ORGANIZATION.toString(), null);
                    }
                    break;
                case CONFIG_NEW_ORGANIZATION:
                    ConfigManager.resetRemoteConfig(context);
                    AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.CONFIG_LOADED);
                    next(RegistrationHelper.RegistrationTrigger.TRIGGER);
                    break;
                case GENERATE_ID:
                    DeviceIdManager.refreshDeviceId(context);
                    if (!AppStateManager.getDeviceId(context).isEmpty()) {
                        AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.ID_GENERATED);
                        next(RegistrationHelper.RegistrationTrigger.TRIGGER);
                    }
                    break;
                case GENERATE_DR_ID:
                    new RegistrationHelper().syncDrId(context);
                    if (AppStateManager.getDRId(context).isEmpty()) {
                        DrIdChecker.getInstance().check(context, "checkDRID");
                    } else {
                        AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.DR_ID_GENERATED);
                        next(RegistrationHelper.RegistrationTrigger.GENERATE_DR_ID);
                    }
                    break;
                case SYNC_OPT_IN:
                    syncOptIn();
                    break;
                case OPT_OUT:
                    optOut();
                    break;
                case REGISTER:
                    register();
                    break;
                case SEND_FCM_TOKEN: {
                    JSONObject body = deviceBody();
                    body.put("fcmToken", intent.getStringExtra("REFERENCE_ID"));
                    if (postJson(deviceUrl("fcmToken"), body.toString()) != null) {
                        AppStateManager.setFCMTokenSyncState(context, true);
                    }
                    break;
                }
                case DUMP_DATA:
                    AdSdkController.fetchAds(context);
                    break;
            }
        } catch (JSONException | AdSetupException e) {
            Log.e(TAG, intent.getAction() + " failed: " + e.getMessage());
        }
    }

    /** Loads the configuration the app ships (assets/drconfig.json). */
    private void processConfig() {
        ConfigManager manager = new ConfigManager(context);
        IUConfig config;
        try {
            config = manager.readAssetConfig();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
            return;
        }
        manager.saveConfig(config);
        AppStateManager.setConfigFilename(context, "drconfig.json");
        AppStateManager.setConfigLoaded(context, true);
        if (ConfigManager.getOrganization(context).isEmpty()) {
            // a dynamic organization is looked up by the SIM's country (or given by the host app)
            AppStateManager.setAPICallNeededForFetchNewOrgMCCBased(context, true);
            AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.PENDING_ORG_DETAILS);
        } else {
            AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.CONFIG_LOADED);
        }
        next(RegistrationHelper.RegistrationTrigger.TRIGGER);
    }

    /** Sends the user's choice about ads (device/v3/optIn). */
    private void syncOptIn() throws JSONException {
        JSONObject body = deviceBody();
        body.put("optIn", AppStateManager.getOptOutUserStateInt(context));
        body.put("engagementOptIn", AppStateManager.getEngagementOptInStatus(context));
        if (postJson(deviceUrl("optIn"), body.toString()) != null) {
            AppStateManager.setSyncOptInNeeded(context, false);
            AppStateManager.setSyncOptInLastCallTime(context, System.currentTimeMillis());
            if (AppStateManager.getRegistrationStatus(context).equals(AppStateManager.RegistrationStatus.DR_ID_GENERATED.toString())) {
                AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.SYNC_OPT_IN);
                next(RegistrationHelper.RegistrationTrigger.TRIGGER);
            }
        } else if (AppStateManager.incrementFailedOptInAndCheckForMaxReached(context)) {
            AppStateManager.setSyncOptInNeeded(context, false);
        }
    }

    /** Sends the stored opt-out requests (device/v3/optOut); the sent ones are removed. */
    private void optOut() throws JSONException {
        ArrayList<DeviceOptOut> events = AppStateManager.getOptOutEventsList(context);
        if (events == null || events.isEmpty()) {
            AppStateManager.setOptOutRequested(context, false);
            return;
        }
        JSONObject body = deviceBody();
        body.put("optOutEvents", new JSONArray(new JsonMapper().toJson(events)));
        if (postJson(deviceUrl("optOut"), body.toString()) != null) {
            AppStateManager.updateOptOutStates(context, events);
            AppStateManager.setOptOutRequested(context, false);
            if (AppStateManager.getOptOutUserStateInt(context) == 0) {
                AdSdkController.optOutUpdateAds(context);
            }
        } else {
            AppStateManager.setOptOutRequested(context, true);
        }
    }

    /**
     * Registers the device (DeviceApiClient). After a failure the attempt is counted; once too
     * many failed, registration is blocked for a day (ApiUrlBuilder.isRegistrationBlocked).
     */
    private void register() {
        if (ApiUrlBuilder.isRegistrationBlocked(context)) {
            return;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        HostAppInfo hostAppInfo = new HostAppInfo();
        DeviceInfoCollector collector = new DeviceInfoCollector();
        try {
            collector.collectDeviceInfo(context, deviceInfo);
        } catch (AdParseException e) {
            Log.e(TAG, e.getMessage());
            return;
        }
        collector.collectHostAppInfo(context, hostAppInfo);
        deviceInfo.setPrimaryHost(hostAppInfo);
        if (new DeviceApiClient().registerDevice(context, deviceInfo) && AppStateManager.isSDKRegistered(context)) {
            AppStateManager.resetRegistrationAttempts(context);
            next(RegistrationHelper.RegistrationTrigger.TRIGGER);
        } else if (!AppStateManager.isSDKRegistered(context)
                && AppStateManager.incrementFailedRegistrationAttemptAndCheckForMaxReached(context)) {
            AppStateManager.saveLastRegistrationCall(context, System.currentTimeMillis());
        }
    }
}
