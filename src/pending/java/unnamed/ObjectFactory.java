/*
 * Returns a fresh ClientHolder per get call; getInstance hands out HolderSingleton.INSTANCE.
 */
package unnamed;

public final class ObjectFactory implements ProviderFactory {

    public static ObjectFactory getInstance() {
        return HolderSingleton.INSTANCE;
    }

    @Override
    public final Object get() {
        return new ClientHolder();
    }
}
