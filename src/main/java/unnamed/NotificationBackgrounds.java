package unnamed;

/**
 * The notification backgrounds of the in-app ads SDK, as R.drawable ids.
 */
public final class NotificationBackgrounds {
    public static final int darkBackground = R.drawable.darkBackground;
    public static final int lightBackground = R.drawable.lightBackground;

    private NotificationBackgrounds() {
    }
}
