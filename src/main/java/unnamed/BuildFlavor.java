package unnamed;

/**
 * The SDK build's version line: matches(major, minor) holds for a build of that exact
 * major.minor version (this build: SdkConstants.SDK_VERSION_NAME).
 */
public final class BuildFlavor {

    private BuildFlavor() {
    }

    public static boolean matches(int major, int minor) {
        return SdkConstants.SDK_VERSION_MAJOR == major && SdkConstants.SDK_VERSION_MINOR == minor;
    }
}
