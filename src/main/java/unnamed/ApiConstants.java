package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Values of the ads SDK's server calls. The log and code values are read into locals that
 * nothing uses further.
 */
public final class ApiConstants {
    public static final int logLevel = 0;
    public static final int LOG_LEVEL = 0;
    public static final int code = 0;
    public static final int stateCode = 0;
    public static final int mode = 0;
    public static final int ERROR_CODE = 0;
    public static final int API_CODE = 0;
    /** Version of the server API the SDK speaks. */
    public static final int apiVersion = 4;
    /** At most one organization-by-MCC call per day, in milliseconds. */
    public static final long mccApiCallInterval = TimeUnit.DAYS.toMillis(1);

    private ApiConstants() {
    }
}
