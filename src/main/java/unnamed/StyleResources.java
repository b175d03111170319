package unnamed;

/**
 * The dialog styles of the in-app ads SDK, as R.style ids.
 */
public final class StyleResources {
    public static final int disclosureDialog = R.style.disclosureDialog;

    private StyleResources() {
    }
}
