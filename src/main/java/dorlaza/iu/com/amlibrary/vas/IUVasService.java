/*
 * Background worker that posts a VAS subscription acknowledgement to the subscription server. The
 * JSON body arrives ready-made in the intent's VAS_ACKNOWLEDGEMENT_INFO extra. The worker puts the
 * organization and device id into the URL path, adds user-agent and authorization headers, sends
 * the request synchronously and discards the response.
 */
package dorlaza.iu.com.amlibrary.vas;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.services.IUIntentService;

import android.content.Context;
import android.content.Intent;

import androidx.work.WorkerParameters;

import java.util.Locale;

import unnamed.ApiConstants;
import unnamed.ApiUrlBuilder;
import unnamed.HttpClientProvider;
import unnamed.DeviceApiClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;

/**
 * Worker that sends VAS subscription acknowledgements to the server.
 */
public class IUVasService extends IUIntentService
{
    /**
     * The intent action must equal an entry's name exactly, because valueOf throws
     * IllegalArgumentException for any other string.
     */
    public enum Action
    {
        ACKNOWLEDGEMENT
    }

    public IUVasService(Context context, WorkerParameters workerParameters)
    {
        super(context, workerParameters);
    }

    @Override
    public final void handleIntent(Intent intent)
    {
        String action = intent.getAction();
        // An intent without an action does nothing.
        if (action != null)
        {
            switch (Action.valueOf(action))
            {
                case ACKNOWLEDGEMENT:
                    String vasAcknowledgementInfo = intent.getStringExtra("VAS_ACKNOWLEDGEMENT_INFO");
                    String deviceId = AppStateManager.getDeviceId(context);
                    String organization = ConfigManager.getOrganization(context);
                    boolean cpidChange = AdSdkController.permissionLaunchPending;
                    OkHttpClient httpClient = HttpClientProvider.getClient(context);
                    String apiUrl = String.format(Locale.ENGLISH, "%s:%d/api/subscription/%s/%s/ack", "https://subscriptions.example", 8443, organization, deviceId);
                    // The system user agent can be null, in which case an empty header value is
                    // sent.
                    String userAgent = System.getProperty("http.agent");
                    try
                    {
                        RequestBody requestBody = RequestBody.create(vasAcknowledgementInfo, DeviceApiClient.JSON_MEDIA_TYPE);
                        Request.Builder builder = new Request.Builder().post(requestBody).header("User-Agent", userAgent == null ? "" : userAgent).url(apiUrl);
                        int mode = ApiConstants.mode;
                        builder.addHeader("Authorization", "Basic <DEVICE_API_CREDENTIALS>");
                        // Further headers come from the shared helper after the fixed ones, on the
                        // same builder.
                        ApiUrlBuilder.applyHeaders(context, builder);
                        // execute() blocks this worker thread; closing the response releases the
                        // connection, and the status code is never checked.
                        httpClient.newCall(builder.build()).execute().close();
                    }
                    catch (Exception e)
                    {
                        // Network and I/O failures are printed and dropped, so this method does
                        // not retry the acknowledgement.
                        e.printStackTrace();
                    }
            }
        }
    }
}
