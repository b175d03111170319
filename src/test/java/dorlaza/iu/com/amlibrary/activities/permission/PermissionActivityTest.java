package dorlaza.iu.com.amlibrary.activities.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.draralor.standin.StandInRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.services.RegistrationService;
import unnamed.PreferenceWriter;

/**
 * PermissionActivity asks an SDK build's user (explicit opt-in type) whether to receive ads; the
 * choice is stored and sent to the server.
 */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class PermissionActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkTestSupport.initWorkManager(app);
        AppStateManager.setSDKEnabledStatus(app, true);
        PreferenceWriter.putBoolean(app, "PREF_SDK_BUILD", true);
        PreferenceWriter.putString(app, "PREF_OPT_IN_TYPE", "U");
        AppStateManager.setRegistrationStatus(app, AppStateManager.RegistrationStatus.DR_ID_GENERATED);
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private AlertDialog optInDialog() {
        Robolectric.buildActivity(PermissionActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the opt-in dialog is shown", dialog);
        return dialog;
    }

    @Test
    public void acceptingStoresTheOptInAndSendsIt() throws Exception {
        optInDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppStateManager.getOptOutUserStateInt(app));
        assertTrue(AppStateManager.isOptInDialogShown(app));
        assertTrue(SdkTestSupport.hasWork(app, RegistrationService.Action.SYNC_OPT_IN.toString()));
    }

    @Test
    public void decliningStoresTheOptOut() throws Exception {
        optInDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppStateManager.getOptOutUserStateInt(app));
        assertTrue(AppStateManager.isOptInDialogShown(app));
        assertFalse(AppStateManager.getOptOutEventsList(app).isEmpty());
    }
}
