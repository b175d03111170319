/*
 * On device boot, when the SDK is enabled, this resets the geofence status, checks registration,
 * requests registration when needed, refreshes geofences and queues a notification update.
 */
package dorlaza.iu.com.amlibrary.receivers;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;
import dorlaza.iu.com.amlibrary.services.AdProcessorService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.WorkScheduler;
import unnamed.AdNotification;
import unnamed.AppMode;
import unnamed.RegistrationHelper;

/**
 * {@link BroadcastReceiver} that listens for boot completion broadcast.
 */
public class BootCompletionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Every step below is skipped while the SDK is disabled.
        if(!AppStateManager.getSDKEnabledStatus(context)) {
            return;
        }

        // Reset geo fence status
        AppStateManager.setGeoFenceInitializedStatus(context, false);
        AdNotification.checkRegistration(context, true);

        // Registration is requested only in full mode and only when WorkScheduler reports that no
        // job is scheduled.
        if (AppMode.isFullMode() && !WorkScheduler.isJobScheduled(context)) {
            // Request registration on boot
            new RegistrationHelper().handleRequest(context, RegistrationHelper.RegistrationTrigger.BOOT_COMPLETED);
        }

        // Refresh geofences
        AdSdkController.updateGeoFences(context);

        // Generate update notifications
        new WorkScheduler().enqueueWork(context, "AD_PROCESS", AdProcessorService.ProcessorAction.UPDATE_NOTIFICATION.toString(), null);
    }
}
