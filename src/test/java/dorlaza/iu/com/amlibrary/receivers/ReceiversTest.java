package dorlaza.iu.com.amlibrary.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.draralor.standin.StandInRunner;

import dorlaza.iu.com.amlibrary.SdkTestSupport;
import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.Ad;
import dorlaza.iu.com.amlibrary.data.AdAnalytics;
import dorlaza.iu.com.amlibrary.services.AdFetchService;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;
import dorlaza.iu.com.amlibrary.services.EventManagerService;
import unnamed.AMSecurityUtil;
import unnamed.AnalyticsClient;

/** Each receiver of the SDK does what its broadcast asks. */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class ReceiversTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppStateManager.setSDKEnabledStatus(app, true);
        SdkTestSupport.giveStorage();
        SdkTestSupport.initWorkManager(app);
        AdSdkController.suppressedActivityName.length();
    }

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset();
    }

    private Ad stored(String adId) {
        return AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().getAdByAdId(adId);
    }

    @Test
    public void afterABootTheShownNotificationsComeBack() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-BOOT", Ad.AdMediaType.NOTIFICATION, Ad.AdImageType.NONE);
        ad.setNotificationShown(1);
        AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().updateAd(ad);

        new BootCompletionReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(SdkTestSupport.runUntil(app, () -> shadowOf(manager).getNotification(ad.getNotificationId()) != null, 20_000));
        assertTrue(SdkTestSupport.hasWork(app, AdProcessorService.ProcessorAction.UPDATE_GEO_FENCES.toString()));
    }

    @Test
    public void aDismissedNotificationEndsItsAd() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-SWIPE", Ad.AdMediaType.NOTIFICATION, Ad.AdImageType.NONE);
        Intent intent = new Intent(app, NotificationCancelReceiver.class).putExtra("ADID", ad.getId());
        new NotificationCancelReceiver().onReceive(app, intent);
        assertTrue(SdkTestSupport.runUntil(app, () -> stored("AD-SWIPE").getAdStatus() == Ad.AdStatus.FINISHED, 20_000));
        AdAnalytics analytics = AnalyticsClient.INSTANCE.getDatabase(app).getAdAnalyticsDao().getByAdId("AD-SWIPE");
        assertEquals(AdAnalytics.closeMethod.SWIPE.toString(), analytics.getCloseMethod());
    }

    @Test
    public void theInstallOfAnAdsAppCompletesTheAd() throws Exception {
        Ad ad = SdkTestSupport.storeReadyAd(app, "AD-APP", Ad.AdMediaType.FULL_SCREEN, Ad.AdImageType.FULL);
        ad.setAdActionType(Ad.AdActionType.INSTALL_APPSTORE);
        ad.setActionData1("com.example.juego");
        ad.setAdStatus(Ad.AdStatus.PENDING_APP_INSTALL);
        AnalyticsClient.INSTANCE.getDatabase(app).getAdDao().updateAd(ad);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.juego";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.juego";
        shadowOf(app.getPackageManager()).installPackage(installed);

        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.juego"));
        new PackageInstallReceiver().onReceive(app, added);
        assertTrue(SdkTestSupport.runUntil(app, () -> stored("AD-APP").getAdStatus() == Ad.AdStatus.FINISHED, 20_000));
        assertTrue(AnalyticsClient.INSTANCE.getDatabase(app).getAdAnalyticsDao().getByAdId("AD-APP").isActionComplete());
    }

    @Test
    public void anEncryptedDiagnosticsCommandIsRun() throws Exception {
        String command = new JSONObject().put("messageType", "FAST_REGISTER").put("callingPackageName", "com.example.diag").toString();
        Intent intent = new Intent("com.iu.diagnostics.request").putExtra("data", AMSecurityUtil.encrypt(command));
        new CommandReceiver().onReceive(app, intent);
        assertEquals(5000, app.getSharedPreferences("IU_DORLAZA", 0).getInt("PREF_LR_RANDOM_MILLIS", 0));

        // a payload that does not decrypt does nothing
        PreferenceCheck.clear(app);
        new CommandReceiver().onReceive(app, new Intent("com.iu.diagnostics.request").putExtra("data", "not encrypted"));
        assertEquals(0, app.getSharedPreferences("IU_DORLAZA", 0).getInt("PREF_LR_RANDOM_MILLIS", 0));
    }

    @Test
    public void aFinishedDownloadIsHandedToTheAdFetchService() throws Exception {
        Intent intent = new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra("extra_download_id", 42L).putExtra("MEDIA_TYPE", "IMAGE");
        new DownloadManagerReceiver().onReceive(app, intent);
        assertTrue(SdkTestSupport.hasWork(app, AdFetchService.ServiceAction.DOWNLOAD_MANAGER_EVENT.toString()));
    }

    @Test
    public void locationProvidersSwitchedOnRefreshTheGeofences() throws Exception {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        new LocationServiceReceiver().onReceive(app, new Intent("android.location.PROVIDERS_CHANGED"));
        assertTrue(SdkTestSupport.hasWork(app, AdProcessorService.ProcessorAction.UPDATE_GEO_FENCES.toString()));
    }

    @Test
    public void aSimChangeIsReportedAndChecked() throws Exception {
        new SimStatusChangedReceiver().onReceive(app, new Intent("android.intent.action.SIM_STATE_CHANGED"));
        assertTrue(SdkTestSupport.hasWork(app, EventManagerService.EventAction.POST_SIM_CHANGE_EVENT.toString()));
        SimStatusChanged.lastReceiveMillis = 0;
        new SimStatusChanged().onReceive(app, new Intent("android.intent.action.SIM_STATE_CHANGED"));
        assertFalse(androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("SIM_STATUS_CHANGED_WORK").get().isEmpty());
    }

    @Test
    public void nothingHappensWhileTheSdkIsDisabled() throws Exception {
        AppStateManager.setSDKEnabledStatus(app, false);
        new DownloadManagerReceiver().onReceive(app, new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra("extra_download_id", 7L));
        assertFalse(SdkTestSupport.hasWork(app, AdFetchService.ServiceAction.DOWNLOAD_MANAGER_EVENT.toString()));
    }

    /** Clears the diagnostics preference between the two commands. */
    static final class PreferenceCheck {
        static void clear(Context context) {
            context.getSharedPreferences("IU_DORLAZA", 0).edit().remove("PREF_LR_RANDOM_MILLIS").commit();
        }
    }
}
