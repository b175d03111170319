package unnamed;

/**
 * The layouts of the ad screens and notifications of the in-app ads SDK, as R.layout ids.
 */
public final class LayoutIds {
    public static final int activity_ad_container = R.layout.activity_ad_container;
    public static final int activity_in_app_full_image = R.layout.activity_in_app_full_image;
    public static final int activity_in_app_full_image_trn = R.layout.activity_in_app_full_image_trn;
    public static final int activity_in_app_full_video = R.layout.activity_in_app_full_video;
    public static final int activity_in_app_video = R.layout.activity_in_app_video;
    public static final int activity_survey_new = R.layout.activity_survey_new;
    public static final int iu_survey_question = R.layout.iu_survey_question;
    public static final int custom_ad_dismiss_dialog = R.layout.custom_ad_dismiss_dialog;
    public static final int fragment_video_player = R.layout.fragment_video_player;
    public static final int fullscreen_ad_container = R.layout.fullscreen_ad_container;
    public static final int iu_notification_expanded = R.layout.iu_notification_expanded;
    public static final int iu_notification_small = R.layout.iu_notification_small;

    private LayoutIds() {
    }
}
