package dorlaza.iu.com.amlibrary.diagnostics;

/**
 * A diagnostics request (broadcast com.iu.diagnostics.request): what to do, who asks and, for
 * SET_VALUE_CONFIG, the preference values as a JSON array.
 */
public class Command {

    public enum MessageType {
        PENDING_ADS, RETRIEVE_ADS, SHOW_ADS, CLEAR_ADS, ANALYTICS, DEVICE_USAGE, FAST_REGISTER, GET_STATUS, CHECK_AD_INST,
        CHECK_SHOW_AD_INST, SHOW_AD_INST, RELOAD_CONFIG, LOAD_CONFIG_FROM_FILE, LOCATION_UPDATE, SET_VALUE_CONFIG
    }

    private MessageType messageType;
    private String callingPackageName;
    private String data;

    public MessageType getMessageType() { return messageType; }
    public void setMessageType(MessageType messageType) { this.messageType = messageType; }
    public String getCallingPackageName() { return callingPackageName; }
    public void setCallingPackageName(String callingPackageName) { this.callingPackageName = callingPackageName; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
