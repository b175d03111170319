package unnamed;

/**
 * The SDK's own module: reads the app mode (test / custom) before anything is shown.
 */
public final class DefaultSdkModule implements SdkModule {
    @Override
    public void initialize() {
        AppMode.init();
    }
}
