package dorlaza.iu.com.amlibrary.worker;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.RegistrationHelper;
import unnamed.TimerDefaults;
import unnamed.WorkScheduler;
import unnamed.WorkSetup;

/**
 * The SDK's timed jobs, named by their job id (PARAM_WORKER): the repeating registration trigger
 * (543219876) and call home (543215876), the first run of each (543216986, 543217986), the
 * accelerated ad download while the server has ads waiting (543219896), the start of a delivery
 * window (663218890) and a survey offered again (763218886).
 */
public class PostOreoWorker extends Worker {
    static final String TRIGGER_JOB = "543219876";
    static final String CALL_HOME_JOB = "543215876";
    static final String FIRST_TRIGGER_JOB = "543216986";
    static final String FIRST_CALL_HOME_JOB = "543217986";
    static final String ACCELERATED_JOB = "543219896";
    static final String DELIVERY_WINDOW_JOB = "663218890";
    static final String SURVEY_JOB = "763218886";

    public PostOreoWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /** Runs job jobId every timerSeconds (at least every 15 minutes, WorkManager's shortest period). */
    public static void scheduleRepeating(Context context, long timerSeconds, String jobId) {
        long period = timerSeconds > 0 ? timerSeconds : TimerDefaults.DEFAULT_TRIGGER_TIMER;
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(PostOreoWorker.class,
                Math.max(period, TimeUnit.MINUTES.toSeconds(15)), TimeUnit.SECONDS)
                .setInputData(new Data.Builder().putString("PARAM_WORKER", jobId).build())
                .build();
        WorkSetup.ensureInitialized(context);
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(jobId, ExistingPeriodicWorkPolicy.UPDATE, request);
    }

    public static void scheduleOneTime(Context context, String jobId) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PostOreoWorker.class)
                .setInputData(new Data.Builder().putString("PARAM_WORKER", jobId).build())
                .build();
        WorkSetup.ensureInitialized(context);
        WorkManager.getInstance(context).enqueueUniqueWork(jobId, ExistingWorkPolicy.KEEP, request);
    }

    public static void cancelWork(Context context, String jobId) {
        WorkSetup.ensureInitialized(context);
        WorkManager.getInstance(context).cancelUniqueWork(jobId);
    }

    /** Work queued under this name has not started yet. */
    public static boolean isWorkScheduled(Context context, String name) {
        WorkSetup.ensureInitialized(context);
        try {
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
            for (WorkInfo info : infos) {
                if (info.getState() == WorkInfo.State.ENQUEUED) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        String job = getInputData().getString("PARAM_WORKER");
        if (job == null || !AppStateManager.getSDKEnabledStatus(context)) {
            return Result.success();
        }
        switch (job) {
            case TRIGGER_JOB:
            case FIRST_TRIGGER_JOB:
                new RegistrationHelper().handleRequest(context, RegistrationHelper.RegistrationTrigger.TRIGGER);
                break;
            case CALL_HOME_JOB:
            case FIRST_CALL_HOME_JOB:
                if (AppStateManager.isSDKRegistered(context)) {
                    AdSdkController.fetchAds(context);
                    AdSdkController.syncTrackers(context);
                }
                break;
            case ACCELERATED_JOB:
                long elapsed = System.currentTimeMillis() - AppStateManager.getSystemTimeOnStartOfAcceleratedTimer(context);
                if (elapsed > TimeUnit.SECONDS.toMillis(AppStateManager.getMaxAcceleratedTimer(context))) {
                    cancelWork(context, ACCELERATED_JOB);
                } else {
                    AdSdkController.downloadAds(context, false, false);
                }
                break;
            case DELIVERY_WINDOW_JOB:
                new WorkScheduler().enqueueWork(context, "AD_PROCESS", AdProcessorService.ProcessorAction.SHOW_NOTIFICATION.toString(), null);
                new WorkScheduler().scheduleDeliveryWindowJob(context, true);
                break;
            case SURVEY_JOB:
                new WorkScheduler().enqueueWork(context, "AD_PROCESS", AdProcessorService.ProcessorAction.SHOW_NOTIFICATION.toString(), null);
                break;
            default:
                break;
        }
        return Result.success();
    }
}
