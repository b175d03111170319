package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK modules to initialise (AdSdkController adds DefaultSdkModule); callers lock the
 * registry while changing the list.
 */
public final class AppComponentRegistry {

    private static final AppComponentRegistry INSTANCE = new AppComponentRegistry();
    public final List<SdkModule> modules = new ArrayList<>();

    private AppComponentRegistry() {
    }

    public static AppComponentRegistry getInstance() {
        return INSTANCE;
    }
}
