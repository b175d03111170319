package com.urbanairship.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.urbanairship.push.notifications.SystemNotificationFactory;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * STAND-IN for Urban Airship's PushManager: the channel id, alias, tags and push switches the app
 * sets and reads, kept in the preferences file "com.urbanairship.standin". The channel id is made
 * on this device the first time it is asked for (there is no push service to register with).
 */
public class PushManager {
    private static final String PREFS = "com.urbanairship.standin";

    private final SharedPreferences prefs;
    private SystemNotificationFactory notificationFactory;

    public PushManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getChannelId() {
        String channelId = prefs.getString("channel_id", null);
        if (channelId == null) {
            channelId = UUID.randomUUID().toString();
            prefs.edit().putString("channel_id", channelId).commit();
        }
        return channelId;
    }

    public String getAlias() {
        return prefs.getString("alias", null);
    }

    public void setAlias(String alias) {
        prefs.edit().putString("alias", alias).commit();
    }

    public Set<String> getTags() {
        return new HashSet<String>(prefs.getStringSet("tags", new HashSet<String>()));
    }

    public void setTags(Set<String> tags) {
        prefs.edit().putStringSet("tags", new HashSet<String>(tags)).commit();
    }

    public void setAliasAndTags(String alias, Set<String> tags) {
        setAlias(alias);
        setTags(tags);
    }

    public boolean isPushEnabled() {
        return prefs.getBoolean("push_enabled", false);
    }

    public void setPushEnabled(boolean enabled) {
        prefs.edit().putBoolean("push_enabled", enabled).commit();
    }

    public boolean getUserNotificationsEnabled() {
        return prefs.getBoolean("user_notifications_enabled", false);
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        prefs.edit().putBoolean("user_notifications_enabled", enabled).commit();
    }

    public SystemNotificationFactory getNotificationFactory() {
        return notificationFactory;
    }

    public void setNotificationFactory(SystemNotificationFactory factory) {
        notificationFactory = factory;
    }
}
