package dorlaza.iu.com.amlibrary.worker;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.RegistrationHelper;
import unnamed.ServerCommand;

/**
 * Runs a ServerCommand ("command"): when the network is back the SDK triggers its registration
 * and calls home.
 */
public class CommandWorker extends Worker {

    public CommandWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String command = getInputData().getString("command");
        if (ServerCommand.CONNECTION_AVAILABLE.toString().equals(command)) {
            Context context = getApplicationContext();
            new RegistrationHelper().handleRequest(context, RegistrationHelper.RegistrationTrigger.TRIGGER);
            if (AppStateManager.isSDKRegistered(context)) {
                AdSdkController.fetchAds(context);
            }
        }
        return Result.success();
    }
}
