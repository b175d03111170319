/*
 * Provider that creates a new ContextService around the context taken from its Lazy on every get
 * call.
 */
package unnamed;

import android.content.Context;

public final class ContextServiceFactory implements TypedSource {
    private final Lazy<Context> contextProvider;

    public ContextServiceFactory(Lazy<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // The context is resolved when get runs, not when the factory is constructed.
        Context applicationContext = contextProvider.get();
        return new ContextService(applicationContext);
    }
}
