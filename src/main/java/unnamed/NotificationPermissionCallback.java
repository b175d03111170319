package unnamed;

/**
 * The answer of the notification permission screen (IUApp.requestNotificationPermission).
 */
public interface NotificationPermissionCallback {
    void onResult(boolean granted);
}
