package unnamed;

/**
 * The texts of the setup notification of the in-app ads SDK, as R.string ids.
 */
public final class StringResources {
    public static final int boot_completion_notification_content_text = R.string.boot_completion_notification_content_text;
    public static final int boot_completion_notification_content_title = R.string.boot_completion_notification_content_title;

    private StringResources() {
    }
}
