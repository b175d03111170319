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

    public String getCurrentId() { return currentId; }
    public void setCurrentId(String currentId) { this.currentId = currentId; }
    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public String getDeviceMake() { return deviceMake; }
    public void setDeviceMake(String deviceMake) { this.deviceMake = deviceMake; }
    public String getDeviceModel() { return deviceModel; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }
    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
    public String getOsVersionCode() { return osVersionCode; }
    public void setOsVersionCode(String osVersionCode) { this.osVersionCode = osVersionCode; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public String getDeviceStatus() { return deviceStatus; }
    public void setDeviceStatus(String deviceStatus) { this.deviceStatus = deviceStatus; }
    public String getOrganization() { return organization; }
    public void setOrganization(String organization) { this.organization = organization; }
    public String getOldOrganization() { return oldOrganization; }
    public void setOldOrganization(String oldOrganization) { this.oldOrganization = oldOrganization; }
    public String getDrId() { return drId; }
    public void setDrId(String drId) { this.drId = drId; }
    public String getOsType() { return osType; }
    public void setOsType(String osType) { this.osType = osType; }
    public String getOrganizationId() { return organizationId; }
    public void setOrganizationId(String organizationId) { this.organizationId = organizationId; }
    public java.util.Map<String, String> getClientAttributes() { return clientAttributes; }
    public void setClientAttributes(java.util.Map<String, String> clientAttributes) { this.clientAttributes = clientAttributes; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getAdvertisingId() { return advertisingId; }
    public void setAdvertisingId(String advertisingId) { this.advertisingId = advertisingId; }
    public String getAndroidid() { return androidid; }
    public void setAndroidid(String androidid) { this.androidid = androidid; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getBuildnumber() { return buildnumber; }
    public void setBuildnumber(String buildnumber) { this.buildnumber = buildnumber; }
    public String getFingerprint() { return fingerprint; }
    public void setFingerprint(String fingerprint) { this.fingerprint = fingerprint; }
    public boolean isRoot() { return root; }
    public void setRoot(boolean root) { this.root = root; }
    public double getTotalRam() { return totalRam; }
    public void setTotalRam(double totalRam) { this.totalRam = totalRam; }
    public String getTotalRom() { return totalRom; }
    public void setTotalRom(String totalRom) { this.totalRom = totalRom; }
    public String getOem() { return oem; }
    public void setOem(String oem) { this.oem = oem; }
    public String getSecurityPatch() { return securityPatch; }
    public void setSecurityPatch(String securityPatch) { this.securityPatch = securityPatch; }
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
    public String getClientIds() { return clientIds; }
    public void setClientIds(String clientIds) { this.clientIds = clientIds; }
    public String getScreen() { return screen; }
    public void setScreen(String screen) { this.screen = screen; }
    public String getMultimediaCount() { return multimediaCount; }
    public void setMultimediaCount(String multimediaCount) { this.multimediaCount = multimediaCount; }
    public String getDataControl() { return dataControl; }
    public void setDataControl(String dataControl) { this.dataControl = dataControl; }
    public String getTimeZone() { return timeZone; }
    public void setTimeZone(String timeZone) { this.timeZone = timeZone; }
    public HostAppInfo getPrimaryHost() { return primaryHost; }
    public void setPrimaryHost(HostAppInfo primaryHost) { this.primaryHost = primaryHost; }
}
