package unnamed;

/**
 * The switches of the in-app ads SDK, as R.bool ids.
 */
public final class BooleanResources {
    public static final int dr_enable_notification_icon_background_color = R.bool.dr_enable_notification_icon_background_color;

    private BooleanResources() {
    }
}
