package com.urbanairship.push.notifications;

import android.content.Context;

/** STAND-IN for Urban Airship's SystemNotificationFactory: keeps the icons the app gives it. */
public class SystemNotificationFactory {
    private final Context context;
    private int largeIcon;
    private int smallIconId;

    public SystemNotificationFactory(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public void setSmallIconId(int smallIconId) {
        this.smallIconId = smallIconId;
    }

    public int getSmallIconId() {
        return smallIconId;
    }
}
