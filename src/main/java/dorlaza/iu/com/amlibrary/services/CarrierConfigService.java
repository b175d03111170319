package dorlaza.iu.com.amlibrary.services;

import unnamed.WorkSetup;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.worker.CommandWorker;

import android.content.Context;
import android.os.PersistableBundle;
import android.service.carrier.CarrierIdentifier;
import android.service.carrier.CarrierService;

import androidx.work.Data;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ApiConstants;
import unnamed.ApiUrlBuilder;
import androidx.work.OneTimeWorkRequest;
import unnamed.ServerCommand;
import androidx.work.WorkManager;

/**
 * Uses carrier config loads as a trigger for an applet sync, throttled by a stored timestamp.
 */
public class CarrierConfigService extends CarrierService {


    public ScheduledExecutorService executor = null;

    public CarrierConfigService() {
        // A single thread per service instance, so scheduled syncs run one at a time in submit
        // order.
        executor = Executors.newSingleThreadScheduledExecutor();
    }


    @Override
    public final PersistableBundle onLoadConfig(CarrierIdentifier carrierIdentifier) {
        try {
            int logLevel = ApiConstants.logLevel;
            // The sync runs 20 s later on the executor thread, so onLoadConfig returns at once.
            executor.schedule(
                    () -> {
                        syncAppletIfDue();
                    },
                    20L,
                    TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty bundle supplies no carrier config values.
        return new PersistableBundle();
    }

    private void syncAppletIfDue() {
        long lastTimeSync = AppStateManager.getLastTimeSyncApplet(getApplicationContext());
        // In seconds, the same unit that is stored by setLastTimeSyncApplet below.
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        /**
         * Applet is synced below if it was never synced or the time since the last
         * applet sync has exceeded the configured interval
         */
        if (lastTimeSync < 0 || (currentTimeStamp - lastTimeSync) > ConfigManager.getAppletSyncTimer(getApplicationContext())) {


            // Stamped before the work is enqueued, so even a failed enqueue waits a full interval
            // before the next try.
            AppStateManager.setLastTimeSyncApplet(getApplicationContext(), currentTimeStamp);
            Context context = getApplicationContext();
            WorkSetup.ensureInitialized(context);
            try {
                Data inputData = new Data.Builder().putString("command", ServerCommand.CONNECTION_AVAILABLE.toString()).build();

                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(
                        CommandWorker.class)
                        .setInputData(inputData)
                        .build();
                WorkSetup.ensureInitialized(context);

                WorkManager.getInstance(context)
                        .enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
