/*
 * Runs one step of a stored registration state machine each time a trigger arrives.
 * startRegistration moves the work to a background thread that calls handleRequest. handleRequest
 * drops a repeat of the same trigger within one second, then refreshes config and remote config
 * and schedules jobs. It returns early in a process other than the app's own, or when the stored
 * SDK version calls for an upgrade. Otherwise it applies org selection and applet sync, then
 * switches on the stored RegistrationStatus to enqueue the next work item or call AdSdkController.
 * requestMode and otherProcess are instance fields rewritten by each call.
 */
package unnamed;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.client.IUApp;
import dorlaza.iu.com.amlibrary.client.IUConfig;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.services.AdFetchService;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;
import dorlaza.iu.com.amlibrary.services.RegistrationService;
import dorlaza.iu.com.amlibrary.worker.CommandWorker;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.HashMap;

public final class RegistrationHelper {

    public enum RegistrationTrigger {
        UNLOCK, IUAPP_LAUNCH, FCM_REFRESH, GENERATE_DR_ID, TRIGGER, RESET, IUAPP_INIT, BOOT_COMPLETED, INSTRUCTIONS
    }

    /**
     * Set from the process name on each handleRequest; when the name is null the previous value is
     * kept, so it starts and may stay false.
     */
    public boolean otherProcess = false;
    /**
     * Trigger of the latest handleRequest call; the REGISTERED branch reads it through this field
     * rather than the parameter.
     */
    public RegistrationTrigger requestMode;

    /**
     * Copies DR_ID from the DR-ID-Pref preferences into AppStateManager when one is stored; an
     * absent key leaves AppStateManager untouched.
     */
    public final void syncDrId(Context context) {
        DrIdChecker.getInstance();
        String drId = context.getSharedPreferences("DR-ID-Pref", Context.MODE_PRIVATE)
                .getString("DR_ID", null);
        if (drId != null && AppStateManager.getDRId(context) != drId) {
            AppStateManager.setDRId(context, drId);
        }
    }

    /**
     * handleRequest off the calling thread (a screen asks for it): the registration steps call the
     * server and the database.
     */
    public final void startRegistration(Context context, final RegistrationTrigger trigger) {
        // The application context is captured so the background task does not keep the caller's
        // Context, which may be a screen.
        final Context appContext = context.getApplicationContext();
        // Each call creates its own single-thread executor; shutdown lets the queued task finish,
        // so calls made close together run handleRequest on separate threads at once.
        java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
        worker.execute(() -> handleRequest(appContext, trigger));
        worker.shutdown();
    }

    public final void handleRequest(Context context, RegistrationTrigger requestMode) {
        this.requestMode = requestMode;
        int apiVersion = ApiConstants.apiVersion;
        // String literals are interned, so every instance shares this lock, making the check and
        // record of the last trigger atomic. Example: two UNLOCK calls 400 ms apart, the second
        // sees the same name and a gap under 1000 ms and returns; UNLOCK followed by TRIGGER is
        // not dropped.
        synchronized ("RegistrationHelper") {
            if (requestMode.name().equals(AppStateManager.getLastRequestMode(context)) && (System.currentTimeMillis() - AppStateManager.getLastRequestTime(context)) < 1000L) {
                return;
            } else {
                AppStateManager.setLastRequestMode(context, requestMode.name());
                AppStateManager.setLastRequestTime(context, System.currentTimeMillis());
            }
        }

        String tempState = AppStateManager.getRegistrationStatus(context);
        // An empty stored status is read as INITIAL; any other string must name a
        // RegistrationStatus constant or valueOf throws IllegalArgumentException.
        AppStateManager.RegistrationStatus state = AppStateManager.RegistrationStatus
                .valueOf(tempState.equals("") ? AppStateManager.RegistrationStatus.INITIAL.toString() : tempState);

        // The registration check runs only when PREF_SDK_BUILD is false and config is loaded.
        if (!context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SDK_BUILD", false)
                && AppStateManager.isConfigLoaded(context)) {
            AdNotification.checkRegistration(context, false);
        }

        if (AppStateManager.isConfigLoaded(context)) {
            ConfigManager manager = new ConfigManager(context);
            if (manager.applyConfigIfNewer(context)) {
                AppStateManager.setAlarmResetNeeded(context, true);
            }
        }

        // Once remote config is loaded the sync gets false; before that, builds with
        // PREF_SDK_BUILD false and loaded config get true.
        if (AppStateManager.isRemoteConfigLoaded(context)) {
            RemoteConfigHelper.syncRemoteConfigIfDue(context, false);
        } else if (!context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SDK_BUILD", false)
                && AppStateManager.isConfigLoaded(context)) {
            RemoteConfigHelper.syncRemoteConfigIfDue(context, true);
        }

        // Jobs are scheduled for every status but INITIAL and DB_CORRUPTED, and before the process
        // check, so a secondary process schedules them too.
        if (state != AppStateManager.RegistrationStatus.INITIAL && state != AppStateManager.RegistrationStatus.DB_CORRUPTED) {
            HashMap<String, Class> workers = ServiceRegistry.WORKERS;
            new WorkScheduler().scheduleOreoJobs(context);
        }

        String currentPid = AppMode.getProcessName(context);
        if (currentPid != null)
            otherProcess = !(currentPid.equals(context.getPackageName()));

        // A process whose name differs from the package name stops here, after the config and job
        // steps above.
        if (otherProcess) {
            return;
        }

        if (requestMode == RegistrationTrigger.IUAPP_INIT) {
            AppStateManager.setPermissionActivityLaunch(context, false);
        }

        // Two stored version values are rewritten to 30200 and 30300 first. Any result below
        // 42105, e.g. 33000 becoming 30300, enqueues VERSION_UPGRADE with the trigger name as
        // REFERENCE_ID and ends the call, so the state switch waits for a later trigger.
        int prevSdkVersion = AppStateManager.getSDKVersion(context);
        if (prevSdkVersion == 32000) {
            prevSdkVersion = 30200;
            AppStateManager.setSDKVersion(context, 30200);
        } else if (prevSdkVersion == 33000) {
            prevSdkVersion = 30300;
            AppStateManager.setSDKVersion(context, 30300);
        }
        boolean isVersionUpgradeRequired = prevSdkVersion < 42105 ? true : false;
        if (isVersionUpgradeRequired) {
            String referenceId = requestMode.toString();
            boolean permissionLaunchPending = AdSdkController.permissionLaunchPending;

            Bundle bundle = new Bundle();
            bundle.putString("REFERENCE_ID", referenceId);
            HashMap<String, Class> workers = ServiceRegistry.WORKERS;
            new WorkScheduler().enqueueWork(context, "REGISTER", RegistrationService.Action.VERSION_UPGRADE.toString(), bundle);
            return;
        }

        // Dynamic organizations past INITIAL: MCC selection checks for an MCC change at most once
        // per mccCheckInterval, HOST_APP reprocesses org details when a fetch is flagged, and any
        // other selection, empty included, sets DORMANT_OPTOUT; the switch below still uses the
        // status read earlier.
        if (context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                .getString("PREF_ORGANIZATION_TYPE", "").equalsIgnoreCase("dynamic")) {
            if (state.equals(AppStateManager.RegistrationStatus.INITIAL))
                ;
            else {
                if (context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                        .getString("PREF_ORG_SELECTION", "").equalsIgnoreCase("MCC")) {
                    // The detector runs only once the interval has passed, because of the
                    // short-circuit; the platform check picks which detector is used.
                    if ((System.currentTimeMillis() - AppStateManager.getLastMccCheckTime(context)) > SdkConstants.mccCheckInterval
                            && (AppMode.isNewerPlatform()
                                    ? new MccChangeDetector().hasMccChanged(context)
                                    : new LegacyMccChangeDetector().hasMccChanged(context))) {
                        AppStateManager.setAPICallNeededForFetchNewOrgMCCBased(context, true);
                        AdSdkController.processPendingOrgDetails(context);
                    }
                } else if (context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                        .getString("PREF_ORG_SELECTION", "").equalsIgnoreCase("HOST_APP")) {
                    if (AppStateManager.getAPICallNeededForFetchNewOrgMCCBased(context))
                        AdSdkController.processPendingOrgDetails(context);
                } else {
                    AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.DORMANT_OPTOUT);
                }
            }
        }

        boolean isAppletSyncNeeded = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                .getBoolean("PREF_APPLET_SYNC", false);
        // Times here are in seconds. A negative last sync forces a run; otherwise it runs when
        // more than PREF_APPLET_SYNC_TIMER seconds passed. Example: last 1000, now 1400, timer 300
        // gives 400 > 300, so 1400 is stored and CONNECTION_AVAILABLE is enqueued. A missing timer
        // defaults to -1, so any nonnegative gap exceeds it.
        if (isAppletSyncNeeded) {
            long lastAppletSync = AppStateManager.getLastTimeSyncApplet(context);
            long nextAppletSync = System.currentTimeMillis() / 1000;
            long appletSyncTime = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getLong("PREF_APPLET_SYNC_TIMER", -1);
            if (lastAppletSync < 0 || (nextAppletSync - lastAppletSync) > appletSyncTime) {
                // The time is stored before enqueueing, so an exception from the enqueue is only
                // printed and the next attempt still waits the full timer.
                AppStateManager.setLastTimeSyncApplet(context, nextAppletSync);
                WorkSetup.ensureInitialized(context);
                try {
                    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CommandWorker.class)
                            .setInputData(new Data.Builder().putString("command", ServerCommand.CONNECTION_AVAILABLE.toString()).build())
                            .build();
                    WorkSetup.ensureInitialized(context);
                    WorkManager.getInstance(context).enqueue(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Dispatches on the status read at the start; each case starts the work meant to move the
        // device to a later status.
        switch (state) {
            case INITIAL: {
                // The install event is sent once per organization, guarded by the stored flag.
                if (!AppStateManager.isEventInstallSentForCurrentOrg(context)) {
                    IUApp.trackInAppEvents(context, InAppEventHelper.createEventObject("drAppInstall"));
                    AppStateManager.setEventInstallForCurrentOrg(context);
                }

                DrIdChecker.getInstance().check(context, "checkDRID");
                boolean permissionLaunchPending = AdSdkController.permissionLaunchPending;
                HashMap<String, Class> workers = ServiceRegistry.WORKERS;
                new WorkScheduler().enqueueWork(context, "REGISTER", RegistrationService.Action.PROCESS_CONFIG.toString(), null);
                break;
            }

            case PENDING_ORG_DETAILS:
                // Org details are requested again only after more than mccApiCallInterval since
                // the last MCC API call.
                if (System.currentTimeMillis() - AppStateManager.getLastMCCAPICalledTime(context) > ApiConstants.mccApiCallInterval) {
                    AppStateManager.setAPICallNeededForFetchNewOrgMCCBased(context, true);
                    AdSdkController.processPendingOrgDetails(context);
                }
                break;

            case CONFIG_LOADED:
                // IUAPP_INIT skips the forced remote-config sync.
                if (requestMode != RegistrationTrigger.IUAPP_INIT) {
                    RemoteConfigHelper.syncRemoteConfigIfDue(context, true);
                }
                break;

            case REMOTE_CONFIG_LOADED:
                AdSdkController.generateId(context);
                break;

            case ID_GENERATED: {
                DrIdChecker.getInstance().check(context, "checkDRID");
                boolean permissionLaunchPending = AdSdkController.permissionLaunchPending;
                HashMap<String, Class> workers = ServiceRegistry.WORKERS;
                new WorkScheduler().enqueueWork(context, "REGISTER", RegistrationService.Action.GENERATE_DR_ID.toString(), null);
                break;
            }

            case DR_ID_GENERATED:
                // Opt-in sync is flagged first, so the REGISTERED or DORMANT cases can run it on a
                // later trigger even when IUAPP_INIT skips it now.
                AppStateManager.setSyncOptInNeeded(context, true);
                if (requestMode != RegistrationTrigger.IUAPP_INIT) {
                    if (ConfigManager.getOptInType(context) != IUConfig.InstallType.I)
                        AdSdkController.syncOptIn(context);
                    else {
                        AppStateManager.setOptOutUserStateInt(context, 1);
                        AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.READY_TO_REGISTER);
                        AdSdkController.registerDevice(context);
                    }
                }
                break;

            case SYNC_OPT_IN:
                // The permission flow launches only when required, on an SDK build, and when the
                // alert has not been shown.
                if (SdkPreferenceState.isPermissionFlowRequired(context)) {
                    if (context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SDK_BUILD", false)
                            && !AppStateManager.isPermissionAlertAlreadyShown(context)) {
                        AdSdkController.launchPermissionFlowIfNeeded(context);
                    }
                }
                break;

            case READY_TO_REGISTER:
                if (requestMode != RegistrationTrigger.IUAPP_INIT) {
                    syncDrId(context);
                    AdSdkController.registerDevice(context);
                }
                break;

            case REGISTERED:
                // IUAPP_INIT returns here, skipping the interstitial fetch and FCM refresh as
                // well.
                if (requestMode == RegistrationTrigger.IUAPP_INIT) return;
                syncDrId(context);

                // Breaking out of adSync leaves only this block; the interstitial fetch and FCM
                // refresh after it still run.
                adSync:
                {
                    if (AppStateManager.isOptOutRequested(context)) {
                        AdSdkController.optOut(context, null);
                        // A pending opt-out that leaves the user state at 0 skips opt-in sync and
                        // all ad work.
                        if (AppStateManager.getOptOutUserStateInt(context) == 0)
                            break adSync;
                    }

                    if (AppStateManager.isSyncOptInNeeded(context)) {
                        AdSdkController.syncOptIn(context);
                    }

                    // Ad cleanup, download, location and show steps run only for UNLOCK and
                    // TRIGGER.
                    if (this.requestMode.equals(RegistrationTrigger.UNLOCK) || this.requestMode.equals(RegistrationTrigger.TRIGGER)) {
                        boolean permissionLaunchPending = AdSdkController.permissionLaunchPending;
                        HashMap<String, Class> workers = ServiceRegistry.WORKERS;
                        //Start the AdFetchService to clean the expired ads
                        new WorkScheduler().enqueueWork(context, "AD_FETCH", AdFetchService.ServiceAction.CLEAN_EXPIRED_ADS.toString(), null);
                        new WorkScheduler().enqueueWork(context, "AD_PROCESS", AdProcessorService.ProcessorAction.SHOW_NOTIFICATIONS_READY_STATE_NOT_COMPLETED.toString(), null);
                        new WorkScheduler().enqueueWork(context, "AD_PROCESS", AdProcessorService.ProcessorAction.COMPLETE_PENDING_APP_INSTALL_ADS.toString(), null);
                        boolean firstBootFetchPending = !context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_SDK_BUILD", false)
                                && !AppStateManager.getAdFetchedOnFirstBoot(context);
                        //Trigger Timer Seconds in Seconds
                        long triggerSyncSeconds = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                                .getLong("PREF_TIMER_TRIGGER_SYNC", -1) - 300L;
                        // The threshold is the stored timer less 300 seconds, so ads download a
                        // little early. Example: timer 3600 gives 3300; 3400 s since the last sync
                        // exceeds it. A missing timer gives -301, so any elapsed time triggers;
                        // the download flag forces it regardless.
                        if (AppStateManager.isDownloadFlagSet(context) || (System.currentTimeMillis() - AppStateManager.getLastAdSyncTime(context)) / 1000 > triggerSyncSeconds) {
                            AdSdkController.downloadAds(context, false, firstBootFetchPending);
                        }

                        if (LocationHelper.isLocationSyncNeeded(context)) {
                            AdSdkController.triggerLocationPick(context, null);
                        }

                        if (this.requestMode.equals(RegistrationTrigger.UNLOCK) && !AppMode.isRestricted(context)) {
                            int ignoreUnlock = AppStateManager.getIgnoreUnlock(context);
                            // A positive ignore count is cleared to 0, not decremented, so a count
                            // of 3 still skips only this unlock; the next UNLOCK with the count at
                            // 0 enqueues SHOW_AD.
                            if (ignoreUnlock > 0) {
                                AppStateManager.setIgnoreUnlock(context, 0);
                            } else {
                                //start show ad service
                                Log.i("RegistrationHelper", "Starting Show Ad Service...");
                                new WorkScheduler().enqueueWork(context, "AD_PROCESS", AdProcessorService.ProcessorAction.SHOW_AD.toString(), null);
                            }
                        }
                    }
                }

                if (!otherProcess) {
                    boolean permissionLaunchPending = AdSdkController.permissionLaunchPending;
                    HashMap<String, Class> workers = ServiceRegistry.WORKERS;
                    new WorkScheduler().enqueueWork(context, "REGISTER", RegistrationService.Action.FETCH_REMOTE_CONFIG_INTERSTITIAL.toString(), null);
                }

                if (AppStateManager.getFCMTokenSyncState(context)) {
                    AdSdkController.refreshFcmToken(context);
                }
                break;

            case DORMANT:
                if (requestMode == RegistrationTrigger.IUAPP_INIT) return;
                // Same opt-out and opt-in handling as REGISTERED. Instructions are fetched only
                // with the download flag set or after more than the dormant timer less 300
                // seconds. Example: timer 86400 gives 86100; 50000 s elapsed without the flag
                // breaks out without fetching.
                instructionSync:
                {
                    if (AppStateManager.isOptOutRequested(context)) {
                        AdSdkController.optOut(context, null);
                        if (AppStateManager.getOptOutUserStateInt(context) == 0)
                            break instructionSync;
                    }

                    if (AppStateManager.isSyncOptInNeeded(context)) {
                        AdSdkController.syncOptIn(context);
                    }

                    //Dormant Timer Seconds in Seconds
                    long dormantTimerSeconds = ConfigManager.getDormantTimerSeconds(context) - 300L;
                    if (!(AppStateManager.isDownloadInstrFlagSet(context))
                            && ((System.currentTimeMillis() - AppStateManager.getLastInstructionFetchTime(context)) / 1000) <= dormantTimerSeconds) {
                        break instructionSync;
                    }

                    // Device usage sync is flagged before the instruction download starts.
                    AppStateManager.markDeviceUsageSynchNeeded(context, true);
                    AdSdkController.downloadInstructions(context);
                }
                if (!otherProcess) {
                    boolean permissionLaunchPending = AdSdkController.permissionLaunchPending;
                    HashMap<String, Class> workers = ServiceRegistry.WORKERS;
                    new WorkScheduler().enqueueWork(context, "REGISTER", RegistrationService.Action.FETCH_REMOTE_CONFIG_INTERSTITIAL.toString(), null);
                }
                break;
            // Only a pending opt-out is handled here, reported with the DB_FAILURE reason.
            case DB_CORRUPTED:
                if (AppStateManager.isOptOutRequested(context)) {
                    AdSdkController.optOut(context, "DB_FAILURE");
                }
                break;

            default:
        }
    }
}
