package unnamed;

/**
 * A part of the SDK set up once, when AdSdkController loads (AppComponentRegistry).
 */
public interface SdkModule {
    void initialize();
}
