/*
 * Schedules and runs a one-shot background check for app-install ads. scheduleInstallMonitor
 * builds a request that needs a network connection and queues it under a unique name. When
 * WorkManager later runs it, doWork does no ad processing itself: it only queues a follow-up task
 * tagged "AD_PROCESS" with the action COMPLETE_PENDING_APP_INSTALL_ADS.
 */
package dorlaza.iu.com.amlibrary.workers;

import androidx.work.WorkManager;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.ApiUrlBuilder;
import androidx.work.ExistingWorkPolicy;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import unnamed.ServiceRegistry;
import unnamed.WorkSetup;
import unnamed.WorkScheduler;

public class AppInstallWorker extends Worker {
    public AppInstallWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            boolean permissionLaunchPending = AdSdkController.permissionLaunchPending;
            HashMap<String, Class> serviceClasses = ServiceRegistry.WORKERS;
            // Any exception while queueing is caught and reported as Result.failure(), and
            // WorkManager does not retry failed work. Success means only that the follow-up was
            // queued, not that any ads were completed.
            new WorkScheduler().enqueueWork(getApplicationContext(),
                    "AD_PROCESS",
                    AdProcessorService.ProcessorAction.COMPLETE_PENDING_APP_INSTALL_ADS.toString(),
                    null);
            return Result.success();
        } catch (Exception ex) {
            return Result.failure();
        }
    }

    public static OneTimeWorkRequest scheduleInstallMonitor(Context context) {
        // Used as a linear backoff step of 300000 ms, so retries would wait 5, then 10, then 15
        // minutes.
        long backoffPeriod = TimeUnit.MINUTES.toMillis(5);
        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        final OneTimeWorkRequest appInstallCheckJob = new OneTimeWorkRequest.Builder(AppInstallWorker.class)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, backoffPeriod, TimeUnit.MILLISECONDS)
                .build();

        // Placed before WorkManager.getInstance, which needs WorkManager to be initialized first.
        WorkSetup.ensureInitialized(context);
        // With KEEP, a new request is dropped while one named WORK_MONITOR_INSTALL_APP is still
        // pending or running. In that case the request returned here is not the one actually
        // queued.
        WorkManager.getInstance(context).enqueueUniqueWork("WORK_MONITOR_INSTALL_APP", ExistingWorkPolicy.KEEP, appInstallCheckJob);
        return appInstallCheckJob;
    }
}
