package unnamed;

import dorlaza.iu.com.idmanager.dto.FirebaseConfigDTO;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Applies the id manager's configuration from Firebase Remote Config (key "DRConfig", JSON of a
 * FirebaseConfigDTO).
 */
public final class RemoteConfigManager {
    public static RemoteConfigManager instance;

    public void applyRemoteConfig(Context context, FirebaseRemoteConfig remoteConfig) {
        String json = remoteConfig.getString("DRConfig");
        DrIdPreferences preferences = new DrIdPreferences(context);
        if (json == null || json.isEmpty()) {
            preferences.resetConfigState();
            return;
        }
        preferences.saveConfig(new JsonMapper().fromJson(json, FirebaseConfigDTO.class));
        DrIdChecker.getInstance().check(context, "syncDRID");
    }
}
