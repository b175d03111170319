package dorlaza.iu.com.amlibrary.data;

import java.io.Serializable;

/**
 * One event recorded on an ad's analytics (for example SETTINGS_CLICK), a row of the
 * AnalyticsEvents table. typeAnalyticEvents holds the name of a {@link TypeAnalyticEvents}.
 */
public class AnalyticsEvents implements Serializable {

    public enum TypeAnalyticEvents {
        ERROR(0), NOTIFICATION_SHOW(1), NOTIFICATION_CLICK(2), NOTIFICATION_CLICK_2(3), NOTIFICATION_CLICK_3(4),
        NOTIFICATION_CANCEL(5), CONTAINER_CLOSE(6), SETTINGS_DISPLAY(7), SETTINGS_CLICK(8), OPTOUT_DISPLAY(9),
        OPTOUT_CLICK(10), FEEDBACK_POSITIVE(11), FEEDBACK_NEGATIVE(12), GIF_DISPLAYED(13), GIF_COMPLETE(14),
        IN_APP_BUTTON(15), PUSH_REWARDS(16), VIDEO_PLAY_START(17), VIDEO_PLAY(18), VIDEO_PAUSED(19),
        VIDEO_SECONDS(20), VIDEO_EXPANDED(21), VIDEO_LOAD_DELAY(22), VIDEO_LOAD_ERROR(23), VOLUME_MUTE(24),
        VOLUME_UNMUTE(25), SURVEY_DISPLAYED(26), SURVEY_SUBMIT_ACTION(27), SURVEY_SUBMIT_CONFIRMATION_DISPLAY(28),
        SURVEY_SUBMITTED(29), SURVEY_CLOSED(30), SURVEY_CLOSE_YES(31), SURVEY_CLOSE_NO(32),
        SURVEY_CLOSE_CONFIRMATION_DISPLAY(33), VAS_OPT_IN_DISPLAY(34), VAS_OPT_IN_YES(35), VAS_OPT_IN_NO(36),
        VAS_OPT_PROGRESS(37), VAS_CONFIRMATION_DISPLAY(38), VAS_CONFIRMATION_YES(39);

        private final int type;

        TypeAnalyticEvents(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private String campaignId = "";
    private String adId = "";
    private String typeAnalyticEvents = "";
    private long timestamp;
    private String tag = "";
    private String param1 = "";
    private String param2;
    private String param3;

    public String getCampaignId() { return campaignId; }
    public void setCampaignId(String campaignId) { this.campaignId = campaignId; }
    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public String getTypeAnalyticEvents() { return typeAnalyticEvents; }
    public void setTypeAnalyticEvents(String typeAnalyticEvents) { this.typeAnalyticEvents = typeAnalyticEvents; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getParam1() { return param1; }
    public void setParam1(String param1) { this.param1 = param1; }
    public String getParam2() { return param2; }
    public void setParam2(String param2) { this.param2 = param2; }
    public String getParam3() { return param3; }
    public void setParam3(String param3) { this.param3 = param3; }
}
