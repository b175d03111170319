package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.Locale;

import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.vas.VasRequestDTO;
import dorlaza.iu.com.amlibrary.vas.VasResponse;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The carrier subscription server of VAS ads (subscriptions.example:8443): subscribe sends the
 * double opt-in, IUVasService the acknowledgement. The answer is kept in the ad's analytics
 * (vas details).
 */
public final class SubscriptionRestClient {

    public static final String BASE_URL = "https://subscriptions.example";
    public static final int PORT = 8443;

    public static String url(String organization, String deviceId, String action) {
        return String.format(Locale.ENGLISH, "%s:%d/api/subscription/%s/%s/%s", BASE_URL, PORT, organization, deviceId, action);
    }

    /**
     * POSTs the subscription request; the server's answer (status, message).
     *
     * @throws AdParseException when the server cannot be reached or its answer is not a VAS answer
     */
    public VasResponse subscribe(VasRequestDTO request, Context context, String deviceId, String organization,
                                 AdAnalytics analytics, long adId) throws AdParseException {
        Request.Builder builder = new Request.Builder()
                .url(url(organization, deviceId, "subscribe"))
                .post(RequestBody.create(request.toString(), DeviceApiClient.JSON_MEDIA_TYPE));
        ApiUrlBuilder.applyHeaders(context, builder);
        try (Response response = HttpClientProvider.getClient(context).newCall(builder.build()).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new AdParseException("Subscription failed: HTTP " + response.code());
            }
            JSONObject json = new JSONObject(body);
            VasResponse vasResponse = new VasResponse();
            vasResponse.setStatus(json.optString("status", null));
            vasResponse.setMessage(json.optString("message", null));
            if (analytics != null) {
                JSONObject details = AdAnalyticsReporter.getVasDetails(analytics);
                details.put("subscriptionStatus", vasResponse.getStatus());
                details.put("adId", adId);
                AdAnalyticsReporter.setVasDetails(details, analytics);
            }
            return vasResponse;
        } catch (IOException | JSONException e) {
            throw new AdParseException("Subscription failed: " + e.getMessage());
        }
    }
}
