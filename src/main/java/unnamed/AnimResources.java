package unnamed;

/**
 * The entry and exit animations of the in-app ads SDK, as R.anim ids.
 */
public final class AnimResources {
    public static final int entry_bottom_to_top = R.anim.entry_bottom_to_top;
    public static final int entry_slide_in_from_left = R.anim.entry_slide_in_from_left;
    public static final int entry_slide_in_from_right = R.anim.entry_slide_in_from_right;
    public static final int entry_zoom_in = R.anim.entry_zoom_in;
    public static final int exit_slide_down = R.anim.exit_slide_down;
    public static final int exit_slide_out_left = R.anim.exit_slide_out_left;
    public static final int exit_slide_out_right = R.anim.exit_slide_out_right;
    public static final int exit_zoom_out = R.anim.exit_zoom_out;

    private AnimResources() {
    }
}
