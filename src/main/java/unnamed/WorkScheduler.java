/*
 * Turns service actions into WorkManager requests and keeps PostOreoWorker jobs in line with the
 * user's opt-out state. enqueueWork builds a one-time request for the worker class registered
 * under a name, using the action as both tag and unique work name. It copies non-null extras into
 * the input data, may add a start delay or a network constraint, and submits nothing while
 * PostOreoWorker already reports work for that action. The other methods schedule, cancel or check
 * repeating and one-time jobs by fixed numeric ids, calling WorkSetup.ensureInitialized before
 * each WorkManager.getInstance.
 */
package unnamed;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.data.DeliveryWindow;
import dorlaza.iu.com.amlibrary.services.AdFetchService;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;
import dorlaza.iu.com.amlibrary.services.DownloadService;
import dorlaza.iu.com.amlibrary.services.EventManagerService;
import dorlaza.iu.com.amlibrary.services.RegistrationService;
import dorlaza.iu.com.amlibrary.vas.IUVasService;
import dorlaza.iu.com.amlibrary.worker.PostOreoWorker;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.work.Data;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Queues the SDK's one-time work and repeating jobs through WorkManager and PostOreoWorker.
 */
public final class WorkScheduler {

    /**
     * Action strings checked by enqueueWork; a match adds a CONNECTED network constraint to the
     * request.
     */
    public static final CopyOnWriteArrayList NETWORK_REQUIRED_ACTIONS;

    static {
        final String[] strArray = new String[] { 
            AdFetchService.ServiceAction.DOWNLOAD_ADS_DELAY.toString(), AdFetchService.ServiceAction.DOWNLOAD_ADS.toString(), AdFetchService.ServiceAction
                    .RETRIEVE_PENDING_ASSETS.toString(), AdFetchService.ServiceAction.DOWNLOAD_INSTRUCTIONS.toString(), AdFetchService.ServiceAction
                            .DOWNLOAD_MANAGER_EVENT.toString(), AdFetchService.ServiceAction.SYNC_TRACKERS.toString(), RegistrationService.Action
                                    .CONFIG_NEW_ORGANIZATION.toString(), RegistrationService.Action.REGISTER.toString(), RegistrationService.Action
                                            .FETCH_REMOTE_CONFIG.toString(), RegistrationService.Action.SYNC_OPT_IN.toString(), RegistrationService.Action
                                                    .DUMP_DATA.toString(), EventManagerService.EventAction.IN_APP_EVENT_SYNC.toString(), DownloadService
                                                            .DownloadAction.CHECK_DOWNLOAD.toString(), AdProcessorService.ProcessorAction
                                                                    .GET_PLAY_STORE_URL_FROM_OTHER_URL.toString(), AdProcessorService.ProcessorAction
                                                                            .OPT_OUT_UPDATE_ADS_AND_ANALYTICS.toString(), IUVasService.Action
                                                                                    .ACKNOWLEDGEMENT.toString() 
        };
        // Arrays.asList is fixed-size, so it is copied into a copy-on-write list that can still be
        // changed and read concurrently.
        NETWORK_REQUIRED_ACTIONS = new CopyOnWriteArrayList<>(Arrays.asList(strArray));
    }

    /** The asset download steps, which queue themselves again while running. */
    public static final List<String> CHAINED_ACTIONS = Arrays.asList(
            DownloadService.DownloadAction.CHECK_DOWNLOAD.toString(),
            AdFetchService.ServiceAction.DOWNLOAD_MANAGER_EVENT.toString(),
            AdFetchService.ServiceAction.RETRIEVE_PENDING_ASSETS.toString());

    /**
     * A delay applies only when extras holds START_DELAY set to true and the action is REGISTER or
     * DOWNLOAD_ADS_DELAY. Example: REGISTER with START_DELAY true waits
     * SdkConstants.REGISTER_START_DELAY seconds, while any other action starts at once.
     */
    public final void enqueueWork(Context context, String workerName, String action, Bundle extras) {
        long startDelaySeconds = 0L;
        if (extras != null && extras.containsKey("START_DELAY") && extras.getBoolean("START_DELAY")) {
            if (action.equals(RegistrationService.Action.REGISTER.name())) {
                startDelaySeconds = SdkConstants.REGISTER_START_DELAY;
            }
            else if (action.equals(AdFetchService.ServiceAction.DOWNLOAD_ADS_DELAY.name())) {
                startDelaySeconds = SdkConstants.DOWNLOAD_ADS_START_DELAY;
            }
        }

        // The action is stored under WORK_ACTION first and the extras are added after, so an extra
        // with that key would replace it.
        Data.Builder dataBuilder = new Data.Builder().putString("WORK_ACTION", action);
        if (extras != null) {
            HashMap<String, Object> extrasMap = new HashMap<String, Object>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Null values are skipped. Data.Builder.putAll throws IllegalArgumentException for
                // value types Data does not support.
                if (value != null) {
                    extrasMap.put(key, value);
                }
            }
            if (extrasMap.size() > 0) {
                dataBuilder.putAll(extrasMap);
            }
        }

        WorkSetup.ensureInitialized(context);
        WorkManager workManager = WorkManager.getInstance(context);
        // ServiceRegistry.WORKERS maps workerName to the worker class. The action becomes the tag
        // here and the unique work name below.
        WorkRequest.Builder workRequestBuilder = (OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(ServiceRegistry.WORKERS.get(workerName))
                .addTag(action)
                .setInputData(dataBuilder.build());

        if (startDelaySeconds > 0L) {
            workRequestBuilder.setInitialDelay(startDelaySeconds, TimeUnit.SECONDS);
        }

        // Requests for these actions wait until the device has any network connection.
        if (NETWORK_REQUIRED_ACTIONS.contains(action)) {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            workRequestBuilder.setConstraints(constraints);
        }
        // Nothing is queued while PostOreoWorker already reports work for this action. The steps
        // of the asset downloads queue again from inside a run of the same action (a finished
        // file starts the next one), so they are appended behind it; any other action already
        // waiting or running keeps its place and the new request is dropped.
        if (!PostOreoWorker.isWorkScheduled(context, action)) {
            // APPEND_OR_REPLACE runs the new request after the existing one, or replaces a chain
            // that failed or was cancelled.
            ExistingWorkPolicy policy = CHAINED_ACTIONS.contains(action) ? ExistingWorkPolicy.APPEND_OR_REPLACE : ExistingWorkPolicy.KEEP;
            workManager.enqueueUniqueWork(action, policy, (OneTimeWorkRequest) workRequestBuilder.build());
        }
    }

    /** Queues the action for the named service, as enqueueWork. */
    public final void schedule(Context context, String workerName, String action, Bundle extras) {
        enqueueWork(context, workerName, action, extras);
    }

    /**
     * Runs the same decision twice, for ids 543219876 and 543215876, reading dormancy and opt-out
     * state afresh each time. State 0 cancels the job; any other state schedules it as repeating.
     * Only the first id also gets the two one-time jobs.
     */
    public final void scheduleOreoJobs(Context context) {
        int optOutState = 0;
        boolean isDormant = AppStateManager.isDormant(context);
        optOutState = AppStateManager.getOptOutUserStateInt(context);
        if (optOutState == 0) {
            String jobId = String.valueOf(543219876);
            PostOreoWorker.cancelWork(context, jobId);
        }
        else {
            long timerSeconds;
            if (isDormant) {
                // A dormant app takes its timer from ConfigManager. Otherwise it uses
                // PREF_OREO_TRIGGER_TIMER, which reads as -1 when it was never saved.
                timerSeconds = ConfigManager.getDormantTimerSeconds(context);
            }
            else {
                SharedPreferences preferences = context.getSharedPreferences("IU_DORLAZA", 0);
                timerSeconds = preferences.getInt("PREF_OREO_TRIGGER_TIMER", -1);
            }
            // State -1 overrides both sources. Example: state -1 while dormant still uses
            // TimerDefaults.DEFAULT_TRIGGER_TIMER.
            if (optOutState == -1) {
                timerSeconds = TimerDefaults.DEFAULT_TRIGGER_TIMER;
            }
            String jobId = String.valueOf(543219876);
            PostOreoWorker.scheduleRepeating(context, timerSeconds, jobId);
            String firstOneTimeJobId = String.valueOf(543216986);
            PostOreoWorker.scheduleOneTime(context, firstOneTimeJobId);
            String secondOneTimeJobId = String.valueOf(543217986);
            PostOreoWorker.scheduleOneTime(context, secondOneTimeJobId);
        }

        boolean isDormant2 = AppStateManager.isDormant(context);
        optOutState = AppStateManager.getOptOutUserStateInt(context);
        if (optOutState == 0) {
            String jobId = String.valueOf(543215876);
            PostOreoWorker.cancelWork(context, jobId);
        }
        else {
            long timerSeconds;
            if (isDormant2) {
                timerSeconds = ConfigManager.getDormantTimerSeconds(context);
            }
            else {
                SharedPreferences preferences = context.getSharedPreferences("IU_DORLAZA", 0);
                timerSeconds = preferences.getInt("PREF_OREO_TRIGGER_TIMER", -1);
            }
            if (optOutState == -1) {
                timerSeconds = TimerDefaults.DEFAULT_TRIGGER_TIMER;
            }
            String jobId = String.valueOf(543215876);
            PostOreoWorker.scheduleRepeating(context, timerSeconds, jobId);
        }
    }

    /**
     * Checks the platform JobScheduler, not WorkManager, for a pending job with id 543219876. If
     * AppStateManager reports an alarm reset is needed, a found job is cancelled and the result is
     * false. A failed cancel returns true. An error while listing jobs, or a missing JobScheduler
     * service, returns false.
     */
    public static boolean isJobScheduled(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        boolean isAlarmResetNeeded = AppStateManager.isAlarmResetNeeded(context);
        if (jobScheduler != null) {
            boolean flag = false;
            try {
                List<JobInfo> jobs = jobScheduler.getAllPendingJobs();
                Iterator<JobInfo> iterator = jobs.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getId() == 543219876) {
                        if (isAlarmResetNeeded) {
                            // A cancelled job counts as not scheduled; a failed cancel leaves it scheduled
                            try {
                                jobScheduler.cancel(543219876);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return true;
                            }
                        } else {
                            flag = true;
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            new StringBuilder().append("Job has been scheduled: ").append(flag);
            return flag;
        }
        return false;
    }

    /**
     * cancelAll first removes the queued job 663218890. Without it, KEEP below leaves an existing
     * job in place and drops the new request. Nothing is queued when there is no delivery window.
     */
    public final void scheduleDeliveryWindowJob(Context context, boolean cancelAll) {
        if (cancelAll) {
            String jobId = String.valueOf(663218890);
            PostOreoWorker.cancelWork(context, jobId);
        }
        DeliveryWindow deliveryWindow = ScheduleLookup.getDeliveryWindow(context);
        if (deliveryWindow == null) {
            return;
        }
        Calendar currentTime = Calendar.getInstance();
        Calendar targetTime = Calendar.getInstance();
        // Setting DAY_OF_WEEK moves the target within the current week. Seconds and milliseconds
        // are not cleared, so the target keeps the current ones.
        targetTime.set(Calendar.DAY_OF_WEEK, deliveryWindow.getDayOfWeek());
        // getStartTime is read as minutes after midnight, so 570 gives 9:30.
        targetTime.set(Calendar.HOUR_OF_DAY, deliveryWindow.getStartTime() / 60);
        targetTime.set(Calendar.MINUTE, deliveryWindow.getStartTime() % 60);
        // Example: today Friday (6) with a Tuesday (3) window moves the target one week ahead. A
        // start already past on the same day is not moved and gives a negative delay.
        if (currentTime.get(Calendar.DAY_OF_WEEK) > deliveryWindow.getDayOfWeek()) {
            targetTime.add(Calendar.WEEK_OF_YEAR, 1);
        }
        long delay = targetTime.getTimeInMillis() - currentTime.getTimeInMillis();
        Data inputData = new Data.Builder()
                .putString("PARAM_WORKER", String.valueOf(663218890))
                .build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(PostOreoWorker.class)
                .setInputData(inputData)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .build();
        WorkSetup.ensureInitialized(context);
        WorkManager workManager = WorkManager.getInstance(context);
        String jobId = String.valueOf(663218890);
        // The unique name is the job id, so KEEP applies to this one delivery-window job.
        workManager.enqueueUniqueWork(jobId, ExistingWorkPolicy.KEEP, workRequest);
        final String TAG = "PostOreoWorker";
        final String format = String.format(Locale.ENGLISH, "Job : %s Scheduled ", 663218890);
        Log.i(TAG, format);
    }

    /**
     * Schedules a repeating job with id 543219896 at the accelerated interval. It then stores the
     * current wall-clock time as the start of the accelerated period.
     */
    public final void scheduleAcceleratedTimerJob(Context context) {
        final String jobId = String.valueOf(543219896);
        long timer = AppStateManager.getAcceleratedTimer(context);
        PostOreoWorker.scheduleRepeating(context, timer, jobId);
        long systemTime = System.currentTimeMillis();
        AppStateManager.saveSystemTimeOnStartOfAcceleratedTimer(context, systemTime);
    }

}
