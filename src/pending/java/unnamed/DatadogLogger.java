/*
 * Remote logger that sends ad events to a fixed log-intake endpoint, with getInstance lazily
 * building one shared logger from the SDK client key. logAdEvent gathers the ad request and
 * response, SDK and session identifiers, app and device details, and the current GPP, TCF and US
 * privacy state into two event records, then passes them to RemoteLogger.send. AdSourceType maps
 * where an ad came from to integer codes and back.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

public class DatadogLogger extends RemoteLogger {
    private static DatadogLogger instance = null;

    private DatadogLogger(String str){
        super("https://http-intake.logs.datadoghq.eu/v1/input/<DATADOG_CLIENT_TOKEN>?&service=sdk&ddtags=display&ddsource=displaysdk", str);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance. The client key
     * is read only at that first call, so later key changes do not reach the logger.
     */
    public synchronized static DatadogLogger getInstance(){
        if (DatadogLogger.instance == null){
            instance = new DatadogLogger(SdkEnvironment.getInstance().getClientKey());
        }
        return instance;
    }

    public void logAdEvent(AdEvent adEvent, AdRequest2 adRequest, AdFormat2 adType, AdResponse2 adResponse, AdSourceType adSourceType, boolean isMediated, boolean hasSecondBidLoss) {
        // A null adResponse is allowed: status, extras and response code then go in as null, with
        // the code boxed as Integer.
        AdEventData adEventData = new AdEventData(adRequest, SdkConfig.getInstance().getVersionName(), adSourceType, isMediated, adType, adResponse != null ? adResponse.getStatus() : null, adResponse != null ? adResponse.getExtras() : null, adResponse != null ? adResponse.getResponseCode() : null, SdkConfig.getInstance().getSessionId(), hasSecondBidLoss);

        // Each privacy block starts from neutral defaults (unknown version, empty strings, false
        // flags) and replaces them only when the settings hold that kind of data. So missing
        // consent data still yields a complete event.
        GppData.Version gppVersion = GppData.Version.GPP_V_UNKNOWN;
        String serializedGppData = "";
        String applicableSections = "";
        boolean isSubjectToGpp = false;
        GppData gppData = SdkConfig.getInstance().getPrivacySettings().getGppData();
        if(gppData != null) {
            serializedGppData = gppData.getSerializedData();
            applicableSections = gppData.getApplicableSections();
            gppVersion = gppData.getVersion();
            isSubjectToGpp = gppData.isSubjectToGpp();
        }

        TcfData.Version tcfVersion = TcfData.Version.TCF_VERSION_UNKNOWN;
        String tcData = "";
        boolean isSubjectToGdpr = false;
        TcfData tcfData = SdkConfig.getInstance().getPrivacySettings().getTcfData();
        if(tcfData != null) {
            tcData = tcfData.getTcString();
            isSubjectToGdpr = tcfData.isSubjectToGdpr();
            tcfVersion = tcfData.getVersion();
        }

        UsPrivacyData.Version usPrivacyVersion = UsPrivacyData.Version.CCPA_VERSION_UNKNOWN;
        boolean optOutSale = false;
        String usPrivacy = "";
        UsPrivacyData usPrivacyData = SdkConfig.getInstance().getPrivacySettings().getUsPrivacyData();
        if(usPrivacyData != null) {
            usPrivacy = usPrivacyData.getUsPrivacyString();
            optOutSale = usPrivacyData.isOptOutSale();
            usPrivacyVersion = usPrivacyData.getVersion();
        }

        Context appContext = ThreadPoster.getAppContext();
        // The application context is needed for the package name, app name and app version below.
        // Without it the event is not sent and IllegalStateException is thrown.
        if(appContext == null) throw new IllegalStateException("Application context is null and was not initialized");

        GlobalEventInfo globalEventInfo = new GlobalEventInfo(
                "displaysdk",
                SdkEnvironment.getInstance().getSdkVersion(),
                3078,
                SdkConfig.getInstance().getAppKey(),
                NetworkInfo.getInstance().getConnectionType(),
                AppInfo.from(appContext).getPackageName(),
                AppInfo.from(appContext).getAppName(),
                AppInfo.from(appContext).getAppVersion(),
                Build.MODEL,
                Build.VERSION.RELEASE,
                SdkConfig.getInstance().getPrivacySettings().getConsentState(),
                SdkConfig.getInstance().getPrivacySettings().getTrackingState(),
                serializedGppData,
                applicableSections,
                gppVersion,
                isSubjectToGpp,
                tcData,
                isSubjectToGdpr,
                tcfVersion,
                usPrivacy,
                optOutSale,
                usPrivacyVersion,
                SessionTracker.getInstance().getSessionCount(),
                SdkConfig.getInstance().isPrimaryInstance()? GlobalEventInfo.Role.PRIMARY: GlobalEventInfo.Role.SECONDARY);

        // The ad event goes first and the global info second in the list handed to send.
        ArrayList<EventData2> eventArray = new ArrayList<>();
        eventArray.add(adEventData);
        eventArray.add(globalEventInfo);
        super.send(adEvent, eventArray);
    }

    /**
     * The known sources use codes 0 to 4, and UNKNOWN uses -1.
     */
    public enum AdSourceType {
        NOAD(0),
        DIRECT(1),
        RTB(2),
        MEDIATION(3),
        BIDDING_WIN(4),
        UNKNOWN(-1);

        private int code;

        AdSourceType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Any code outside 0 to 4 maps to UNKNOWN; for example, fromCode(7) and fromCode(-1) both
         * return UNKNOWN.
         */
        public static AdSourceType fromCode(int code) {
            switch (code) {
                case 0:
                    return NOAD;
                case 1:
                    return DIRECT;
                case 2:
                    return RTB;
                case 3:
                    return MEDIATION;
                case 4:
                    return BIDDING_WIN;
                default:
                    return UNKNOWN;
            }
        }
    }
}
