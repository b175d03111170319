package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Writes the ads SDK's preferences ("IU_DORLAZA"). The opt-out events set has its own key.
 */
public final class PreferenceWriter {
    private static final String PREFERENCES_FILE = "IU_DORLAZA";
    private static final String PREF_OPT_OUT_EVENTS = "PREF_OPT_OUT_EVENTS";

    private PreferenceWriter() {
    }

    private static SharedPreferences.Editor edit(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE).edit();
    }

    public static void putString(Context context, String key, String value) {
        edit(context).putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        edit(context).putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        edit(context).putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        edit(context).putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        edit(context).remove(key).apply();
    }

    public static void clear(Context context) {
        edit(context).clear().apply();
    }

    /** Stores the opt-out events. */
    public static void putStringSet(Context context, Set<String> values) {
        edit(context).putStringSet(PREF_OPT_OUT_EVENTS, values).apply();
    }

    /** The stored opt-out events, or null. */
    public static Set<String> getStringSet(Context context) {
        return context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE).getStringSet(PREF_OPT_OUT_EVENTS, null);
    }
}
