package unnamed;

import dorlaza.iu.com.idmanager.dto.FirebaseConfigDTO;

import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the id manager's configuration from its URL (globalRemoteConfig, "data" is a
 * FirebaseConfigDTO) and applies it; a failed fetch is counted.
 */
public final class ConfigFetcher {

    private ConfigFetcher() {
    }

    public static void fetchConfig(Context context, String url) {
        DrIdPreferences preferences = new DrIdPreferences(context);
        try (Response response = HttpClientProvider.getClient(context).newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                preferences.resetConfigState();
                return;
            }
            org.json.JSONObject answer = new org.json.JSONObject(response.body().string());
            String data = answer.has("data") ? answer.getJSONObject("data").toString() : answer.toString();
            preferences.saveConfig(new JsonMapper().fromJson(data, FirebaseConfigDTO.class));
            DrLogger.log(context, "Config synced from " + url);
            DrIdChecker.getInstance().check(context, "syncDRID");
        } catch (Exception e) {
            DrLogger.log(context, "Config fetch failed: " + e.getMessage());
            preferences.resetConfigState();
        }
    }
}
