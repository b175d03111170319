package unnamed;

/**
 * Holds one ServiceFactory, created when the class is initialized and shared by every user.
 */
final class ServiceHolder {
    static final ServiceFactory instance = new ServiceFactory();
}
