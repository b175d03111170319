package unnamed;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.InAppEventDB;
import dorlaza.iu.com.amlibrary.services.EventManagerService;
import dorlaza.iu.com.amlibrary.workers.EventManagerWorker;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host app's in-app events ({"EVENT_NAME": ...}): stored in InAppEventDB until they are sent,
 * and each one may show the in-app message bound to it.
 */
public final class InAppEventHelper {

    private InAppEventHelper() {
    }

    public static JSONObject createEventObject(String eventName) {
        JSONObject event = new JSONObject();
        try {
            event.put("EVENT_NAME", eventName);
        } catch (JSONException e) {
            // a string value cannot fail
        }
        return event;
    }

    /** A new event named eventName, now, in the current session. */
    public static InAppEventDB createEvent(String eventName) {
        InAppEventDB event = new InAppEventDB();
        long now = System.currentTimeMillis();
        event.setEventName(eventName);
        event.setEventTimeStampMillis(now);
        event.setEventTimeStamp(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(now)));
        return event;
    }

    public static void saveEvent(Context context, InAppEventDB event) {
        event.setSessionId(AppStateManager.getUUIdCurrentSession(context));
        String latitude = AppStateManager.getLastLatitudeLocation(context);
        String longitude = AppStateManager.getLastLongitudeLocation(context);
        if (latitude != null && !latitude.isEmpty()) {
            event.setLastLocation(latitude + "," + longitude);
        }
        AnalyticsClient.INSTANCE.getDatabase(context).getInAppEventDao().insert(event);
    }

    /**
     * Stores an event of the host app (its attributes are the event's metadata), shows the in-app
     * message bound to it, and has the events sent.
     */
    public static void recordInAppEvent(Context context, JSONObject attributes) {
        String eventName = attributes.optString("EVENT_NAME", "");
        if (eventName.isEmpty()) {
            return;
        }
        InAppEventDB event = createEvent(eventName);
        event.setMetaData(attributes.toString());
        saveEvent(context, event);
        if (context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_TRACK_IN_APP_EVENTS", true)) {
            SdkPreferenceState.getInstance(context).eventSessionTime = System.currentTimeMillis();
            AdSdkController.showInAppMessageForEvent(context, eventName);
            new WorkScheduler().enqueueWork(context, "EVENT_MANAGER_SERVICE", EventManagerService.EventAction.IN_APP_EVENT_SYNC.toString(), null);
        }
    }

    public static List<InAppEventDB> getPendingEvents(Context context) {
        return AnalyticsClient.INSTANCE.getDatabase(context).getInAppEventDao().getUnsynced();
    }

    public static String getSessionId(Context context) {
        return AppStateManager.getUUIdCurrentSession(context);
    }

    /** Sends the pending events again after SdkPreferenceState.alarmInterval. */
    public static void scheduleEventWorker(Context context) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(EventManagerWorker.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInitialDelay(SdkPreferenceState.getInstance(context).alarmInterval, TimeUnit.MILLISECONDS)
                .setInputData(new Data.Builder().putBoolean("REPEAT_WORKER", true).build())
                .build();
        WorkSetup.ensureInitialized(context);
        WorkManager.getInstance(context).enqueueUniqueWork("IN_APP_EVENT_WORKER", ExistingWorkPolicy.REPLACE, request);
    }
}
