/*
 * Talks to the SDK's backend over blocking OkHttp calls: it looks up the organization for the SIM
 * country codes, registers the device, and fetches the organization's remote configuration. Each
 * call builds its URL from preferences plus ApiUrlBuilder parameters, adds a Basic Authorization
 * header, passes the response to ApiUrlBuilder.handleResponse and closes it in a finally block.
 * The calls are linked through preference keys: fetchOrganizationByMcc stores the organization
 * keys through PreferenceWriter, fetchRemoteConfig reads PREF_ORGANIZATION from the IU_DORLAZA
 * preferences, and a successful registerDevice blanks PREF_ORGANIZATION_OLD. Because execute()
 * blocks, callers need a background thread.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.DeviceInfo;
import dorlaza.iu.com.amlibrary.instructions.Instruction;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceApiClient {

    /**
     * Content type for the device-info JSON that registerDevice posts.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    /**
     * Asks the backend which organization matches the SIM MCCs and returns true only when the
     * returned name or ID differs, ignoring case, from the stored ones; for example stored
     * "Acme"/"7" and returned "ACME"/"7" counts as unchanged. Every failure path returns false.
     */
    public final boolean fetchOrganizationByMcc(Context context) {
        boolean organizationChanged = false;
        Response response = null;
        OkHttpClient httpClient = HttpClientProvider.getClient(context);

        // Nothing to look up when neither SIM reports an MCC
        if (StringUtils.isEmpty(AppStateManager.getSim1MccNumber(context)) &&
                StringUtils.isEmpty(AppStateManager.getSim2MccNumber(context))) {
            return false;
        }

        // The base organization from the IU_DORLAZA preferences goes in the path; both SIM MCCs,
        // the device ID as clientId and the ApiUrlBuilder parameters make up the query.
        String url = new StringBuilder("https://api-host.example/organization/v2/")
                .append(context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getString("PREF_BASE_ORGANIZATION", ""))
                .append("/countryCodeMap?countryCode1=")
                .append(AppStateManager.getSim1MccNumber(context))
                .append("&countryCode2=")
                .append(AppStateManager.getSim2MccNumber(context))
                .append(ApiUrlBuilder.getQueryParams(context))
                .append("&clientId=" + AppStateManager.getDeviceId(context))
                .append(ApiUrlBuilder.getTrailingParams(context))
                .toString();

        int logLevel = ApiConstants.LOG_LEVEL;
        try {

            Request.Builder requestBuilder = new Request.Builder().url(url);
            requestBuilder.addHeader("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
            Request fetchOrgRequest = requestBuilder.build();

            // The retry flag is cleared and the call time recorded before the request runs, so a
            // call that then fails or throws still counts as an attempt.
            AppStateManager.setAPICallNeededForFetchNewOrgMCCBased(context, false);
            AppStateManager.setLastMCCAPICalledTime(context, System.currentTimeMillis());
            response = httpClient.newCall(fetchOrgRequest).execute();
            // Runs on every response, successful or not, before the status is checked or the body
            // read.
            ApiUrlBuilder.handleResponse(context, response);

            if (response.isSuccessful() && response.body() != null) {
                String responseBody = response.body().string();
                JSONObject jsonResponse = new JSONObject(responseBody);

                // A missing result, organizationName or organizationId throws JSONException and
                // ends in the catch with no change, while a missing params or
                // CountryCodeMapingResponse simply skips the update.
                if (jsonResponse.getString("result").equalsIgnoreCase("Success")) {
                    if (jsonResponse.has("params")) {
                        JSONObject params = jsonResponse.getJSONObject("params");
                        if (params.has("CountryCodeMapingResponse")) {
                            JSONObject countryCodeMapingJO = params.getJSONObject("CountryCodeMapingResponse");
                            if (countryCodeMapingJO != null) {
                                String newOrgByMcc = countryCodeMapingJO.getString("organizationName");
                                String newOrgIDByMcc = countryCodeMapingJO.getString("organizationId");

                                if (!ConfigManager.getOrganization(context).equalsIgnoreCase(newOrgByMcc)
                                        || !ConfigManager.getOrganizationId(context).equalsIgnoreCase(newOrgIDByMcc)) {
                                    // The previous name is kept as PREF_ORGANIZATION_OLD before
                                    // both new values overwrite it; registerDevice blanks it after
                                    // its next successful sync.
                                    PreferenceWriter.putString(context, "PREF_ORGANIZATION_OLD", ConfigManager.getOrganization(context));
                                    PreferenceWriter.putString(context, "PREF_ORGANIZATION", newOrgByMcc);
                                    PreferenceWriter.putString(context, "PREF_ORGANIZATION_ID", newOrgIDByMcc);
                                    organizationChanged = true;
                                }
                            }
                        }
                    }
                }
            } else {
                Log.e("e", "Response failed : Status - " + response.code() + ", Message -" + response.message());
            }

        } catch (SecurityException e) {
            // A SecurityException whose message matches the RE_REGISTER instruction code's string
            // form sends the opt-in event before logging.
            if (e.getMessage().equals(Instruction.InstructionCode.RE_REGISTER.toString())) {
                OptInEventSender.send(context);
            }
            Log.e("e", String.format("Exception occurred while calling FETCH NEW COUNTRY CODE API: %s", e.getMessage()));
        } catch (IOException e) {
            Log.e("e", String.format("Exception occurred while calling FETCH NEW COUNTRY CODE API: %s", e.getMessage()));
        } catch (JSONException e) {
            Log.e("e", String.format("Exception occurred while calling FETCH NEW COUNTRY CODE API: %s", e.getMessage()));
        } finally {
            // remember the current mcc values unless the organization changed
            if (!organizationChanged)
                setConfiguration(context);

            // The finally block also runs when the call threw before any response existed, hence
            // the null check before closing.
            if (response != null)
                response.close();
        }

        return organizationChanged;
    }

    /**
     * Copies the current SIM MCCs into the last-seen slots; fetchOrganizationByMcc calls this only
     * when no organization change was saved, so after a change the earlier MCC values stay as
     * last-seen.
     */
    private void setConfiguration(Context context) {
        AppStateManager.setLastSim1MccNumber(context, AppStateManager.getSim1MccNumber(context));
        AppStateManager.setLastSim2MccNumber(context, AppStateManager.getSim2MccNumber(context));
    }

    /**
     * Collects each header name of the response, with its value, into one
     * JSON object. A JSONException drops only that entry. Nothing is saved when the name set is
     * empty.
     */
    public final void storeResponseHeaders(Context context,
                                           Response response) {
        if (response.headers().names().size() > 0) {
            JSONObject jsonObject = new JSONObject();
            for (String headerName : response.headers().names()) {
                try {
                    // names() holds each name once and response.header returns the last value for
                    // a name, so a repeated header keeps only its last value here.
                    jsonObject.put(headerName, response.header(headerName));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            int logLevel = ApiConstants.LOG_LEVEL;
            // The object is handed to ApiUrlBuilder.saveHeaders once, after every name has been
            // added.
            ApiUrlBuilder.saveHeaders(context, jsonObject);
        }
    }

    /**
     * Returns true whenever response.isSuccessful() is true and a body is present, even if "result" is not
     * SUCCESS. Returns false when registration is blocked, when the SDK is already registered, or
     * on any failure.
     */
    public final boolean registerDevice(final Context context, DeviceInfo deviceInfo) {
        // Checked before taking the lock, so a blocked device returns without waiting behind
        // another registration.
        if (ApiUrlBuilder.isRegistrationBlocked(context)) {
            int logLevel = ApiConstants.LOG_LEVEL;
            return false;
        }
        Response response = null;
        // Every caller locks the same interned string literal, so the registered check and the
        // request run one thread at a time.
        synchronized ("e") {
            if (AppStateManager.isSDKRegistered(context)) {
                int logLevel = ApiConstants.LOG_LEVEL;
            } else {

                int logLevel = ApiConstants.LOG_LEVEL;
                String jsonRequest = new JsonMapper().toJson(deviceInfo);

                OkHttpClient httpClient = HttpClientProvider.getClient(context);
                try {

                    final String url = "https://api-host.example/device/v3"
                            + ApiUrlBuilder.getPathSuffix(context)
                            + ApiUrlBuilder.getExtraParams(context)
                            + ApiUrlBuilder.getTrailingParams(context);

                    RequestBody requestBody = RequestBody.create(jsonRequest, JSON_MEDIA_TYPE);
                    Request.Builder requestBuilder = new Request.Builder().url(url).post(requestBody);
                    requestBuilder.addHeader("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
                    Request request = requestBuilder.build();

                    response = httpClient.newCall(request).execute();
                    ApiUrlBuilder.handleResponse(context, response);
                    storeResponseHeaders(context, response);

                    // The body can be read only once, so it is read here before the status check
                    // and the same string serves both the success test and parsing.
                    String responseBody = null;
                    if (response.body() != null) {
                        responseBody = response.body().string();
                    }
                    // The sync time and the blanked old organization are written before the JSON
                    // is parsed, so they persist even when parsing then throws and the method
                    // returns false.
                    if (response.isSuccessful() && responseBody != null) {
                        AppStateManager.setLastDeviceInfoSynced(context, System.currentTimeMillis());
                        // Once sync is done in case there was an org change, make the old one blank
                        PreferenceWriter.putString(context, "PREF_ORGANIZATION_OLD", "");

                        JSONObject jsonResponse = new JSONObject(responseBody);
                        // The registration status is stored only for a SUCCESS result, compared
                        // ignoring case, whereas the DORMANT match below is case-sensitive.
                        if (jsonResponse.getString("result").equalsIgnoreCase("SUCCESS")) {
                            AppStateManager.RegistrationStatus registrationStatus = AppStateManager.RegistrationStatus.REGISTERED;

                            // Check and store Drid if available
                            if (jsonResponse.has("params")) {
                                JSONObject params = jsonResponse.getJSONObject("params");

                                if (params.has("drId")) {
                                    AppStateManager.setDRId(context, params.getString("drId"));
                                }

                                if (params.has("status")) {
                                    if (params.getString("status").equals(AppStateManager.RegistrationStatus.DORMANT.toString())) {
                                        // a DORMANT status from the server is kept, anything else counts as registered
                                        registrationStatus = AppStateManager.RegistrationStatus.DORMANT;
                                    } else {
                                        registrationStatus = AppStateManager.RegistrationStatus.REGISTERED;
                                    }
                                }

                                if (params.has("adsAvailable")) {

                                    // When adsAvailable is present, callBackIn is required:
                                    // without it getInt throws JSONException, the registration
                                    // status is never saved and the method returns false, though
                                    // drId and the ad flag are already stored.
                                    boolean adsAvailable = params.getBoolean("adsAvailable");
                                    AppStateManager.setPreloadAdAvailable(context, adsAvailable);
                                    int acceleratedTimer = params.getInt("callBackIn");
                                    if (adsAvailable) {
                                        // A positive callBackIn, say 30, is saved as the
                                        // accelerated timer and schedules the accelerated-timer
                                        // job; zero or a negative value schedules nothing, while
                                        // maxAcceleratedTimeDuration is still stored.
                                        if (acceleratedTimer > 0) {
                                            AppStateManager.setAcceleratedTimer(context, acceleratedTimer);
                                            HashMap<String, Class> registeredClasses = ServiceRegistry.WORKERS;
                                            new WorkScheduler().scheduleAcceleratedTimerJob(context);
                                        }
                                        // maxAcceleratedTimeDuration
                                        if (params.has("maxAcceleratedTimeDuration")) {
                                            AppStateManager.setMaxAcceleratedTimer(context, params.getInt("maxAcceleratedTimeDuration"));
                                        }

                                    }
                                }
                            }
                            AppStateManager.setRegistrationStatus(context, registrationStatus);
                            // Phone-number API attempts are reset only for REGISTERED, not for
                            // DORMANT.
                            if (registrationStatus == AppStateManager.RegistrationStatus.REGISTERED) {
                                AppStateManager.resetPhoneNumberApiAttempts(context);
                            }
                            // An empty FCM token in the sent info marks the token as unsynced, and
                            // a token that differs from the stored one triggers a refresh.
                            if (deviceInfo.getPrimaryHost().getFcmToken().isEmpty()) {
                                AppStateManager.setFCMTokenSyncState(context, false);
                            }
                            if (!deviceInfo.getPrimaryHost().getFcmToken().equals(AppStateManager.getFCMToken(context))) {
                                AdSdkController.refreshFcmToken(context);
                            }
                        }
                        return true;
                    } else {

                        Log.e("e", "Response failed : Status - " + response.code() + ", Message -" + response.message());
                    }
                } catch (SecurityException e) {
                    if (e.getMessage().equals(Instruction.InstructionCode.RE_REGISTER.toString())) {
                        OptInEventSender.send(context);
                    }
                    Log.e("e", String.format("Exception occurred while calling Registration API: %s", e.getMessage()));
                } catch (IOException e) {
                    Log.e("e", String.format("Exception occurred while calling Registration API: %s", e.getMessage()));
                } catch (JSONException e) {
                    Log.e("e", String.format("Exception occurred while calling Registration API: %s", e.getMessage()));
                } finally {
                    if (response != null)
                        response.close();
                }
            }
        }
        // Reached when already registered, on an unsuccessful status or a missing body, or after
        // any caught exception.
        return false;
    }

    /**
     * Returns the data object of the organization's remote config, or null when no organization is
     * stored, the call fails, status is not SUCCESS or data is absent. The stored config version,
     * -1 when none is saved, goes in the query, and the result is not saved here.
     */
    public final JSONObject fetchRemoteConfig(final Context context) {
        if (StringUtils.isEmpty(context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getString("PREF_ORGANIZATION", ""))) {
            int logLevel = ApiConstants.LOG_LEVEL;
            return null;
        }
        Response response = null;
        OkHttpClient httpClient = HttpClientProvider.getClient(context);
        JSONObject configData = null;
        String url = "https://api-host.example/configs/v2/remoteConfig?id="
                + context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getString("PREF_ORGANIZATION", "")
                + "&type=org&version="
                + context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getInt("PREF_REMOTE_CONFIG_VERSION", -1)
                + "&sdkVersion=4.21.5"
                + ApiUrlBuilder.getQueryParams(context)
                + ApiUrlBuilder.getTrailingParams(context);

        int logLevel = ApiConstants.LOG_LEVEL;
        try {
            Request.Builder requestBuilder = new Request.Builder().url(url);
            requestBuilder.addHeader("Authorization", "Basic <BASIC_AUTH_CREDENTIALS>");
            Request request = requestBuilder.build();

            response = httpClient.newCall(request).execute();
            ApiUrlBuilder.handleResponse(context, response);

            if (response.isSuccessful() && response.body() != null) {
                String responseBody = response.body().string();
                JSONObject jsonResponse = new JSONObject(responseBody);

                // This endpoint reports its outcome in status rather than result; a missing status
                // throws JSONException and yields null.
                if (jsonResponse.getString("status").equalsIgnoreCase("SUCCESS")) {
                    if (jsonResponse.has("data")) {
                        configData = jsonResponse.getJSONObject("data");
                    }
                }

            } else {
                Log.e("e", "Response failed : Status - " + response.code() + ", Message -" + response.message());
            }


        } catch (SecurityException e) {
            if (e.getMessage().equals(Instruction.InstructionCode.RE_REGISTER.toString())) {
                OptInEventSender.send(context);
            }
            Log.e("e", String.format("Exception occurred while calling FETCH REMOTE CONFIG API: %s", e.getMessage()));
        } catch (IOException e) {
            Log.e("e", String.format("Exception occurred while calling FETCH REMOTE CONFIG API: %s", e.getMessage()));
        } catch (JSONException e) {
            Log.e("e", String.format("Exception occurred while calling FETCH REMOTE CONFIG API: %s", e.getMessage()));
        } finally {
            if (response != null)
                response.close();
        }
        return configData;
    }

}
