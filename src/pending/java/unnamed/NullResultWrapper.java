/*
 * Adapts a ResultHolder to the Provider3 lazy-value interface; its get method returns null in
 * every case.
 */
package unnamed;

public final class NullResultWrapper implements Provider3 {
    private final ResultHolder delegate;
    
    public NullResultWrapper(final ResultHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get() {
        return null;
    }
}
