/*
 * Turns a JSON configuration into stored settings and offers static readers for those settings.
 * The asset file or the external-storage copy is parsed into an IUConfig by JsonMapper. saveConfig
 * then writes its fields through PreferenceWriter, and AppStateManager is told which file was
 * loaded and which registration status follows. applyConfigIfNewer compares the asset version with
 * the stored local version, so saveConfig must write that version for later checks to see it.
 * applyRemoteSettings stores only the keys present in a remote JSON string, and the static getters
 * read the private "IU_DORLAZA" preferences with fixed defaults.
 */
package dorlaza.iu.com.amlibrary.client;

import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.DeliveryWindow;
import dorlaza.iu.com.amlibrary.data.FieldCollector;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.AnalyticsClient;
import unnamed.PreferenceWriter;
import unnamed.StringUtils;
import unnamed.JsonMapper;

/**
 * Loads the IU configuration and reads the stored settings from shared preferences.
 */

public final class ConfigManager {

    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "b";

    /**
     * Used by the instance methods for assets, external files and preference writes; the static
     * methods take their own context instead.
     */
    public final android.content.Context appContext;

    /**
     * Creates a manager bound to the given context.
     */
    public ConfigManager(final android.content.Context appContext) {
        this.appContext = appContext;
    }

    // Reading the Configuration from Assets
    public final IUConfig readAssetConfig() {
        // Declared outside the try so that the finally block can reach and close it on every path.
        java.io.BufferedReader reader = null;

        final AssetManager assetManager = appContext.getAssets();

        try {

            // A missing asset throws IOException here, and the catch below turns it into
            // IllegalArgumentException.
            reader = new java.io.BufferedReader(
                    new java.io.InputStreamReader(assetManager.open("drconfig.json")));

            // Any parse failure also lands in the catch, so a caller only ever sees
            // IllegalArgumentException, whatever the cause was.
            final IUConfig iuConfig = new JsonMapper().fromJson(reader, IUConfig.class);
            reader.close();

            return iuConfig;

        } catch (Exception e) {
            // Only the cause's message reaches the log, and the thrown exception carries a fixed
            // text.
            android.util.Log.e(TAG, "Cannot load Configuration file " + e.getMessage());
            throw new IllegalArgumentException("Invalid IU Config file...");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks whether the asset config file is of a higher version than the
     * locally stored one. If so, saves the asset config and, when the
     * organization differs from the stored one, sets the app state to
     * CONFIG_LOADED. Returns whether the asset config was applied.
     */
    public final boolean applyConfigIfNewer(final android.content.Context context) {
        // Throws IllegalArgumentException when the asset cannot be read or parsed, so a broken
        // asset propagates to the caller rather than producing false.
        final IUConfig iuConfig = readAssetConfig();

        android.util.Log.i(TAG, new StringBuilder("Read Configuration file..")
                .append(iuConfig.getVersion()).toString());

        // Defaults to -1 when no config has been saved yet, so on the first run any asset version
        // of 0 or more counts as newer.
        final int version = context.getSharedPreferences("IU_DORLAZA",
                android.content.Context.MODE_PRIVATE).getInt("PREF_LOCAL_CONFIG_VERSION", -1);
        final int assetVersion = iuConfig.getVersion();

        // Strictly greater, so an equal version changes nothing. Example: with 3 stored, an asset
        // version of 3 gives false and an asset version of 4 gives true.
        final boolean isAssetConfigNewer = (assetVersion > version);

        if (isAssetConfigNewer) {

            // Captured before saveConfig, which writes PREF_ORGANIZATION, so the comparison below
            // sees the organization from before this update.
            final String storedOrgName = context.getSharedPreferences("IU_DORLAZA",
                    Context.MODE_PRIVATE).getString("PREF_ORGANIZATION", "");

            saveConfig(iuConfig);

            AppStateManager.setConfigFilename(context, "drconfig.json");

            // Case-insensitive comparison. On a first run the stored name is empty, which differs
            // from any non-empty asset organization, so that first load reaches CONFIG_LOADED.
            if (!iuConfig.getOrganization().equalsIgnoreCase(storedOrgName)) {

                final String orgType = iuConfig.getOrganizationType();
                // For the dynamic type, saveConfig rewrote PREF_ORGANIZATION with the value that
                // was already stored. Here the previous name is kept under PREF_ORGANIZATION_OLD
                // and then replaced by the asset's organization and id.
                if (orgType.equalsIgnoreCase("dynamic")) {
                    final String lastOrg = context.getSharedPreferences("IU_DORLAZA",
                            Context.MODE_PRIVATE).getString("PREF_ORGANIZATION", "");
                    PreferenceWriter.putString(context,
                            "PREF_ORGANIZATION_OLD", lastOrg);

                    PreferenceWriter.putString(context, "PREF_ORGANIZATION",
                            iuConfig.getOrganization());
                    PreferenceWriter.putString(context, "PREF_ORGANIZATION_ID",
                            iuConfig.getOrganizationId());
                }

                // Set on any organization change, whatever the type. An unchanged organization
                // keeps the current status even though the config was saved.
                AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.CONFIG_LOADED);
            }

            // True means the asset config was saved, whether or not the organization changed.
            return true;
        }

        return false;
    }

    /**
     * Saves IUConfig object to shared preference file.
     */
    public final void saveConfig(final IUConfig iuConfig) {
        // Always resets the trigger to TIMER, whatever was stored before.
        PreferenceWriter.putString(appContext, "PREF_TRIGGER", "TIMER");

        final String organizationType = iuConfig.getOrganizationType();
        PreferenceWriter.putString(appContext, "PREF_ORGANIZATION_TYPE", organizationType);

        // For dynamic, the stored organization and id are written back unchanged, so earlier
        // choices survive. For static, the config's values replace them. Any other type leaves
        // both keys as they were.
        if (organizationType.equalsIgnoreCase("dynamic")) {
            PreferenceWriter.putString(appContext,
                    "PREF_ORGANIZATION", getOrganization(appContext));
            PreferenceWriter.putString(appContext,
                    "PREF_ORGANIZATION_ID", getOrganizationId(appContext));

        } else if (organizationType.equalsIgnoreCase("static")) {
            PreferenceWriter.putString(appContext,
                    "PREF_ORGANIZATION", iuConfig.getOrganization());
            PreferenceWriter.putString(appContext,
                    "PREF_ORGANIZATION_ID", iuConfig.getOrganizationId());
        }

        PreferenceWriter.putString(appContext, "PREF_FALLBACK_URL", iuConfig.getFallbackUrl());
        PreferenceWriter.putLong(appContext, "PREF_TIMER_TRIGGER_CONFIG", iuConfig.getTimerTriggerConfig());
        // This is the version that applyConfigIfNewer later compares against.
        PreferenceWriter.putInt(appContext, "PREF_LOCAL_CONFIG_VERSION", iuConfig.getVersion());

        PreferenceWriter.putString(appContext, "PREF_DISPLAY_NAME", iuConfig.getDisplayName());
        PreferenceWriter.putString(appContext, "PREF_FCM_PROJECT_ID", iuConfig.getFcmProjectId());
        PreferenceWriter.putString(appContext, "PREF_FCM_SENDER_ID", iuConfig.getFcmSenderId());
        PreferenceWriter.putString(appContext, "PREF_FB_REMOTE_PROJECT_ID", iuConfig.getFbRemoteProjectId());
        PreferenceWriter.putString(appContext, "PREF_FB_REMOTE_API_KEY", iuConfig.getFbRemoteAPIKey());
        PreferenceWriter.putString(appContext, "PREF_FB_REMOTE_APP_ID", iuConfig.getFbRemoteAppId());

        PreferenceWriter.putBoolean(appContext, "PREF_SDK_BUILD", iuConfig.isSdkBuild());
        PreferenceWriter.putString(appContext, "PREF_BASE_ORGANIZATION", iuConfig.getBaseOrganization());
        PreferenceWriter.putString(appContext, "PREF_ORG_SELECTION", iuConfig.getOrgSelection());

        // Without a collector, the previous PREF_KPI_COLLECTOR value stays in place;
        // getKpiCollector parses this string back.
        if (iuConfig.getFieldCollector() != null)
            PreferenceWriter.putString(appContext, "PREF_KPI_COLLECTOR", iuConfig.getFieldCollector().parseToString());
    }

    /**
     * Stores the settings found in the given JSON in the shared preference file.
     */
    public final void applyRemoteSettings(String remoteConfig) throws org.json.JSONException {
        // Malformed JSON throws here, before any key is written.
        final JSONObject jsonObject = new org.json.JSONObject(remoteConfig);

        // Each setting is written only when its key is present, so a partial JSON updates only
        // those settings. A present key whose value has the wrong type throws partway through,
        // after the earlier keys have already been written.
        if (jsonObject.has("preloadOptIn")) {
            // Read by the non-SDK path of getOptInType, which passes it to InstallType.valueOf, so
            // the value must exactly match a constant name.
            PreferenceWriter.putString(appContext, "PREF_PRELOAD_OPT_IN", jsonObject.getString("preloadOptIn"));
        }
        if (jsonObject.has("showPreamble")) {
            // Read back by shouldShowPreambleForPreload.
            PreferenceWriter.putBoolean(appContext, "PREF_SHOW_PREAMBLE_FOR_PRELOAD", jsonObject.getBoolean("showPreamble"));
        }
        if (jsonObject.has("showPermissionBeforeRegister")) {
            // Read back by shouldWaitPermissionRegister.
            PreferenceWriter.putBoolean(appContext, "PREF_WAIT_PERMISSION_REGISTER", jsonObject.getBoolean("showPermissionBeforeRegister"));
        }
        if (jsonObject.has("showLocationPermission")) {
            PreferenceWriter.putBoolean(appContext, "PREF_SHOULD_ASK_LOCATION_PERM", jsonObject.getBoolean("showLocationPermission"));
        }
        if (jsonObject.has("showRationale")) {
            PreferenceWriter.putBoolean(appContext, "PREF_SHOW_RATIONALE", jsonObject.getBoolean("showRationale"));
        }

        if (jsonObject.has("showAppPermission")) {
            // Read back by shouldAskAppPermission.
            PreferenceWriter.putBoolean(appContext, "PREF_SHOULD_ASK_APP_PERM", jsonObject.getBoolean("showAppPermission"));
        }

        if (jsonObject.has("installMode")) {
            PreferenceWriter.putString(appContext, "PREF_PRE_INSTALL_MODE", jsonObject.getString("installMode"));
        }

        if (jsonObject.has("timerTrigger")) {
            // The JSON name differs from the preference key, and the value is stored as an int.
            PreferenceWriter.putInt(appContext, "PREF_OREO_TRIGGER_TIMER", jsonObject.getInt("timerTrigger"));
        }

        if (jsonObject.has("showPhonePermission")) {
            PreferenceWriter.putBoolean(appContext, "PREF_SHOULD_ASK_PHONE_PERM", jsonObject.getBoolean("showPhonePermission"));
        }

        if (jsonObject.has("tncURL")) {
            PreferenceWriter.putString(appContext, "PREF_TNC_URL", jsonObject.getString("tncURL"));
        }

        if (jsonObject.has("processPhoneInfo")) {
            PreferenceWriter.putBoolean(appContext, "PREF_PROCESS_PHONE_INFO_PERM", jsonObject.getBoolean("processPhoneInfo"));
        }

        if (jsonObject.has("autoGrantAppPermission")) {
            PreferenceWriter.putBoolean(appContext, "PREF_AUTO_GRANT_PERMISSION", jsonObject.getBoolean("autoGrantAppPermission"));
        }

        if (jsonObject.has("linkOptInToDisclosure")) {
            // Read back by isLinkOptInAppPerm.
            PreferenceWriter.putBoolean(appContext, "PREF_LINK_OPT_APP_PERM", jsonObject.getBoolean("linkOptInToDisclosure"));
        }

        if (jsonObject.has("showPreambleText")) {
            PreferenceWriter.putBoolean(appContext, "PREF_SHOW_PREAMBLE_TEXT", jsonObject.getBoolean("showPreambleText"));
        }
    }

    /**
     * Reads the config file from the app's own folder in external storage, persists it in the shared preferences and updates the app state.
     */
    public final void loadConfigFromStorage() {
        java.io.BufferedReader reader = null;
        try {

            // getExternalFilesDir can return null when shared storage is unavailable; the
            // resulting exception ends in the catch like any other read failure.
            final String dir = appContext.getExternalFilesDir(null).getAbsolutePath();
            final java.io.File file = new java.io.File(dir + "/drconfig.json");
            final java.io.FileInputStream fis = new java.io.FileInputStream(file);
            reader = new java.io.BufferedReader(new java.io.InputStreamReader(fis));
            final JsonMapper serializer = new JsonMapper();
            final IUConfig iuConfig = serializer.fromJson(reader, IUConfig.class);

            reader.close();

            android.util.Log.i(TAG, "Read Configuration file.." + iuConfig.getVersion());

            // Persisting in the shared preferences
            saveConfig(iuConfig);

            // AppState
            AppStateManager.setConfigFilename(appContext, "drconfig.json");
            // Unlike applyConfigIfNewer, this path sets CONFIG_LOADED and the loaded flag every
            // time, with no version or organization check.
            AppStateManager.setRegistrationStatus(appContext, AppStateManager.RegistrationStatus.CONFIG_LOADED);
            AppStateManager.setConfigLoaded(appContext, true);


        } catch (Exception e) {
            android.util.Log.e(TAG, "Cannot load Configuration file " + e.getMessage());
            throw new IllegalArgumentException("Invalid IU Config file...");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the KPI field collector stored in the preferences, or null if
     * none is stored or it cannot be parsed.
     */
    public static FieldCollector getKpiCollector(final android.content.Context context) {
        final String fcString = context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getString("PREF_KPI_COLLECTOR", "");
        // An empty or absent value skips parsing and returns null; a parse failure is printed and
        // also yields null.
        if (!StringUtils.isEmpty(fcString))
            try {
                return new JsonMapper().fromJson(fcString, FieldCollector.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return null;
    }

    /**
     * Loads the "ODW" delivery windows as [dayOfWeek, startTime, endTime] lists.
     * The returned list is filled on a background thread.
     */
    public static List<List<Integer>> getDeliveryWindows(android.content.Context context) {

        final int ERROR_MESSAGE_CODE = ApiConstants.ERROR_CODE;
        // Filled only by the worker task. get() below blocks until that task ends, so the list is
        // complete when it is returned.
        final List<List<Integer>> SCHEDULE_ARRAY = new java.util.ArrayList<>();
        // A new single-thread executor is created on each call and is shut down in the finally
        // block.
        final java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
        // submit followed by get makes the call synchronous: the database query runs off the
        // calling thread, but the caller still waits for it.
        executor.submit(() -> {
            try {
                // Each window becomes a three-element list in the order day of week, start time,
                // end time. Example: a window with day 2, start 9 and end 17 gives [2, 9, 17].
                for (final DeliveryWindow deliveryWindow : AnalyticsClient.INSTANCE.getDatabase(context)
                        .getDeliveryWindowDao().getWindowsByAdId("ODW")) {
                    final List<Integer> tempList = new java.util.ArrayList<>();
                    tempList.add(deliveryWindow.getDayOfWeek());
                    tempList.add(deliveryWindow.getStartTime());
                    tempList.add(deliveryWindow.getEndTime());
                    SCHEDULE_ARRAY.add(tempList);
                }

            } catch (NullPointerException exp) {
                final int errorCode = ApiConstants.ERROR_CODE;
            }
        }).get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
        } catch (java.util.concurrent.ExecutionException e) {
            // Other task failures are printed, and the caller still receives whatever the list
            // holds.
            e.printStackTrace();
        } finally {
            executor.shutdown();
        }

        // When no windows are found this is an empty list, never null.
        return SCHEDULE_ARRAY;
    }

    /**
     * Resets the remote config version to -1 and marks the remote config as not loaded.
     */
    public static void resetRemoteConfig(final android.content.Context context) {
        // Only the version and the loaded flag are reset; the settings stored by
        // applyRemoteSettings remain.
        PreferenceWriter.putInt(context, "PREF_REMOTE_CONFIG_VERSION", -1);
        AppStateManager.setRemoteConfigLoaded(context, false);
    }


    /**
     * Gets the stored organization.
     */
    public static String getOrganization(Context context) {
        // Returns an empty string when nothing is stored. saveConfig calls this for dynamic
        // organizations to keep the current value.
        return context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getString("PREF_ORGANIZATION", "");
    }

    /**
     * Gets the stored organization id.
     */
    public static String getOrganizationId(Context context) {
        return context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getString("PREF_ORGANIZATION_ID", "");
    }

    /**
     * Gets the stored organization selection.
     */
    public static String getOrgSelection(final android.content.Context context) {
        return context.getSharedPreferences("IU_DORLAZA",
                android.content.Context.MODE_PRIVATE).getString("PREF_ORG_SELECTION", "");
    }

    /**
     * Gets the stored organization type.
     */
    public static String getOrganizationType(Context context) {
        return context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getString("PREF_ORGANIZATION_TYPE", "");
    }

    /**
     * Gets the dormant timer in seconds, migrating a value stored as int to long.
     */
    public static long getDormantTimerSeconds(Context context) {
        long dormantTimer;
        // Tries the long form first and returns -1 when the key is absent.
        try {
            // for no timer -1
            dormantTimer = context.getSharedPreferences("IU_DORLAZA",
                    Context.MODE_PRIVATE).getLong("PREF_DORMANT_TIMER_SECONDS", -1);

        } catch (ClassCastException e) {
            // getLong throws ClassCastException when the key holds an int. The int is then read,
            // widened and rewritten as a long, so later calls succeed on the first path. Example:
            // a stored int 600 returns 600L and is saved again as a long.
            dormantTimer = context.getSharedPreferences("IU_DORLAZA",
                    Context.MODE_PRIVATE).getInt("PREF_DORMANT_TIMER_SECONDS", -1);
            PreferenceWriter.remove(
                    context, "PREF_DORMANT_TIMER_SECONDS");
            PreferenceWriter.putLong(context,
                    "PREF_DORMANT_TIMER_SECONDS", dormantTimer);
        }
        return dormantTimer;
    }

    /**
     * Gets the timer for location pick, default is 3600000.
     */
    public static long getLocationPickTimer(Context context) {
        // The default applies only when the key is absent. A value stored under another type
        // throws ClassCastException here, because this getter has no migration like
        // getDormantTimerSeconds.
        return context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getLong("PREF_LOCATION_PICK_TIMER", 3600000L);
    }

    /**
     * Whether interstitial ads should be shown, default false.
     */
    public static boolean shouldShowInterstitialAds(Context context) {
        return context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getBoolean("PREF_SHOW_ADS_INTERSTITIAL", false);
    }

    /**
     * Returns the applet sync timer, -1 if not set.
     */
    public static long getAppletSyncTimer(android.content.Context context) {
        // Returns -1 when the key is absent.
        return context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getLong("PREF_APPLET_SYNC_TIMER", -1);
    }

    /**
     * <p> Should show preamble for preloaded apps</p>
     */
    public static boolean shouldShowPreambleForPreload(final Context context) {
        return context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getBoolean("PREF_SHOW_PREAMBLE_FOR_PRELOAD", false);
    }

    /**
     * <p> Should ask Runtime permission before Registration</p>
     */
    public static boolean shouldWaitPermissionRegister(final Context context) {
        return context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getBoolean("PREF_WAIT_PERMISSION_REGISTER", false);
    }

    /**
     * <p> Should link Opt in to App Permission.</p>
     */
    public static boolean isLinkOptInAppPerm(final Context context) {
        return context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getBoolean("PREF_LINK_OPT_APP_PERM", false);
    }

    public static boolean isSdkBuild(final Context context) {
        // Written by saveConfig from the config. It decides which key the two opt-in getters below
        // read.
        return context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getBoolean("PREF_SDK_BUILD", false);
    }

    /**
     * <p> Should ask app permission.</p>
     */
    public static boolean shouldAskAppPermission(final Context context) {
        // The default is false until applyRemoteSettings stores showAppPermission.
        return context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getBoolean("PREF_SHOULD_ASK_APP_PERM", false);
    }

    /**
     * SDK builds read PREF_OPT_IN_TYPE with a default of I. Other builds read PREF_PRELOAD_OPT_IN,
     * which comes from preloadOptIn, with a default of U. The string is returned as stored,
     * without being checked against InstallType.
     */
    public static String getOptInTypeName(final Context context) {
        if (isSdkBuild(context))
            return context.getSharedPreferences("IU_DORLAZA",
                    Context.MODE_PRIVATE).getString("PREF_OPT_IN_TYPE", IUConfig.InstallType.I.toString());
        return context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getString("PREF_PRELOAD_OPT_IN", IUConfig.InstallType.U.toString());
    }

    /**
     * Uses the same key choice as getOptInTypeName, but the string goes through
     * InstallType.valueOf, which is case-sensitive and throws IllegalArgumentException for any
     * name that is not a constant. Example: a stored "i" fails.
     */
    public static IUConfig.InstallType getOptInType(final Context context) {
        if (isSdkBuild(context))
            return IUConfig.InstallType.valueOf(context.getSharedPreferences("IU_DORLAZA",
                    Context.MODE_PRIVATE).getString("PREF_OPT_IN_TYPE", IUConfig.InstallType.I.toString()));
        return IUConfig.InstallType.valueOf(context.getSharedPreferences("IU_DORLAZA",
                Context.MODE_PRIVATE).getString("PREF_PRELOAD_OPT_IN", IUConfig.InstallType.U.toString()));
    }

}
