/*
 * Provider joining two dependencies into a DependencyPair; each get call asks the first provider,
 * then the second, and builds a new pair.
 */
package unnamed;

public final class TwoProviderFactory implements ProviderFactory {
    private final DependencyProvider<FirstDependency> firstProvider;
    private final DependencyProvider<SecondDependency> secondProvider;

    @Override
    public final Object get() {
        return new DependencyPair(this.firstProvider.get(), this.secondProvider.get());
    }

    public TwoProviderFactory(DependencyProvider<FirstDependency> firstProvider, DependencyProvider<SecondDependency> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }
}
