package unnamed;

import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;

import android.content.Context;
import android.content.Intent;

/**
 * The ads SDK's state while the process lives: whether the host app is in the foreground and how
 * many of its activities are visible (kept by ActivityTracker), the ad waiting to be shown, and
 * the in-app message display (showing, session start times).
 */
public final class SdkPreferenceState {
    private static SdkPreferenceState instance;
    public static Context appContext;

    public boolean appInForeground;
    public int activeActivityCount;
    public boolean inAppVideoPlaying;
    public boolean launchAndInitPending;
    public boolean skipPermissionScreen;
    public long lastCustomEventTime;
    public long engagementRequestTime;
    /** Repeat period (ms) of the in-app event upload; 0 sends once. */
    public long alarmInterval;
    /** The activity started instead of the ad when the host app is in front; DRComplianceActivity if null. */
    public Class<?> complianceActivityClass;
    public Intent pendingIntent;
    public Ad pendingAd;
    public boolean pendingScheduled;
    /** An in-app message is on screen. */
    public boolean showing;
    /** Start (epoch ms) of the app session and of the last custom event, for startup timeouts. */
    public Long sessionTime;
    public Long eventSessionTime;

    public static synchronized SdkPreferenceState getInstance(Context context) {
        if (instance == null) {
            instance = new SdkPreferenceState();
            appContext = context.getApplicationContext();
        }
        return instance;
    }

    /** The permission screen still has something to ask: a permission, or the opt-in or disclosure. */
    public static boolean isPermissionFlowRequired(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE);
        return prefs.getBoolean("PREF_SHOULD_ASK_LOCATION_PERM", false)
                || prefs.getBoolean("PREF_SHOULD_ASK_STORAGE_PERM", false)
                || prefs.getBoolean("PREF_SHOULD_ASK_PHONE_PERM", false)
                || prefs.getBoolean("PREF_SHOW_NOTIFICATION_PERMISSION", false)
                || !AppStateManager.isOptInDialogShown(context)
                || (prefs.getBoolean("PREF_SHOULD_ASK_APP_PERM", false) && !AppStateManager.getDisclosureShown(context));
    }

    /** In-app events are waiting to be sent. */
    public static boolean hasPendingEvents(Context context) {
        return !AnalyticsClient.INSTANCE.getDatabase(context).getInAppEventDao().getUnsynced().isEmpty();
    }
}
