/*
 * Holds a remote configuration: a permanent-fallback flag, a config version, a time interval, a
 * list of package names and a fallback URL. Each value has a plain getter and setter with no
 * validation. The fields are also public, so code can read or write them directly. The setter
 * stores the given list by reference.
 */
package dorlaza.iu.com.idmanager.dto;

import java.util.List;

public class FirebaseConfigDTO {
    public boolean permanentFallback;
    public int configVersion;
    public long timeInterval;
    public List<String> packagesDRList;
    public String fallbackURL;

    public boolean isPermanentFallback() {
        return permanentFallback;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

    public List<String> getPackagesDRList() {
        return packagesDRList;
    }

    public String getFallbackURL() {
        return fallbackURL;
    }

    public void setPermanentFallback(boolean permanentFallback) {
        this.permanentFallback = permanentFallback;
    }

    public void setConfigVersion(int configVersion) {
        this.configVersion = configVersion;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setPackagesDRList(List<String> packagesDRList) {
        this.packagesDRList = packagesDRList;
    }

    public void setFallbackURL(String fallbackURL) {
        this.fallbackURL = fallbackURL;
    }
}
