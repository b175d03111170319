package unnamed;

public final class SafeVersion {

    public static String getVersion() {
        try {
            return DFPKoinModules.VERSION.toString();
        } catch (NoClassDefFoundError e) {
            // the referenced class may be missing at runtime
            return null;
        }
    }
}
