package unnamed;

/**
 * Whether this SDK build (SdkConstants.SDK_VERSION_NAME) is at least the given major.minor
 * version; features added in that version are then available.
 */
public final class SdkVersionChecker {

    private SdkVersionChecker() {
    }

    public static boolean isVersionSupported(int major, int minor) {
        return SdkConstants.SDK_VERSION_MAJOR > major
                || (SdkConstants.SDK_VERSION_MAJOR == major && SdkConstants.SDK_VERSION_MINOR >= minor);
    }
}
