/*
 * Returns a new DefaultValue on every get call rather than a shared instance.
 */
package unnamed;

public final class DefaultProvider implements Provider3 {
    @Override
    public final Object get() {
        return new DefaultValue();
    }
}
