package unnamed;

import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.instructions.Instruction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds the parameters of the ads server's URLs and applies the rules of its answers: an
 * unauthorised answer (401) means the device must register again; a device whose registration
 * failed too often waits a day before it tries again.
 */
public final class ApiUrlBuilder {
    private static final String SDK_VERSION = "4.21.5";
    /** A blocked registration is tried again after this long (ms). */
    public static final long REGISTRATION_BLOCK_TIME = TimeUnit.DAYS.toMillis(1);
    private static final int MAX_REGISTRATION_ATTEMPTS = 3;

    private ApiUrlBuilder() {
    }

    private static String deviceId(Context context) {
        return Uri.encode(AppStateManager.getDeviceId(context));
    }

    /** Query continuation naming the host app, e.g. "&srcPkg=com.example". */
    public static String getQueryParams(Context context) {
        return "&srcPkg=" + Uri.encode(context.getPackageName());
    }

    public static String getTrailingParams(Context context) {
        return "&apiVersion=" + ApiConstants.apiVersion;
    }

    /** The path of the device registration below device/v3. */
    public static String getPathSuffix(Context context) {
        return "/register";
    }

    /** The query of the device registration: host app and device. */
    public static String getExtraParams(Context context) {
        return "?srcPkg=" + Uri.encode(context.getPackageName()) + "&clientId=" + deviceId(context);
    }

    /** The first query parameter of an ad delivery URL: the host app. */
    public static String getAppParams(Context context) {
        return "?srcPkg=" + Uri.encode(context.getPackageName());
    }

    public static String getDeviceParams(Context context) {
        return "&clientId=" + deviceId(context) + "&drId=" + Uri.encode(AppStateManager.getDRId(context));
    }

    public static String getSdkParams(Context context) {
        return "&sdkVersion=" + SDK_VERSION;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The browser's user agent, when the SDK learned it. */
    public static void applyHeaders(Context context, Request.Builder builder) {
        String userAgent = AppStateManager.getPrefUserAgent(context);
        if (userAgent != null && !userAgent.isEmpty()) {
            builder.header("User-Agent", userAgent);
        }
    }

    public static void saveHeaders(Context context, JSONObject headers) {
        AppStateManager.setHeaderJson(context, headers.toString());
    }

    /**
     * An unauthorised answer (401) sets the device back to register and throws
     * SecurityException("RE_REGISTER").
     */
    public static void handleResponse(Context context, Response response) {
        if (response.code() == 401) {
            AppStateManager.setRegistrationStatus(context, AppStateManager.RegistrationStatus.READY_TO_REGISTER);
            throw new SecurityException(Instruction.InstructionCode.RE_REGISTER.toString());
        }
    }

    /**
     * Registration failed more than MAX_REGISTRATION_ATTEMPTS times in a row and the last failure
     * is less than a day old. After a day the attempts start again.
     */
    public static boolean isRegistrationBlocked(Context context) {
        int attempts = context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getInt("PREF_REGISTRATION_ATTEMPTS", 0);
        if (attempts <= MAX_REGISTRATION_ATTEMPTS) {
            return false;
        }
        if (System.currentTimeMillis() - AppStateManager.getLastRegistrationCall(context) < REGISTRATION_BLOCK_TIME) {
            return true;
        }
        AppStateManager.resetRegistrationAttempts(context);
        return false;
    }

    /** Opens a link (terms and conditions) in the browser. */
    public static void openUrl(Context context, String url, AdAnalytics analytics) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AdAnalyticsReporter.reportFailure(analytics, "No browser for " + url);
        }
    }
}
