package dorlaza.iu.com.amlibrary.services;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AppMode;
import unnamed.LegacyMccChangeDetector;
import unnamed.MccChangeDetector;
import unnamed.WorkScheduler;

/**
 * After a SIM change: records the SIM change event and, when the SIM's country (MCC) changed,
 * has the organization looked up again.
 */
public class SimStatusWorker extends Worker {

    public SimStatusWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        if (!AppStateManager.getSDKEnabledStatus(context)) {
            return Result.success();
        }
        AppStateManager.setLastSimChangeTime(context, System.currentTimeMillis());
        new WorkScheduler().enqueueWork(context, "EVENT_MANAGER_SERVICE",
                EventManagerService.EventAction.POST_SIM_CHANGE_EVENT.toString(), null);
        boolean changed = AppMode.isNewerPlatform()
                ? new MccChangeDetector().hasMccChanged(context)
                : new LegacyMccChangeDetector().hasMccChanged(context);
        if (changed) {
            AppStateManager.setAPICallNeededForFetchNewOrgMCCBased(context, true);
            AdSdkController.processPendingOrgDetails(context);
        }
        return Result.success();
    }
}
