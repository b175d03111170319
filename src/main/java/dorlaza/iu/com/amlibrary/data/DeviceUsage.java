package dorlaza.iu.com.amlibrary.data;

/**
 * Device usage sent with the call home: SDK and OS version, state, organization, memory use.
 */
public class DeviceUsage {
    private String sdkVersion;
    private String deviceStatus;
    private String clientId;
    private String organization;
    private String OSVersion;
    private double memoryUsage;

    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public String getDeviceStatus() { return deviceStatus; }
    public void setDeviceStatus(String deviceStatus) { this.deviceStatus = deviceStatus; }
    public String getClientId() { return clientId; }
    public void setClientId(String clientId) { this.clientId = clientId; }
    public String getOrganization() { return organization; }
    public void setOrganization(String organization) { this.organization = organization; }
    public String getOSVersion() { return OSVersion; }
    public void setOSVersion(String OSVersion) { this.OSVersion = OSVersion; }
    public double getMemoryUsage() { return memoryUsage; }
    public void setMemoryUsage(double memoryUsage) { this.memoryUsage = memoryUsage; }
}
