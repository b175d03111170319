package dorlaza.iu.com.amlibrary.receivers;

import unnamed.WorkSetup;

import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.services.SimStatusWorker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import unnamed.ApiConstants;
import unnamed.ApiUrlBuilder;
import androidx.work.OneTimeWorkRequest;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

/**
 * Debounces SIM state broadcasts into one delayed SimStatusWorker run.
 */
public class SimStatusChanged extends BroadcastReceiver {
    public static long lastReceiveMillis = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Drops broadcasts within 6000 ms of the last accepted one. The field is 0 until a
        // broadcast is accepted, so the first one always passes.
        if (lastReceiveMillis > 0) {
            if (System.currentTimeMillis() - lastReceiveMillis < 6000L) {
                int logLevel = ApiConstants.logLevel;
                return;
            }
        }
        if (!AppStateManager.getSDKEnabledStatus(context)) {
            return;
        }
        // Stamped only after the enabled check, so broadcasts received while disabled do not start
        // the quiet window.
        lastReceiveMillis = System.currentTimeMillis();
        int logLevel = ApiConstants.logLevel;
        WorkSetup.ensureInitialized(context);
        // Runs 20 s later, under a fixed unique name with KEEP, so that changes arriving close
        // together share one pending run.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(SimStatusWorker.class)
                .setInitialDelay(20, TimeUnit.SECONDS).build();
        WorkManager.getInstance(context).enqueueUniqueWork("SIM_STATUS_CHANGED_WORK", ExistingWorkPolicy.KEEP, workRequest);
    }
}
