package unnamed;

/**
 * Class initialization runs once, so every reader shares this provider.
 */
final class SharedInstanceHolder {

    /**
     * Shared instance of {@link FactoryProvider}.
     * Created when this class is initialized.
     */
    static final FactoryProvider instance = new FactoryProvider();

}
