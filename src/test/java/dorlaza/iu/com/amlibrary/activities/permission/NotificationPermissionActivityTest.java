package dorlaza.iu.com.amlibrary.activities.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.draralor.standin.StandInRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.client.IUApp;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

/**
 * The host app asks for the notification permission (IUApp.requestNotificationPermission): the
 * user's answer reaches the SDK's tracker URL; after a refusal the rationale is shown, and once
 * the system stops asking, the way to the app's notification settings.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class NotificationPermissionActivityTest {

    private static final String PERMISSION = Manifest.permission.POST_NOTIFICATIONS;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        SdkTestSupport.initWorkManager(app);
        AppStateManager.setSDKEnabledStatus(app, true);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    /** The screen the host app's request starts. */
    private NotificationPermissionActivity requestScreen() {
        IUApp.requestNotificationPermission(app, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationPermissionActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NotificationPermissionActivity.class, started).setup().get();
    }

    /** The user answers the system's permission request. */
    private static void answer(NotificationPermissionActivity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the permission is requested", request);
        assertEquals(PERMISSION, request.requestedPermissions[0]);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean trackerCalled(boolean granted) {
        return StandInRunner.server.requests.contains(
                "GET https://sdk.carrier.example:443/device/v2/genericData?notificationPermission=" + granted);
    }

    @Test
    public void theUsersAnswerReachesTheTracker() throws Exception {
        NotificationPermissionActivity activity = requestScreen();
        answer(activity, true);

        assertTrue(activity.isFinishing());
        assertTrue(SdkTestSupport.runUntil(app, () -> trackerCalled(true), 20_000));
    }

    @Test
    public void afterARefusalTheRationaleThenTheSettingsAreShown() throws Exception {
        // refused once (the system will want a rationale next time): tracked, the screen ends
        NotificationPermissionActivity first = requestScreen();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
        answer(first, false);
        assertTrue(first.isFinishing());
        assertTrue(SdkTestSupport.runUntil(app, () -> trackerCalled(false), 20_000));

        // next time the rationale comes before the request; refused for good this time
        NotificationPermissionActivity second = requestScreen();
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(rationale);
        assertNull("nothing asked before the rationale is read", shadowOf(second).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, false);
        answer(second, false);
        assertTrue(second.isFinishing());

        // the system no longer asks the user: only the app's notification settings are left
        NotificationPermissionActivity third = requestScreen();
        answer(third, false);
        AlertDialog settings = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings != rationale && settings.isShowing());
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(third).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", opened.getAction());
        assertEquals(app.getPackageName(), opened.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
