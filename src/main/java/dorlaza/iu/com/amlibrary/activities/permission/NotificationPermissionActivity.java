/*
 * Checks whether the app may post notifications and, if not, leads the user through granting it,
 * then finishes. Below Android 13 it only reads whether notifications are enabled; when they are
 * off, it shows a dialog that opens the app's notification settings. From Android 13 it requests
 * the POST_NOTIFICATIONS runtime permission, sometimes after a rationale dialog. The two launchers
 * are registered at construction and pass their results to onPermissionResult and
 * onSettingsResult. permissionState is created lazily and holds the permission name, grant state
 * and rationale flags the later steps read. A permission answer is stored as a tracker event on a
 * background thread before the activity closes.
 */
package dorlaza.iu.com.amlibrary.activities.permission;

import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.data.EventTracker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.core.app.ActivityCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.core.app.NotificationManagerCompat;
import unnamed.StyleResources;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.AppMode;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.AnalyticsClient;
import unnamed.StringResourceIds;
import unnamed.PermissionRequest;

public class NotificationPermissionActivity extends ComponentActivity {


    public static final int DEFAULT_REQUEST_CODE = 0;

    public PermissionRequest permissionState = null;
    public ActivityResultLauncher<String> permissionLauncher;
    public ActivityResultLauncher<Intent> settingsLauncher;

    public NotificationPermissionActivity() {

        // Result launchers must be registered before the activity is created, so this happens in
        // the constructor rather than in onCreate.
        permissionLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestPermission(),
                        (granted) -> onPermissionResult(granted));

        settingsLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        (result) -> onSettingsResult(result));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On this branch permissionState is never created, so the flow must not reach code that
        // reads it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            final NotificationManagerCompat notificationPermissions = NotificationManagerCompat.from(this);
            final boolean isNotificationPermissionEnabled = notificationPermissions.areNotificationsEnabled();
            if (!isNotificationPermissionEnabled) {
                showPermissionDialog();
                return;
            }
        } else {
            // Besides checking, this call creates permissionState on Android 13+, which the next
            // line reads, so the order matters.
            if (!isNotificationPermissionGranted()) {
                // Show the rationale only if the system asks for it and it was not shown before
                if (permissionState.needsRationale && !permissionState.rationaleShown) {
                    showRationaleDialog();
                } else {
                    requestPermission();
                }
                return;
            }
        }
        // Reached only when notifications are already enabled or the permission is granted.
        finishActivity();
    }

    /**
     * Below Android 13 with no state, this returns areNotificationsEnabled directly. Otherwise it
     * creates the PermissionRequest once and compares its check result with GRANTED. Later calls
     * reuse the same object.
     */
    public final boolean isNotificationPermissionGranted() {
        if (permissionState == null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {

                final NotificationManagerCompat notificationPermissions = NotificationManagerCompat
                        .from(this);
                return notificationPermissions.areNotificationsEnabled();

            } else {
                permissionState = new PermissionRequest(this, "android.permission.POST_NOTIFICATIONS");
            }
        }
        return AppMode.checkPermission(permissionState.activity, permissionState.permission) == AppMode.PermissionStatus.GRANTED;
    }

    private void onPermissionResult(Boolean permissionGranted) {
        // needsRationale is refreshed after each answer, because the system's answer changes once
        // the user denies the permission.
        permissionState.needsRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissionState.permission);
        if (permissionGranted) {
            permissionState.state = AppMode.PermissionStatus.GRANTED;
        } else if (!permissionState.needsRationale) {
            if (permissionState.rationaleShown) {
                showPermissionDialog();
                return;
            } else {
                AppStateManager.setRationaleShown(this, permissionState.permission + "_RAT_KEY");
            }
        }

        // The tracking task runs on its own thread. shutdown lets that task finish while accepting
        // no new ones, and finishActivity does not wait for it.
        final ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> trackPermissionResult(permissionGranted));
        executorService.shutdown();
        finishActivity();
    }

    /**
     * Builds an event whose URL carries the grant as a true/false query value, stamps it with the
     * current time, inserts it through the DAO, and then asks AdSdkController to sync trackers.
     */
    private void trackPermissionResult(Boolean permissionGranted) {
        final Context context = getApplicationContext();
        final String trackerURL = "https://sdk.carrier.example/device/v2/genericData?notificationPermission="
                + permissionGranted.booleanValue();

        EventTracker eventTracker = new EventTracker();
        eventTracker.setEventName(EventTracker.EVENT.NOTIFICATION_PERMISSION.toString());
        eventTracker.setEventTrackURL(trackerURL);
        eventTracker.setEventTriggered(true);
        eventTracker.setTimeStamp(System.currentTimeMillis());
        AnalyticsClient.INSTANCE.getDatabase(context).getEventTrackerDao().insert(eventTracker);
        AdSdkController.syncTrackers(context);
    }

    /**
     * There is no negative button. Dismissing the dialog by cancel finishes the activity, and the
     * positive button opens the settings screen instead.
     */
    public final void showPermissionDialog() {
        new AlertDialog.Builder(new ContextThemeWrapper(this, StyleResources.disclosureDialog))
                .setTitle(StringResourceIds.pop_up_title_notification_permission)
                .setMessage(StringResourceIds.pop_up_description_notification_permission)
                .setPositiveButton(StringResourceIds.pop_up_action_button_notification_permission, (dialog, which) -> openNotificationSettings(dialog, which))
                .setOnCancelListener(dialog -> onSettingsDialogCancelled(dialog))
                .create()
                .show();
    }

    /**
     * The dialog is not cancelable, so the user must choose OK (which requests the permission) or
     * Cancel (which finishes).
     */
    public final void showRationaleDialog() {
        new AlertDialog.Builder(new ContextThemeWrapper(this, StyleResources.disclosureDialog))
                .setMessage(getString(StringResourceIds.rationale_message))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onRationaleDeclined(dialog, which))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onRationaleConfirmed(dialog, which))
                .setCancelable(false)
                .create()
                .show();
    }

    private void onRationaleConfirmed(DialogInterface dialog, int which) {
        requestPermission();
    }

    private void onSettingsDialogCancelled(DialogInterface dialog) {
        finishActivity();
    }

    private void onRationaleDeclined(DialogInterface dialog, int id) {
        finishActivity();
    }

    private void openNotificationSettings(DialogInterface dialog, int which) {
        final Intent intent = new Intent();
        final int sdkVersion = Build.VERSION.SDK_INT;
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // From Android 8 the settings screen reads the package from the platform extra. Older
        // versions read the package and uid extras instead.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else {
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        }
        settingsLauncher.launch(intent);
    }


    /**
     * The activity finishes whatever the result, without checking notification status again.
     */
    private void onSettingsResult(ActivityResult result) {
        finishActivity();
    }


    public final void finishActivity() {
        finish();
    }

    /**
     * The permission is requested only when the launcher exists and the state is not already
     * GRANTED; otherwise the activity finishes. permissionState must be non-null, which holds on
     * the Android 13+ paths that call this.
     */
    public final void requestPermission() {
        if (permissionLauncher != null) {
            if (permissionState.state != AppMode.PermissionStatus.GRANTED) {
                permissionLauncher.launch(permissionState.permission);
                return;
            }
        }
        finishActivity();
    }
}
