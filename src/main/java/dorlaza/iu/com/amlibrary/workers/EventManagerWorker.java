/*
 * Sends queued in-app events in the background and can schedule its own next run. It reads the
 * pending events and a session id, and posts them only when at least one event exists and a
 * permission check passes. When the input flag REPEAT_WORKER is true, it asks for another run as
 * long as a positive alarm interval is set and events are still pending.
 */
package dorlaza.iu.com.amlibrary.workers;

import dorlaza.iu.com.amlibrary.config.AdSdkController;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;

import unnamed.InAppEventHelper;
import unnamed.InAppEventSender;
import unnamed.LocationPermissionChecker;
import unnamed.SdkPreferenceState;

public class EventManagerWorker extends Worker {
    public EventManagerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            final Data inputData = this.getInputData();
            // Defaults to false, so a run without this key never schedules another run.
            boolean shouldRepeat = inputData.getBoolean("REPEAT_WORKER", false);

            // If the state is already corrupted, do not do anything
            if (AppStateManager.isDormant_Opt_Out_DB_Corrupted(getApplicationContext())) {
                return Result.success();
            }

            boolean permissionLaunchPending = AdSdkController.permissionLaunchPending;
            InAppEventSender inAppEventSender = new InAppEventSender();
            List events = InAppEventHelper.getPendingEvents(this.getApplicationContext());
            String device = InAppEventHelper.getSessionId(this.getApplicationContext());

            // A null list, an empty list or a missing permission all skip sending without error,
            // and the run still ends in success.
            if (events != null && events.size() > 0 && LocationPermissionChecker.hasPermission(getApplicationContext())) {
                inAppEventSender.sendEvents(this.getApplicationContext(), device, events);
            }

            // All three conditions must hold. An interval of zero or less stops the chain even
            // when events are waiting.
            if (shouldRepeat && SdkPreferenceState.getInstance(this.getApplicationContext()).alarmInterval > 0 &&
                    SdkPreferenceState.hasPendingEvents(this.getApplicationContext())) {
                InAppEventHelper.scheduleEventWorker(this.getApplicationContext());
            }
            return Result.success();
        } catch (Exception ex) {
            // Any exception, including one raised while sending, ends the run as failure and skips
            // the reschedule step, so a repeating chain stops here.
            ex.printStackTrace();
            return Result.failure();
        }
    }
}
