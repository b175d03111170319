package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.urbanairship.UAirship;
import com.urbanairship.push.notifications.SystemNotificationFactory;

/**
 * STAND-IN for Urban Airship's BaseIntentReceiver: a manifest receiver that turns the push
 * broadcasts below into the callbacks an app overrides. A push broadcast carries the push's
 * extras; one with an alert is shown as a notification, then onPushReceived; one without is a
 * background push.
 */
public abstract class BaseIntentReceiver extends BroadcastReceiver {
    public static final String ACTION_CHANNEL_UPDATED = "com.urbanairship.push.CHANNEL_UPDATED";
    public static final String ACTION_PUSH_RECEIVED = "com.urbanairship.push.RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "com.urbanairship.push.OPENED";
    public static final String ACTION_NOTIFICATION_ACTION_OPENED = "com.urbanairship.push.ACTION_OPENED";
    public static final String EXTRA_CHANNEL_ID = "com.urbanairship.push.EXTRA_CHANNEL_ID";
    public static final String EXTRA_NOTIFICATION_ID = "com.urbanairship.push.NOTIFICATION_ID";
    public static final String EXTRA_BUTTON_ID = "com.urbanairship.push.BUTTON_ID";
    public static final String EXTRA_FOREGROUND = "com.urbanairship.push.FOREGROUND";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        PushMessage message = new PushMessage(extras);
        int notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, -1);
        if (ACTION_CHANNEL_UPDATED.equals(action)) {
            String channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
            if (channelId != null) {
                onChannelRegistrationSucceeded(context, channelId);
            } else {
                onChannelRegistrationFailed(context);
            }
        } else if (ACTION_PUSH_RECEIVED.equals(action)) {
            if (message.getAlert() != null) {
                onPushReceived(context, message, showNotification(context, message));
            } else {
                onBackgroundPushReceived(context, message);
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, message, notificationId);
        } else if (ACTION_NOTIFICATION_ACTION_OPENED.equals(action)) {
            onNotificationActionOpened(context, message, notificationId,
                    intent.getStringExtra(EXTRA_BUTTON_ID), intent.getBooleanExtra(EXTRA_FOREGROUND, true));
        }
    }

    /**
     * Shows a push that has an alert, as the library does before onPushReceived: the icons of the
     * app's SystemNotificationFactory, the alert as text, and opening it broadcasts
     * ACTION_NOTIFICATION_OPENED with the push's extras to this app. Returns the notification id.
     */
    private static int showNotification(Context context, PushMessage message) {
        int notificationId = (int) (System.currentTimeMillis() & 0x7fffffff);
        SystemNotificationFactory factory = null;
        try {
            factory = UAirship.shared().getPushManager().getNotificationFactory();
        } catch (IllegalStateException notTakenOff) {
            // no factory: the app's icon below
        }
        int icon = factory != null && factory.getSmallIconId() != 0 ? factory.getSmallIconId() : context.getApplicationInfo().icon;
        Intent open = new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName())
                .putExtras(message.getPushBundle()).putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, notificationId, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        builder.setSmallIcon(icon).setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message.getAlert()).setContentIntent(contentIntent).setAutoCancel(true);
        manager.notify(notificationId, builder.build());
        return notificationId;
    }

    private static final String CHANNEL = "com.urbanairship.default";

    protected abstract void onChannelRegistrationSucceeded(Context context, String channelId);

    protected abstract void onChannelRegistrationFailed(Context context);

    protected abstract void onPushReceived(Context context, PushMessage message, int notificationId);

    protected abstract void onBackgroundPushReceived(Context context, PushMessage message);

    protected abstract boolean onNotificationOpened(Context context, PushMessage message, int notificationId);

    protected abstract boolean onNotificationActionOpened(Context context, PushMessage message, int notificationId,
            String buttonId, boolean isForeground);
}
