package unnamed;

/**
 * The texts of the notifications of the in-app ads SDK, as R.string ids.
 */
public final class StringIds {
    public static final int dr_default_bg_color = R.string.dr_default_bg_color;

    private StringIds() {
    }
}
