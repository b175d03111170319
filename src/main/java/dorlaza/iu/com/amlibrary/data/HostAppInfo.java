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

    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public void setSrcPkg(String srcPkg) { this.srcPkg = srcPkg; }
    public void setSrcName(String srcName) { this.srcName = srcName; }
    public void setApkVersion(String apkVersion) { this.apkVersion = apkVersion; }
    public void setApkVersionCode(String apkVersionCode) { this.apkVersionCode = apkVersionCode; }
    public void setLocationPermission(boolean locationPermission) { this.locationPermission = locationPermission; }
    public void setStoragePermission(boolean storagePermission) { this.storagePermission = storagePermission; }
    public void setSensitivePermission(boolean sensitivePermission) { this.sensitivePermission = sensitivePermission; }
    public void setCollectSensitiveDataWithCarrierPrivileges(boolean collect) { this.collectSensitiveDataWithCarrierPrivileges = collect; }
    public void setDisclosureAccepted(boolean disclosureAccepted) { this.disclosureAccepted = disclosureAccepted; }
    public void setBuildVariant(String buildVariant) { this.buildVariant = buildVariant; }
    public void setInstanceId(String instanceId) { this.instanceId = instanceId; }
    public void setOpening(String opening) { this.opening = opening; }
    public void setSource(String source) { this.source = source; }
    public String getFcmToken() { return fcmToken; }
    public void setFcmToken(String fcmToken) { this.fcmToken = fcmToken; }
    public void setInterstitialAdSupported(boolean supported) { this.interstitialAdSupported = supported; }
    public void setTargetAdSupported(boolean supported) { this.targetAdSupported = supported; }
    public void setNotificationEnabled(boolean enabled) { this.notificationEnabled = enabled; }
    public void setOptIn(String optIn) { this.optIn = optIn; }
}
