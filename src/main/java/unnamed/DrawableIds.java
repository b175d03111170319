package unnamed;

/**
 * The notification icons of the in-app ads SDK, as R.drawable ids.
 */
public final class DrawableIds {
    public static final int dr_notif_default = R.drawable.dr_notif_default;
    public static final int dr_notif_first_party = R.drawable.dr_notif_first_party;

    private DrawableIds() {
    }
}
