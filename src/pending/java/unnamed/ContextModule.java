/*
 * Provider that, on each get, pairs the context from its context source with the shared executor
 * in a new ContextExecutorPair.
 */
package unnamed;

import android.content.Context;

public final class ContextModule implements TypedSource {
    private final ValueSource<Context> contextProvider;
    private final ValueSource<ExecutorRef> executorProvider;

    @Override
    public final Object get() {
        // The context source must be a ContextHolder, or this cast throws ClassCastException.
        Context context = ((ContextHolder) this.contextProvider).getContext();
        // The executor is read from the static ExecutorModule.executor, and checkNotNull rejects a
        // null one before the pair is built.
        ExecutorRef executor = ExecutorModule.executor;
        Checks.checkNotNull(executor);
        return new ContextExecutorPair(context, executor);
    }

    public ContextModule(ValueSource<Context> contextProvider, ValueSource<ExecutorRef> executorProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
    }
}
