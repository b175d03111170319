package unnamed;

/**
 * The layouts of the permission screens of the in-app ads SDK, as R.layout ids.
 */
public final class LayoutResources {
    public static final int layout_alert_dialog_with_image = R.layout.layout_alert_dialog_with_image;
    public static final int layout_permission_preamble = R.layout.layout_permission_preamble;

    private LayoutResources() {
    }
}
