package unnamed;

/**
 * Holds the single shared {@link Registry} instance.
 */
final class InstanceHolder {

    /**
     * Built once during class initialization, which the JVM makes thread-safe.
     */
    static final Registry instance = new Registry();

}
