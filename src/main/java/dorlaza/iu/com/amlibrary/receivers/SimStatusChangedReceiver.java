package dorlaza.iu.com.amlibrary.receivers;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.services.EventManagerService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import unnamed.ServiceRegistry;
import unnamed.WorkScheduler;

/**
 * Forwards every SIM change to EventManagerService as POST_SIM_CHANGE_EVENT. There is no debounce
 * here.
 */
public class SimStatusChangedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!AppStateManager.getSDKEnabledStatus(context)) {
            return;
        }
        boolean permissionLaunchPending = AdSdkController.permissionLaunchPending;
        HashMap<String, Class> serviceClasses = ServiceRegistry.WORKERS;
        // The params are null: the handler uses only the action and reads the SIM state itself.
        new WorkScheduler().enqueueWork(context, "EVENT_MANAGER_SERVICE",
                EventManagerService.EventAction.POST_SIM_CHANGE_EVENT.toString(), null);
    }
}
