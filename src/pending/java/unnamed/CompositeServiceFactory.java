/*
 * Provider that builds a TrackingEventSender from five lazily supplied dependencies. Each get call
 * constructs a new sender, and whether the dependencies themselves are shared depends on the Lazy
 * instances passed in.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CompositeServiceFactory implements TypedSource {
    private final Lazy<TrackingClient> clientProvider;
    private final Lazy<TrackingEventStore> storeProvider;
    private final Lazy<Executor> executorProvider;
    private final Lazy<TrackingConfig> configProvider;
    private final Lazy<Clock> clockProvider;

    public CompositeServiceFactory(Lazy<TrackingClient> clientProvider, Lazy<TrackingEventStore> storeProvider, Lazy<Executor> executorProvider, Lazy<TrackingConfig> configProvider, Lazy<Clock> clockProvider) {
        this.clientProvider = clientProvider;
        this.storeProvider = storeProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        // All five providers are resolved on every call, in this order, before the sender is
        // constructed.
        TrackingClient client = clientProvider.get();
        TrackingEventStore store = storeProvider.get();
        Executor executor = executorProvider.get();
        TrackingConfig config = configProvider.get();
        Clock clock = clockProvider.get();
        return new TrackingEventSender(client, store, executor, config, clock);
    }
}
