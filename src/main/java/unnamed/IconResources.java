package unnamed;

/**
 * The icons and backgrounds of the in-app ads SDK, as R.drawable ids.
 */
public final class IconResources {
    public static final int bg_submit = R.drawable.bg_submit;
    public static final int bg_submit_fill = R.drawable.bg_submit_fill;
    public static final int claro_intro_4 = R.drawable.claro_intro_4;
    public static final int dr_popup_video_eng_bg_full = R.drawable.dr_popup_video_eng_bg_full;
    public static final int error_outline = R.drawable.error_outline;
    public static final int exit_full_screen = R.drawable.exit_full_screen;
    public static final int fs_popup_bg = R.drawable.fs_popup_bg;
    public static final int fullscrren = R.drawable.fullscrren;
    public static final int ic_launcher_foreground = R.drawable.ic_launcher_foreground;
    public static final int mute = R.drawable.mute;
    public static final int muteoff = R.drawable.muteoff;
    public static final int pause = R.drawable.pause;
    public static final int play = R.drawable.play;
    public static final int smartphone_preload = R.drawable.smartphone_preload;

    private IconResources() {
    }
}
