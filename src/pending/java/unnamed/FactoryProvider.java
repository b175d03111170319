/*
 * Source whose get() makes a new Factory on every call; getInstance returns the shared instance
 * held by SharedInstanceHolder.
 */
package unnamed;

public final class FactoryProvider implements TypedSource
{
    public static FactoryProvider getInstance()
    {
        return SharedInstanceHolder.instance;
    }

    @Override
    public final Object get()
    {
        return new Factory();
    }
}
