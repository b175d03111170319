/*
 * Chooses which LifecycleObserver to hand out, based on the SERVICE_ENABLED flag read on each get
 * call. When the flag is set, the primary factory's observer is wrapped in a LifecycleDelegate
 * together with the scheduled executor. Otherwise the secondary factory's observer is returned
 * unwrapped. The result is checked for null before it is returned.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceProvider implements Provider3 {
    private final Lazy<PrimaryFactory> primarySource;
    private final Lazy<SecondaryFactory> secondarySource;
    private final Lazy<ScheduledExecutorService> executorSource;

    @Override
    public final Object get() {
        // Both providers are wrapped and the executor fetched before the flag is read, so the
        // executor source is queried even when the secondary branch is taken.
        ValueProvider primaryProvider = Providers.asProvider(this.primarySource);
        ValueProvider secondaryProvider = Providers.asProvider(this.secondarySource);
        ScheduledExecutorService executor = executorSource.get();
        LifecycleObserver selectedProvider;
        if (FlagProvider.get().getValue(Flags.SERVICE_ENABLED)) {
            // The cast requires the primary factory's product to be a LifecycleObserver.
            LifecycleObserver primaryLifecycle = (LifecycleObserver) primaryProvider.get();
            LifecycleDelegate lifecycleDelegate = new LifecycleDelegate(primaryLifecycle, executor);
            selectedProvider = lifecycleDelegate;
        } else {
            LifecycleObserver secondaryLifecycle = (LifecycleObserver) secondaryProvider.get();
            selectedProvider = secondaryLifecycle;
        }

        Preconditions.checkNotNull(selectedProvider);
        return selectedProvider;
    }

    public ServiceProvider(Lazy<PrimaryFactory> primarySource, Lazy<SecondaryFactory> secondarySource, Lazy<ScheduledExecutorService> executorSource) {
        this.primarySource = primarySource;
        this.secondarySource = secondarySource;
        this.executorSource = executorSource;
    }
}
