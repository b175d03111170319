package unnamed;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * How this build of the ads SDK runs and what the platform allows. An SDK build (PREF_SDK_BUILD,
 * the SDK inside a host app) runs in custom mode: the host app takes the consents; otherwise the
 * SDK runs in full mode. A Google-compliant organization (PREF_GOOGLE_COMPLIANT, the default)
 * runs restricted: no ads on unlock, interstitials only where allowed.
 */
public final class AppMode {

    public enum PermissionStatus {
        GRANTED, DENIED
    }

    private AppMode() {
    }

    /** Nothing to read ahead: isCustomMode reads the build mode each time. */
    public static void init() {
    }

    /** Nothing to read again: isCustomMode reads the build mode each time. */
    public static void refresh() {
    }

    /** An SDK build, read from the stored configuration; false before the SDK has its context. */
    public static boolean isCustomMode() {
        Context context = SdkPreferenceState.appContext;
        return context != null && ConfigManager.isSdkBuild(context);
    }

    public static boolean isFullMode() {
        return !isCustomMode();
    }

    public static boolean isTestMode() {
        return false;
    }

    public static boolean isRestricted(Context context) {
        return context.getSharedPreferences("IU_DORLAZA", Context.MODE_PRIVATE).getBoolean("PREF_GOOGLE_COMPLIANT", true);
    }

    public static boolean isOptedOut(Context context) {
        return AppStateManager.getOptOutUserStateInt(context) == 0;
    }

    public static boolean supportsCustomNotification() {
        return true;
    }

    public static boolean supportsGif() {
        return true;
    }

    public static boolean isCallSupported() {
        return true;
    }

    /** Calls go through the dialer, which needs no call permission. */
    public static boolean shouldDial() {
        return true;
    }

    /** Before Android 7 a VideoView must be placed on top to show over other views. */
    public static boolean requiresZOrderOnTop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    public static boolean requiresRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Android 5.1 and later report the SIMs through SubscriptionManager. */
    public static boolean isNewerPlatform() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static PermissionStatus checkPermission(Activity activity, String permission) {
        return hasPermission(activity, permission) ? PermissionStatus.GRANTED : PermissionStatus.DENIED;
    }

    /** Throws on the main thread. */
    public static void ensureNotOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalArgumentException("Must not be called on the main thread");
        }
    }

    /** The name of this process, or null when it cannot be found. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == android.os.Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /** A two-button confirmation dialog, not yet shown. */
    public static AlertDialog createConfirmDialog(Context context, String title, String message,
                                                  String positiveText, DialogInterface.OnClickListener positiveListener,
                                                  String negativeText, DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
