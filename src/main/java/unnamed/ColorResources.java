package unnamed;

/**
 * The colours of the in-app ads SDK, as R.color ids.
 */
public final class ColorResources {
    public static final int bg_survey = R.color.bg_survey;
    public static final int dr_notification_icon_background_color = R.color.dr_notification_icon_background_color;
    public static final int survey_fields = R.color.survey_fields;
    public static final int survey_submit_disabled_background = R.color.survey_submit_disabled_background;
    public static final int survey_unselected_radio_button = R.color.survey_unselected_radio_button;

    private ColorResources() {
    }
}
