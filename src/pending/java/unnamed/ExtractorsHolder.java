package unnamed;

/**
 * Holds one ExtractorFactory, created when the class is initialized and shared by every user.
 */
final class ExtractorsHolder {
    static final ExtractorFactory instance = new ExtractorFactory();
}
