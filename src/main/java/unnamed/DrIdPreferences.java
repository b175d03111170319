package unnamed;

import dorlaza.iu.com.idmanager.dto.FirebaseConfigDTO;
import dorlaza.iu.com.idmanager.dto.IDExchangeDTO;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The DR id of this device and the id manager's configuration ("DR-ID-Pref"): the packages that
 * share the id, how often (s) the configuration is synced and where it comes from.
 */
public final class DrIdPreferences {
    public final SharedPreferences sharedPrefs;

    public DrIdPreferences(Context context) {
        sharedPrefs = context.getSharedPreferences("DR-ID-Pref", Context.MODE_PRIVATE);
    }

    /** The DR id, or null when none was made yet. */
    public String getDrId() {
        return sharedPrefs.getString("DR_ID", null);
    }

    public void saveDrId(IDExchangeDTO idExchangeDTO) {
        sharedPrefs.edit().putString("DR_ID", idExchangeDTO.getDrId()).putLong("DR_ID_TIMESTAMP", idExchangeDTO.getTimestamp()).apply();
    }

    /** The packages asked for their DR id, or null. */
    public List<String> getPackageList() {
        String packages = sharedPrefs.getString("PACKAGES", null);
        return packages == null || packages.isEmpty() ? null : new ArrayList<>(Arrays.asList(packages.split(",")));
    }

    /** Stores a configuration and the time (s) it was synced. */
    public void saveConfig(FirebaseConfigDTO config) {
        SharedPreferences.Editor editor = sharedPrefs.edit()
                .putBoolean("PERMANENT_FALLBACK", config.isPermanentFallback())
                .putLong("CONFIG_TIME_INTERVAL", config.getTimeInterval())
                .putLong("LAST_SYNC", System.currentTimeMillis() / 1000L)
                .putInt("failCount", 0);
        if (config.getFallbackURL() != null) {
            editor.putString("FALLBACK_URL", config.getFallbackURL());
        }
        if (config.getPackagesDRList() != null) {
            editor.putString("PACKAGES", String.join(",", config.getPackagesDRList()));
        }
        editor.apply();
    }

    /** A configuration fetch failed: one more failure counted. */
    public void resetConfigState() {
        sharedPrefs.edit().putInt("failCount", sharedPrefs.getInt("failCount", 0) + 1).apply();
    }
}
