package unnamed;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.InAppEventDB;
import dorlaza.iu.com.amlibrary.dto.InAppEventDTO;

import android.content.Context;
import android.util.Log;

import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs the pending in-app events to the ads server (events/v1/inAppEvents); the sent ones are
 * marked synced.
 */
public final class InAppEventSender {
    /** True when the server took the events. */
    public boolean sendEvents(Context context, String sessionId, List<InAppEventDB> events) {
        InAppEventDTO body = new InAppEventDTO();
        body.setSrcPkg(context.getPackageName());
        body.setDrId(AppStateManager.getDRId(context));
        body.setGoogleGaid(AppStateManager.getGoogleAdId(context));
        body.setClientId(AppStateManager.getDeviceId(context));
        body.setOrg(ConfigManager.getOrganization(context));
        body.setPublisherId(sessionId);
        body.setEvents(events);
        String url = "https://api-host.example/events/v1/inAppEvents" + ApiUrlBuilder.getExtraParams(context)
                + ApiUrlBuilder.getTrailingParams(context);
        Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(new JsonMapper().toJson(body), DeviceApiClient.JSON_MEDIA_TYPE));
        ApiUrlBuilder.applyHeaders(context, request);
        try (Response response = HttpClientProvider.getClient(context).newCall(request.build()).execute()) {
            ApiUrlBuilder.handleResponse(context, response);
            if (!response.isSuccessful()) {
                return false;
            }
        } catch (Exception e) {
            Log.e("InAppEventSender", "In-app events not sent: " + e.getMessage());
            return false;
        }
        for (InAppEventDB event : events) {
            event.setSyncedWithServer(true);
            AnalyticsClient.INSTANCE.getDatabase(context).getInAppEventDao().update(event);
        }
        return true;
    }
}
