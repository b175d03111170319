package unnamed;

/**
 * The Remote Config defaults of the in-app ads SDK, as R.xml ids.
 */
public final class RemoteConfigResources {
    public static final int remote_config_defaults = R.xml.remote_config_defaults;

    private RemoteConfigResources() {
    }
}
