package dorlaza.iu.com.amlibrary.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import unnamed.ApiUrlBuilder;
import unnamed.HttpClientProvider;
import unnamed.OptInEventSender;

/**
 * A job of the ads SDK run by WorkManager the way an IntentService runs intents: the work's
 * WORK_ACTION is the intent's action and its other input values are the extras
 * (WorkScheduler.enqueueWork queues it). getJson and postJson call the ads server; an answer
 * asking the device to register again (RE_REGISTER) has the opt-in sent again.
 */
public abstract class IUIntentService extends Worker {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final Context context;

    public IUIntentService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context.getApplicationContext();
    }

    public abstract void handleIntent(Intent intent);

    @NonNull
    @Override
    public Result doWork() {
        Intent intent = new Intent(getInputData().getString("WORK_ACTION"));
        for (Map.Entry<String, Object> entry : getInputData().getKeyValueMap().entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Long) {
                intent.putExtra(entry.getKey(), (Long) value);
            } else if (value instanceof Integer) {
                intent.putExtra(entry.getKey(), (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(entry.getKey(), (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(entry.getKey(), (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(entry.getKey(), (Float) value);
            } else if (value != null) {
                intent.putExtra(entry.getKey(), value.toString());
            }
        }
        try {
            handleIntent(intent);
        } catch (RuntimeException e) {
            Log.e(getClass().getSimpleName(), "Action " + intent.getAction() + " failed", e);
            return Result.failure();
        }
        return Result.success();
    }

    /** GETs url; the JSON answer, or null when the call failed. */
    public final JSONObject getJson(String url) {
        return call(new Request.Builder().url(url));
    }

    /** POSTs body as JSON to url; the JSON answer ({} for an empty one), or null when the call failed. */
    public final JSONObject postJson(String url, String body) {
        return call(new Request.Builder().url(url).post(RequestBody.create(body, JSON)));
    }

    private JSONObject call(Request.Builder request) {
        ApiUrlBuilder.applyHeaders(context, request);
        try (Response response = HttpClientProvider.getClient(context).newCall(request.build()).execute()) {
            ApiUrlBuilder.handleResponse(context, response);
            if (!response.isSuccessful() || response.body() == null) {
                Log.e(getClass().getSimpleName(), "Response failed : Status - " + response.code());
                return null;
            }
            String text = response.body().string();
            return text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (SecurityException e) {
            // the server asks the device to register again (ApiUrlBuilder.handleResponse)
            OptInEventSender.send(context);
            return null;
        } catch (IOException | JSONException e) {
            Log.e(getClass().getSimpleName(), "Call failed: " + e.getMessage());
            return null;
        }
    }
}
