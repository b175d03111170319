package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fixed values of the ads SDK.
 */
public final class SdkConstants {
    /** FCM topics of the SDK: "/topics/{sdkTopics[1]}-{organization}" asks for a Remote Config fetch. */
    public static final List<String> sdkTopics = Arrays.asList("dr", "drconfig");
    /** After a rationale, the permission screen waits this long (ms) before showing again. */
    public static final long rationaleTimeout = TimeUnit.MINUTES.toMillis(5);
    /** The rationale is shown again after this long (ms). */
    public static final long rationaleInterval = TimeUnit.DAYS.toMillis(1);
    /** The SIM MCCs are compared at most once in this time (ms). */
    public static final long mccCheckInterval = TimeUnit.HOURS.toMillis(1);
    /** The advertising id serves as device id only in debug builds. */
    public static final boolean debugEnabled = false;
    /** Delays (s) of a delayed registration and a delayed ad download. */
    public static final long REGISTER_START_DELAY = 10L;
    public static final long DOWNLOAD_ADS_START_DELAY = 30L;

    /** This SDK build: version 4.21.5, code 42105 (AppStateManager.PREF_SDK_VERSION). */
    public static final String SDK_VERSION_NAME = "4.21.5";
    public static final int SDK_VERSION_CODE = 42105;
    public static final int SDK_VERSION_MAJOR = 4;
    public static final int SDK_VERSION_MINOR = 21;

    private SdkConstants() {
    }
}
