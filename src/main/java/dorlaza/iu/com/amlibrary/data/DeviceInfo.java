package dorlaza.iu.com.amlibrary.data;

/**
 * The device as the registration (POST device/v3) and the call home report it; primaryHost is
 * the host app.
 */
public class DeviceInfo {
    private String currentId;
    private String clientId;
    private String deviceMake;
    private String deviceModel;
    private String osVersion;
    private String osVersionCode;
    private String sdkVersion;
    private String deviceStatus;
    private String organization;
    private String oldOrganization;
    private String drId;
    private String osType;
    private String organizationId;
    private java.util.Map<String, String> clientAttributes;
    private String language;
    private String advertisingId;
    private String androidid;
    private String ip;
    private String buildnumber;
    private String fingerprint;
    private boolean root;
    private double totalRam;
    private String totalRom;
    private String oem;
    private String securityPatch;
    private String userAgent;
    private String clientIds;
    private String screen;
    private String multimediaCount;
    private String dataControl;
    private String timeZone;
    private HostAppInfo primaryHost;

    public void setCurrentId(String currentId) { this.currentId = currentId; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public void setDeviceMake(String deviceMake) { this.deviceMake = deviceMake; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
    public void setOsVersionCode(String osVersionCode) { this.osVersionCode = osVersionCode; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public void setDeviceStatus(String deviceStatus) { this.deviceStatus = deviceStatus; }
    public void setOrganization(String organization) { this.organization = organization; }
    public void setOldOrganization(String oldOrganization) { this.oldOrganization = oldOrganization; }
    public void setDrId(String drId) { this.drId = drId; }
    public void setOsType(String osType) { this.osType = osType; }
    public void setOrganizationId(String organizationId) { this.organizationId = organizationId; }
    public void setClientAttributes(java.util.Map<String, String> clientAttributes) { this.clientAttributes = clientAttributes; }
    public void setLanguage(String language) { this.language = language; }
    public void setAdvertisingId(String advertisingId) { this.advertisingId = advertisingId; }
    public void setAndroidid(String androidid) { this.androidid = androidid; }
    public void setIp(String ip) { this.ip = ip; }
    public void setBuildnumber(String buildnumber) { this.buildnumber = buildnumber; }
    public void setFingerprint(String fingerprint) { this.fingerprint = fingerprint; }
    public void setRoot(boolean root) { this.root = root; }
    public void setTotalRam(double totalRam) { this.totalRam = totalRam; }
    public void setTotalRom(String totalRom) { this.totalRom = totalRom; }
    public void setOem(String oem) { this.oem = oem; }
    public void setSecurityPatch(String securityPatch) { this.securityPatch = securityPatch; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
    public void setClientIds(String clientIds) { this.clientIds = clientIds; }
    public void setScreen(String screen) { this.screen = screen; }
    public void setMultimediaCount(String multimediaCount) { this.multimediaCount = multimediaCount; }
    public void setDataControl(String dataControl) { this.dataControl = dataControl; }
    public void setTimeZone(String timeZone) { this.timeZone = timeZone; }
    public HostAppInfo getPrimaryHost() { return primaryHost; }
    public void setPrimaryHost(HostAppInfo primaryHost) { this.primaryHost = primaryHost; }
}
