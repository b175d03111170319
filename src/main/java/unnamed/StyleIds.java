package unnamed;

/**
 * The dialog styles of the in-app ads SDK, as R.style ids.
 */
public final class StyleIds {
    public static final int AlertDialogTheme = R.style.AlertDialogTheme;

    private StyleIds() {
    }
}
