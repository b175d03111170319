/*
 * Static helpers for Android Bundle entries. One returns a nested bundle, or an empty one if none
 * is stored. The others store a value only when a flag is set or the value is non-null, so callers
 * can fill a bundle without branching themselves.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class BundleUtils {
    /**
     * An empty Bundle made here is not put back into parent, so the caller must store it if it
     * should persist.
     */
    public static Bundle getOrCreateBundle(Bundle parent, String key) {
        Bundle result = parent.getBundle(key);

        if (result == null)
            result = new Bundle();

        return result;
    }

    public static void putStringIfEnabled(Bundle parent, String key, String value, boolean enabled) {

        if (enabled)
            parent.putString(key, value);
    }

    public static void putIntIfEnabled(Bundle parent, String key, Integer value, boolean enabled) {

        // When enabled is true, value must be non-null, because putInt unboxes the Integer; the
        // same holds for putBooleanIfEnabled.
        if (enabled)
            parent.putInt(key, value);
    }

    public static void putBooleanIfEnabled(Bundle parent, String key, Boolean value, boolean enabled) {

        if (enabled)
            parent.putBoolean(key, value);
    }

    public static void putStringIfNotNull(Bundle parent, String key, String value) {

        if (value != null)
            parent.putString(key, value);
    }

    public static void putBundleIfNotNull(Bundle parent, String key, Bundle value) {

        if (value != null)
            parent.putBundle(key, value);
    }

    public static void putStringListIfNotNull(Bundle parent, String key, List<String> value) {

        if (value != null) {
            // The bundle gets a copy of the list as an ArrayList, so later changes to the caller's
            // list do not show in the bundle.
            parent.putStringArrayList(key, new ArrayList<>(value));
        }
    }
}
