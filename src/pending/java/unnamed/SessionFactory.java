/*
 * Builds a new AdSession on every get call from four providers. The session context comes from its
 * provider's get. The reporter, collector and listener providers are cast to their factory types
 * and asked for provide. Those three providers must therefore be EventReporterFactory,
 * SignalCollectorFactory and RenderListenerFactory instances, or get throws ClassCastException.
 */
package unnamed;

public final class SessionFactory implements TypedSource {
    private final TypedProvider<SessionContext> sessionProvider;
    private final TypedProvider<EventReporter> reporterProvider;
    private final TypedProvider<SignalCollector> collectorProvider;
    private final TypedProvider<RenderListener> listenerProvider;

    @Override
    public final Object get() {
        return new AdSession(
                this.sessionProvider.get(),
                ((EventReporterFactory)this.reporterProvider).provide(),
                ((SignalCollectorFactory)this.collectorProvider).provide(),
                ((RenderListenerFactory)this.listenerProvider).provide()
        );
    }

    public SessionFactory(TypedProvider<SessionContext> sessionProvider, TypedProvider<EventReporter> reporterProvider, TypedProvider<SignalCollector> collectorProvider, TypedProvider<RenderListener> listenerProvider) {
        this.sessionProvider = sessionProvider;
        this.reporterProvider = reporterProvider;
        this.collectorProvider = collectorProvider;
        this.listenerProvider = listenerProvider;
    }
}
