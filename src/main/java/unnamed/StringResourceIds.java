package unnamed;

/**
 * The texts of the in-app ads SDK, as R.string ids.
 */
public final class StringResourceIds {
    public static final int ad_container_exit_dialog_title = R.string.ad_container_exit_dialog_title;
    public static final int ad_container_exit_message = R.string.ad_container_exit_message;
    public static final int ad_container_exit_negative_button = R.string.ad_container_exit_negative_button;
    public static final int ad_container_exit_positive_button = R.string.ad_container_exit_positive_button;
    public static final int ad_dismiss_dialog_message = R.string.ad_dismiss_dialog_message;
    public static final int ad_dismiss_dialog_title = R.string.ad_dismiss_dialog_title;
    public static final int ad_dismiss_negative_button = R.string.ad_dismiss_negative_button;
    public static final int ad_dismiss_neutral_button = R.string.ad_dismiss_neutral_button;
    public static final int ad_dismiss_positive_button = R.string.ad_dismiss_positive_button;
    public static final int button_leave_no = R.string.button_leave_no;
    public static final int button_leave_ok = R.string.button_leave_ok;
    public static final int call_phone = R.string.call_phone;
    public static final int cancel_dialog_message = R.string.cancel_dialog_message;
    public static final int disclosure_dialog_message = R.string.disclosure_dialog_message;
    public static final int disclosure_dialog_negative_button = R.string.disclosure_dialog_negative_button;
    public static final int disclosure_dialog_positive_button = R.string.disclosure_dialog_positive_button;
    public static final int disclosure_dialog_title = R.string.disclosure_dialog_title;
    public static final int dr_default_bg_color = R.string.dr_default_bg_color;
    public static final int dr_default_engagement_button_color = R.string.dr_default_engagement_button_color;
    public static final int first_permission = R.string.first_permission;
    public static final int foreground_service_notification_content_title = R.string.foreground_service_notification_content_title;
    public static final int geofence_transition_invalid_type = R.string.geofence_transition_invalid_type;
    public static final int opt_in_dialog_message = R.string.opt_in_dialog_message;
    public static final int opt_in_dialog_negative_button = R.string.opt_in_dialog_negative_button;
    public static final int opt_in_dialog_positive_button = R.string.opt_in_dialog_positive_button;
    public static final int opt_in_dialog_title = R.string.opt_in_dialog_title;
    public static final int opt_out_dialog_message = R.string.opt_out_dialog_message;
    public static final int opt_out_dialog_negative_button = R.string.opt_out_dialog_negative_button;
    public static final int opt_out_dialog_positive_button = R.string.opt_out_dialog_positive_button;
    public static final int opt_out_dialog_title = R.string.opt_out_dialog_title;
    public static final int permission_header = R.string.permission_header;
    public static final int pop_up_action_button_notification_permission = R.string.pop_up_action_button_notification_permission;
    public static final int pop_up_description_notification_permission = R.string.pop_up_description_notification_permission;
    public static final int pop_up_title_notification_permission = R.string.pop_up_title_notification_permission;
    public static final int push_rewards = R.string.push_rewards;
    public static final int rationale_message = R.string.rationale_message;
    public static final int second_permission = R.string.second_permission;
    public static final int survey_exit_dialog_title = R.string.survey_exit_dialog_title;
    public static final int survey_exit_message = R.string.survey_exit_message;
    public static final int survey_exit_negative_button = R.string.survey_exit_negative_button;
    public static final int survey_exit_positive_button = R.string.survey_exit_positive_button;
    public static final int survey_next = R.string.survey_next;
    public static final int survey_start = R.string.survey_start;
    public static final int survey_error_message = R.string.survey_error_message;
    public static final int survey_retry = R.string.survey_retry;
    public static final int survey_try_later = R.string.survey_try_later;
    public static final int survey_thanks = R.string.survey_thanks;
    public static final int survey_close = R.string.survey_close;
    public static final int survey_submit = R.string.survey_submit;
    public static final int survey_terms_and_condition = R.string.survey_terms_and_condition;
    public static final int survey_terms_and_condition_link = R.string.survey_terms_and_condition_link;
    public static final int tce = R.string.tce;
    public static final int tcf = R.string.tcf;
    public static final int tcl = R.string.tcl;
    public static final int third_permission = R.string.third_permission;
    public static final int video_mute = R.string.video_mute;

    private StringResourceIds() {
    }
}
