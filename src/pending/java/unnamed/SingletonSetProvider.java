package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * Each get call fetches a component from componentSource and wraps it, paired with
 * ExecutorModule.executor, in a one-element immutable set.
 */
public final class SingletonSetProvider implements TypedSource {
    private final Dependencies dependencies;
    private final InstanceSource<ProvidedComponent> componentSource;

    public SingletonSetProvider(Dependencies dependencies, InstanceSource<ProvidedComponent> componentSource) {
        this.dependencies = dependencies;
        this.componentSource = componentSource;
    }

    @Override
    public Object get() {
        ProvidedComponent component = componentSource.get();
        final Set<SetElement<ProvidedComponent>> provided =
                Collections.singleton(new SetElement<>(component, ExecutorModule.executor));
        NullChecks.checkNotNull(provided);
        return provided;
    }
}
