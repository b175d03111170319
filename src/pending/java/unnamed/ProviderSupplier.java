package unnamed;

/**
 * Implementation of {@link Provider3} which returns the current value of a {@link ValueSource}.
 */
public final class ProviderSupplier implements Provider3 {
    private final ValueSource provider;

    /**
     * Creates a provider backed by the given source.
     *
     * @param provider The source the value is read from.
     */
    public ProviderSupplier(ValueSource provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // The source is read on every call, so each get() returns its value at that moment rather
        // than one taken at construction.
        return provider.getValue();
    }
}
