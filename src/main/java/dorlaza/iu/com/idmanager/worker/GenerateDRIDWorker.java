/*
 * Creates, refreshes and shares a locally stored ID, with the action chosen by the input key
 * DR_ID_INPUT. "checkDRID" generates and saves a new random ID when none exists, then decides
 * whether to refresh remote configuration. That refresh goes either through Firebase Remote Config
 * on a secondary app or through a configurable fallback endpoint. "syncDRID" broadcasts an ID
 * request to each package in the stored list, with this app's package name as an extra. Any other
 * value does nothing. State carries between runs in the shared preferences behind DrIdPreferences:
 * the ID, last sync time, interval, fallback flag and URL, and a failure count.
 */
package dorlaza.iu.com.idmanager.worker;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.idmanager.dto.IDExchangeDTO;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import com.google.android.gms.tasks.Tasks;

import unnamed.ConfigFetcher;
import unnamed.DrIdPreferences;
import unnamed.DrLogger;
import unnamed.RemoteConfigManager;
import unnamed.RemoteConfigResources;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.FirebaseApp;

public class GenerateDRIDWorker extends Worker {
    public GenerateDRIDWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            final Data inputData = this.getInputData();
            String drID = inputData.getString("DR_ID_INPUT");
            // A missing input leaves drID null, and a switch on a null String throws
            // NullPointerException, which the catch below turns into Result.failure().
            switch (drID) {
                case "checkDRID":
                    checkDrId();
                    break;
                case "syncDRID":
                    requestDrIdFromPackages();
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
            // An exception from either path gives failure, which WorkManager does not retry.
            return Result.failure();
        }
        return Result.success();
    }

    public final void requestDrIdFromPackages() {
        Context context = getApplicationContext();
        DrIdPreferences drIdPreferences = new DrIdPreferences(context);
        // RE_NEGOTIATE defaults to true, so requests go out unless false has been stored.
        if (!drIdPreferences.sharedPrefs.getBoolean("RE_NEGOTIATE", true)) return;
        List<String> packagesList = drIdPreferences.getPackageList();
        if (packagesList == null) {
            return;
        }
        // Each broadcast has its own try block, so one failing package does not stop the others.
        // setPackage limits delivery of each broadcast to that one package.
        for (String packageName : packagesList) {
            try {
                Intent intent = new Intent();
                intent.setPackage(packageName);
                intent.setAction("com.digitalreef.idmanager.REQUEST_ID");
                intent.putExtra("package_name", context.getPackageName());
                context.sendBroadcast(intent);
                DrLogger.log(context, "Request sent to : " + packageName);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public final void checkDrId() {
        boolean shouldSyncFromConfig = false;
        boolean shouldSyncDr = false;
        DrIdPreferences drIdPreferences = new DrIdPreferences(this.getApplicationContext());
        String currentDrId = drIdPreferences.getDrId();
        if (currentDrId == null) {
            // Generate new uuid and Set it
            IDExchangeDTO idExchangeDTO = new IDExchangeDTO();
            idExchangeDTO.setDrId(UUID.randomUUID().toString());
            idExchangeDTO.setIdGenVersion(1);
            idExchangeDTO.setTimestamp((System.currentTimeMillis() / 1000L));
            drIdPreferences.saveDrId(idExchangeDTO);
            DrLogger.log(this.getApplicationContext(), "New ID Generated :  " + idExchangeDTO.getDrId() + "   timestamp :" + idExchangeDTO.getTimestamp());
            drIdPreferences.sharedPrefs.getBoolean("RE_NEGOTIATE", true);
            // A brand-new ID always triggers a config sync in the same run.
            shouldSyncFromConfig = true;
        } else {
            // Both values are in seconds and default to 1. For example, with interval 3600 and
            // last sync 1000, a sync happens once the current time passes 4600. With nothing
            // stored, the check is now - 1 > 1, which holds, so the first run syncs.
            long timeInterval = drIdPreferences.sharedPrefs.getLong("CONFIG_TIME_INTERVAL", 1);
            long currentTime = System.currentTimeMillis() / 1000L;
            Long lastSync = drIdPreferences.sharedPrefs.getLong("LAST_SYNC", 1);
            DrLogger.log(this.getApplicationContext(), "Current ID " + drIdPreferences.getDrId());
            if ((currentTime - timeInterval) > lastSync) {
                shouldSyncFromConfig = true;
            }
        }
        if (shouldSyncFromConfig) {
            if (RemoteConfigManager.instance == null) {
                RemoteConfigManager.instance = new RemoteConfigManager();
            }
            RemoteConfigManager configManager = RemoteConfigManager.instance;

            Context thisContext = this.getApplicationContext();
            // Firebase is consulted only when this flag is true. Otherwise the flow goes straight
            // to the fallback fetch at the end.
            boolean useDRFirebase = thisContext.getSharedPreferences("IU_DORLAZA", 0).getBoolean("PREF_USE_DR_FCM_CONFIG", false);
            if (useDRFirebase) {
                FirebaseRemoteConfig firebaseRemoteConfig = null;
                FirebaseApp secondaryFirebaseApp = AdSdkController.initFirebaseApp(thisContext);
                // If the secondary app is null, or getInstance throws IllegalStateException,
                // firebaseRemoteConfig stays null, which later forces the fallback fetch.
                if (secondaryFirebaseApp != null) {
                    try {
                        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance(secondaryFirebaseApp);
                    } catch (IllegalStateException ex) {
                        firebaseRemoteConfig = null;
                    }
                }
                // PERMANENT_FALLBACK defaults to true, so unless false has been stored, the custom
                // endpoint is used even when Firebase is available.
                if (drIdPreferences.sharedPrefs.getBoolean("PERMANENT_FALLBACK", true)) {
                    DrLogger.log(thisContext, "Sync from Custom API");
                    shouldSyncDr = true;
                } else {
                    DrLogger.log(thisContext, "Sync from Firebase Remote Config");
                    // A missing instance, missing info or a failed last fetch resets the stored
                    // config state before the failure count is read.
                    if (firebaseRemoteConfig == null || firebaseRemoteConfig.getInfo() == null ||
                            firebaseRemoteConfig.getInfo().getLastFetchStatus() == FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE) {
                        drIdPreferences.resetConfigState();
                    }
                    // More than three recorded failures, that is four or more, switches to the
                    // fallback endpoint.
                    if (drIdPreferences.sharedPrefs.getInt("failCount", 0) > 3) {
                        shouldSyncDr = true;
                    }
                }
                if (!shouldSyncDr && firebaseRemoteConfig != null) {
                    // A minimum fetch interval of zero lets every run fetch fresh values instead
                    // of reusing cached ones.
                    long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 0;
                    FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS)
                            .build();
                    // The three tasks are awaited in order on the worker thread: settings, then
                    // defaults, then fetch and activate. This order means the zero interval is in
                    // force when the fetch happens. Tasks.await must not be called on the main
                    // thread.
                    try {
                        Tasks.await(firebaseRemoteConfig.setConfigSettingsAsync(configSettings));
                        Tasks.await(firebaseRemoteConfig.setDefaultsAsync(RemoteConfigResources.remote_config_defaults));
                        Tasks.await(firebaseRemoteConfig.fetchAndActivate());
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    configManager.applyRemoteConfig(thisContext, firebaseRemoteConfig);
                    return;
                }
            }
            // Reached when Firebase is disabled, unavailable or bypassed. A stored FALLBACK_URL
            // takes the place of the built-in default address.
            ConfigFetcher.fetchConfig(thisContext, drIdPreferences.sharedPrefs.getString("FALLBACK_URL",
                    "https://remote-config.example/configs/v2/globalRemoteConfig?id=global&type=global&sdkVersion=4.21.5&system=dr"));
        }
    }
}
