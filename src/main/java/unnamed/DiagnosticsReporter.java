package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.db.DorlazaDB;

/**
 * The SDK's state as text for the diagnostics screen and the diagnostics app (GET_STATUS):
 * registration, ids, organization, last syncs and the ads by status.
 */
public final class DiagnosticsReporter {

    private DiagnosticsReporter() {
    }

    public static String getStatus(Context context) {
        JSONObject status = new JSONObject();
        try {
            status.put("sdkVersion", SdkConstants.SDK_VERSION_NAME);
            status.put("enabled", AppStateManager.getSDKEnabledStatus(context));
            status.put("registrationStatus", AppStateManager.getRegistrationStatus(context));
            status.put("deviceId", AppStateManager.getDeviceId(context));
            status.put("organization", ConfigManager.getOrganization(context));
            status.put("lastAdSync", AppStateManager.getLastAdSyncTime(context));
            DorlazaDB db = AnalyticsClient.INSTANCE.getDatabase(context);
            JSONObject ads = new JSONObject();
            for (Ad.AdStatus adStatus : Ad.AdStatus.values()) {
                int count = db.getAdDao().getAdsByStatus(adStatus.toString()).size();
                if (count > 0) {
                    ads.put(adStatus.toString(), count);
                }
            }
            status.put("ads", ads);
        } catch (JSONException | RuntimeException e) {
            try {
                status.put("error", String.valueOf(e.getMessage()));
            } catch (JSONException ignored) {
                // nothing more to report
            }
        }
        return status.toString();
    }
}
