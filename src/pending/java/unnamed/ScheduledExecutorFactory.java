/*
 * Hands out a new single-thread scheduled executor on each get call. The thread factory comes from
 * a lazy provider, so it is resolved on first use rather than at construction.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * A factory for single-threaded ScheduledExecutorServices.
 */
public final class ScheduledExecutorFactory implements Provider3 {
    private final Lazy<ThreadFactory> threadFactoryProvider;

    /**
     * Returns a new unconfigurable ScheduledExecutorService backed by a single thread.
     */
    @Override
    public final Object get() {
        final ThreadFactory threadFactory = this.threadFactoryProvider.get();
        ExecutorHooks.onCreate();
        // A core pool of 1 means tasks run one at a time on one thread. The unconfigurable wrapper
        // stops callers from casting it back to change the pool, and every call creates a separate
        // executor that its caller has to shut down.
        final ScheduledExecutorService unconfigurableScheduledExecutorService = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, threadFactory));
        Preconditions.checkNotNull(unconfigurableScheduledExecutorService);
        return unconfigurableScheduledExecutorService;
    }

    public ScheduledExecutorFactory(final Lazy<ThreadFactory> threadFactoryProvider) {
        this.threadFactoryProvider = threadFactoryProvider;
    }
}
