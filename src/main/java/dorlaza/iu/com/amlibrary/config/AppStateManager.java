/*
 * Keeps the SDK's registration progress, device and SIM identifiers, sync and timer timestamps,
 * opt-out history, cookies, notification counters and ad state in a single key/value store, mostly
 * as static getter and setter pairs. Most reads open the "IU_DORLAZA" SharedPreferences file in
 * private mode directly. Every write goes through PreferenceWriter with the same key constant, so
 * a value is visible to the getters here only if that writer stores it in this file. Registration
 * progress is one RegistrationStatus name held under a single key and tested by several
 * predicates. Structured values such as ads, analytics, opt-out events, installed-app lists,
 * per-organization install flags and cookies round-trip as JSON through JsonMapper, and no state
 * is held in memory between calls.
 */
package dorlaza.iu.com.amlibrary.config;

import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.data.DeviceOptOut;

import android.app.Activity;
import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ApiConstants;
import okhttp3.Cookie;
import unnamed.JsonMapper;
import unnamed.PreferenceWriter;
import unnamed.StringUtils;

/**
 * Has no instance fields, only key constants; every method is static and takes a Context so it can
 * reach the preferences, which means all callers share the same stored state.
 */
public class AppStateManager {

    /**
     * These keys are public, unlike the rest. Each string value, not the constant name, is what is
     * stored, so changing a value leaves data saved under the old string unreachable.
     */
    public static final String PREF_PN               = "PREF_PN";
    public static final String PREF_PERMISSION_SHOWN = "PREF_PERMISSION_SHOWN";
    public static final String PREF_APP_DISC_SHOW    = "PREF_APP_DISC_SHOW";
    public static final String PREF_IMEI             = "PREF_IMEI";
    public static final String PREF_IMEI2            = "PREF_IMEI2";
    public static final String PREF_DISCLOSURE_ACCEPTED    = "PREF_DISCLOSURE_ACCEPTED";
    public static final String PREF_PERMISSION_ACTIVITY_LAUNCH    = "PREF_PERMISSION_ACTIVITY_LAUNCH";

    /**
     * For the private keys the constant name and the stored string sometimes differ, for example
     * PREF_DEVICE_ID stores "IU_DORLAZA_DEVICE_ID" and PREF_REG_KEY stores "IU_REG_STATUS"; it is
     * the string that lands in the file.
     */
    private static final String PREF_INFO_APP_INSTALLED = "PREF_INFO_APP_INSTALLED";
    private static final String PREF_DEVICE_ID = "IU_DORLAZA_DEVICE_ID";
    private static final String PREF_CURRENT_CLIENT_ID = "PREF_CURRENT_CLIENT_ID";
    private static final String PREF_DR_ID = "PREF_DR_ID";
    private static final String PREF_REG_KEY = "IU_REG_STATUS";
    private static final String PREF_LAST_INSTRUCTION_TIME = "PREF_LAST_INSTRUCT_TIME";
    private static final String PREF_CONFIG_LOADED = "PREF_CONFIG_LOADED";
    private static final String PREF_USAGE_SYNCH = "PREF_USAGE_SYNCH";
    private static final String PREF_ANALYTICS_SYNCH = "PREF_ANALYTICS_SYNCH";
    private static final String PREF_LAST_SYNC_TIMER_TRIGGER_CONFIG = "PREF_LAST_SYNC_TIMER_TRIGGER_CONFIG";
    private static final String PREF_LAST_LOCATION_TIME = "PREF_LAST_LOCATION_TIME";
    private static final String PREF_LAST_LATITUDE_LOCATION = "PREF_LAST_LATITUDE_LOCATION";
    private static final String PREF_LAST_LONGITUDE_LOCATION = "PREF_LAST_LONGITUDE_LOCATION";
    private static final String PREF_SESSION_START_TIME = "PREF_SESSION_START_TIME";
    private static final String PREF_SESSION_LAST_TIME = "PREF_SESSION_LAST_TIME";
    private static final String PREF_LOCATION_LOGS = "PREF_LOCATION_LOGS";
    private static final String PREF_GEO_FENCE_TRACKING = "PREF_GEO_FENCE_TRACK";
    private static final String PREF_SDK_ENABLED_STATE = "PREF_SDK_ENABLED_STATE";
    private static final String PREF_SDK_ORG_CHANGE = "PREF_SDK_ORG_CHANGE";
    private static final String PREF_SIM1_MCC_NO = "PREF_SIM1_MCC_NO";
    private static final String PREF_SIM2_MCC_NO = "PREF_SIM2_MCC_NO";
    private static final String PREF_SIM1_NO = "PREF_SIM1_NO";
    private static final String PREF_SIM2_NO = "PREF_SIM2_NO";
    private static final String PREF_LAST_SIM1_MCC_NO = "PREF_LAST_SIM1_MCC_NO";
    private static final String PREF_LAST_SIM2_MCC_NO = "PREF_LAST_SIM2_MCC_NO";
    private static final String PREF_REG_TS = "PREF_REG_TS";
    private static final String PREF_OPT_IN_ATTEMPTS = "PREF_OPT_IN_ATTEMPTS";
    private static final String PREF_ALARM_RESET = "PREF_ALARM_RESET";
    private static final String PREF_IGNORE_UNLOCK = "IGNORE_UNLOCK";
    private static final String PREF_COOKIES = "PREF_COOKIES";
    private static final String PREF_LAST_MCC_CHECK_TIME = "PREF_LAST_MCC_CHECK_TIME";
    private static final String PREF_API_CALL_MCC_CHANGED = "PREF_API_CALL_MCC_CHANGED";
    private static final String PREF_LAST_MCC_API_CALLED_TIME = "PREF_LAST_MCC_API_CALLED_TIME";
    private static final String PREF_SDK_VERSION = "PREF_SDK_VERSION";
    /**
     * This is the name of the preferences file that the getters open in MODE_PRIVATE; it is not
     * itself a key.
     */
    private static final String PREFERENCES_FILE = "IU_DORLAZA";
    private static final String PREF_SERVER_DELTA = "PREF_SERVER_DELTA";
    private static final String PREF_USER_AGENT = "PREF_USER_AGENT";
    private static final String PREF_WORKER_DELAY_WIDGET_PROGRAMMED = "PREF_WORKER_DELAY_WIDGET_PROGRAMMED";

    //KPI Metrics
    private static final String PREF_KPI_FIELD_NAME = "PREF_KPI_FIELD_NAME_";

    private static final String PREF_TIMER_RATIONALE = "PREF_TIMER_RATIONALE";

    private static final String PREF_CONFIG_FILENAME = "PREF_CONFIG_FILENAME";

    private static final String PREF_LAST_REQ_TIME = "PREF_LAST_REQ_TIME";
    private static final String PREF_LAST_REQ_MODE = "PREF_LAST_REQ_MODE";

    private static final String PREF_SYNC_OPT_IN_NEEDED = "PREF_SYNC_OPT_IN_NEEDED";
    private static final String PREF_SYNC_LAST_TIME = "PREF_SYNC_LAST_TIME";
    private static final String PREF_SYNC_SECONDARY_APPS = "PREF_SYNC_SECONDARY_APPS";
    private static final String PREF_LAST_APPLET_SYNC = "PREF_LAST_APPLET_SYNC";

    private static final String PREF_INSTALL_EVENT_FOR_ORG = "PREF_INSTALL_EVENT_FOR_ORG";
    private static final String PREF_OPT_IN_DIALOG_SHOWN = "PREF_OPT_IN_DIALOG_SHOWN";

    private static final String PREF_CALL_PHONE_NUMBER_API_ATTEMPTS = "PREF_CALL_PHONE_NUMBER_API_ATTEMPTS";
    private static final String PREF_REGISTRATION_ATTEMPTS = "PREF_REGISTRATION_ATTEMPTS";
    private static final String PREF_HEADER_JSON = "PREF_HEADER_JSON";

    /**
     * Three accelerated-timer keys: the wall-clock start time, the current value stored as an int,
     * and the maximum stored as a long.
     */
    private static final String PREF_TIME_ON_START_OF_ACCELERATED_TIMER = "PREF_TIME_ON_START_OF_ACCELERATED_TIMER";
    private static final String PREF_ACCELERATED_TIMER_VALUE = "PREF_ACCELERATED_TIMER_VALUE";
    private static final String PREF_MAX_ACCELERATED_TIMER_VALUE = "PREF_MAX_ACCELERATED_TIMER_VALUE";
    private static final String PREF_LAST_SIMCHANGE_TIME = "PREF_LAST_SIMCHANGE_TIME";
    private static final String PREF_LAST_DEVICE_SYNC_TIME = "PREF_LAST_DEVICE_SYNC_TIME";
    private static final String PREF_LAST_DEVICE_INFO_SYNC_TIME = "PREF_LAST_DEVICE_INFO_SYNC_TIME";
    private static final String PREF_REMOTE_CONFIG_LOADED = "PREF_REMOTE_CONFIG_LOADED";
    private static final String PREF_ENGAGEMENT_OPT_IN = "PREF_ENGAGEMENT_OPT_IN";
    private static final String PREF_DUMP_DATA_SERVER = "PREF_DUMP_DATA_SERVER";
    private static final String PREF_OPT_OUT = "PREF_OPT_OUT";
    private static final String PREF_LOCATION_PICKER_NEXT_TIMER_TRIGGER = "PREF_LOCATION_PICKER_NEXT_TIMER_TRIGGER";
    private static final String PREF_LOCATION_PICKER_TIMER_TRIGGER_COUNT = "PREF_LOCATION_PICKER_TIMER_TRIGGER_COUNT";

    private static final String PREF_OPT_OUT_STATE = "PREF_OPT_OUT_STATE";

    private static final String PREF_OPT_OUT_EVENTS = "PREF_OPT_OUT_EVENTS";
    private static final String PREF_FETCH_WITH_DELAY_FB = "PREF_FETCH_WITH_DELAY_FB";
    private static final String PREF_SIM_CHANGE_EVENT_DATA = "PREF_SIM_CHANGE_EVENT_DATA";
    private static final String PREF_SENSITIVE_DATA = "PREF_SENSITIVE_DATA";

    private static final String PREF_PERMISSION_ACTIVITY_LAUNCH_TIME = "PREF_PERMISSION_ACTIVITY_LAUNCH_TIME";

    private static final String PREF_TIME_FINISH_SETUP = "PREF_TIME_FINISH_SETUP";

    private static final String COLLECT_DATA_WITH_CARRIER_PRIVILEGES = "COLLECT_DATA_WITH_CARRIER_PRIVILEGES";

    private static final String PREF_FCM_TOKEN = "PREF_FCM_TOKEN";
    private static final String PREF_FCM_SYNC_STATUS = "PREF_FCM_SYNC_STATUS";

    private static final String PREF_SAVE_DAILY_TIME_RECORD_FOR_REFERENCE = "PREF_SAVE_DAILY_TIME_RECORD_FOR_REFERENCE";

    private static final String PREF_PROFILE_SYNC_TICK_COUNT = "PREF_PROFILE_SYNC_TICK_COUNT";

    private static final String PREF_UUID_CURRENT_SESSION = "PREF_UUID_CURRENT_SESSION";

    private static final String PREF_WIZARD_ACTIVITY_VISIBLE = "PREF_WIZARD_ACTIVITY_VISIBLE";

    //AD_RELATED

    private static final String PREF_INTERSTITIAL_AD_AVAILABLE = "PREF_INTERSTITIAL_AD_AVAILABLE";

    private static final String PREF_PRELOAD_AD_AVAILABLE = "PREF_PRELOAD_AD_AVAILABLE";

    private static final String PREF_AD_CONTAINER_SHOW = "PREF_AD_CONTAINER_SHOW";

    /**
     * TO STORE THE INSTANCE ID
     */
    private static final String INSTANCE_ID = "INSTANCE_ID";
    /**
     * PREF_FINISH_SETUP holds a count. saveFinishSetupNotificationCount adds one to it, and
     * setAmountTimesShownNotificationFinishSetup overwrites it outright.
     */
    private static final String PREF_FINISH_SETUP = "PREF_FINISH_SETUP";
    private static final String PREF_AD_DOWNLOAD = "PREF_AD_DOWNLOAD";
    private static final String PREF_AD_DOWNLOAD_COUNT = "PREF_AD_DOWNLOAD_COUNT";
    private static final String PREF_INSTR_DOWNLOAD = "PREF_INSTR_DOWNLOAD";
    private static final String PREF_AD_ON_DECK = "PREF_AD_ON_DECK";
    private static final String PREF_GOOGLE_AD_ID = "PREF_GOOGLE_AD_ID";
    private static final String PREF_FOREGROUND_SYNC_TIME = "PREF_FOREGROUND_SYNC_TIME";
    private static final String PREF_ANALYTICS_ON_DECK = "PREF_ANALYTICS_ON_DECK";
    private static final String PREF_AD_SYNC_TIME = "PREF_AD_SYNC_TIME";
    private static final String PREF_PHONE_NUMBER_RESULT_STATUS = "PREF_PHONE_NUMBER_RESULT_STATUS";
    private static final String PREF_INSTALL_EVENT_SENT = "PREF_INSTALL_EVENT_SENT";
    private static final String PREF_SCHEDULE_SEND_EVENT = "PREF_SCHEDULE_SEND_EVENT";




    /**
     * The steps of registration, stored by name under PREF_REG_KEY. setRegistrationStatus writes
     * toString(), which for these constants is the name, and isSDKRegistered reads it back with
     * valueOf, so renaming a constant leaves previously stored values unreadable.
     */
    public enum RegistrationStatus {
        INITIAL, PENDING_ORG_DETAILS, CONFIG_LOADED, REMOTE_CONFIG_LOADED,
        ID_GENERATED, DR_ID_GENERATED, SYNC_OPT_IN, READY_TO_REGISTER,
        REGISTERED, DORMANT, DB_CORRUPTED, DORMANT_OPTOUT;
    }

    /**
     * Accepts a log string and does nothing with it; the body is empty, as are the bodies of
     * saveUserLog, saveUserLocationLog and writeCookiesInformationToFile.
     */
    public static void writeFCMDetailsToFile(Context context, String log) {
        //WRITE WITHOUT LOGS
    }

    /*
    USER LOG
     */

    public static void saveUserLog(Context context, String log) {
        // NO LOG
    }

    public static void saveUserLocationLog(Context context, String log) {
        //NO LOG
    }

    /**
     * Stores the caller-supplied epoch unchanged; getLastSimChangeTime returns -1 until this has
     * been called once.
     */
    public static void setLastSimChangeTime(Context context, long lastSimChangeTime) {
        PreferenceWriter.putLong(context, PREF_LAST_SIMCHANGE_TIME, lastSimChangeTime);
    }

    public static long getLastSimChangeTime(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_LAST_SIMCHANGE_TIME, -1L);
    }

    /**
     * Stores the next trigger time; getLocationPickerNextTimer reads it back and returns -1 when
     * none is stored.
     */
    public static void saveLocationPickerTimer(Context context, long time) {
        PreferenceWriter.putLong(context, PREF_LOCATION_PICKER_NEXT_TIMER_TRIGGER, time);
    }


    /**
     * Appends one opt-out event stamped with the current time, the given source and an encoded
     * opt-in state, then rewrites the whole stored collection. The stored events are re-read, the
     * new one is added, each is serialized to JSON and all are saved as a HashSet. Two events
     * whose JSON is identical therefore collapse into one entry, and insertion order is not kept.
     */
    public static void setOptOutEventsList(Context context, String optOutTriggeredVia) {

        DeviceOptOut optOutEvent = new DeviceOptOut();

        optOutEvent.setSourceOfRequest(optOutTriggeredVia);

        long tiemStamp = System.currentTimeMillis();

        optOutEvent.setActionDateEpoch(tiemStamp);

        // Returns -1 when no opt-out state has been saved yet.
        int currentOptInEventState = getOptOutUserStateInt(context);

        // Engagement opt-in defaults to true, so with nothing stored the encoded value is -1 + 10
        // = 9; a stored state of 2 with opt-in false gives "2", and with opt-in true gives "12".
        boolean isEngagementOptedIn = getEngagementOptInStatus(context);

        // engagement opt-in is encoded by adding 10 to the stored state
        optOutEvent.setOptIn(String.valueOf((isEngagementOptedIn ? currentOptInEventState + 10 : currentOptInEventState)));

        ArrayList<DeviceOptOut> optOutEventsList = getOptOutEventsList(context);

        // getOptOutEventsList returns null, not an empty list, when nothing is stored, so the
        // first event starts a fresh list here.
        if (optOutEventsList == null) {
            optOutEventsList = new ArrayList<>();
        }

        optOutEventsList.add(optOutEvent);

        JsonMapper serializer = new JsonMapper();

        // The events are collected as JSON strings in a Set because putStringSet takes a Set;
        // identical strings merge into one.
        HashSet<String> listStringEvents = new HashSet<>();

        for (DeviceOptOut deviceOptOutEvent : optOutEventsList) {
            listStringEvents.add(serializer.toJson(deviceOptOutEvent));
        }

        // No key is passed; PreferenceWriter chooses the key itself, and getOptOutEventsList reads
        // it back through the matching getStringSet.
        PreferenceWriter.putStringSet(context, listStringEvents);
    }

    /**
     * Counts a failed phone-number lookup, capping the counter at 3, and updates the result
     * status. With a stored 0 the counter becomes 1 and the status "Retry". With a stored 2 it
     * becomes 3 and the status is set to "Retry" and then overwritten with "Failed". With a stored
     * 3 the counter is left unchanged and the status is "Failed" again.
     */
    public static void incrementFailedPhoneNumberAttemptAndCheckForMaxReached(Context context) {
        int attempts = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getInt(PREF_CALL_PHONE_NUMBER_API_ATTEMPTS, 0);

        if (attempts < 3) {
            PreferenceWriter.putInt(context, PREF_CALL_PHONE_NUMBER_API_ATTEMPTS, ++attempts);
            setPhoneNumberApiResultStatus(context, "Retry");
        }
        // Tests the already-incremented value, so the call that first reaches 3 reports "Failed"
        // at once.
        if (attempts >= 3) {
            setPhoneNumberApiResultStatus(context, "Failed");
        }
    }

    /*
    RegistrationStatus
     */

    public static void resetPhoneNumberApiAttempts(Context context) {
        // Resets the counter and sets the status to "Initial", the same value
        // getPhoneNumberApiResultStatus returns when nothing is stored.
        PreferenceWriter.putInt(context, PREF_CALL_PHONE_NUMBER_API_ATTEMPTS, 0);
        setPhoneNumberApiResultStatus(context, "Initial");
    }

    /**
     * Sets the counter to 0. incrementFailedRegistrationAttemptAndCheckForMaxReached treats 0 the
     * same way as its absent default of -1.
     */
    public static void resetRegistrationAttempts(Context context) {
        PreferenceWriter.putInt(context, PREF_REGISTRATION_ATTEMPTS, 0);
    }

    /**
     * Increments the stored registration failure count and reports whether it now exceeds 3. An
     * absent (-1) or negative value counts as 0, so the first failure stores 1 and returns false,
     * and the fourth stores 4 and is the first to return true. The count keeps growing after that,
     * so every later call returns true until resetRegistrationAttempts sets it back to 0.
     */
    public static boolean incrementFailedRegistrationAttemptAndCheckForMaxReached(Context context) {
        int registrationCount = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getInt(PREF_REGISTRATION_ATTEMPTS, -1);
        if (registrationCount < 0) {
            registrationCount = 0;
        }
        registrationCount++;
        PreferenceWriter.putInt(context, PREF_REGISTRATION_ATTEMPTS, registrationCount);
        return registrationCount > 3;
    }

    /**
     * True only when the stored status is exactly DB_CORRUPTED. An absent status reads as "",
     * which matches no constant.
     */
    public static boolean isDBCorrupted(Context context) {
        String status = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_REG_KEY, "");
        if (status.equals(RegistrationStatus.DB_CORRUPTED.toString())) {
            return true;
        }
        return false;

    }

    /**
     * Matches REGISTERED only. The dormant states count as registered in isSDKRegistered but not
     * here.
     */
    public static boolean isRegistered(Context context) {
        String status = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_REG_KEY, "");
        if (status.equals(RegistrationStatus.REGISTERED.toString())) {
            return true;
        }
        return false;
    }

    /**
     * Covers both dormant variants, DORMANT and DORMANT_OPTOUT.
     */
    public static boolean isDormant(Context context) {
        String status = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_REG_KEY, "");
        if (status.equals(RegistrationStatus.DORMANT.toString()) ||
                status.equals(RegistrationStatus.DORMANT_OPTOUT.toString())) {
            return true;
        }
        return false;
    }

    /**
     * Groups DORMANT_OPTOUT with DB_CORRUPTED; plain DORMANT returns false here.
     */
    public static boolean isDormant_Opt_Out_DB_Corrupted(Context context) {
        String status = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_REG_KEY, "");
        if (status.equals(RegistrationStatus.DORMANT_OPTOUT.toString()) ||
                status.equals(RegistrationStatus.DB_CORRUPTED.toString())) {
            return true;
        }
        return false;
    }

    /**
     * Returns "" until setDeviceId has stored a value under the "IU_DORLAZA_DEVICE_ID" key.
     */
    public static String getDeviceId(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_DEVICE_ID, "");
    }

    public static void setDeviceId(Context context, String deviceId) {
        PreferenceWriter.putString(context, PREF_DEVICE_ID, deviceId);
    }

    /**
     * Overwrites any previous client id; getCurrentId returns "" when none has been saved.
     */
    public static void saveCurrentId(Context context, String currentId) {
        PreferenceWriter.putString(context, PREF_CURRENT_CLIENT_ID, currentId);
    }

    public static String getCurrentId(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_CURRENT_CLIENT_ID, "");
    }

    /**
     * Overwrites any previous value; getDRId returns "" when none has been saved.
     */
    public static void setDRId(Context context, String drid) {
        PreferenceWriter.putString(context, PREF_DR_ID, drid);
    }

    public static String getDRId(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_DR_ID, "");
    }

    /**
     * Stores the constant's name. Each call overwrites the one before, so only the latest step is
     * kept.
     */
    public static void setRegistrationStatus(Context context, RegistrationStatus regStatus) {
        PreferenceWriter.putString(context, PREF_REG_KEY, regStatus.toString());
    }

    /**
     * Returns the raw stored name, or "" if none has been set or clearRegistrationState has
     * removed it.
     */
    public static String getRegistrationStatus(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_REG_KEY, "");
    }

    /**
     * Treats REGISTERED, DORMANT and DORMANT_OPTOUT as registered, and every other status,
     * including an empty one, as not registered.
     */
    public static boolean isSDKRegistered(Context context) {
        String status = getRegistrationStatus(context);
        if (StringUtils.isEmpty(status)) {
            return false;
        }
        // valueOf throws IllegalArgumentException when the stored string names no constant, so
        // this key must only ever hold values written by setRegistrationStatus.
        RegistrationStatus regStatus = RegistrationStatus.valueOf(status);
        if (regStatus.equals(RegistrationStatus.REGISTERED) ||
                regStatus.equals(RegistrationStatus.DORMANT) ||
                regStatus.equals(RegistrationStatus.DORMANT_OPTOUT)) {
            return true;
        }
        return false;
    }

    /**
     * After the key is removed, every status predicate reads "" and returns false.
     */
    public static void clearRegistrationState(Context context) {
        PreferenceWriter.remove(context, PREF_REG_KEY);
    }


    /*
    CONFIG API
     */

    public static void setConfigLoaded(Context context, boolean state) {
        // isConfigLoaded reads this flag and defaults to false, so a fresh install counts as not
        // loaded.
        PreferenceWriter.putBoolean(context, PREF_CONFIG_LOADED, state);
    }

    public static boolean isConfigLoaded(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_CONFIG_LOADED, false);
    }

    public static void setRemoteConfigLoaded(Context context, boolean state) {
        // Kept apart from the local config flag; both default to false on their own.
        PreferenceWriter.putBoolean(context, PREF_REMOTE_CONFIG_LOADED, state);
    }

    public static boolean isRemoteConfigLoaded(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_REMOTE_CONFIG_LOADED, false);
    }

    /*
    SDK VERSION
     */
    public static void setSDKVersion(Context context) {
        // Delegates to the int overload with a fixed built-in number.
        setSDKVersion(context, 42105);
    }

    public static void setSDKVersion(Context context, int version) {
        PreferenceWriter.putInt(context, PREF_SDK_VERSION, version);
    }

    /**
     * -1 means no version has been recorded yet.
     */
    public static int getSDKVersion(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getInt(PREF_SDK_VERSION, -1);
    }

    public static void setSDKEnabledStatus(Context context, boolean state) {
        // getSDKEnabledStatus defaults to false, so the SDK reads as disabled until this is set to
        // true.
        PreferenceWriter.putBoolean(context, PREF_SDK_ENABLED_STATE, state);
    }

    public static boolean getSDKEnabledStatus(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_SDK_ENABLED_STATE, false);
    }

    /**
     * Records the current config name, which isConfigVersionChanged compares against.
     */
    public static void setConfigFilename(Context context, String filename) {
        PreferenceWriter.putString(context, PREF_CONFIG_FILENAME, filename);
    }

    /**
     * Reports a change whenever the stored filename differs from the argument. With nothing stored
     * the comparison is against "", so any non-empty name, or null, counts as changed. The method
     * only reads; setConfigFilename must be called to record the new name.
     */
    public static boolean isConfigVersionChanged(Context context, String configVersion) {
        String currentConfig = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_CONFIG_FILENAME, "");
        return !(currentConfig.equals(configVersion));
    }


    /*
    DISCLOSURE
     */

    public static void setDisclosureShown(Context context, boolean state) {
        // Shown and accepted are separate flags under different keys, so a disclosure can be
        // recorded as shown without being accepted. Both getters default to false.
        PreferenceWriter.putBoolean(context, AppStateManager.PREF_APP_DISC_SHOW, state);
    }

    public static boolean getDisclosureShown(Context context) {
        return context.getSharedPreferences(AppStateManager.PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(AppStateManager.PREF_APP_DISC_SHOW, false);
    }

    public static void setDisclosureAccepted(Context context, boolean state) {
        PreferenceWriter.putBoolean(context, AppStateManager.PREF_DISCLOSURE_ACCEPTED, state);
    }

    public static boolean isDisclosureAccepted(Context context) {
        return context.getSharedPreferences(AppStateManager.PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(AppStateManager.PREF_DISCLOSURE_ACCEPTED, false);
    }

    /**
     * Stores a millisecond time; getTimerForRationale returns -1 when none is stored.
     */
    public static void setTimerForRationale(Context context, long timeMillis) {
        PreferenceWriter.putLong(context, AppStateManager.PREF_TIMER_RATIONALE, timeMillis);
    }

    public static long getTimerForRationale(Context context) {
        return context.getSharedPreferences(AppStateManager.PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(AppStateManager.PREF_TIMER_RATIONALE, -1);
    }

    public static void savePermissionAlertShownStatus(Context context, boolean state) {
        // isPermissionAlertAlreadyShown reads this flag and returns false until it has been set.
        PreferenceWriter.putBoolean(context, AppStateManager.PREF_PERMISSION_SHOWN, state);
    }

    public static boolean isPermissionAlertAlreadyShown(Context context) {
        return context.getSharedPreferences(AppStateManager.PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(AppStateManager.PREF_PERMISSION_SHOWN, false);
    }

    /*
    DEVICE LIST
     */

    public static void setInfoAppInstalled(Context context, ArrayList<String> arrayList) {
        // Serializes the whole list as one JSON string, replacing any list stored before; nothing
        // is merged.
        JsonMapper serializer = new JsonMapper();
        String infoAppInstalled = serializer.toJson(arrayList);
        PreferenceWriter.putString(context, PREF_INFO_APP_INSTALLED, infoAppInstalled);
    }

    public static ArrayList<String> getInfoAppInstalled(Context context) {
        JsonMapper gson = new JsonMapper();
        // The anonymous TypeToken subclass captures ArrayList<String>, so the parser rebuilds a
        // typed list instead of a raw one.
        Type deviceInfoAppListType = new TypeToken<ArrayList<String>>() {
        }.getType();
        String deviceInfoList = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_INFO_APP_INSTALLED, "");

        // The empty-default branch returns a new empty list instead of parsing.
        if (deviceInfoList == "")
            return new ArrayList<>();
        else
            return gson.fromJson(deviceInfoList, deviceInfoAppListType);
    }

    public static void setLastDeviceUsageSynced(Context context, long time) {
        // getLastDeviceUsageSync returns -1 until a time has been stored here.
        PreferenceWriter.putLong(context, PREF_LAST_DEVICE_SYNC_TIME, time);
    }

    public static long getLastDeviceUsageSync(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_LAST_DEVICE_SYNC_TIME, -1L);
    }

    public static void setLastDeviceInfoSynced(Context context, long time) {
        // getLastDeviceInfoSync returns -1 until a time has been stored here; this time is kept
        // apart from the usage sync time.
        PreferenceWriter.putLong(context, PREF_LAST_DEVICE_INFO_SYNC_TIME, time);
    }

    public static long getLastDeviceInfoSync(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_LAST_DEVICE_INFO_SYNC_TIME, -1L);
    }

    /*
    SIM CHANGE
     */
    public static void setSim1MccNumber(Context context, String mcc) {
        // Copies the current SIM1 value into the "last" key before overwriting it, so the pair
        // keeps one step of history. For example, with "A" stored, setSim1MccNumber("B") leaves
        // last as "A" and current as "B". Swapping the two lines would make both keys hold the new
        // value.
        setLastSim1MccNumber(context, getSim1MccNumber(context));
        PreferenceWriter.putString(context, PREF_SIM1_MCC_NO, mcc);
    }

    public static void setLastSim1MccNumber(Context context, String mcc) {
        // Writes the "last" key directly without touching the current value; setSim1MccNumber
        // calls it to shift history.
        PreferenceWriter.putString(context, PREF_LAST_SIM1_MCC_NO, mcc);
    }

    public static String getLastSim1MccNumber(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_LAST_SIM1_MCC_NO, "");
    }

    public static String getSim1MccNumber(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_SIM1_MCC_NO, "");
    }

    public static void setSim2MccNumber(Context context, String mcc) {
        // The same shift as for SIM1. The very first call copies the "" default into the
        // last-value key.
        setLastSim2MccNumber(context, getSim2MccNumber(context));
        PreferenceWriter.putString(context, PREF_SIM2_MCC_NO, mcc);
    }


    public static void setLastSim2MccNumber(Context context, String mcc) {
        PreferenceWriter.putString(context, PREF_LAST_SIM2_MCC_NO, mcc);
    }

    public static String getLastSim2MccNumber(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_LAST_SIM2_MCC_NO, "");
    }

    public static String getSim2MccNumber(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_SIM2_MCC_NO, "");
    }

    public static void setSim1SerialNumber(Context context, String sim1Number) {
        // Serial numbers are overwritten with no previous-value history, unlike the MCC keys.
        PreferenceWriter.putString(context, PREF_SIM1_NO, sim1Number);
    }

    public static String getSim1SerialNumber(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_SIM1_NO, "");
    }

    public static void setSim2SerialNumber(Context context, String sim2Number) {
        PreferenceWriter.putString(context, PREF_SIM2_NO, sim2Number);
    }

    public static String getSim2SerialNumber(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_SIM2_NO, "");
    }

    /**
     * Records the launch flag and, only when it is true, the current time. Setting it to false
     * leaves the previous launch time in place, so getPermissionActivityLaunchTime can still
     * return a time while isPermissionActivityLaunch is false.
     */
    public static void setPermissionActivityLaunch(Context context, boolean persist){
        PreferenceWriter.putBoolean(context, PREF_PERMISSION_ACTIVITY_LAUNCH, persist);
        if (persist)
            PreferenceWriter.putLong(context,PREF_PERMISSION_ACTIVITY_LAUNCH_TIME,System.currentTimeMillis());
    }

    public static boolean isPermissionActivityLaunch(Context context){
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_PERMISSION_ACTIVITY_LAUNCH, false);
    }

    /**
     * Returns -1 when the flag has never been set to true.
     */
    public static long getPermissionActivityLaunchTime(Context context){
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_PERMISSION_ACTIVITY_LAUNCH_TIME, -1L);
    }


    /*
    OPT IN DIALOG
     */

    public static boolean isOptInDialogShown(Context ctx) {
        // Defaults to false, so the dialog counts as not shown until setOptInDialogShown(true) is
        // called.
        return ctx.getSharedPreferences(AppStateManager.PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_OPT_IN_DIALOG_SHOWN, false);
    }

    public static void setOptInDialogShown(Context ctx, boolean state) {
        PreferenceWriter.putBoolean(ctx, PREF_OPT_IN_DIALOG_SHOWN, state);
    }


    /*
    OPT IN
     */
    public static long getSyncOptInLastCallTime(Context ctx) {
        // Defaults to 0 rather than -1, so an unset time reads as the start of the epoch, and an
        // elapsed-time check against now sees the full current epoch.
        return ctx.getSharedPreferences(AppStateManager.PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_SYNC_LAST_TIME, 0);
    }

    public static void setSyncOptInLastCallTime(Context ctx, long epoch) {
        PreferenceWriter.putLong(ctx, PREF_SYNC_LAST_TIME, epoch);
    }

    /**
     * Defaults to false, so no opt-in sync is requested until setSyncOptInNeeded(true) is called.
     */
    public static boolean isSyncOptInNeeded(Context ctx) {
        return ctx.getSharedPreferences(AppStateManager.PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_SYNC_OPT_IN_NEEDED, false);
    }

    public static void setSyncOptInNeeded(Context ctx, boolean state) {
        PreferenceWriter.putBoolean(ctx, PREF_SYNC_OPT_IN_NEEDED, state);
    }


    /**
     * Returns -1 when no ad sync time has been stored.
     */
    public static long getLastAdSyncTime(Context ctx) {
        return ctx.getSharedPreferences(AppStateManager.PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_AD_SYNC_TIME, -1L);
    }

    public static void setLastAdSyncTime(Context ctx, long epoch) {
        PreferenceWriter.putLong(ctx, PREF_AD_SYNC_TIME, epoch);
    }


    /**
     * Defaults to 0 rather than -1 for an instruction fetch that has never happened.
     */
    public static long getLastInstructionFetchTime(Context ctx) {
        return ctx.getSharedPreferences(AppStateManager.PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_LAST_INSTRUCTION_TIME, 0L);
    }

    public static void setLastInstructionFetchTime(Context ctx, long epoch) {
        PreferenceWriter.putLong(ctx, PREF_LAST_INSTRUCTION_TIME, epoch);
    }


    //time delta between server and device
    public static void saveServerTimeDelta(Context context, long delta) {
        // Stores the caller-computed difference unchanged; no method here applies it to a time.
        PreferenceWriter.putLong(context, PREF_SERVER_DELTA, delta);
    }

    //get server delta
    public static long getServerTimeDelta(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_SERVER_DELTA, -1L);
    }



    /**
     * The start time is a wall-clock value supplied by the caller; its getter returns -1 when
     * unset.
     */
    public static void saveSystemTimeOnStartOfAcceleratedTimer(Context context, long time) {
        PreferenceWriter.putLong(context, PREF_TIME_ON_START_OF_ACCELERATED_TIMER, time);
    }

    public static long getSystemTimeOnStartOfAcceleratedTimer(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_TIME_ON_START_OF_ACCELERATED_TIMER, -1L);
    }

    /**
     * The current accelerated value is an int that defaults to 0, while the maximum is a long that
     * defaults to -1.
     */
    public static void setAcceleratedTimer(Context context, int time) {
        PreferenceWriter.putInt(context, PREF_ACCELERATED_TIMER_VALUE, time);
    }

    public static int getAcceleratedTimer(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getInt(PREF_ACCELERATED_TIMER_VALUE, 0);
    }

    public static void setMaxAcceleratedTimer(Context context, long time) {
        PreferenceWriter.putLong(context, PREF_MAX_ACCELERATED_TIMER_VALUE, time);
    }

    public static long getMaxAcceleratedTimer(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_MAX_ACCELERATED_TIMER_VALUE, -1L);
    }

    /**
     * Defaults to true, unlike most flags here, so engagement counts as opted in until it is set
     * to false. setOptOutEventsList relies on this value for its +10 encoding.
     */
    public static boolean getEngagementOptInStatus(Context context) {
        return context.getSharedPreferences(AppStateManager.PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(AppStateManager.PREF_ENGAGEMENT_OPT_IN, true);
    }

    public static void setEngagementOptInStatus(Context context, boolean persist) {
        PreferenceWriter.putBoolean(context, AppStateManager.PREF_ENGAGEMENT_OPT_IN, persist);
    }

    public static void resetSharedPrefs(Context context) {
        PreferenceWriter.clear(context);
    }

    /**
     * Defaults to false until setGeoFenceInitializedStatus(true) is called.
     */
    public static boolean isGeoFenceInitializedStatus(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_GEO_FENCE_TRACKING, false);
    }

    public static void setGeoFenceInitializedStatus(Context context, boolean status) {
        PreferenceWriter.putBoolean(context, PREF_GEO_FENCE_TRACKING, status);
    }


    /**
     * Returns -1 when no request time has been stored.
     */
    public static long getLastRequestTime(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_LAST_REQ_TIME, -1);
    }

    public static void setLastRequestTime(Context context, long time) {
        PreferenceWriter.putLong(context, PREF_LAST_REQ_TIME, time);
    }


    /**
     * Returns "" when no request mode has been stored.
     */
    public static String getLastRequestMode(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_LAST_REQ_MODE, "");
    }

    public static void setLastRequestMode(Context context, String time) {
        PreferenceWriter.putString(context, PREF_LAST_REQ_MODE, time);
    }


    /**
     * getLastRegistrationCall returns -1 until a time has been saved here.
     */
    public static void saveLastRegistrationCall(Context context, long time) {
        PreferenceWriter.putLong(context, PREF_REG_TS, time);
    }

    public static long getLastRegistrationCall(Context ctx) {
        return ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_REG_TS, -1L);
    }


    /**
     * Latitude and longitude are kept as strings under separate keys, and the sample time under a
     * third. Each is written by its own call, with nothing grouping the three writes.
     */
    public static void setLastLatitudeLocation(Context context, String latitude) {
        PreferenceWriter.putString(context, PREF_LAST_LATITUDE_LOCATION, latitude);
    }

    public static void setLastLongitudeLocation(Context context, String longitude) {
        PreferenceWriter.putString(context, PREF_LAST_LONGITUDE_LOCATION, longitude);
    }

    public static void setLastLocationSampleDate(Context context, long time) {
        PreferenceWriter.putLong(context, PREF_LAST_LOCATION_TIME, time);
    }

    //get last location sent sample
    public static long getLastLocationSampleDate(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_LAST_LOCATION_TIME, -1L);
    }

    //get last location sent latitude
    public static String getLastLatitudeLocation(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_LAST_LATITUDE_LOCATION, "");
    }

    //get last location sent longitude
    public static String getLastLongitudeLocation(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_LAST_LONGITUDE_LOCATION, "");
    }

    /**
     * The session start and last-activity times both default to 0 when unset.
     */
    public static void setSessionStartTime(Context context, Long time) {
        PreferenceWriter.putLong(context, PREF_SESSION_START_TIME, time);
    }

    public static long getSessionStartTime(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_SESSION_START_TIME, 0L);
    }


    public static void setSessionLastTime(Context context, Long time) {
        PreferenceWriter.putLong(context, PREF_SESSION_LAST_TIME, time);
    }

    public static long getSessionLastTime(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_SESSION_LAST_TIME, 0L);
    }

    /**
     * Defaults to false, so usage sync is not marked as needed until
     * markDeviceUsageSynchNeeded(true) is called.
     */
    public static boolean isDeviceUsageSynchNeeded(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_USAGE_SYNCH, false);
    }

    public static void markDeviceUsageSynchNeeded(Context context, boolean synchStatus) {
        PreferenceWriter.putBoolean(context, PREF_USAGE_SYNCH, synchStatus);
    }

    /**
     * These two flags are written here under their own keys, PREF_ANALYTICS_SYNCH and
     * PREF_DUMP_DATA_SERVER.
     */
    public static void markAnalyticsSynchNeeded(Context context, boolean synchStatus) {
        PreferenceWriter.putBoolean(context, PREF_ANALYTICS_SYNCH, synchStatus);
    }

    public static void markDeviceStatusDumpNeeded(Context context, boolean synch) {
        PreferenceWriter.putBoolean(context, PREF_DUMP_DATA_SERVER, synch);
    }

    /**
     * Returns -1 when no remote-config sync time has been stored.
     */
    public static long getLastSyncTimeForRemoteConfig(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_LAST_SYNC_TIMER_TRIGGER_CONFIG, -1L);
    }

    public static void setLastSyncTimeForRemoteConfig(Context context, long time) {
        PreferenceWriter.putLong(context, PREF_LAST_SYNC_TIMER_TRIGGER_CONFIG, time);
    }

    /**
     * Defaults to false, so no alarm reset is requested until setAlarmResetNeeded(true) is called.
     */
    public static boolean isAlarmResetNeeded(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_ALARM_RESET, false);
    }

    public static void setAlarmResetNeeded(Context context, boolean state) {
        PreferenceWriter.putBoolean(context, PREF_ALARM_RESET, state);
    }

    /**
     * Stored as an int under the literal key "IGNORE_UNLOCK", defaulting to 0.
     */
    public static int getIgnoreUnlock(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getInt(PREF_IGNORE_UNLOCK, 0);
    }

    public static void setIgnoreUnlock(Context context, int unlock) {
        PreferenceWriter.putInt(context, PREF_IGNORE_UNLOCK, unlock);
    }

    //Cookies related

    public static void saveCookiesData(Context context,String data){
        // Stores the cookie string exactly as given. getOldExistingCookiesDataInGSONFormat expects
        // it to be a JSON list of Cookie objects.
        PreferenceWriter.putString(context, PREF_COOKIES, data);
    }

    public static String getCookiesData(Context context){
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_COOKIES, "");
    }

    /**
     * Parses the stored cookie JSON into a list of okhttp3 Cookie objects. It returns null both
     * when nothing is stored and when parsing throws. On any exception the stored cookies are
     * removed first, so the same bad value is not parsed again on the next call.
     */
    public static List<Cookie> getOldExistingCookiesDataInGSONFormat(Context context){
        try{
            JsonMapper gson = new JsonMapper();
            String cookiesSTring = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                    .getString(PREF_COOKIES, "");
            if (cookiesSTring!= null && !cookiesSTring.isEmpty() ){
                // The TypeToken captures List<Cookie> so the parser can rebuild a typed list of
                // Cookie objects.
                Type cookiesType = new TypeToken<List<Cookie>>(){}.getType();
                List<Cookie> cookies = gson.fromJson(cookiesSTring, cookiesType);
                return cookies;
            }
        }catch (Exception e){
            clearCookies(context);
            return null;
        }
        return null;

    }

    public static void clearCookies(Context context){
        PreferenceWriter.remove(context,PREF_COOKIES);
    }

    public static void writeCookiesInformationToFile(Context context,String log) {
        //WRITE WITHOUT LOG
    }

    /**
     * Defaults to false, so no fetch is requested until
     * setAPICallNeededForFetchNewOrgMCCBased(true) is called.
     */
    public static boolean getAPICallNeededForFetchNewOrgMCCBased(Context context){
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_API_CALL_MCC_CHANGED, false);
    }

    /**
     * Both MCC timestamps use -1 to mean never recorded.
     */
    public static long getLastMCCAPICalledTime(Context context){
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_LAST_MCC_API_CALLED_TIME, -1);
    }

    public static void setLastMCCAPICalledTime(Context context,long time){
        PreferenceWriter.putLong(context,PREF_LAST_MCC_API_CALLED_TIME,time);
    }

    public static void setAPICallNeededForFetchNewOrgMCCBased(Context context,boolean needed){
        PreferenceWriter.putBoolean(context,PREF_API_CALL_MCC_CHANGED,needed);
    }

    public static long getLastMccCheckTime(Context context){
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_LAST_MCC_CHECK_TIME, -1L);
    }

    public static void setLastMccCheckTime(Context context,long time){
        PreferenceWriter.putLong(context,PREF_LAST_MCC_CHECK_TIME,time);
    }

    /**
     * Builds a per-field key by appending the field name to the KPI prefix, so a field "x" is
     * stored under "PREF_KPI_FIELD_NAME_x", and records the current wall-clock time there.
     */
    public static void saveLastTimeFieldCollectorObtained(Context context,String fieldName){
        String key = PREF_KPI_FIELD_NAME + fieldName;
        long currentTime = System.currentTimeMillis();
        PreferenceWriter.putLong(context,key,currentTime);
    }

    /**
     * Uses the same key construction and returns 0 for a field that has never been recorded.
     */
    public static long getLastTimeFieldCollectorObtained(Context context,String fieldName){
        String key = PREF_KPI_FIELD_NAME + fieldName;
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(key, 0L);
    }

    /**
     * Stored under PREF_FOREGROUND_SYNC_TIME and returns -1 when unset.
     */
    public static long getSynchronizedWaitTime(Context ctx) {
        return ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_FOREGROUND_SYNC_TIME, -1L);
    }

    public static void saveSynchronizedWaitTime(Context ctx, long time) {
        PreferenceWriter.putLong(ctx, PREF_FOREGROUND_SYNC_TIME, time);
    }

    public static void setPrefUserAgent(Context context, String userAgent) {
        PreferenceWriter.putString(context, PREF_USER_AGENT, userAgent);
    }

    /**
     * Returns "" until a user agent has been saved.
     */
    public static String getPrefUserAgent(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_USER_AGENT, "");
    }

    /**
     * Returns -1 when no applet sync has been recorded.
     */
    public static long getLastTimeSyncApplet(Context context){
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_LAST_APPLET_SYNC, -1L);
    }

    public static void setLastTimeSyncApplet(Context context, long time){
        PreferenceWriter.putLong(context, PREF_LAST_APPLET_SYNC, time);
    }

    /**
     * Defaults to 0 rather than -1 when no secondary-app sync has been recorded.
     */
    public static long getLastDeviceUsageSyncSecondaryApps(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_SYNC_SECONDARY_APPS, 0L);
    }

    public static void setLastDeviceUsageSyncSecondaryApps(Context context, long epoch) {
        PreferenceWriter.putLong(context, PREF_SYNC_SECONDARY_APPS, epoch);
    }

    /**
     * Defaults to null rather than "", so callers must check for null before using the header
     * JSON.
     */
    public static String getHeaderJson(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_HEADER_JSON, null);
    }

    public static void setHeaderJson(Context context, String headerJson) {
        PreferenceWriter.putString(context, PREF_HEADER_JSON, headerJson);
    }

    /**
     * Rebuilds opt-out events from the stored JSON string set, parsing one entry per event. It
     * returns null, not an empty list, when the set is missing or empty. The list follows the
     * set's iteration order, not the order in which events were added.
     */
    public static ArrayList<DeviceOptOut> getOptOutEventsList(Context context) {
        Set<String> optOutList = PreferenceWriter.getStringSet(context);

        if (optOutList != null && optOutList.size() > 0) {
            ArrayList<String> myList = new ArrayList<String>(optOutList);

            ArrayList<DeviceOptOut> entityList = new ArrayList<>();

            JsonMapper serializer = new JsonMapper();

            for(String event : myList) {
                entityList.add(serializer.fromJson(event, DeviceOptOut.class));
            }

            return entityList;
        } else {
            return null;
        }
    }

    /**
     * Removes from storage every stored event whose actionDateEpoch equals that of some event in
     * updatedList, and writes the rest back. Matching uses the timestamp alone: stored epochs 100,
     * 200 and 300 with an update list holding 200 leave 100 and 300. With nothing stored it
     * returns without writing; if every event matches, an empty set is written.
     */
    public static void updateOptOutStates(Context context, ArrayList<DeviceOptOut> updatedList) {
        List<DeviceOptOut> optOutList = getOptOutEventsList(context);

        if (optOutList == null) {
            return;
        }

        List<String> editedList = new ArrayList<>();
        JsonMapper serializer = new JsonMapper();

        boolean found = false;

        // keep only the stored events that are not in the updated list
        for (DeviceOptOut optOutEvent : optOutList) {
            for (DeviceOptOut updateOptOutEvent : updatedList) {
                if (optOutEvent.getActionDateEpoch() == updateOptOutEvent.getActionDateEpoch()) {
                    found = true;
                    break;
                }
            }
            if (!found)
                editedList.add(serializer.toJson(optOutEvent));
            // Resetting the flag for each stored event keeps one match from dropping every later
            // event.
            found = false;
        }

        Set<String> listStringEvents = new HashSet<>(editedList);

        PreferenceWriter.putStringSet(context, listStringEvents);
    }

    /**
     * Returns -1 when no state has been stored; setOptOutEventsList encodes that -1 into new
     * events as well.
     */
    public static int getOptOutUserStateInt(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getInt(PREF_OPT_OUT_STATE, -1);
    }

    public static void setOptOutUserStateInt(Context context, int optOutState) {
        int stateCode = ApiConstants.stateCode;
        PreferenceWriter.putInt(context, PREF_OPT_OUT_STATE, optOutState);
    }

    /**
     * Defaults to 0 when no trigger count has been stored.
     */
    public static int getLocationPickerTimerTriggerCount(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getInt(PREF_LOCATION_PICKER_TIMER_TRIGGER_COUNT, 0);
    }

    public static void saveLocationPickerTimerTriggerCount(Context context, int time) {
        PreferenceWriter.putInt(context, PREF_LOCATION_PICKER_TIMER_TRIGGER_COUNT, time);
    }

    public static long getLocationPickerNextTimer(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_LOCATION_PICKER_NEXT_TIMER_TRIGGER, -1L);
    }

    /**
     * Defaults to false until setOptOutRequested(true) is called.
     */
    public static boolean isOptOutRequested(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_OPT_OUT, false);
    }

    /**
     * Defaults to false until setDownloadFlag(true) is called.
     */
    public static boolean isDownloadFlagSet(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_AD_DOWNLOAD, false);
    }
    /**
     * Defaults to 0 before the first increment.
     */
    public static int getFinishSetupNotificationCount(Context context )
    {
        int count = context.getSharedPreferences(PREFERENCES_FILE,Context.MODE_PRIVATE)
                .getInt(PREF_FINISH_SETUP,0);
        return count;
    }

    public static void saveFinishSetupNotificationCount(Context context)
    {
        // Reads the count, adds one and writes it back, so a stored 2 becomes 3.
        // setAmountTimesShownNotificationFinishSetup overwrites this same key outright.
        PreferenceWriter.putInt(context, PREF_FINISH_SETUP, getFinishSetupNotificationCount(context) + 1);
    }

    /**
     * Reads PREF_AD_DOWNLOAD_COUNT and defaults to 0.
     */
    public static int getAdDownloadedCount(Context context )
    {
        int count = context.getSharedPreferences(PREFERENCES_FILE,Context.MODE_PRIVATE)
                .getInt(PREF_AD_DOWNLOAD_COUNT,0);
        return count;
    }

    public static void setOptOutRequested(Context context, boolean optOut) {
        PreferenceWriter.putBoolean(context, PREF_OPT_OUT, optOut);
    }

    public static boolean isDownloadInstrFlagSet(Context context) {
        // Kept apart from the ad download flag under PREF_INSTR_DOWNLOAD; it defaults to false.
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_INSTR_DOWNLOAD, false);
    }



    public static void setDownloadFlag(Context context, boolean downloadFlag) {
        PreferenceWriter.putBoolean(context, PREF_AD_DOWNLOAD, downloadFlag);
    }

    public static void setDownloadInstrFlag(Context context, boolean downloadFlag) {
        PreferenceWriter.putBoolean(context, PREF_INSTR_DOWNLOAD, downloadFlag);
    }

    /**
     * Replaces any previous ad on deck with the JSON form of this one; removeAdOnDeck deletes it.
     */
    public static void setAdOnDeck(Context context, Ad adToInject) {
        JsonMapper gson = new JsonMapper();
        String adOnDeckJson = gson.toJson(adToInject);
        PreferenceWriter.putString(context, PREF_AD_ON_DECK, adOnDeckJson);
    }

    /**
     * Returns null when no ad JSON is stored or it is empty. Otherwise it returns a newly parsed
     * Ad, so changes made to that object are not stored until setAdOnDeck is called again.
     */
    public static Ad getAdOnDeck(Context context) {
        JsonMapper gson = new JsonMapper();
        String adOnDeckJson = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_AD_ON_DECK, "");
        Ad ad = null;
        if (adOnDeckJson != null && !adOnDeckJson.isEmpty()) {
            ad = gson.fromJson(adOnDeckJson, Ad.class);
        }
        return ad;
    }

    public static void removeAdOnDeck(Context context) {
        PreferenceWriter.remove(context, PREF_AD_ON_DECK);
    }

    /**
     * Replaces any previously stored analytics with the JSON form of the given object.
     */
    public static void setAnalyticsOnDeck(Context context, AdAnalytics analytics) {
        JsonMapper gson = new JsonMapper();
        String analyticsJson = gson.toJson(analytics);
        PreferenceWriter.putString(context, PREF_ANALYTICS_ON_DECK, analyticsJson);
    }

    /**
     * Unlike getAdOnDeck, it checks only for null, so the empty default string is also passed to
     * the parser, and the result is whatever JsonMapper returns for empty input.
     */
    public static AdAnalytics getAnalyticsOnDeck(Context context) {
        JsonMapper gson = new JsonMapper();
        String analyticsJson = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_ANALYTICS_ON_DECK, "");
        AdAnalytics analytics = null;
        if (analyticsJson != null) {
            analytics = gson.fromJson(analyticsJson, AdAnalytics.class);
        }

        return analytics;
    }

    /**
     * Returns "" until an advertising id has been saved.
     */
    public static String getGoogleAdId(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_GOOGLE_AD_ID, "");
    }

    public static void saveGoogleAdId(Context context, String googleAdId) {
        PreferenceWriter.putString(context, PREF_GOOGLE_AD_ID, googleAdId);
    }

    /**
     * The flag is stored under the key "COLLECT_DATA_WITH_CARRIER_PRIVILEGES" and its getter
     * defaults to false.
     */
    public static void setCollectSensitiveDataWithCarrierPrivileges(Context context,boolean collect) {
        PreferenceWriter.putBoolean(context, COLLECT_DATA_WITH_CARRIER_PRIVILEGES, collect);
    }

    public static boolean getCollectSensitiveDataWithCarrierPrivileges(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(COLLECT_DATA_WITH_CARRIER_PRIVILEGES, false);
    }




    /**
     * Overwrites the stored log string as a whole; nothing is appended.
     */
    public static void saveLocationLogs(Context context,String logs){
        PreferenceWriter.putString(context, PREF_LOCATION_LOGS, logs);
    }

    public static void setInstanceId(Context context , String instanceId)
    {
        PreferenceWriter.putString(context, INSTANCE_ID, instanceId);
    }

    /**
     * Defaults to null, which signals that no instance id has been stored.
     */
    public static String getInstanceId(Context context)
    {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(INSTANCE_ID, null);
    }

    /**
     * Uses the same counting rule as the registration counter. Absent or negative counts as 0, the
     * first failure stores 1, and the fourth stores 4 and is the first to return true.
     */
    public static boolean incrementFailedOptInAndCheckForMaxReached(Context context) {
        int optInCount = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getInt(PREF_OPT_IN_ATTEMPTS, -1);
        if (optInCount < 0) {
            optInCount = 0;
        }
        optInCount++;
        PreferenceWriter.putInt(context, PREF_OPT_IN_ATTEMPTS, optInCount);
        return optInCount > 3;
    }

    /**
     * Defaults to false, so no permission is assumed until setSensitiveDataPermission(true) is
     * called.
     */
    public static boolean getSensitiveDataPermission(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_SENSITIVE_DATA, false);
    }

    public static void setSensitiveDataPermission(Context context,boolean permission) {
        PreferenceWriter.putBoolean(context,PREF_SENSITIVE_DATA,permission);
    }

    /**
     * Returns "" when no SIM change data has been stored.
     */
    public static String getSIMChangeEventData(Context context) {
        return  context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_SIM_CHANGE_EVENT_DATA, "");
    }

    public static void setSIMChangeEventData(Context context,String simChangeData) {
        PreferenceWriter.putString(context,PREF_SIM_CHANGE_EVENT_DATA,simChangeData);
    }

    /**
     * Uses the permission string itself as the preference key, sharing the namespace with the
     * fixed keys above. The flag only ever becomes true here.
     */
    public static void setRationaleShown(Context context, String permission) {
        PreferenceWriter.putBoolean(context, permission, true);
    }

    /**
     * Takes an Activity, which is a Context, and reads the same per-permission key, returning
     * false when it was never set.
     */
    public static boolean isRationaleShown(Activity activity, String permission) {
        return activity.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(permission, false);
    }

    /**
     * The key is chosen by the caller; a key that was never written returns 0.
     */
    public static int getPermDenyCount(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getInt(key, 0);
    }

    public static void setPermDenyCount(Context context, String key, int value) {
        PreferenceWriter.putInt(context, key, value);
    }

    /**
     * First migrates the old global install flag: if it is set, the current organization is marked
     * in the map and the old flag is removed, so the migration happens once. It then reads the
     * current organization id from the literal key "PREF_ORGANIZATION_ID" and looks it up in the
     * per-organization map; a missing entry means false.
     */
    public static boolean isEventInstallSentForCurrentOrg(Context context) {
        // migrate the old global flag into the per-organization map
        if(isEventInstallSentOld(context)){
            setEventInstallForCurrentOrg(context);
            clearEventInstallSentOld(context);
        }

        String currentOrg = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString("PREF_ORGANIZATION_ID", "");
        // The cast expects the parsed map's values to be Boolean, and a missing key maps to false.
        Object isInstalled = getEventInstallForOrganization(context).get(currentOrg);
        return isInstalled != null
                ? (Boolean) isInstalled
                : false;
    }

    /**
     * Read-modify-write of the whole map: it loads the map, sets the current organization's entry
     * to true and stores the map back. An empty organization id is used as a key like any other.
     */
    public static void setEventInstallForCurrentOrg(Context context) {
        String currentOrg = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString("PREF_ORGANIZATION_ID", "");
        Map<String, Boolean> installForOrg = getEventInstallForOrganization(context);
        installForOrg.put(currentOrg, true);
        setEventInstallForOrganization(context, installForOrg);
    }

    private static Map<String, Boolean> getEventInstallForOrganization(Context context) {
        JsonMapper gson = new JsonMapper();
        String installForOrgJson = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_INSTALL_EVENT_FOR_ORG, "");
        // Parses into a raw Map. A null result falls back to a new empty HashMap, so callers never
        // receive null.
        Map<String, Boolean> installForOrg = gson.fromJson(installForOrgJson, Map.class);
        if(installForOrg == null)
            installForOrg = new HashMap<>();
        return installForOrg;
    }

    /**
     * Serializes the whole map and overwrites the previous JSON; entries are never merged at the
     * storage level.
     */
    private static void setEventInstallForOrganization(Context context, Map<String, Boolean> installForOrg) {
        JsonMapper gson = new JsonMapper();
        String installForOrgJson = gson.toJson(installForOrg);
        PreferenceWriter.putString(context, PREF_INSTALL_EVENT_FOR_ORG, installForOrgJson);
    }

    /**
     * The old single global flag; it defaults to false and is only read here for the migration
     * above.
     */
    public static boolean isEventInstallSentOld(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_INSTALL_EVENT_SENT, false);
    }

    public static void clearEventInstallSentOld(Context context) {
        PreferenceWriter.remove(context, PREF_INSTALL_EVENT_SENT);
    }

    /**
     * getFCMTokenSyncState reads this flag and defaults to false.
     */
    public static void setFCMTokenSyncState(Context context, boolean syncState) {
        PreferenceWriter.putBoolean(context, PREF_FCM_SYNC_STATUS, syncState);
    }

    public static String getFCMToken(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_FCM_TOKEN, "");
    }

    public static boolean getFCMTokenSyncState(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_FCM_SYNC_STATUS, false);
    }

    /**
     * Stores the token and then marks the sync state true straight away.
     */
    public static void saveFcmToken(Context context, String token) {
        PreferenceWriter.putString(context, PREF_FCM_TOKEN, token);
        setFCMTokenSyncState(context, true);
    }

    /**
     * Defaults to false until setAdFetchedOnFirstBoot(true) is called.
     */
    public static boolean getAdFetchedOnFirstBoot(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_FETCH_WITH_DELAY_FB, false);
    }

    public static void setAdFetchedOnFirstBoot(Context context , boolean isAdFetched)
    {
        PreferenceWriter.putBoolean(context,PREF_FETCH_WITH_DELAY_FB,isAdFetched);
    }

    /**
     * getTimeWhenFinishSetupNotificationShown returns -1 until a time has been stored here.
     */
    public static void setTimeWhenFinishSetupNotificationShown(Context context, long currentTime) {
        PreferenceWriter.putLong(context, PREF_TIME_FINISH_SETUP, currentTime);
    }

    public static long getTimeWhenFinishSetupNotificationShown(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getLong(PREF_TIME_FINISH_SETUP, -1L);
    }

    /**
     * Overwrites the counter that saveFinishSetupNotificationCount increments, because both use
     * PREF_FINISH_SETUP.
     */
    public static void setAmountTimesShownNotificationFinishSetup(Context context, int amountTimesShown) {
        PreferenceWriter.putInt(context, PREF_FINISH_SETUP, amountTimesShown);
    }

    /*
    AD_RELATED
     */
    public static void setInterstitialAdAvailable(Context context, boolean isAvailable) {
        // Each ad flag has its own key and defaults to false in its getter.
        PreferenceWriter.putBoolean(context, PREF_INTERSTITIAL_AD_AVAILABLE, isAvailable);
    }

    public static boolean getInterstitialAdAvailable(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_INTERSTITIAL_AD_AVAILABLE, false);
    }

    public static void setPreloadAdAvailable(Context context, boolean isAvailable) {
        PreferenceWriter.putBoolean(context, PREF_PRELOAD_AD_AVAILABLE, isAvailable);
    }

    public static boolean getPreloadAdAvailable(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_PRELOAD_AD_AVAILABLE, false);
    }

    public static void setAdContainerShowFlag(Context context,boolean isAdContainerShown){
        PreferenceWriter.putBoolean(context,PREF_AD_CONTAINER_SHOW,isAdContainerShown);
    }

    public static boolean getAdContainerShowFlag(Context context){
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_AD_CONTAINER_SHOW, false);
    }

    /**
     * The statuses written within this class are "Initial", "Retry" and "Failed"; the getter
     * returns "Initial" when nothing is stored.
     */
    public static void setPhoneNumberApiResultStatus(Context ctx , String status)
    {
        PreferenceWriter.putString(ctx,AppStateManager.PREF_PHONE_NUMBER_RESULT_STATUS,status);
    }

    public static String getPhoneNumberApiResultStatus(Context ctx)
    {
        return ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(AppStateManager.PREF_PHONE_NUMBER_RESULT_STATUS,"Initial");
    }

    /**
     * getProfileSyncTick returns -1 when no tick has been stored.
     */
    public static void setProfileSyncTick(Context context, int tick) {
        PreferenceWriter.putInt(context, PREF_PROFILE_SYNC_TICK_COUNT, tick);
    }

    public static int getProfileSyncTick(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getInt(PREF_PROFILE_SYNC_TICK_COUNT, -1);
    }

    /**
     * getUUIdCurrentSession returns "" when no session id has been stored.
     */
    public static void setUUIdCurrentSession(Context context, String uuid) {
        PreferenceWriter.putString(context, PREF_UUID_CURRENT_SESSION, uuid);
    }

    public static String getUUIdCurrentSession(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString(PREF_UUID_CURRENT_SESSION, "");
    }

    /**
     * Defaults to false, so the wizard reads as not visible until this is set to true.
     */
    public static void setWizardActivityVisible(Context context, boolean isVisible) {
        PreferenceWriter.putBoolean(context, PREF_WIZARD_ACTIVITY_VISIBLE, isVisible);
    }

    public static boolean isWizardActivityVisible(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getBoolean(PREF_WIZARD_ACTIVITY_VISIBLE, false);
    }
}
