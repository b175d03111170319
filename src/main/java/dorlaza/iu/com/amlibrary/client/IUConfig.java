/*
 * Mutable holder for client configuration: each setting is a private field with a setter and a
 * getter, and nothing is validated on write. Until set, strings are null, booleans false and
 * numbers 0. Trigger and preload install mode are kept as raw strings and turned into enums only
 * when read, so a bad value surfaces at the getter rather than at the setter.
 */
package dorlaza.iu.com.amlibrary.client;

import dorlaza.iu.com.amlibrary.data.FieldCollector;

import unnamed.StringUtils;

public class IUConfig {

    /**
     * displayName
     */
    private String displayName;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    /**
     * Version
     */
    private int version;

    /**
     * Stored as given with no range check, so a version of 0 cannot be told apart from an unset
     * one.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Organization Type
     */
    private String organizationType;

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public String getOrganizationType() {
        return this.organizationType;
    }

    /**
     * Organization ID
     */
    private String organizationId;

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    /**
     * Org Selection
     */
    private String orgSelection;

    public void setOrgSelection(String orgSelection) {
        this.orgSelection = orgSelection;
    }

    public String getOrgSelection() {
        return this.orgSelection;
    }

    /**
     * field collector data.
     */
    private FieldCollector fieldCollector;

    /**
     * Keeps the caller's FieldCollector reference. getFieldCollector returns that same reference,
     * so changes made through either side are seen by both.
     */
    public void setFieldCollector(FieldCollector fieldCollector) {
        this.fieldCollector = fieldCollector;
    }

    public FieldCollector getFieldCollector() {
        return fieldCollector;
    }

    /**
     * Constant names are uppercase and valueOf is case-sensitive, so setTrigger must receive
     * exactly UNLOCK, TIMER or BOTH for getTrigger to succeed.
     */
    public enum Trigger {
        UNLOCK, TIMER, BOTH
    }


    /**
     * trigger: [UNLOCK/TIMER/BOTH], null when not set
     */
    private String trigger;

    /**
     * Accepts any string; checking waits until getTrigger converts it.
     */
    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public Trigger getTrigger() {
        // Example: a stored TIMER returns Trigger.TIMER. A value that StringUtils.isEmpty reports
        // as empty returns null. A lowercase timer, or any other unmatched name, makes valueOf
        // throw IllegalArgumentException.
        return !StringUtils.isEmpty(trigger) ? Trigger.valueOf(trigger) : null;
    }

    /**
     * timer is just a number without enum.
     */
    private long timerTriggerConfig;

    /**
     * Plain number with no unit or range enforced here, and 0 until set.
     */
    public void setTimerTriggerConfig(long timerTriggerConfig) {
        this.timerTriggerConfig = timerTriggerConfig;
    }

    public long getTimerTriggerConfig() {
        return this.timerTriggerConfig;
    }

    /**
     * show or hide preamble screen
     */
    private boolean showPreamble;

    public void setShowPreamble(boolean showPreamble) {
        this.showPreamble = showPreamble;
    }

    public boolean isShowPreamble() {
        return this.showPreamble;
    }

    /**
     * whether this is an SDK build.
     */
    private boolean isSdkBuild;

    public void setSdkBuild(boolean sdkBuild) {
        this.isSdkBuild = sdkBuild;
    }

    public boolean isSdkBuild() {
        return this.isSdkBuild;
    }

    /**
     * should show permission before register dialog?
     */
    private boolean showPermissionBeforeRegister;

    public void setShowPermissionBeforeRegister(boolean showPermissionBeforeRegister) {
        this.showPermissionBeforeRegister = showPermissionBeforeRegister;
    }

    public boolean isShowPermissionBeforeRegister() {
        return this.showPermissionBeforeRegister;
    }

    /**
     * applies alternate settings dialog style?
     */
    private boolean useAlternateSettingsDialog;

    /**
     * Writes useAlternateSettingsDialog. The setter and getter names differ from the field's, so
     * search by these method names when tracing uses.
     */
    public void setShouldSetCustomSettingsDialog(boolean useAlternateSettingsDialog) {
        this.useAlternateSettingsDialog = useAlternateSettingsDialog;
    }

    public boolean getCustomSettingsDialogValue() {
        return this.useAlternateSettingsDialog;
    }

    /**
     * installation mode
     */
    private String installMode;

    /**
     * Raw string; unlike preloadInstallMode, it is not converted to an enum on read.
     */
    public void setInstallMode(String installMode) {
        this.installMode = installMode;
    }

    public String getInstallMode() {
        return this.installMode;
    }

    /**
     * Pre-load opt in for pre-load installations
     */
    private String preloadOptIn;

    public void setPreloadOptIn(String preloadOptIn) {
        this.preloadOptIn = preloadOptIn;
    }

    public String getPreloadOptIn() {
        return this.preloadOptIn;
    }


    /**
     * fallback url
     */
    private String fallbackUrl;

    public void setFallbackUrl(String fallbackUrl) {
        this.fallbackUrl = fallbackUrl;
    }

    public String getFallbackUrl() {
        return this.fallbackUrl;
    }

    /**
     * preload installation mode, none when not set.
     */
    private String preloadInstallMode;

    /**
     * Stored unchecked; getPreloadInstallMode does the conversion.
     */
    public void setPreloadInstallMode(String preloadInstallMode) {
        this.preloadInstallMode = preloadInstallMode;
    }

    public PreloadInstallMode getPreloadInstallMode() {
        // Null maps to none. Any other value must exactly match su, pm, pi or none in lowercase,
        // or valueOf throws IllegalArgumentException. An empty string is not treated like null, so
        // it throws too.
        return preloadInstallMode == null ? PreloadInstallMode.none : PreloadInstallMode.valueOf(preloadInstallMode);
    }

    /**
     * install type
     */
    public enum InstallType {
        U,
        I,
        TP,
    }

    /**
     * organization
     */
    private String organization;

    public void setOrganization(String organization) {
        this.organization = organization;
    }


    public String getOrganization() {
        return this.organization;
    }

    /**
     * should enable direct opt out?
     */
    private boolean directOptOut;

    public void setDirectOptOut(boolean directOptOut) {
        this.directOptOut = directOptOut;
    }

    public boolean isDirectOptOut() {
        return this.directOptOut;
    }

    /**
     * FCM sender ID
     */
    private String fcmSenderId;

    public void setFcmSenderId(String fcmSenderId) {
        this.fcmSenderId = fcmSenderId;
    }

    public String getFcmSenderId() {
        return this.fcmSenderId;
    }
    /**
     * Stored unchecked next to fcmSenderId; nothing here requires the two to be set together.
     */
    private String fcmProjectId;

    public void setFcmProjectId(String fcmProjectId) {
        this.fcmProjectId = fcmProjectId;
    }

    public String getFcmProjectId() {
        return this.fcmProjectId;
    }

    /**
     * The fb remote project id, app id and API key are three independent strings. No member of
     * this class checks that all three are present.
     */
    private String fbRemoteProjectId;

    public void setFbRemoteProjectId(String fbRemoteProjectId) {
        this.fbRemoteProjectId = fbRemoteProjectId;
    }

    public String getFbRemoteProjectId() {
        return this.fbRemoteProjectId;
    }
    private String fbRemoteAppId;

    public void setFbRemoteAppId(String fbRemoteAppId) {
        this.fbRemoteAppId = fbRemoteAppId;
    }

    public String getFbRemoteAppId() {
        return this.fbRemoteAppId;
    }
    private String fbRemoteAPIKey;

    public void setFbRemoteAPIKey(String fbRemoteAPIKey) {
        this.fbRemoteAPIKey = fbRemoteAPIKey;
    }

    public String getFbRemoteAPIKey() {
        return this.fbRemoteAPIKey;
    }


    /**
     * whether opt in is linked to the opt in disclosure
     */
    private boolean linkOptInToDisclosure;

    public void setLinkOptInToDisclosure(boolean linkOptInToDisclosure) {
        this.linkOptInToDisclosure = linkOptInToDisclosure;
    }

    public boolean isLinkOptInToDisclosure() {
        return this.linkOptInToDisclosure;
    }

    /**
     * Lowercase constant names are what getPreloadInstallMode's valueOf expects. none is also what
     * it returns for a null stored value.
     */
    public enum PreloadInstallMode {
        su,
        pm,
        pi,
        none
    }

    /*
    Base organization
     */
    private String baseOrganization;

    /**
     * Held apart from organization; this class does not tie the two values together.
     */
    public void setBaseOrganization(String baseOrganization) {
        this.baseOrganization = baseOrganization;
    }

    public String getBaseOrganization() {
        return this.baseOrganization;
    }
}
