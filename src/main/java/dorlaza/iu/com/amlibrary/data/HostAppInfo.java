package dorlaza.iu.com.amlibrary.data;

/**
 * The host app as the device registration reports it: package, versions, permissions, consent
 * and FCM token.
 */
public class HostAppInfo {
    private String sdkVersion;
    private String srcPkg;
    private String srcName;
    private String apkVersion;
    private String apkVersionCode;
    private boolean locationPermission;
    private boolean storagePermission;
    private boolean sensitivePermission;
    private boolean collectSensitiveDataWithCarrierPrivileges;
    private boolean disclosureAccepted;
    private String buildVariant;
    private String instanceId;
    private String opening;
    private String source;
    private String fcmToken = "";
    private boolean interstitialAdSupported;
    private boolean targetAdSupported;
    private boolean notificationEnabled;
    private String optIn;

    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public String getSrcPkg() { return srcPkg; }
    public void setSrcPkg(String srcPkg) { this.srcPkg = srcPkg; }
    public String getSrcName() { return srcName; }
    public void setSrcName(String srcName) { this.srcName = srcName; }
    public String getApkVersion() { return apkVersion; }
    public void setApkVersion(String apkVersion) { this.apkVersion = apkVersion; }
    public String getApkVersionCode() { return apkVersionCode; }
    public void setApkVersionCode(String apkVersionCode) { this.apkVersionCode = apkVersionCode; }
    public boolean isLocationPermission() { return locationPermission; }
    public void setLocationPermission(boolean locationPermission) { this.locationPermission = locationPermission; }
    public boolean isStoragePermission() { return storagePermission; }
    public void setStoragePermission(boolean storagePermission) { this.storagePermission = storagePermission; }
    public boolean isSensitivePermission() { return sensitivePermission; }
    public void setSensitivePermission(boolean sensitivePermission) { this.sensitivePermission = sensitivePermission; }
    public boolean isCollectSensitiveDataWithCarrierPrivileges() { return collectSensitiveDataWithCarrierPrivileges; }
    public void setCollectSensitiveDataWithCarrierPrivileges(boolean collect) { this.collectSensitiveDataWithCarrierPrivileges = collect; }
    public boolean isDisclosureAccepted() { return disclosureAccepted; }
    public void setDisclosureAccepted(boolean disclosureAccepted) { this.disclosureAccepted = disclosureAccepted; }
    public String getBuildVariant() { return buildVariant; }
    public void setBuildVariant(String buildVariant) { this.buildVariant = buildVariant; }
    public String getInstanceId() { return instanceId; }
    public void setInstanceId(String instanceId) { this.instanceId = instanceId; }
    public String getOpening() { return opening; }
    public void setOpening(String opening) { this.opening = opening; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getFcmToken() { return fcmToken; }
    public void setFcmToken(String fcmToken) { this.fcmToken = fcmToken; }
    public boolean isInterstitialAdSupported() { return interstitialAdSupported; }
    public void setInterstitialAdSupported(boolean supported) { this.interstitialAdSupported = supported; }
    public boolean isTargetAdSupported() { return targetAdSupported; }
    public void setTargetAdSupported(boolean supported) { this.targetAdSupported = supported; }
    public boolean isNotificationEnabled() { return notificationEnabled; }
    public void setNotificationEnabled(boolean enabled) { this.notificationEnabled = enabled; }
    public String getOptIn() { return optIn; }
    public void setOptIn(String optIn) { this.optIn = optIn; }
}
