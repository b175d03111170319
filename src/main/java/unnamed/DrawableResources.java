package unnamed;

/**
 * The notification icons of the in-app ads SDK, as R.drawable ids.
 */
public final class DrawableResources {
    public static final int dr_notif_default = R.drawable.dr_notif_default;
    public static final int ic_launcher_foreground = R.drawable.ic_launcher_foreground;

    private DrawableResources() {
    }
}
