package dorlaza.iu.com.amlibrary.services;

import unnamed.WorkSetup;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.workers.EventManagerWorker;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.work.WorkerParameters;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsClient;
import unnamed.ApiConstants;
import unnamed.ApiUrlBuilder;
import com.google.gson.JsonObject;
import unnamed.InAppEventHelper;
import unnamed.InAppEventSender;
import unnamed.LocationPermissionChecker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import unnamed.TelephonyInfoCollector;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Constraints;
import androidx.work.WorkManager;

/**
 * Worker for SIM change events, storing the FCM token for the app-install record, and sending
 * pending in-app events.
 */
public class EventManagerService extends IUIntentService {
    public EventManagerService(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public enum EventAction {
        IN_APP_EVENT_SYNC, SEND_FCM_TOKEN_TO_APPINSTALL_EVENT, POST_SIM_CHANGE_EVENT
    }


    @Override
    public final void handleIntent(Intent intent) {
        if (!AppStateManager.getSDKEnabledStatus(context)) {
            return;
        }
        String action = intent.getAction();

        if (action != null) {
            // valueOf throws IllegalArgumentException for any name outside EventAction.
            switch (EventAction.valueOf(action)) {
                case POST_SIM_CHANGE_EVENT: {
                    TelephonyManager telephonyManager = (TelephonyManager)
                            context.getSystemService(Context.TELEPHONY_SERVICE);
                    // SIM details are stored only when the SIM is ready. The sim_change event
                    // below is saved in every case.
                    if (TelephonyManager.SIM_STATE_READY == telephonyManager.getSimState()) {
                        JsonObject simChangeEvent = new JsonObject();
                        // Milliseconds since the epoch.
                        simChangeEvent.addProperty("date", System.currentTimeMillis());
                        simChangeEvent.addProperty("event", "SIM_STATE_READY");
                        simChangeEvent.addProperty("operator_code", TelephonyInfoCollector.getOperatorCode(context));
                        AppStateManager.setSIMChangeEventData(context, simChangeEvent.toString());
                    }

                    int logLevel = ApiConstants.logLevel;
                    InAppEventHelper.saveEvent(context, InAppEventHelper.createEvent("sim_change"));
                    // Tracking counts as on when the preference has never been set.
                    if (context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE)
                            .getBoolean("PREF_TRACK_IN_APP_EVENTS", true)) {
                        // Waits 60 s and needs a connected network. With KEEP, an already queued
                        // "WORK_AFTER_MINUTE" run is left as it is.
                        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(EventManagerWorker.class)
                                .setConstraints(new Constraints.Builder()
                                        .setRequiredNetworkType(NetworkType.CONNECTED)
                                        .build())

                                .setInitialDelay(TimeUnit.SECONDS.toMillis(60L),
                                        TimeUnit.MILLISECONDS).build();
                        WorkSetup.ensureInitialized(context);
                        WorkManager.getInstance(context)
                                .enqueueUniqueWork("WORK_AFTER_MINUTE", ExistingWorkPolicy.KEEP,
                                        workRequest);
                    }
                    break;
                }

                case SEND_FCM_TOKEN_TO_APPINSTALL_EVENT:
                    String deviceToken = AppStateManager.getFCMToken(context);
                    // A null, empty or whitespace-only token stores nothing.
                    if (deviceToken == null || deviceToken.trim().isEmpty()) {
                        break;
                    }
                    try {
                        if (!deviceToken.trim().isEmpty()) {
                            JSONObject tokenData = new JSONObject();
                            // Stored as returned, without trimming.
                            tokenData.put("fcmtoken", deviceToken);
                            AnalyticsClient.INSTANCE.getDatabase(context).getInAppEventDao().updateAppInstallMetaData(tokenData.toString());
                        }
                    } catch (JSONException e) {
                        int logLevel = ApiConstants.logLevel;
                        e.printStackTrace();
                    }
                    break;

                case IN_APP_EVENT_SYNC:
                    // While this flag is set, nothing is sent.
                    if (AppStateManager.isDormant_Opt_Out_DB_Corrupted(context)) {
                        return;
                    }

                    {
                        boolean permissionLaunchPending = AdSdkController.permissionLaunchPending;
                        InAppEventSender eventSender = new InAppEventSender();
                        List inAppEventList = InAppEventHelper.getPendingEvents(context);
                        String sessionId = InAppEventHelper.getSessionId(context);
                        int logLevel = ApiConstants.logLevel;
                        // Sends only when events are pending and a network is available.
                        if (inAppEventList != null && inAppEventList.size() > 0
                                && LocationPermissionChecker.isNetworkAvailable(context)) {
                            eventSender.sendEvents(context, sessionId, inAppEventList);
                        }
                    }
                    break;
            }
        }
    }
}
