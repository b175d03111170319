/*
 * Runs as a foreground worker of location type. doWork shows a pending ad for the id passed as
 * "aId" if one exists. When none is pending and the stored location-pick time has passed, it moves
 * that time forward by the configured timer. getForegroundInfoAsync supplies the notification the
 * system needs to promote the work to the foreground, first creating a silent channel on Android O
 * and later. The NotificationManager fetched in the constructor is what getForegroundInfoAsync
 * uses to register that channel.
 */
package dorlaza.iu.com.amlibrary.workers;

import dorlaza.iu.com.amlibrary.client.ConfigManager;
import dorlaza.iu.com.amlibrary.config.AppStateManager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Random;

import androidx.work.ForegroundInfo;
import unnamed.IconResources;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.work.impl.utils.futures.SettableFuture;
import unnamed.PendingAdHelper;
import unnamed.StringResourceIds;

public class ForegroundWorker extends Worker {
    /**
     * Obtained once in the constructor and used only to register the notification channel.
     */
    public NotificationManager notificationManager;

    public ForegroundWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @NonNull
    @Override
    public final Result doWork() {
        final Data inputData = this.getInputData();
        // Null when the input has no "aId"; the value is passed to the helper as is.
        String adId = inputData.getString("aId");
        if (PendingAdHelper.hasPendingAd(getApplicationContext(), adId)) {
            PendingAdHelper.showPendingAd(getApplicationContext(), adId);
        } else {
            long MIN_INTERVAL_FOR_TIMER = 0;
            // The timer is refreshed only when the stored time is due or overdue. A time still in
            // the future is left untouched, so runs before then change nothing.
            if (AppStateManager.getLocationPickerNextTimer(getApplicationContext()) <= System.currentTimeMillis()) {
                new Random();
                // With a base of 0, the next time is now plus the configured pick timer. For
                // example, a timer of 3600000 ms at now = 1000 gives 3601000.
                long delta_interval = MIN_INTERVAL_FOR_TIMER + ConfigManager.getLocationPickTimer(getApplicationContext());
                long nextTimePickInMillis = System.currentTimeMillis() + delta_interval;
                AppStateManager.saveLocationPickerTimer(getApplicationContext(), nextTimePickInMillis);
            }
        }
        // Always reports success, because neither branch returns failure. Exceptions from the
        // helpers are not caught here, so they propagate out of doWork.
        return Result.success();
    }

    @SuppressLint("RestrictedApi")
    @NonNull
    @Override
    public final ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        // The future is completed synchronously before it is returned, so callers never wait on
        // it.
        final SettableFuture<ForegroundInfo> future = SettableFuture.create();

        Context context = getApplicationContext();
        final int notificationId = 1;
        final String CHANNEL_ID = "ForegroundServiceChannel";
        Intent intent = new Intent();
        // The intent is empty. FLAG_IMMUTABLE is required for PendingIntents when targeting
        // Android 12 and later.
        PendingIntent intent2 = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                CharSequence name = "Foreground Service Channel";

                // Notification channels exist only from API 26. Registering an id that already
                // exists does not create a second channel.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
                // A null sound keeps the channel silent.
                channel.setSound(null, null);
                // Register the channel with the system. You can't change the importance
                // or other notification behaviors after this.
                notificationManager.createNotificationChannel(channel);
            }
        }
        final Notification notification;
        // The builder that takes a channel id is used on O and later. Older releases use the
        // constructor without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(context, CHANNEL_ID)
                    .setContentTitle(getApplicationContext().getResources().getString(StringResourceIds.foreground_service_notification_content_title))
                    .setSmallIcon(IconResources.ic_launcher_foreground)
                    .setContentIntent(intent2)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .build();
        } else {
            notification = new Notification.Builder(context)
                    .setContentTitle(getApplicationContext().getResources().getString(StringResourceIds.foreground_service_notification_content_title))
                    .setSmallIcon(IconResources.ic_launcher_foreground)
                    .setContentIntent(intent2)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .build();
        }
        // The id is fixed at 1, so every run of this worker reuses the same notification slot.
        future.set(new ForegroundInfo(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION));

        return future;
    }
}
