package unnamed;

/**
 * The SDK's own module: it has nothing to set up (AppMode reads the build mode when asked).
 */
public final class DefaultSdkModule implements SdkModule {
    @Override
    public void initialize() {
    }
}
