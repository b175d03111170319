/*
 * Holds a flat set of public, mutable settings with no methods, so whatever reads or fills it
 * works directly on the fields. Every field except one carries a JsonKey annotation naming its
 * key, and the defaults below apply as soon as an instance is created. Every boolean except
 * trackInAppEvents starts false. Every long timer starts at zero except locationPickTimer, which
 * starts at 58 minutes expressed in milliseconds. Fields without an initializer take the Java
 * defaults: false, 0 or null.
 */
package unnamed;

import dorlaza.iu.com.amlibrary.data.FieldCollector;
import dorlaza.iu.com.amlibrary.data.OrganizationDeliveryWindow;

import java.util.concurrent.TimeUnit;

public final class RemoteConfig {
   @JsonKey("googleCompliant")
   public boolean googleCompliant = false;
   @JsonKey("linkOptInToDisclosure")
   public boolean linkOptInToDisclosure = false;
   /**
    * Defaults to the one-letter value "I" until something overwrites it.
    */
   @JsonKey("optInType")
   public String optInType = "I";
   @JsonKey("directOptOut")
   public boolean directOptOut = false;
   @JsonKey("processPhoneInfo")
   public boolean processPhoneInfo = false;
   @JsonKey("ODW")
   public OrganizationDeliveryWindow odw = null;
   @JsonKey("triggerTimerAppletSync")
   public long triggerTimerAppletSync = 0L;
   @JsonKey("enableAppletService")
   public boolean enableAppletService = false;
   /**
    * Both sync factors start at 1 rather than 0.
    */
   @JsonKey("deviceUsageSyncFactor")
   public int deviceUsageSyncFactor = 1;
   @JsonKey("deviceInfoSyncFactor")
   public int deviceInfoSyncFactor = 1;
   @JsonKey("fieldCollector")
   public FieldCollector fieldCollector = null;
   @JsonKey("useDRFCMConfig")
   public boolean useDrfcmConfig = false;
   /**
    * Unlike its neighbours, this field carries no JsonKey annotation.
    */
   public boolean unannotatedFlag = false;
   @JsonKey("locationPickTimer")
   public long locationPickTimer = TimeUnit.MINUTES.toMillis(58L);
   @JsonKey("timerTrigger")
   public long timerTrigger = 0L;
   @JsonKey("timerTriggerDormant")
   public long timerTriggerDormant = 0L;
   @JsonKey("timerTriggerSync")
   public long timerTriggerSync = 0L;
   @JsonKey("showPhonePermission")
   public boolean showPhonePermission = false;
   /**
    * No initializer, so it starts false, like showAppPermission below.
    */
   @JsonKey("showLocationPermission")
   public boolean showLocationPermission;
   @JsonKey("showAppPermission")
   public boolean showAppPermission;
   @JsonKey("showBgLocationPermission")
   public boolean showBgLocationPermission = false;
   @JsonKey("trackInAppEvents")
   public boolean trackInAppEvents = true;
   @JsonKey("showRationale")
   public boolean showRationale = false;
   /**
    * No initializer, so the rationale limit starts at 0.
    */
   @JsonKey("rationaleMaxCount")
   public int rationaleMaxCount;
   @JsonKey("callPhoneNumberAPI")
   public boolean callPhoneNumberApi = false;
   @JsonKey("timerTriggerPhoneAPI")
   public long timerTriggerPhoneApi = 0L;
   /**
    * These string fields have no initializer and stay null until assigned.
    */
   @JsonKey("fbRemoteProjectId")
   public String fbRemoteProjectId;
   @JsonKey("fbRemoteAppId")
   public String fbRemoteAppId;
   @JsonKey("fbRemoteAPIKey")
   public String fbRemoteApiKey;
   @JsonKey("canShowTargetAds")
   public boolean canShowTargetAds = false;
   @JsonKey("canShownInAppAds")
   public boolean canShownInAppAds = false;
   @JsonKey("tncURL")
   public String tncUrl;
   @JsonKey("installMode")
   public String installMode;
   @JsonKey("env")
   public String env;
   @JsonKey("version")
   public int version = 0;
   @JsonKey("organization")
   public String organization;
   @JsonKey("timerTriggerConfig")
   public long timerTriggerConfig = 0L;
   @JsonKey("fallbackURL")
   public String fallbackUrl;
   @JsonKey("permanentFallback")
   public boolean permanentFallback = false;
   @JsonKey("versionJSON")
   public String versionJson;
   /**
    * No initializer, so it starts false.
    */
   @JsonKey("resetPermission")
   public boolean resetPermission;
   @JsonKey("reRegister")
   public boolean reRegister = false;
   @JsonKey("fcmProjectId")
   public String fcmProjectId;
   @JsonKey("fcmSenderId")
   public String fcmSenderId;
}
